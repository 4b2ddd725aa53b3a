/*
 * Full-screen dialog that shows one dating profile card and shows itself as soon as it is built.
 * The constructor inflates the card, sizes it to the display, and fills a
 * JiaoyouAdapter.ViewHolder with the bean's images, name, area, description, age, sex, relation
 * mark and tags before calling show(). When onlyShareProfile is false it requests datingAboutUser,
 * and the JiaoyouProfileCallback passed along decides between action buttons and a close icon.
 * When it is true, the close icon is wired at once. The listeners reach zhiyueModel through this
 * dialog.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.adapter.JiaoyouAdapter;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.jiaoyou.JiaoYouTagsBean;
import com.dormevio.zhiyue.android.model.meta.jiaoyou.JiaoyouItemsBean;
import com.dormevio.zhiyue.android.utils.DateUtil;
import com.dormevio.zhiyue.android.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class JiaoyouCardDialog extends Dialog {

    /**
     * 如果只是单纯的查看个人信息就不展示like,dislike和Superlike
     * 单纯的显示个人信息
     */
    public JiaoyouCardDialog(Activity context, JiaoyouItemsBean ib, boolean onlyShareProfile) {
        super(context, R.style.normal_dialog);
        item = ib;
        activity = context;
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        View view = View.inflate(context, R.layout.item_jiaoyou_main_copy, null);
        // width is set only inside this branch and otherwise stays 0. If 16dp converts to 48px, a
        // 1080px-wide display gives 1080 - 2*48 = 984px for the card and its first image.
        if (context instanceof Activity) {
            Display display = context.getWindowManager().getDefaultDisplay();
            view.setMinimumHeight(display.getHeight());
            view.setMinimumWidth(display.getWidth());
            // 按照扩充view计算卡片的大小和位置
            // 外边距16dp
            width = display.getWidth() - DensityUtil.dp2px(context, 16.0F)*2;
        }
        if (ib != null) {
            // This branch leaves the close icon and action row as inflated until the callback
            // runs.
            if (!onlyShareProfile) {//交友接口
                // 显示关闭右上角
                // 显示action栏目
                // 单独处理事件
                zhiyueModel.datingAboutUser(context, ib.getId(), new JiaoyouProfileCallback(this, view, context, ib));
            } else {
                // 显示关闭右上角
                view.findViewById(R.id.iv_ijm_close).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_ijm_close).setOnClickListener(new JiaoyouDialogCloseListener(this));
            }

            JiaoyouAdapter.ViewHolder holder = new JiaoyouAdapter.ViewHolder(view, width, DensityUtil.dp2px(context, 10.0F), DensityUtil.dp2px(context, 13.0F), true, 0);
            List<String> imageArr = new ArrayList<String>();

            if (!TextUtils.isEmpty(ib.getImageId())) {
                // The -1 limit keeps empty parts: "a,,b," splits to a, empty, b, empty, and
                // imageArr keeps two. The avatar still uses imgs[0] as split, even when that part
                // is empty.
                String[] imgs = ib.getImageId().split(",", -1);
                if (imgs != null && imgs.length > 0) {
                    ImageLoader.getInstance().display(holder.avatarImage, imgs[0], width, width);
                    for (int i = 0; i < imgs.length; i++) {
                        if (!TextUtils.isEmpty(imgs[i])) {
                            imageArr.add(imgs[i]);
                        }
                    }
                }
            }

            // The count badge appears only for two or more non-empty ids.
            if (imageArr.size() > 1) {
                holder.imageCountText.setText(String.valueOf(imageArr.size()));
                holder.imageCountLayout.setVisibility(View.VISIBLE);
            } else {
                holder.imageCountLayout.setVisibility(View.GONE);
            }
            holder.avatarImage.setOnClickListener(new JiaoyouPhotoClickListener(this, context, imageArr));
            holder.name.setText(ib.getName());
            if (TextUtils.isEmpty(ib.getArea())) {
                holder.areaText.setVisibility(View.GONE);
            } else {
                holder.areaText.setVisibility(View.VISIBLE);
                holder.areaText.setText(ib.getArea());
            }
            // With no description, the join time takes its place when positive, else the text is
            // hidden; a present description is set without touching visibility.
            if (TextUtils.isEmpty(ib.getDescription())) {
                long joinAppTime = ib.getJoinAppTime();
                if (joinAppTime > 0) {
                    String time = DateUtil.formatTime(joinAppTime);
                    holder.descriptionText.setText("\u5DF2\u52A0\u5165\u751F\u6D3B\u5708\uFF1A" + time);
                    holder.descriptionText.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionText.setVisibility(View.GONE);
                }
            } else {
                holder.descriptionText.setText(ib.getDescription());
            }
            holder.ageText.setText(ib.getAge() + "\u5C81");
            // Sex 2 gets the woman icon; any other value, including 0, gets the man icon.
            if (ib.getSex() == 2) {
                holder.sexIcon.setImageResource(R.drawable.icon_user_info_woman);
            } else {
                holder.sexIcon.setImageResource(R.drawable.icon_user_info_man);
            }
            int relation = ib.getRelations();

            // Relations 1 and 100 look the same, and 3 shows the super-like mark; any value
            // besides 0, 1, 3 and 100 leaves marks and background as inflated.
            if (0 == relation) {
                holder.superLikeMark.setVisibility(View.GONE);
                holder.likeMark.setVisibility(View.GONE);
                holder.cardBackground.setBackgroundResource(R.drawable.andriod_meet_picture_back);
            } else if (1 == relation) {
                holder.superLikeMark.setVisibility(View.GONE);
                holder.likeMark.setVisibility(View.VISIBLE);
                holder.cardBackground.setBackgroundResource(R.drawable.andriod_meet_picture_like_back);
            } else if (3 == relation) {
                holder.superLikeMark.setVisibility(View.VISIBLE);
                holder.likeMark.setVisibility(View.GONE);
                holder.cardBackground.setBackgroundResource(R.drawable.andriod_meet_picture_superlike_back);
            } else if (100 == relation) {
                holder.superLikeMark.setVisibility(View.GONE);
                holder.likeMark.setVisibility(View.VISIBLE);
                holder.cardBackground.setBackgroundResource(R.drawable.andriod_meet_picture_like_back);
            }

            List<JiaoYouTagsBean> tags = ib.getTags();
            holder.tagsView.setData(tags);
        }
        // Content is set before show(), and touches outside the card do not cancel the dialog.
        setContentView(view);
        setCanceledOnTouchOutside(false);
        show();
    }

    /**
     * These fields are package-visible so the listener classes can reach zhiyueModel through the
     * dialog.
     */
    JiaoyouItemsBean item = null;
    int width;
    private Activity activity;
    ZhiyueModel zhiyueModel;
}
