/*
 * Shows one forum, chosen by the clipId extra, as a pull-to-refresh list whose fixed header is a
 * ForumHeaderView and whose rows are article titles. onCreate binds the views, then wires the
 * list's pull, tap, touch and scroll events and the two buttons to their handlers. It then builds
 * a ForumLoader that pages articles into the adapter. The header and the loader both read
 * zhiyueModel and clipId from this activity, so those fields are set before either is created. The
 * first load runs at the end: the header refreshes, the list goes to its loading state at the top,
 * and page 0 replaces the list.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.LinkHandler;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.article.helper.ForumListHelper;
import com.dormevio.zhiyue.android.view.activity.forum.ForumActions;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A forum's articles under its header. The title bar shows the forum's name once the header has
 * scrolled away; dragging the list down brings the bottom bar.
 */
public class ArticleForumActivity extends FrameActivity {
    ZhiyueApplication zhiyueApplication;
    ZhiyueModel zhiyueModel;
    String clipId;
    LoadMoreListView listView;
    ForumLoader listLoader;
    ForumHeaderView forumHeader;
    View forumFooter;
    View bottomBar;
    ImageView moreButton;
    ImageView headerIcon;
    TextView tvName;
    TextView headerTitle;
    TextView headerSubtitle;
    TextView toolbar;
    /** Set when the forum has no icon: the title bar then never shows one. */
    boolean headerIconHidden;
    float lastTouchY;

    /**
     * Starts the screen for clipId; onCreate reads it back under the same "clipId" key.
     */
    public static void start(Context context, String clipId) {
        context.startActivity(new Intent(context, ArticleForumActivity.class).putExtra("clipId", clipId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_forum);
        // The application and its model are taken before anything queries; ForumHeaderView.refresh
        // reads activity.zhiyueModel and activity.clipId when its task runs.
        zhiyueApplication = (ZhiyueApplication) getApplication();
        zhiyueModel = zhiyueApplication.getZhiyueModel();
        clipId = getIntent().getStringExtra("clipId");
        headerIcon = (ImageView) findViewById(R.id.iv_forum_icon);
        tvName = (TextView) findViewById(R.id.tv_forum_name);
        headerTitle = (TextView) findViewById(R.id.tv_forum_title);
        headerSubtitle = (TextView) findViewById(R.id.tv_forum_subtitle);
        moreButton = (ImageView) findViewById(R.id.iv_forum_more);
        forumFooter = findViewById(R.id.v_forum_footer);
        toolbar = (TextView) findViewById(R.id.tv_forum_toolbar);
        bottomBar = findViewById(R.id.ll_forum_bottom);
        listView = (LoadMoreListView) findViewById(R.id.lv_forum);
        forumHeader = new ForumHeaderView(this);
        // Added as a non-selectable header with null data, so it is position 0 of the inner
        // ListView and taps on it give no item click; the adapter's rows come after it.
        listView.getRefreshableView().addHeaderView(forumHeader, null, false);
        // Rows reuse the platform's one-line item layout and show each article's title in place of
        // the default toString text.
        ArrayAdapter<Article> adapter = new ArrayAdapter<Article>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getTitle());
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getItemAtPosition already counts the header, so the position maps to the
                // adapter's article without a manual offset; the article's id is then opened as a
                // link.
                new LinkHandler(ArticleForumActivity.this).open(((Article) parent.getItemAtPosition(position)).getId());
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull reloads both the header and page 0 with refresh set, so the list's
                // articles are replaced rather than appended.
                forumHeader.refresh();
                listLoader.load(0, true);
            }
        });
        listView.setTouchListener(new ForumTouchListener(this));
        new ForumListHelper(listView, new ForumScrollListener(this, toolbar));
        // Built after the adapter and list handlers because it needs the adapter and the
        // failed-view stub; its ForumTopListener is what a tap on the failed view reaches.
        listLoader = new ForumLoader(zhiyueModel, clipId, listView, adapter, (ViewStub) findViewById(R.id.vs_forum_failed),
                new ForumTopListener(this));
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays selected while the actions dialog shows; onDialogDismissed
                // clears it.
                moreButton.setSelected(true);
                // Followed is passed as false until the header's first successful refresh has set
                // forum.
                new ForumActions(ArticleForumActivity.this, clipId, new ForumRefreshCallback(ArticleForumActivity.this))
                        .show(forumHeader.forum != null && forumHeader.forum.isFollowed(),
                                new ForumDismissListener(ArticleForumActivity.this));
            }
        });
        findViewById(R.id.btn_forum_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps back to the first row and hides the bottom bar at once.
                listView.setSelection(0);
                bottomBar.setVisibility(View.GONE);
            }
        });
        // Header and page 0 start together; prepareReload first puts the list at the top in its
        // loading state.
        forumHeader.refresh();
        prepareReload();
        listLoader.load(0, true);
    }

    /** Back at the top, the list shows it is loading. */
    void prepareReload() {
        listView.setSelection(0);
        listView.setLoadingData();
    }

    /**
     * Undoes the selected state set when the more button opened the actions dialog.
     */
    void onDialogDismissed() {
        moreButton.setSelected(false);
    }
}
