/*
 * Builds one ticket row from a VoTicket and appends it to a parent view. It fills the text,
 * images, prices, tags, shop, address and dividers, then wires the button and the whole row to
 * click listeners. fromuser chooses between a buyer button that opens the popup purchase page and
 * an owner button that opens management; the row itself always opens the details page.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.utils.DensityUtil;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;

public class TicketCommonItemView {

	/**
	 * @param fromuser
	 *            - 标识点击后类型，是否跳转到购物券商家管理页面
	 */

	public static void addTicketView(final Activity activity, final ViewGroup parentView, final VoTicket voTicket,
			final boolean fromuser, int clickSource) {
		addTicketViewWithStyle(activity, parentView, voTicket, fromuser, clickSource, false);
	}

	/**
	 * @param wideDivider
	 *            - 是否使用新的分割线样式
	 */
	public static void addTicketViewWithStyle(final Activity activity, final ViewGroup parentView,
			final VoTicket voTicket, final boolean fromuser, int clickSource, boolean wideDivider) {
		// A null ticket or null parent adds nothing and returns without error.
		if (voTicket == null || parentView == null)
			return;
		// Everything from inflation to addView is inside the try. Any failure drops the whole row,
		// so the parent never receives a half-filled one.
		try {
			LayoutInflater inflater = activity.getLayoutInflater();
			View juanItemView = inflater.inflate(R.layout.layout_ticket_common_juan_item, null);
			// 券名称
			TextView tv_juan_name = (TextView) juanItemView.findViewById(R.id.ch_tv_juan_name);
			// 券说明
			TextView tv_juan_desc = (TextView) juanItemView.findViewById(R.id.ch_tv_juan_desc);
			// 购买按钮
			Button btn_juan_buy = (Button) juanItemView.findViewById(R.id.ch_jun_btn_buy);
			// 营销点
			TextView tv_juan_marketing = (TextView) juanItemView.findViewById(R.id.ch_tv_juan_marketing);
			// 现价
			TextView tv_juan_price = (TextView) juanItemView.findViewById(R.id.ch_tv_juan_price);
			// 原价
			TextView tv_juan_price_raw = (TextView) juanItemView.findViewById(R.id.ch_tv_juan_price_raw);
			// 购买人数
			TextView tv_juan_buyNum = (TextView) juanItemView.findViewById(R.id.ch_tv_juan_buyNum);
			// 标签
			LinearLayout ll_juan_label_container = (LinearLayout) juanItemView
					.findViewById(R.id.ch_tv_juan_label_container);

			TextView tv_corporate_name = (TextView) juanItemView.findViewById(R.id.ch_tv_jun_corporate_name);

			TextView tv_corporate_name_label = (TextView) juanItemView.findViewById(R.id.ch_tv_jun_corporate_name_label);
			TextView tv_juan_location = (TextView) juanItemView.findViewById(R.id.ch_tv_jun_location);

			ImageView iv_juan_location = (ImageView) juanItemView.findViewById(R.id.ch_iv_jun_location);
			ImageView iv_juan = (ImageView) juanItemView.findViewById(R.id.ch_iv_juan);
			LinearLayout ll_jun_location = (LinearLayout) juanItemView.findViewById(R.id.ch_ll_jun_location);

			View v_top_line = juanItemView.findViewById(R.id.v_top_line);
			View v_bottom_line = juanItemView.findViewById(R.id.v_bottom_line);

			// 券名称
			tv_juan_name.setText(voTicket.getTitle());
			// 券说明
			if (StringUtils.isNotBlank(voTicket.getSlogan())) {
				tv_juan_desc.setText(voTicket.getSlogan());
			} else {
				tv_juan_desc.setVisibility(View.GONE);
			}
			// 营销点
			if (StringUtils.isNotBlank(voTicket.getMarket())) {
				tv_juan_marketing.setText(voTicket.getMarket());
			} else {
				tv_juan_marketing.setVisibility(View.GONE);
			}
			// 优惠券封面图
			if (StringUtils.isNotBlank(voTicket.getImages())) {
				// Images is a comma-separated list, and only the first entry becomes the cover;
				// for "a.jpg,b.jpg" the loader gets "a.jpg".
				ImageLoader.getInstance().displayImage(voTicket.getImages().split(",")[0], iv_juan, ImageLoader.getDefaultOptions());
			} else {
				iv_juan.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_juan));
			}
			// 这里显示券的价格，如果券的价格为0则显示：免费，并且button修改为：领取
			if (voTicket.getPrice() > 0) {
				tv_juan_price.setText("¥" + StringUtils.formatPrice(voTicket.getPrice()));
			} else {
				tv_juan_price.setText("免费");
				btn_juan_buy.setText("领取");
			}
			// setFlags replaces all paint flags, so anti-aliasing is set together with
			// strike-through. A raw price of zero or less hides this field.
			if (voTicket.getRawPrice() > 0) {
				tv_juan_price_raw.setText("¥" + StringUtils.formatPrice(voTicket.getRawPrice()));
				tv_juan_price_raw.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				tv_juan_price_raw.setVisibility(View.VISIBLE);
			} else {
				tv_juan_price_raw.setVisibility(View.GONE);
			}
			// 标签
			if (StringUtils.isNotBlank(voTicket.getTags())) {
				// 先清空子view
				ll_juan_label_container.removeAllViews();
				// Each comma-separated piece becomes its own inflated tag view, so "new,hot" gives
				// two tags; an empty piece between two commas still produces an empty tag.
				String[] labels = voTicket.getTags().split(",");
				for (String label : labels) {
					View labelView = inflater.inflate(R.layout.layout_ticket_common_juan_tag, null);
					TextView tagText = (TextView) labelView.findViewById(R.id.ch_tv_juan_tag);
					tagText.setText(label);
					ll_juan_label_container.addView(labelView);
				}
			}
			// 人数
			if (voTicket.getSellOutCnt() > 0) {
				if (voTicket.getPrice() > 0) {
					tv_juan_buyNum.setText(voTicket.getSellOutCnt() + "人已买");
				} else {
					tv_juan_buyNum.setText(voTicket.getSellOutCnt() + "人已领取");
				}
				tv_juan_buyNum.setVisibility(View.VISIBLE);
			} else {
				tv_juan_buyNum.setVisibility(View.GONE);
			}

			// 添加商家名称
			tv_corporate_name.setText(voTicket.getShopName());
			// 如果商家被认证则显示认证标签
			if (voTicket.getShopAudit() == 1) {
				tv_corporate_name_label.setVisibility(View.VISIBLE);
			} else {
				tv_corporate_name_label.setVisibility(View.GONE);
			}

			// 地址
			final String address = voTicket.getAddress();
			// The location row shows only for a non-blank address. It becomes clickable only when
			// lbs also splits into at least two parts; otherwise the address shows without a map
			// link.
			if (StringUtils.isNotBlank(address)) {
				tv_juan_location.setText(voTicket.getAddress());
				iv_juan_location.setVisibility(View.VISIBLE);
				tv_juan_location.setVisibility(View.VISIBLE);
				String lbsStr = voTicket.getLbs();
				if (StringUtils.isNotBlank(lbsStr)) {
					String[] lbsString = lbsStr.split(",");
					if (lbsString != null && lbsString.length >= 2) {
						// The first part is taken as longitude and the second as latitude:
						// "116.4,39.9" gives longitude "116.4" and latitude "39.9". Any later
						// parts are ignored.
						final String longitude = lbsString[0];
						final String latitude = lbsString[1];
						ll_jun_location.setOnClickListener(new RoadmapClickListener(activity, latitude, longitude, address));
					}
				}
			} else {
				iv_juan_location.setVisibility(View.GONE);
				tv_juan_location.setVisibility(View.GONE);
			}

			// 设置分割线
			if (wideDivider) {
				// 显示最新版分割线样式
				v_top_line.setVisibility(View.VISIBLE);
				v_bottom_line.setVisibility(View.VISIBLE);

				ViewGroup.LayoutParams params_top = v_top_line.getLayoutParams();
				if (params_top != null) {
					// Both lines are set to 6dp converted to pixels for the screen density. The
					// null checks skip resizing when a line has no layout params.
					params_top.height = DensityUtil.dp2px(activity, 6);
					v_top_line.setLayoutParams(params_top);
				}
				v_top_line.setBackgroundResource(R.drawable.column_hotrecommednew_gradient3x);

				ViewGroup.LayoutParams params_bottom = v_bottom_line.getLayoutParams();
				if (params_bottom != null) {
					params_bottom.height = DensityUtil.dp2px(activity, 6);
					v_bottom_line.setLayoutParams(params_bottom);
				}
				v_bottom_line.setBackgroundResource(R.drawable.column_hotrecommednew_gradient3x);
			} else {
				// 显示老版分割线样式
				v_top_line.setVisibility(View.VISIBLE);
				v_bottom_line.setVisibility(View.GONE);
				ViewGroup.LayoutParams params_top = v_top_line.getLayoutParams();
				if (params_top != null) {
					params_top.height = DensityUtil.dp2px(activity, 2);
					v_top_line.setLayoutParams(params_top);
				}
			}

			// fromuser为true时按钮进入购物券管理页面
			btn_juan_buy.setVisibility(View.VISIBLE);
			// Buyer mode: buy status 1 gets its own label, and otherwise the label follows price.
			// The click opens the popup purchase page and passes on clickSource for tracking.
			if (!fromuser) {
				if (voTicket.getBuyStatus() == 1) {
					btn_juan_buy.setText("验劵");
				} else {
					if (voTicket.getPrice() > 0) {
						btn_juan_buy.setText("购买");
					} else {
						btn_juan_buy.setText("领取");
					}
				}
				btn_juan_buy.setBackgroundResource(R.drawable.btn_comment_blue);
				btn_juan_buy.setOnClickListener(new TicketPopupClickListener(activity, voTicket, clickSource));
			} else {
				// Owner mode: audit 0 gets a different label from every other value, and both
				// cases open the management page.
				if (voTicket.getAudit() == 0) {
					btn_juan_buy.setText("审核中");
				} else {
					btn_juan_buy.setText("去管理");
				}
				btn_juan_buy.setBackgroundResource(R.drawable.btn_comment_blue);
				btn_juan_buy.setOnClickListener(new MyTicketClickListener(activity, voTicket));
			}
			// The whole row opens the details page with the same clickSource, which
			// TicketItemClickListener uses to choose its tracking page.
			juanItemView.setOnClickListener(new TicketItemClickListener(activity, voTicket, clickSource));
			parentView.addView(juanItemView);
		} catch (Exception e) {
			// The error is only logged, so the caller gets no signal; the parent simply lacks this
			// row.
			Logger.e("TicketCommonItmeView", "initJuanView error ", e);
		}
	}

}
