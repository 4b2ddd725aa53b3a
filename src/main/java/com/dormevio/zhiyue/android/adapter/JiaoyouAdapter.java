/*
 * Prepares the views of the dating cards. ViewHolder looks up a card's views once, when it is
 * built for an inflated row, and sizes the image; it sets no text or images itself. TagsView
 * rebuilds the tag row from a list of tags each time setData is called.
 */
package com.dormevio.zhiyue.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.jiaoyou.JiaoYouTagsBean;

import java.util.List;

/** The dating cards. */
public class JiaoyouAdapter {

    /**
     * The views of one card (layout item_jiaoyou_main_copy): the image is a square of the card's
     * width; tags are padded by tagPadding and spaced by tagMargin, shown when showTags is set.
     */
    public static class ViewHolder {
        public final ImageView avatarImage;
        public final TextView imageCountText;
        public final View imageCountLayout;
        public final TextView name;
        public final TextView areaText;
        public final TextView descriptionText;
        public final TextView ageText;
        public final ImageView sexIcon;
        public final View superLikeMark;
        public final View likeMark;
        public final View cardBackground;
        public final View cardRoot;
        public final TagsView tagsView;

        public ViewHolder(View view, int width, int tagPadding, int tagMargin, boolean showTags, int position) {
            cardRoot = view;
            cardBackground = view.findViewById(R.id.ll_ijm_card);
            avatarImage = (ImageView) view.findViewById(R.id.iv_ijm_avatar);
            // Both sides are written into the image's existing layout params, so a width of 360 px
            // gives a 360 by 360 image.
            avatarImage.getLayoutParams().width = width;
            avatarImage.getLayoutParams().height = width;
            imageCountText = (TextView) view.findViewById(R.id.tv_ijm_image_count);
            imageCountLayout = view.findViewById(R.id.ll_ijm_image_count);
            name = (TextView) view.findViewById(R.id.tv_ijm_name);
            areaText = (TextView) view.findViewById(R.id.tv_ijm_area);
            descriptionText = (TextView) view.findViewById(R.id.tv_ijm_description);
            ageText = (TextView) view.findViewById(R.id.tv_ijm_age);
            sexIcon = (ImageView) view.findViewById(R.id.iv_ijm_sex);
            superLikeMark = view.findViewById(R.id.tv_ijm_superlike_mark);
            likeMark = view.findViewById(R.id.tv_ijm_like_mark);
            // The view is cast to ViewGroup, so R.id.ll_ijm_tags must be a layout.
            tagsView = new TagsView((ViewGroup) view.findViewById(R.id.ll_ijm_tags), tagPadding, tagMargin);
            // GONE rather than INVISIBLE, so hidden tags take no space.
            tagsView.container.setVisibility(showTags ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows each tag's name in the container. */
    public static class TagsView {
        /**
         * Padding and margin are in pixels, because setPadding and rightMargin take pixels.
         */
        final ViewGroup container;
        final int padding;
        final int margin;

        TagsView(ViewGroup container, int padding, int margin) {
            this.container = container;
            this.padding = padding;
            this.margin = margin;
        }

        public void setData(List<JiaoYouTagsBean> tags) {
            // Old tags are removed first so repeated calls don't pile up; a null list leaves the
            // row empty.
            container.removeAllViews();
            if (tags == null) {
                return;
            }
            for (JiaoYouTagsBean tag : tags) {
                TextView view = new TextView(container.getContext());
                view.setText(tag.getName());
                // The vertical padding is half the horizontal one by integer division: padding 9
                // gives 9 left and right and 4 top and bottom.
                view.setPadding(padding, padding / 2, padding, padding / 2);
                view.setBackgroundResource(R.drawable.jiaoyou_tag_bg);
                // LinearLayout params assume the container is a LinearLayout; WRAP_CONTENT lets
                // each tag take the size of its text.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only a right margin is set, so the first tag starts flush and the last one also
                // carries a trailing margin.
                params.rightMargin = margin;
                container.addView(view, params);
            }
        }
    }
}
