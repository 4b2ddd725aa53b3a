/*
 * Adapts a list of mixed feed items to rows, showing only items that carry an article: an article
 * item's own article, or a subject article's article. Rows of other items are blanked and take no
 * taps. Each row picks one picture, preferring a video's cover. Its tap goes either to a
 * FeedItemClickListener bound to the header or, without a header, to this adapter, which finds the
 * item again through a view tag.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.utils.DateUtil;
import com.dormevio.zhiyue.android.utils.LinkHandler;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of posts (title, summary, date, first picture or video cover); a tap opens the post. With a
 * header (the corporate page's feed) the header's FeedItemClickListener opens it.
 */
class JobsAdapter extends BaseAdapter implements View.OnClickListener {
    final Activity activity;
    final CorporateHomeHeaderView header;
    /**
     * The adapter's own list: setData copies the caller's items into it, so later changes to the
     * caller's list don't reach the rows.
     */
    private final List<MixFeedItemBvo> items = new ArrayList<MixFeedItemBvo>();

    /**
     * Without a header, taps are handled by onClick.
     */
    JobsAdapter(Activity activity, List<MixFeedItemBvo> items) {
        this(activity, items, null);
    }

    JobsAdapter(Activity activity, List<MixFeedItemBvo> items, CorporateHomeHeaderView header) {
        this.activity = activity;
        this.header = header;
        setData(items);
    }

    /**
     * Null clears all rows; either way the list is redrawn.
     */
    public void setData(List<MixFeedItemBvo> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The article of an "article" or "subjectArticle" item, else null. */
    static ArticleBvo articleOf(MixFeedItemBvo item) {
        if (item == null) {
            return null;
        }
        if ("article".equals(item.getType())) {
            return item.getArticle();
        }
        // A subject article with no subject counts as no article.
        if ("subjectArticle".equals(item.getType()) && item.getSubject() != null) {
            return item.getSubject().getArticleBvo();
        }
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MixFeedItemBvo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep earlier text, visibility and listeners, so both paths below reset the
        // texts, the picture container and the click listener.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.layout_corporate_home_job_item, parent, false);
        MixFeedItemBvo item = items.get(position);
        ArticleBvo article = articleOf(item);
        TextView name = (TextView) view.findViewById(R.id.item_iv_job_name);
        TextView desc = (TextView) view.findViewById(R.id.item_iv_job_desc);
        TextView date = (TextView) view.findViewById(R.id.item_iv_job_date);
        View picContainer = view.findViewById(R.id.item_fl_job_pic_container);
        ImageView pic = (ImageView) view.findViewById(R.id.item_iv_job_pic);
        View video = view.findViewById(R.id.item_iv_job_video);
        // Items without an article keep their row but show it empty and take no taps.
        if (article == null) {
            name.setText("");
            desc.setText("");
            date.setText("");
            picContainer.setVisibility(View.GONE);
            view.setOnClickListener(null);
            return view;
        }
        name.setText(article.getTitle());
        desc.setText(article.getSummary());
        // The time is read as seconds; multiplying by 1000L makes it milliseconds in long
        // arithmetic even if the time is an int.
        date.setText(DateUtil.formatDate(article.getArticleTime() * 1000L));
        String image = null;
        // A video counts only when the list is non-empty and its first entry is non-null; then its
        // cover wins even if image ids exist.
        boolean isVideo = article.getVideos() != null && !article.getVideos().isEmpty()
                && article.getVideos().get(0) != null;
        if (isVideo) {
            image = article.getVideos().get(0).getImage();
        } else if (StringUtils.isNotBlank(article.getImageId())) {
            image = article.getImageId();
        } else if (article.getImageIds() != null && !article.getImageIds().isEmpty()) {
            image = article.getImageIds().get(0);
        }
        // No picture hides the container; the video mark follows isVideo alone.
        picContainer.setVisibility(StringUtils.isBlank(image) ? View.GONE : View.VISIBLE);
        video.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (StringUtils.isNotBlank(image)) {
            ImageLoader.getInstance().displayImage(image, pic, ImageLoader.getListOptions());
        }
        // With a header the listener carries the item, its deleted flag and item id; without one
        // the item is stored as a tag keyed by the name view's id, for onClick.
        if (header != null) {
            view.setOnClickListener(new FeedItemClickListener(header, item, article.isDeleted(), article.getItemId()));
        } else {
            view.setTag(R.id.item_iv_job_name, item);
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Reads back the item the row stored and derives its article again.
        MixFeedItemBvo item = (MixFeedItemBvo) v.getTag(R.id.item_iv_job_name);
        ArticleBvo article = articleOf(item);
        // A deleted article shows a toast instead of opening.
        if (article.isDeleted()) {
            ToastUtils.show(activity, "原文已删除，无法查看");
        } else {
            // Opens the article's item id through LinkHandler, which is also given the feed item.
            new LinkHandler(activity, item, null).open(article.getItemId(), true, 0, 0, false);
        }
    }
}
