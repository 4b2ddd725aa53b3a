/*
 * Tests the jobs list that a corporate page opens from its header, against ServerRule's server.
 * The list loads a first page, loads more when scrolled near its end and returns to the first page
 * on pull-to-refresh. A job row opens its article, or shows a toast when the article is gone. When
 * the load fails, a failed view appears, and tapping it retries once the server is back. The
 * helpers read the pull-to-refresh list's adapter, which wraps the job rows with one extra view
 * before them and one after.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import static com.dormevio.zhiyue.android.view.activity.corporate.CorporateHomeActivityTest.header;
import static com.dormevio.zhiyue.android.view.activity.corporate.CorporateHomeActivityTest.open;
import static com.dormevio.zhiyue.android.view.activity.corporate.CorporateHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CorporateHomeJobsActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private static int rows(CorporateHomeJobsActivity activity) {
        // The adapter counts a header and a footer view besides the job rows, so 2 is subtracted;
        // with 5 jobs the adapter reports 7.
        return activity.listView.getRefreshableView().getAdapter().getCount() - 2;
    }

    private static View row(CorporateHomeJobsActivity activity, int position) {
        ListView list = activity.listView.getRefreshableView();
        // Adapter position 0 is the header view, so job row n sits at n+1; passing null builds a
        // fresh view for that row.
        return list.getAdapter().getView(position + 1, null, list);
    }

    @Test
    public void jobsPageOnMoreAndBackToTheFirstPageOnRefresh() throws Exception {
        CorporateHomeActivity home = open("10002");
        header(home).findViewById(R.id.ll_ch_job_more).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        CorporateHomeJobsActivity activity =
                Robolectric.buildActivity(CorporateHomeJobsActivity.class, intent).setup().get();
        // The first page holds 5 rows; the await covers the asynchronous load.
        ServerRule.await(() -> rows(activity) == 5);
        assertEquals("招聘职位", text(activity.getWindow().getDecorView(), R.id.tv_real_header_title));
        assertTrue(activity.hasMoreData());

        ListView list = activity.listView.getRefreshableView();
        // Selecting the second-to-last adapter item, the last job row before the footer, loads the
        // next page. The total becomes 7, newest first, so row 0 is job 7 and row 6 is job 1.
        list.setSelection(list.getCount() - 2);
        ServerRule.await(() -> rows(activity) == 7);
        assertEquals("招聘服务员7", text(row(activity, 0), R.id.item_iv_job_name));
        assertEquals("招聘服务员1", text(row(activity, 6), R.id.item_iv_job_name));

        // A refresh replaces the loaded rows with the first page again, so the count falls back to
        // 5; isRefreshing must also be false before rows are clicked.
        activity.listView.setRefreshing();
        ServerRule.await(() -> rows(activity) == 5 && !activity.isRefreshing());

        row(activity, 0).performClick();
        assertEquals("j7", shadowOf(activity).getNextStartedActivity().getStringExtra("articleId"));
        list.setSelection(list.getCount() - 2);
        ServerRule.await(() -> rows(activity) == 7);
        // Row 5 exists only after loading more; that job's article is gone on the server, so the
        // click shows a toast instead of opening anything.
        row(activity, 5).performClick();
        assertEquals("原文已删除，无法查看", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsTheFailedViewWhoseTapLoadsAgain() throws Exception {
        // With the server stopped the first load fails; the intent is built by hand because no
        // page is opened.
        serverRule.server.stop();
        Intent intent = new Intent(ZhiyueApplication.getInstance(), CorporateHomeJobsActivity.class)
                .putExtra("userId", "10002");
        CorporateHomeJobsActivity activity =
                Robolectric.buildActivity(CorporateHomeJobsActivity.class, intent).setup().get();
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("获取失败"));
        // The failed view is the list's second sibling within its parent.
        View failed = ((ViewGroup) activity.listView.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // Starts a server again on the port part of HostConfig.host, the text after the colon, so
        // the app's unchanged address reaches it, and keeps it in the rule's field.
        serverRule.server = new ZhiyueServer(Integer.parseInt(HostConfig.host.split(":")[1])).start();
        failed.performClick();
        ServerRule.await(() -> rows(activity) == 5);
        assertEquals(View.GONE, failed.getVisibility());
    }
}
