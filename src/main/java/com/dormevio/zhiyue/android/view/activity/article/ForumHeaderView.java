/*
 * Inflates the forum header layout into itself and, on refresh, fetches the forum for the
 * activity's clipId in the background. A successful answer fills its own name and follower count
 * and also the activity's name, title, subtitle and toolbar views. It also records in
 * activity.headerIconHidden whether the icon id is blank. Because it writes the activity's fields
 * directly, those views must already be bound before refresh is called.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.Forum;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** The head of the forum's list: its name, title and followers, loaded from the server on refresh. */
class ForumHeaderView extends LinearLayout {
    final ArticleForumActivity activity;
    /**
     * Null until the first successful refresh; the activity reads it to tell whether the forum is
     * followed.
     */
    Forum forum;

    ForumHeaderView(ArticleForumActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views inside this LinearLayout, so the findViewById
        // calls below find them.
        LayoutInflater.from(activity).inflate(R.layout.forum_header, this, true);
    }

    /** The view whose leaving the screen brings the title bar's own name. */
    View getAnchorView() {
        return findViewById(R.id.tv_forum_header_name);
    }

    void refresh() {
        new AsyncQueryTask<Forum>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = activity.zhiyueModel.getForum(activity.clipId);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<Forum>() {
            @Override
            public void handle(Exception e, Forum result, int count) {
                // On failure the header keeps what it showed before, and forum keeps its last
                // value.
                if (e != null) {
                    return;
                }
                forum = result;
                ((TextView) findViewById(R.id.tv_forum_header_name)).setText(forum.getName());
                ((TextView) findViewById(R.id.tv_forum_header_followers)).setText(
                        getContext().getString(R.string.forum_followers, forum.getFollowers()));
                activity.tvName.setText(forum.getName());
                activity.headerTitle.setText(forum.getTitle());
                activity.headerSubtitle.setText(forum.getSubtitle());
                activity.toolbar.setText(forum.getName());
                // Icon loading is skipped for a blank id, which leaves whatever the icon view
                // already held.
                activity.headerIconHidden = StringUtils.isBlank(forum.getIcon());
                if (!activity.headerIconHidden) {
                    // Loaded by id, requested at 64 by 64.
                    activity.zhiyueApplication.getImageLoader().loadImageById(forum.getIcon(), 64, 64, activity.headerIcon);
                }
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }
}
