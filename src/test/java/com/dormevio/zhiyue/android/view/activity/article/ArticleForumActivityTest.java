/*
 * Robolectric tests of the forum screen, reached through an article's forum link and filled from
 * the local server behind ServerRule. The list loader and the forum header load separately, so
 * tests wait on the adapter count, the header's forum, or both. Other tests cover how scroll
 * position and finger drags show or hide the toolbar, footer and bottom bar, and following from
 * the more menu. The last test covers the failed view that appears when the server stops, and how
 * its retry reloads.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.HostConfig;
import com.dormevio.zhiyue.server.ZhiyueServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleForumActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The forum as the article screen's forum link opens it. */
    private static ArticleForumActivity openFromArticle() throws Exception {
        // The article is opened directly with an articleId extra. Only its forum link is under
        // test here.
        ArticleActivityView article = Robolectric.buildActivity(ArticleActivityView.class,
                new Intent().putExtra("articleId", "2001")).setup().get();
        ServerRule.await(() -> article.getArticle() != null);
        article.findViewById(R.id.tv_article_forum).performClick();
        return Robolectric.buildActivity(ArticleForumActivity.class, shadowOf(article).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Down time and event time are equal, x is fixed at 10 and no meta state is set, so only the
     * action and y differ between calls.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void forumListsItsArticlesAndARowOpensOne() throws Exception {
        ArticleForumActivity activity = openFromArticle();
        ListView list = activity.listView.getRefreshableView();
        // Five rows and a non-null header forum mean both loads have finished.
        ServerRule.await(() -> activity.listLoader.adapter.getCount() == 5 && activity.forumHeader.forum != null);
        assertEquals("本地生活", ((TextView) activity.findViewById(R.id.tv_forum_header_name)).getText().toString());
        assertEquals("1 人关注", ((TextView) activity.findViewById(R.id.tv_forum_header_followers)).getText().toString());

        // The row click opens the article screen with that row's article id.
        list.performItemClick(null, 3, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivityView.class.getName(), open.getComponent().getClassName());
        assertEquals("2002", open.getStringExtra("articleId"));
    }

    @Test
    public void titleBarShowsTheForumOnceTheHeaderIsScrolledAway() throws Exception {
        ArticleForumActivity activity = openFromArticle();
        ServerRule.await(() -> activity.forumHeader.forum != null);
        ForumScrollListener scroll = new ForumScrollListener(activity, activity.toolbar);
        // With the first visible item at 3 of 7, the header is scrolled away: the toolbar shows
        // the forum name and icon and the footer hides. At position 0 this reverses.
        scroll.onScroll(null, 3, 2, 7);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.tvName.getVisibility());
        assertEquals(View.VISIBLE, activity.headerIcon.getVisibility());
        assertEquals(View.GONE, activity.forumFooter.getVisibility());
        scroll.onScroll(null, 0, 2, 7);
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals(View.GONE, activity.tvName.getVisibility());
        assertEquals(View.VISIBLE, activity.forumFooter.getVisibility());

        // A downward drag of 40 pixels shows the bottom bar. Moving back up 10 pixels hides it, so
        // direction is judged from the previous move, not from the down point.
        touch(activity.listView, MotionEvent.ACTION_DOWN, 200);
        touch(activity.listView, MotionEvent.ACTION_MOVE, 240);
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        touch(activity.listView, MotionEvent.ACTION_MOVE, 230);
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
    }

    @Test
    public void followFromTheMoreMenuRefreshesTheHeader() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        ArticleForumActivity activity = openFromArticle();
        ServerRule.await(() -> activity.forumHeader.forum != null);
        activity.moreButton.performClick();
        // The more button stays selected while its menu is open and is cleared once the chosen
        // item's handler has run on the idled looper.
        assertTrue(activity.moreButton.isSelected());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.moreButton.isSelected());
        // Following changes the follower count from 1 to 2 after the header reloads.
        ServerRule.await(() -> "2 人关注".equals(
                ((TextView) activity.findViewById(R.id.tv_forum_header_followers)).getText().toString()));
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadShowsRetryWhichReloadsFromTheTop() throws Exception {
        ArticleForumActivity activity = openFromArticle();
        ServerRule.await(() -> activity.listLoader.adapter.getCount() == 5);
        // The port is parsed from the configured host so a restarted server listens at the same
        // address.
        int port = Integer.parseInt(HostConfig.host.substring(HostConfig.host.indexOf(':') + 1));
        serverRule.server.stop();
        activity.listView.setRefreshing();
        // The failed view stub is inflated on the failed refresh. After that its id no longer
        // resolves, and that is the signal the failure was shown.
        ServerRule.await(() -> activity.findViewById(R.id.vs_forum_failed) == null);
        serverRule.server = new ZhiyueServer(port).start();
        // The inflated failed view sits at index 1 in the list's parent.
        View retry = ((ViewGroup) activity.listView.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // Retry hides the failed view at once and reloads from the first page.
        assertEquals(View.GONE, retry.getVisibility());
        ServerRule.await(() -> activity.listLoader.adapter.getCount() == 5 && !activity.listView.isRefreshing());
    }
}
