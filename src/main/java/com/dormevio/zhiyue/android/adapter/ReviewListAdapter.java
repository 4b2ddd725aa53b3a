/*
 * Builds the row holders for a paged review list; the constructor only forwards its arguments to
 * LoadMoreAdapter. createHolder looks up a row's author, time, text, like, reply and photo views
 * once and stores them in a ReviewViewHolder.
 */
package com.dormevio.zhiyue.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

public class ReviewListAdapter<T> extends LoadMoreAdapter<T> {
    public ReviewListAdapter(Activity activity, int itemLayout, LoadMoreListView loadMoreListView, View progress, BaseListAdapter.Listener listener, LoadMoreAdapter.Callback callback) {
        super(activity, itemLayout, loadMoreListView, progress, listener, callback);
    }

    @Override
    public BaseListAdapter.ViewHolder createHolder(View view) {
        ReviewViewHolder reviewViewHolder = new ReviewViewHolder();
        reviewViewHolder.portrait = (RoundImageView) view.findViewById(R.id.riv_ise_portrait);
        reviewViewHolder.tvName = (TextView) view.findViewById(R.id.tv_ise_name);
        reviewViewHolder.userLevelText = (TextView) view.findViewById(R.id.tv_ise_user_level);
        reviewViewHolder.timeText = (TextView) view.findViewById(R.id.tv_ise_time);
        reviewViewHolder.evaluationText = (TextView) view.findViewById(R.id.tv_ise_evaluation);
        reviewViewHolder.likeText = (TextView) view.findViewById(R.id.tv_ise_like);
        reviewViewHolder.replyText = (TextView) view.findViewById(R.id.tv_ise_reply);
        // The holder offers exactly five photo slots inside the horizontal scroll container, each
        // found individually by id; no slots are created or removed here.
        reviewViewHolder.photoScroll = (HorizontalScrollView) view.findViewById(R.id.hsv_ise);
        reviewViewHolder.photo1 = (RoundImageView) view.findViewById(R.id.riv_ise_1);
        reviewViewHolder.photo2 = (RoundImageView) view.findViewById(R.id.riv_ise_2);
        reviewViewHolder.photo3 = (RoundImageView) view.findViewById(R.id.riv_ise_3);
        reviewViewHolder.photo4 = (RoundImageView) view.findViewById(R.id.riv_ise_4);
        reviewViewHolder.photo5 = (RoundImageView) view.findViewById(R.id.riv_ise_5);
        return reviewViewHolder;
    }

    /**
     * Holds the looked-up views of one review row; its fields are assigned only by createHolder,
     * and it has no behavior of its own.
     */
    public class ReviewViewHolder extends BaseListAdapter.ViewHolder {
        public TextView evaluationText;
        public TextView likeText;
        public TextView replyText;
        public HorizontalScrollView photoScroll;
        public RoundImageView portrait;
        public TextView timeText;
        public TextView tvName;
        public RoundImageView photo1;
        public RoundImageView photo2;
        public RoundImageView photo3;
        public RoundImageView photo4;
        public RoundImageView photo5;
        public TextView userLevelText;

        public ReviewViewHolder() {
        }
    }
}
