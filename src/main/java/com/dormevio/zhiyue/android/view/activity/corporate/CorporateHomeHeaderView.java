/*
 * Builds and fills the header of a corporate home page. The constructor reads the target user id
 * and item id from the launching intent and inflates the header. setProfile then fills the header
 * from a VoCorporateProfile, and setJobs fills the job rows. Click handling goes to small
 * package-level listener classes, which read and write this object's package-visible fields such
 * as currentlyBlocked, popupWindow and blockButton. Bottom-bar buttons belong to the activity's
 * layout, not the header, so they are looked up on the activity. Errors while filling are caught
 * and logged, not thrown.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.SocialShare;
import com.dormevio.zhiyue.android.api.model.meta.VideoBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoCorporate;
import com.dormevio.zhiyue.android.api.model.meta.VoCorporateProfile;
import com.dormevio.zhiyue.android.api.model.meta.VoImgOrVideo;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.DensityUtil;
import com.dormevio.zhiyue.android.utils.DateUtil;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launch.UserProfileLauncher;
import com.dormevio.zhiyue.android.view.activity.community.CommunityShareContent;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent;
import com.dormevio.zhiyue.android.view.activity.tickets.TicketCommonItemView;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;
import com.dormevio.zhiyue.android.view.widget.VImageView;

import java.util.List;

public class CorporateHomeHeaderView {

	/**
	 * Package-private so the listener classes in this package can reach the activity and model.
	 */
	Activity activity;
	ZhiyueApplication application;
	ZhiyueModel zhiyueModel;

	private VoCorporateProfile profile;
	private User user;
	private boolean isMine;
	/**
	 * Block flag from the owner info; it keeps its old value when a later profile has no owner
	 * info.
	 */
	private boolean blocked;
	VoCorporate corporate;
	String userName;
	String desc;
	String id;
	String userId;
	String address;
	String telephone;
	String lbs;
	boolean following;
	boolean fromIntent;

	private View headerView;
	private RoundImageView avatarView;
	private TextView nameView;
	private TextView labelView;
	private TextView descView;
	private LinearLayout imgsContainer;
	private VImageView vipIcon;
	private TextView roleView;
	private RelativeLayout locationContainer;
	private TextView locationView;
	private ImageView locationIcon;
	private FrameLayout telephoneContainer;
	private LinearLayout jobMoreLayout;
	private LinearLayout jobContainer;
	private ImageView jobMoreIcon;
	private TextView jobMoreLabel;
	private View divider2;
	private View addTicketLayout;
	private LinearLayout juanContainer;
	private LinearLayout juanTag;
	private View divider1;

	String itemId;

	private TextView messageButton;
	TextView followButton;
	private LinearLayout bottomLayout;
	private ImageButton shareButton;
	private ImageView dialogButton;
	/**
	 * Block state used by the popup. It is copied from blocked in setProfile, flipped by
	 * UnblockRelationCallback after a successful unblock, and decides whether a click blocks or
	 * unblocks.
	 */
	boolean currentlyBlocked;
	TextView blockButton;
	/**
	 * Last popup built by showPopup, dismissed by BlockClickListener after a click; null until the
	 * first popup.
	 */
	PopupWindow popupWindow;

	/**
	 * The activity's content view must already be set, because initViews looks up the bottom-bar
	 * buttons on it. isMine is computed once here from the intent's user id. The profile is only
	 * stored; nothing is shown until setProfile is called.
	 */
	public CorporateHomeHeaderView(Activity activity, VoCorporateProfile profile) {
		this.activity = activity;
		application = (ZhiyueApplication) activity.getApplication();
		zhiyueModel = application.getZhiyueModel();
		userId = UserProfileLauncher.getUserId(activity.getIntent());
		itemId = UserProfileLauncher.getItemId(activity.getIntent());
		fromIntent = UserProfileLauncher.isFromIntent(activity.getIntent());
		isMine = zhiyueModel.isMe(userId);
		this.profile = profile;
		if (headerView == null) {
			initViews();
		}
	}

	public View getHeaderView() {
		return headerView;
	}

	private void initViews() {
		// Inflated with a null parent, so the caller must attach getHeaderView() to a container
		// itself.
		headerView = activity.getLayoutInflater().inflate(R.layout.layout_corporate_home_header_view, null);
		avatarView = (RoundImageView) headerView.findViewById(R.id.ch_iv_avatar);
		nameView = (TextView) headerView.findViewById(R.id.ch_tv_corporate_name);
		labelView = (TextView) headerView.findViewById(R.id.ch_tv_corporate_label);
		descView = (TextView) headerView.findViewById(R.id.ch_tv_corporate_desc);
		imgsContainer = (LinearLayout) headerView.findViewById(R.id.ch_vp_imgs);
		vipIcon = (VImageView) headerView.findViewById(R.id.iv_lilhu_vip_v);
		roleView = (TextView) headerView.findViewById(R.id.ch_tv_corporate_role);
		locationContainer = (RelativeLayout) headerView.findViewById(R.id.ch_location_container);
		locationView = (TextView) headerView.findViewById(R.id.ch_tv_location);
		locationIcon = (ImageView) headerView.findViewById(R.id.ch_iv_location);
		telephoneContainer = (FrameLayout) headerView.findViewById(R.id.ch_iv_telephone_container);
		jobMoreLayout = (LinearLayout) headerView.findViewById(R.id.ll_ch_job_more);
		jobContainer = (LinearLayout) headerView.findViewById(R.id.ch_job_container);
		jobMoreIcon = (ImageView) headerView.findViewById(R.id.ch_tv_jobs_more_icon);
		jobMoreLabel = (TextView) headerView.findViewById(R.id.ch_tv_jobs_more_label);
		divider2 = headerView.findViewById(R.id.ch_divider_line2);
		addTicketLayout = headerView.findViewById(R.id.rl_loph_add_ticket);
		juanContainer = (LinearLayout) headerView.findViewById(R.id.ch_juan_container);
		juanTag = (LinearLayout) headerView.findViewById(R.id.ch_juan_tag);
		divider1 = headerView.findViewById(R.id.ch_divider_line1);

		// These four views come from the activity, not the header; each update method below
		// assumes they were found.
		messageButton = (TextView) activity.findViewById(R.id.tv_ou_message);
		followButton = (TextView) activity.findViewById(R.id.tv_ou_follow);
		shareButton = (ImageButton) activity.findViewById(R.id.header_share);
		bottomLayout = (LinearLayout) activity.findViewById(R.id.ll_ou_bottom);
	}

	/**
	 * A null profile or corporate returns early and leaves every view as it was. The profile field
	 * is already replaced, though, so for a null profile the button update methods become no-ops.
	 * Any exception is logged and the rest of the update is skipped.
	 */
	public void setProfile(VoCorporateProfile profile) {
		try {
			this.profile = profile;
			if (profile == null) {
				return;
			}
			corporate = profile.getCorporate();
			if (corporate == null) {
				return;
			}
			user = corporate.getOwnerInfo();
			id = corporate.getId();
			userName = corporate.getName();
			desc = corporate.getDesc();
			address = corporate.getAddress();
			lbs = corporate.getLbs();
			telephone = corporate.getTelephone();
			String logo = corporate.getLogo();
			ImageLoader.getInstance().displayImage(logo, avatarView, ImageLoader.getDefaultOptions());

			nameView.setText(userName);
			descView.setText(desc);
			// Only an auth value of exactly 1 shows the label; any other value hides it.
			if (corporate.getCorporateAuth() == 1) {
				labelView.setVisibility(View.VISIBLE);
			} else {
				labelView.setVisibility(View.GONE);
			}

			initImages(corporate.getImgOrVideo());

			// These locals shadow the fields of the same name and hold the same getter values.
			String address = corporate.getAddress();
			String telephone = corporate.getTelephone();
			// The container is hidden only when both address and phone are blank; inside it, each
			// one is then shown or hidden on its own.
			if (StringUtils.isBlank(address) && StringUtils.isBlank(telephone)) {
				locationContainer.setVisibility(View.GONE);
			} else {
				locationContainer.setVisibility(View.VISIBLE);
			}

			if (StringUtils.isNotBlank(address)) {
				locationView.setText(address);
				locationView.setVisibility(View.VISIBLE);
				locationIcon.setVisibility(View.VISIBLE);
				String lbs = corporate.getLbs();
				if (StringUtils.isNotBlank(lbs)) {
					// lbs is read as "longitude,latitude": for "120.15,30.28", lng is 120.15 and
					// lat is 30.28. With fewer than two parts no listener is set, so the address
					// is shown but does nothing when tapped.
					String split[] = lbs.split(",");
					if (split != null && split.length >= 2) {
						String lng = split[0];
						String lat = split[1];
						locationView.setOnClickListener(new LocationClickListener(this, lat, lng, address));
					}
				}
			} else {
				locationView.setVisibility(View.GONE);
				locationIcon.setVisibility(View.GONE);
			}

			if (StringUtils.isNotBlank(telephone)) {
				telephoneContainer.setVisibility(View.VISIBLE);
				telephoneContainer.setOnClickListener(new TelephoneClickListener(this, telephone));
			} else {
				telephoneContainer.setVisibility(View.GONE);
			}

			// 劵
			if (zhiyueModel.getTicketSwitch() == 1) {
				// The ticket section needs the ticket switch to be 1. An owner with no tickets
				// gets the add-ticket entry instead of a list; a visitor to a page without tickets
				// sees nothing.
				if (isMine && (profile.getTickets() == null || profile.getTickets().size() == 0)) {
					juanTag.setVisibility(View.GONE);
					addTicketLayout.setVisibility(View.VISIBLE);
					addTicketLayout.setOnClickListener(new CreateTicketClickListener(this));
					juanContainer.setVisibility(View.GONE);
				} else {
					addTicketLayout.setVisibility(View.GONE);
					if (profile.getTickets() != null && profile.getTickets().size() > 0) {
						juanTag.setVisibility(View.VISIBLE);
						juanContainer.setVisibility(View.VISIBLE);
						// Cleared first so repeated setProfile calls do not append duplicate
						// ticket views.
						juanContainer.removeAllViews();
						divider1.setVisibility(View.VISIBLE);
						for (VoTicket ticket : profile.getTickets()) {
							TicketCommonItemView.addTicketView(activity, juanContainer, ticket, isMine, 2);
						}
					} else {
						juanTag.setVisibility(View.GONE);
						juanContainer.setVisibility(View.GONE);
						divider1.setVisibility(View.GONE);
					}
				}

			} else {
				addTicketLayout.setVisibility(View.GONE);
				juanTag.setVisibility(View.GONE);
				juanContainer.setVisibility(View.GONE);
				divider1.setVisibility(View.GONE);
			}

			// The badge and role are hidden first and shown again only when their data exists; the
			// role also needs role value 1. If the owner info is null, following and blocked keep
			// their previous values.
			if (user != null) {
				vipIcon.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(user.getvIcon())) {
					vipIcon.setData(user.getvIcon(), user.getvLink());
					vipIcon.setVisibility(View.VISIBLE);
				}
				roleView.setVisibility(View.GONE);
				if (StringUtils.isNotBlank(user.getRoleTitle()) && user.getRole() == 1) {
					roleView.setText(user.getRoleTitle());
					roleView.setVisibility(View.VISIBLE);
				}
				blocked = user.isBlock();
				following = user.isFollowing();
			}
			currentlyBlocked = blocked;

			// The buttons are refreshed last because they read following and corporate, which are
			// set above.
			updateMessageButton();
			updateFollowButton();
			updateDialogButton();
			updateShareButton();

		} catch (Exception e) {
			Logger.e("CorporateHomeHeaderView", "setProfile Error : ", e);
		}
	}

	/**
	 * Rebuilds the media strip with one inflated item per non-null entry, each with a 10dp right
	 * margin. An "img" entry shows its own id. Any other type is treated as a video, showing its
	 * image id and the play overlay. A null or empty list hides the strip.
	 */
	public void initImages(List<VoImgOrVideo> imgOrVideos) {
		try {
			if (imgOrVideos == null || imgOrVideos.size() < 1) {
				imgsContainer.setVisibility(View.GONE);
				return;
			}
			imgsContainer.setVisibility(View.VISIBLE);
			imgsContainer.removeAllViews();
			// Screen width is read once and handed to every MediaClickListener.
			int width = ZhiyueApplication.getInstance().getDisplayMetrics().widthPixels;
			for (VoImgOrVideo item : imgOrVideos) {
				View view = View.inflate(activity, R.layout.layout_corporate_home_header_img, null);
				RoundImageView img = (RoundImageView) view.findViewById(R.id.ch_ll_img);
				ImageView videoImg = (ImageView) view.findViewById(R.id.ch_ll_img_video);
				if (item != null) {
					boolean isImg = "img".equals(item.getType());
					String imgId = isImg ? item.getId() : item.getImageId();
					ImageLoader.getInstance().displayImage(imgId, img, ImageLoader.getDefaultOptions());
					if (isImg) {
						videoImg.setVisibility(View.GONE);
					} else {
						videoImg.setVisibility(View.VISIBLE);
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, DensityUtil.dp2px(activity, 10.0f), 0);
					imgsContainer.addView(view, params);
					view.setOnClickListener(new MediaClickListener(this, isImg, item, width));
				}
			}
		} catch (Exception e) {
			Logger.e("CorporateHomeHeaderView", "initVPIamges Error : ", e);
		}
	}

	/**
	 * Renders the job rows. The more row is shown whenever there is at least one job;
	 * hasAdapterData decides whether its label, icon and click handler appear. A null or empty
	 * list hides the section and clears the old rows.
	 */
	public void setJobs(List<MixFeedItemBvo> jobs, boolean hasAdapterData) {
		try {
			if (jobs == null || jobs.size() <= 0) {
				jobMoreLayout.setVisibility(View.GONE);
				jobContainer.removeAllViews();
				jobContainer.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
				return;
			}
			jobMoreLayout.setVisibility(View.VISIBLE);
			jobContainer.setVisibility(View.VISIBLE);
			if (hasAdapterData) {
				jobMoreLayout.setOnClickListener(new JobsClickListener(this));
				jobMoreLabel.setVisibility(View.VISIBLE);
				jobMoreIcon.setVisibility(View.VISIBLE);
			} else {
				jobMoreLabel.setVisibility(View.GONE);
				jobMoreIcon.setVisibility(View.GONE);
			}
			divider2.setVisibility(View.VISIBLE);
			jobContainer.removeAllViews();
			for (int i = 0; i < jobs.size(); i++) {
				// Each row has its own try, so one failing item is logged and skipped while the
				// rest still render.
				try {
					View view = activity.getLayoutInflater().inflate(R.layout.layout_corporate_home_job_item, null);
					TextView job_name = (TextView) view.findViewById(R.id.item_iv_job_name);
					TextView job_desc = (TextView) view.findViewById(R.id.item_iv_job_desc);
					TextView job_date = (TextView) view.findViewById(R.id.item_iv_job_date);
					FrameLayout pic_container = (FrameLayout) view.findViewById(R.id.item_fl_job_pic_container);
					RoundImageView pic_iv = (RoundImageView) view.findViewById(R.id.item_iv_job_pic);
					ImageView video_iv = (ImageView) view.findViewById(R.id.item_iv_job_video);

					MixFeedItemBvo job = jobs.get(i);
					if (job == null) {
						continue;
					}
					// Only "article" items, and "subjectArticle" items through their subject's
					// article, produce a row. Any other type, or a missing article, adds nothing.
					ArticleBvo article = null;
					if (StringUtils.equals(job.getType(), "article") && job.getArticle() != null) {
						article = job.getArticle();
					}
					if (StringUtils.equals(job.getType(), "subjectArticle") && job.getSubject() != null) {
						article = job.getSubject().getArticleBvo();
					}
					if (article != null) {
						if (article.getTitle().length() > 0) {
							job_name.setText(article.getTitle());
							job_name.setVisibility(View.VISIBLE);
						} else {
							job_name.setVisibility(View.GONE);
						}
						job_desc.setText(article.getSummary());
						// articleTime is scaled by 1000 into milliseconds; for example, 1500000000
						// becomes 1500000000000.
						job_date.setText(DateUtil.formatDate(article.getArticleTime() * 1000L));
						// All picture views start hidden. A non-empty video list always takes the
						// video branch. If the first video has no cover image, no picture is shown
						// and images are not tried. Otherwise imageId is preferred over the first
						// entry of imageIds.
						pic_container.setVisibility(View.GONE);
						pic_iv.setVisibility(View.GONE);
						video_iv.setVisibility(View.GONE);
						List<VideoBvo> videos = article.getVideos();
						if (videos != null && videos.size() > 0 && videos.get(0) != null) {
							String videoImg = videos.get(0).getImage();
							if (!TextUtils.isEmpty(videoImg)) {
								pic_container.setVisibility(View.VISIBLE);
								video_iv.setVisibility(View.VISIBLE);
								pic_iv.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(videoImg, pic_iv, ImageLoader.getListOptions());
							}
						} else if (StringUtils.isNotBlank(article.getImageId())
								|| (article.getImageIds() != null && article.getImageIds().size() > 0)) {
							pic_container.setVisibility(View.VISIBLE);
							pic_iv.setVisibility(View.VISIBLE);
							video_iv.setVisibility(View.GONE);
							String imgId = null;
							if (StringUtils.isNotBlank(article.getImageId())) {
								imgId = article.getImageId();
							} else if (article.getImageIds() != null && article.getImageIds().size() > 0) {
								imgId = article.getImageIds().get(0);
							}
							ImageLoader.getInstance().displayImage(imgId, pic_iv, ImageLoader.getListOptions());
						}
						// The listener receives the feed item plus the article's deleted flag and
						// item id.
						view.setOnClickListener(new FeedItemClickListener(this, job, article.isDeleted(), article.getItemId()));
						jobContainer.addView(view);
					}

				} catch (Exception e) {
					Logger.e("CorporateHomeHeaderView", "setJobListData for Error : ", e);
				}
			}
		} catch (Exception e) {
			Logger.e("CorporateHomeHeaderView", "setJobListData Error : ", e);
		}
	}

	/**
	 * Returns null when there is no corporate or no social share data, so callers must check. The
	 * first parsed image, if any, becomes the cover URL through the app's image fetcher.
	 */
	final ShareContent getShareContent() {
		ShareContent shareContent = null;
		if (corporate != null) {
			SocialShare socialShare = corporate.getSocialShare();
			if (socialShare != null) {
				String title = socialShare.getTitle();
				String desc = socialShare.getDesc();
				String url = socialShare.getUrl();
				List<ImageInfo> list = ShareContent.parseImageInfos(socialShare.getImage());
				shareContent = new CommunityShareContent(title, corporate.getOwnerId(), desc, 0, url, list,
						application.getAppConfig().getAppId());
				if (list != null && !list.isEmpty()) {
					String imgId = list.get(0).getImageId();
					ImageInfo coverInfo = list.get(0);
					shareContent.setImageUrl(application.getImageFetcher().getImageUrl(imgId, coverInfo));
				}
			}
		}
		return shareContent;
	}

	/**
	 * Share is offered only when the social share has a non-blank title; otherwise the button is
	 * hidden.
	 */
	private void updateShareButton() {
		if (profile == null || corporate == null || corporate.getSocialShare() == null
				|| StringUtils.isBlank(corporate.getSocialShare().getTitle())) {
			shareButton.setVisibility(View.GONE);
			return;
		}

		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * Looked up on the activity on each call. The button is hidden on one's own page and otherwise
	 * wired to ActionClickListener.
	 */
	private void updateDialogButton() {
		dialogButton = (ImageView) activity.findViewById(R.id.btn_show_dialog);
		if (zhiyueModel.isMe(userId)) {
			dialogButton.setVisibility(View.GONE);
		} else {
			dialogButton.setVisibility(View.VISIBLE);
			dialogButton.setOnClickListener(new ActionClickListener(this));
		}

	}

	/**
	 * Builds a new focusable, wrap-content popup on every call and stores it in popupWindow so the
	 * block listener can dismiss it. The activity window is dimmed to alpha 0.7 before the popup
	 * shows, and nothing in this method undoes that.
	 */
	final void showPopup(View view) {
		View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_other_userinfo, null);

		popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

		// Bound before showing, so the label reflects currentlyBlocked at the moment the popup
		// opens.
		bindBlockButton(contentView);

		// 设置PopupWindow的背景
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.7f;
		activity.getWindow().setAttributes(lp);

		popupWindow.setOnDismissListener(new PopupDismissListener(this));

		popupWindow.showAsDropDown(view);
	}

	/**
	 * The label is "取消黑名单" (remove from blacklist) when currently blocked and "加入黑名单" (add to
	 * blacklist) otherwise. UnblockRelationCallback uses the same pair when it flips the state.
	 */
	private void bindBlockButton(View layout) {
		blockButton = (TextView) layout.findViewById(R.id.btn_block);
		blockButton.setText(currentlyBlocked ? "取消黑名单" : "加入黑名单");
		blockButton.setOnClickListener(new BlockClickListener(this));
	}

	/**
	 * Does nothing until a profile is set. It shows the bottom bar. The owner's own page gets "管理"
	 * (manage), wired to EditClickListener; others get "发消息" (send message), wired to
	 * MessageClickListener. Also called after a successful unblock.
	 */
	final void updateMessageButton() {
		if (null == profile) {
			return;
		}

		messageButton.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		if (zhiyueModel.isMe(userId)) {
			messageButton.setText("管理");
			messageButton.setOnClickListener(new EditClickListener(this));
		} else {
			messageButton.setText("发消息");
			messageButton.setOnClickListener(new MessageClickListener(this));
		}
	}

	/**
	 * Three cases: the owner's page shows fans, a followed page shows unfollow, and otherwise
	 * follow. In the follow case no listener is attached when isMine is true, so any earlier
	 * listener stays on the button.
	 */
	final void updateFollowButton() {
		if (null == profile) {
			return;
		}

		followButton.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		if (zhiyueModel.isMe(userId)) {
			followButton.setText(R.string.myfans);
			followButton.setOnClickListener(new ProfileFollowClickListener(this));
		} else if (following) {
			followButton.setText(R.string.unfollow);
			followButton.setTextColor(activity.getResources().getColor(R.color.iOS7_h__district));
			followButton.setOnClickListener(new UnfollowClickListener(this));
		} else {
			followButton.setText(R.string.follow);
			followButton.setTextColor(activity.getResources().getColor(R.color.iOS7_h__district));
			if (isMine)
				return;
			followButton.setOnClickListener(new FollowClickListener(this));
		}
	}

	/**
	 * Asks for confirmation first; the number is passed on to CallDialogListener.
	 */
	final void callPhone(String telephone) {
		DialogUtils.showConfirmDialog(activity, activity.getLayoutInflater(), activity.getString(R.string.call), telephone, activity.getString(R.string.btn_ok),
				activity.getString(R.string.btn_cancel), true, new CallDialogListener(this, telephone), null);
	}

	/** The actions popup (block), anchored at the clicked view. */
	final void onActionClick(View view) {
		showPopup(view);
	}

	/** Dismissing the user whose page this is closes the page. */
	final void removeUser(String userId) {
		if (StringUtils.equals(userId, this.userId)) {
			activity.finish();
		}
	}

}
