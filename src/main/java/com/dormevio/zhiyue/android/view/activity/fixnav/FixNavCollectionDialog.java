/*
 * Shows a bottom-anchored grid of the app's fix-collection clips, four per row, with staggered
 * show and hide animations. setClickCallback builds the content view and adapter and must run
 * before show, which resizes the window and spins the close icon. Tapping a clip notifies the
 * listener, animates the items out and sends a clip-click stat. The close button only runs the
 * hide animation, which ends by posting a dismiss runnable.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.animation.TypeEvaluator;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavBar.ClipClickListener;
import com.dormevio.zhiyue.android.view.action.ArticleActionSender;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.LinkedList;
import java.util.TreeMap;

public class FixNavCollectionDialog extends Dialog {

	private String TAG = FixNavCollectionDialog.class.getSimpleName();
	/**
	 * Runs all show, hide and dismiss runnables with delays. It is bound to the looper of the
	 * thread that constructs the dialog.
	 */
	private Handler mHandler = new Handler();
	ZhiyueApplication zhiyueApplication;
	Activity activity;
	GridView gridView;
	View contentView;

	public FixNavCollectionDialog(Activity activity) {
		super(activity, R.style.normal_dialog);
		this.activity = activity;
	}

	public void setClickCallback(final ClipClickListener listener) {

		// Here the window is stretched to full screen. show() later changes it to full width,
		// wrap-content height and bottom gravity.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		zhiyueApplication = (ZhiyueApplication) this.activity.getApplication();
		contentView = View.inflate(this.activity,
				R.layout.nav_fix_collection_window, null);

		gridView = (GridView) contentView.findViewById(R.id.grid_item);
		FixNavCollectionAdapter adapter = new FixNavCollectionAdapter(
				zhiyueApplication.getZhiyueModel().getAppClips()
						.getFixCollectionClip());
		gridView.setAdapter(adapter);
		// The grid's height comes from computeHeight rather than measurement, so any change to the
		// item layout must be matched in the adapter's size methods.
		gridView.getLayoutParams().height = adapter.computeHeight();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
				FixNavCollectionAdapter adapter = (FixNavCollectionAdapter) gridView
						.getAdapter();
				ClipMeta clip = (ClipMeta) adapter.getItem(position);
				if (clip != null) {
					if (listener != null) {
						listener.onClipClicked(clip);
					}
				}

				// Hiding runs only while the dialog is showing. The dismiss is posted at the end
				// of the hide sequence rather than called directly.
				if (isShowing()) {
					animateItems(gridView);
				}

				if (clip != null) {
				ArticleActionSender articleActionSender = new ArticleActionSender(
						zhiyueApplication);
				articleActionSender.sendClipClick(
						clip.getLnkPos() + "", clip.getId());
				}

                NBSActionInstrumentation.onItemClickExit();
			}

		});

		contentView.findViewById(R.id.lay_window_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
						if (isShowing()) {
							animateItems(gridView);
						}
                        NBSActionInstrumentation.onClickEventExit();
					}
				});
		contentView.setOnClickListener(new CollectionContentClickListener(this));

		contentView.setOnKeyListener(new CollectionKeyListener(this));
		setCanceledOnTouchOutside(true);
		setContentView(contentView);
	}

	@Override
	public void show() {
		// Window attributes are changed after super.show(). gridView and contentView must already
		// be set by setClickCallback, or this throws a NullPointerException.
		super.show();

		// 设置窗口大小及位置
		final Window mWindow = this.getWindow();
		WindowManager.LayoutParams wl = mWindow.getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		mWindow.getDecorView().setPadding(0, 0, 0, 0);
		mWindow.setAttributes(wl);
		gridView.setVisibility(View.VISIBLE);
		startCloseAnimation();
	}

	/**
	 * Hides children in reverse order, 30 ms apart, and posts the dismiss 80 ms after the last
	 * slot. With 8 children, the last child hides at 0 ms, the first at 210 ms, and the dismiss
	 * fires at 320 ms. Only the last child is passed as bottomChildAt; the others get null.
	 */
	void animateItems(final GridView gridView) {
		for (int i = 0; i < gridView.getChildCount(); i++) {
			final View childAt = gridView.getChildAt(i);
			final View bottomChildAt = (i == gridView.getChildCount() - 1) ? childAt
					: null;
			mHandler.postDelayed(new CollectionItemHideRunnable(this, childAt, bottomChildAt, gridView),
					(gridView.getChildCount() - i - 1) * 30);
		}
		mHandler.postDelayed(new CollectionDismissRunnable(this),
				gridView.getChildCount() * 30 + 80);
	}

	private void startCloseAnimation() {
		// The close icon rotates from -45 to 0 degrees about its own centre over 300 ms at
		// constant speed.
		RotateAnimation rotateAnimation = new RotateAnimation(-45, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(300);
		((ImageView) contentView.findViewById(R.id.img_window_close))
				.startAnimation(rotateAnimation);
	}

	/**
	 * Back-style ease-out evaluator that returns start plus the change times a curve that passes 1
	 * before settling. setDuration must be given a non-zero value first, because easeOut divides
	 * time by duration. At fraction 0 the curve is 0, giving startValue; at fraction 1 it is 1,
	 * giving endValue.
	 */
	public class OvershootEvaluator implements TypeEvaluator<Float> {
		private final float s = 1.70158f;
		float duration = 0;

		@Override
		public Float evaluate(float fraction, Float startValue, Float endValue) {
			return interpolate(fraction, startValue, endValue);
		}

		public void setDuration(float duration) {
			this.duration = duration;
		}

		public Float interpolate(float fraction, Float startValue,
				Float endValue) {
			return easeOut(duration * fraction, startValue, endValue
					- startValue, duration);
		}

		public Float easeOut(float time, float start, float end, float duration) {
			// time is rewritten to time/duration - 1, which runs from -1 to 0. Then t*t*((s+1)*t +
			// s) + 1 scales the change; for example, t = -0.3 gives about 1.08, which is the
			// overshoot.
			return end
					* ((time = time / duration - 1.f) * time
							* ((s + 1) * time + s) + 1) + start;
		}
	}

	/**
	 * Adapter for the collection grid. All sizes are computed once in the constructor in
	 * dependency order: width, picture size, item height, then first-line space.
	 */
	public class FixNavCollectionAdapter extends BaseAdapter {

		private LinkedList<ClipMeta> clips;
		private TreeMap<String, View> viewCache;

		private int columns = 4;
		private int itemWidth;
		private int itemPicSize;
		private int itemHeight;
		private int firstLineSpace;

		public FixNavCollectionAdapter(LinkedList<ClipMeta> clips) {
			this.clips = clips;
			this.itemWidth = computeItemWidth();
			this.itemPicSize = computePicSize(itemWidth);
			this.itemHeight = computeItemHeight(itemPicSize);
			this.firstLineSpace = computeFirstLineSpace();
		}

		public int computeHeight() {
			// Ceiling division: 9 clips give (9+3)/4 = 3 rows and 2 gaps, for 2*spacing +
			// 3*itemHeight + firstLineSpace. With 0 clips there are 0 rows and -1 gaps, so the
			// result is firstLineSpace minus one spacing.
			int rowCount = (clips.size() + columns - 1) / columns;
			int spaceCount = rowCount - 1;
			Resources resources = zhiyueApplication.getResources();
			int spaceY = resources
					.getDimensionPixelSize(R.dimen.nav_collection_grid_item_spacing_y);
			return spaceY * spaceCount + (itemHeight * rowCount + firstLineSpace);
		}

		private int computeItemWidth() {
			Resources resources = zhiyueApplication.getResources();
			// The usable width is the screen width minus both window and grid side paddings and
			// the columns-1 gaps between columns.
			int spaceWidth = zhiyueApplication.getDisplayMetrics().widthPixels
					- resources
							.getDimensionPixelSize(R.dimen.nav_collection_window_padding_x)
					* 2
					- resources
							.getDimensionPixelSize(R.dimen.nav_collection_grid_padding_x)
					* 2
					- resources
							.getDimensionPixelSize(R.dimen.nav_collection_grid_item_spacing_x)
					* (columns - 1);
			// Rounds to the nearest pixel; for example, 1001 px of space gives 250.25 + 0.5, which
			// truncates to 250.
			int columnWidth = (int) ((float) spaceWidth / columns + 0.5);
			return columnWidth;
		}

		private int computePicSize(int itemWidth) {
			Resources resources = zhiyueApplication.getResources();
			int spaceWidth = resources
					.getDimensionPixelSize(R.dimen.nav_collection_grid_item_pic_padding);
			return itemWidth - spaceWidth * 2;
		}

		private int computeItemHeight(int itemPicSize) {
			Resources resources = zhiyueApplication.getResources();
			int nameHeight = resources
					.getDimensionPixelSize(R.dimen.font_size_normal);
			int margin = resources
					.getDimensionPixelSize(R.dimen.nav_collection_grid_item_text_top);
			// This is a fixed 15 px rather than a dimension resource, so it does not scale with
			// screen density the way the other terms do.
			int padding = 15;
			return itemPicSize + nameHeight + padding + margin;
		}

		private int computeFirstLineSpace() {
			Resources resources = zhiyueApplication.getResources();
			return resources
					.getDimensionPixelSize(R.dimen.nav_collection_grid_item_first_line_space);
		}

		@Override
		public int getCount() {
			return clips.size();
		}

		@Override
		public Object getItem(int position) {
			return clips.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ClipMeta clip = (ClipMeta) getItem(position);
			// On the first call the cache is created and any given convertView is used. After
			// that, convertView is ignored and views come only from the cache. Each clip id keeps
			// one view, and clips sharing an id share that view.
			if (viewCache != null) {
				view = viewCache.get(clip.getId());
			} else {
				viewCache = new TreeMap<String, View>();
				view = convertView;
			}

			if (view == null) {
				view = createItemView(clip, position);
				viewCache.put(clip.getId(), view);
			}
			// This runs on every bind, cached views included. Each time it makes the view visible
			// and posts another show runnable delayed by position * 50 ms, for example 150 ms for
			// position 3.
			showItemDelayed(view, position);
			return view;
		}

		private View createItemView(ClipMeta clip, int position) {
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			View view = layoutInflater.inflate(
					R.layout.nav_fix_collection_grid_item, null);
			// First-row items show the spacer and get firstLineSpace added to their height,
			// matching the single firstLineSpace term in computeHeight.
			if (position < columns) {
				view.findViewById(R.id.first_line_space_holder)
						.setVisibility(View.VISIBLE);
				setItemHeight(view, itemHeight + firstLineSpace);
			} else {
				view.findViewById(R.id.first_line_space_holder).setVisibility(
						View.GONE);
				setItemHeight(view, itemHeight);
			}
			ImageView imgView = (ImageView) view
					.findViewById(R.id.nav_grid_item_img);
			imgView.getLayoutParams().width = itemPicSize;
			imgView.getLayoutParams().height = itemPicSize;
			TextView clipName = (TextView) view
					.findViewById(R.id.nav_grid_clip_name);
			if (StringUtils.isNotBlank(clip.getImage())) {
				ImageLoader.getInstance().displayImage(
						clip.getImage(), imgView, ImageLoader.getDefaultOptions()
				);
			}
			clipName.setText(clip.getName());
			return view;
		}

		private void setItemHeight(View view, int height) {
			if (view.getLayoutParams() == null) {
				// A view inflated with a null parent has no layout params, so new grid params are
				// built with itemWidth. Otherwise only the height is changed.
				view.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
						height));
			} else {
				view.getLayoutParams().height = height;
			}
		}

		private void showItemDelayed(final View view, int position) {
			view.setVisibility(View.VISIBLE);
			mHandler.postDelayed(new CollectionItemShowRunnable(this, view), position * 50);
		}

	}

}
