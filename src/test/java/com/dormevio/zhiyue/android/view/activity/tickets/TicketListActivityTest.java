/*
 * Robolectric tests drive TicketListActivity and TicketListController against the server that
 * ServerRule provides. They check the header title, the banner pager, the tab strip, the ticket
 * rows that listAdapter builds, and the intents that clicks start. Each test launches the activity
 * through the intent that TicketListActivity.launch itself records. It then waits with
 * ServerRule.await until the asynchronous load has filled the adapter, and only then asserts.
 * Adapter position 0 is the header, so a loaded list of three tickets counts four. The static
 * helpers are shared with TicketPopupDetailsActivityTest, which imports text.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import static com.dormevio.zhiyue.android.ServerRule.locateAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.HostConfig;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceRoadmapActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TicketListActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Starts the list the way TicketListActivity.launch does. */
    static TicketListActivity launch(int type, int tabId) {
        // A plain activity is started only so launch can be called on it. The intent launch
        // recorded is taken back from the shadow, so the extras under test are the ones launch
        // writes, not ones the test builds.
        Activity from = Robolectric.setupActivity(Activity.class);
        TicketListActivity.launch(from, type, tabId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup() runs create, start and resume, so the load has already begun when the helper
        // returns.
        return Robolectric.buildActivity(TicketListActivity.class, intent).setup().get();
    }


    static ListView list(TicketListActivity activity) {
        // LoadMoreListView wraps the real ListView. The helpers pass that inner list as the parent
        // to getView.
        return ((LoadMoreListView) activity.findViewById(R.id.tickey_list)).getRefreshableView();
    }

    /** The titles of the ticket rows (row 0 is the header). */
    static List<String> rows(TicketListActivity activity) {
        List<String> titles = new ArrayList<String>();
        // Starting at 1 skips the header. Each row is inflated fresh with a null convertView, so
        // the titles reflect the adapter's current data rather than views already on screen.
        for (int i = 1; i < activity.listAdapter.getCount(); i++) {
            View row = activity.listAdapter.getView(i, null, list(activity));
            titles.add(((TextView) row.findViewById(R.id.tl_tv_juan_name)).getText().toString());
        }
        return titles;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void nearbyListShowsBannersTabsAndRowsNearestFirstThenSwitchesTab() throws Exception {
        // The location is set before launch, and the activity ends up with it in lbs as longitude
        // then latitude joined by a comma.
        locateAt(116.37, 39.91);
        TicketListActivity activity = launch(1, 0);
        // A count above one means at least one ticket row besides the header.
        ServerRule.await(() -> activity.listAdapter.getCount() > 1);

        assertEquals("圈友劵-身边的实惠", text(activity.getWindow().getDecorView(), R.id.header_title));
        assertEquals("116.37,39.91", activity.lbs);
        // The ticket created with the server's seed (双人下午茶) is listed under the first tab as well.
        assertEquals(Arrays.asList("烤鸭代金券", "双人涮肉套餐券", "双人下午茶"), rows(activity));
        // The first ticket row shows its price and original price with a currency sign, and hides
        // the buy count and the corporate label.
        View row = activity.listAdapter.getView(1, null, list(activity));
        assertEquals("¥50", text(row, R.id.tl_tv_juan_price));
        assertEquals("¥100", text(row, R.id.tl_tv_juan_price_raw));
        assertEquals(View.GONE, row.findViewById(R.id.tl_tv_juan_buyNum).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tl_tv_jun_corporate_name_label).getVisibility());
        // The second row is a free ticket: it shows the free text in place of a price and carries
        // two labels.
        assertEquals("免费", text(activity.listAdapter.getView(2, null, list(activity)), R.id.tl_tv_juan_price));
        assertEquals(2, ((LinearLayout) activity.listAdapter.getView(2, null, list(activity))
                .findViewById(R.id.tl_tv_juan_label_container)).getChildCount());
        // getItem(2) returns the same ticket that getView(2) draws, so getItem counts positions
        // with the header included.
        assertEquals("双人涮肉套餐券", ((VoTicket) activity.listAdapter.getItem(2)).getTitle());

        // The header holds a visible banner pager container, a nav of two children and a tab strip
        // of three children.
        View header = activity.listAdapter.getView(0, null, list(activity));
        assertEquals(View.VISIBLE, header.findViewById(R.id.headline_pager_container).getVisibility());
        assertEquals(2, ((LinearLayout) header.findViewById(R.id.headline_nav)).getChildCount());
        ViewGroup tabs = (ViewGroup) header.findViewById(R.id.tl_ll_juan_tag_container);
        assertEquals(3, tabs.getChildCount());

        // Clicking the second tab reloads the list. The test waits until the rows become that
        // tab's single ticket, then checks that tabId is 2 and that the clicked tab took the
        // highlight colour.
        tabs.getChildAt(1).performClick();
        ServerRule.await(() -> rows(activity).equals(Arrays.asList("电影兑换券")));
        assertEquals(2, activity.tabId);
        assertEquals(activity.getResources().getColor(R.color.iOS7_h0__district),
                ((TextView) tabs.getChildAt(1)).getCurrentTextColor());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowOpensDetailsWithPopTypeOfTheListAndAddressOpensTheRoute() throws Exception {
        // Four entries are the header plus three tickets, so the first load is complete.
        TicketListActivity activity = launch(1, 0);
        ServerRule.await(() -> activity.listAdapter.getCount() == 4);
        View row = activity.listAdapter.getView(1, null, list(activity));

        // The first row opens TicketDetailsActivity with its ticketId, 1, and with popType 5 for a
        // list launched with type 1.
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1L, details.getLongExtra("ticketId", 0));
        assertEquals(5, details.getIntExtra("popType", 0));

        // For a ticket with coordinates, the location view opens ServiceRoadmapActivity and passes
        // lat and lng as strings.
        row.findViewById(R.id.tl_tv_jun_location).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceRoadmapActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("39.899", route.getStringExtra("lat"));
        assertEquals("116.397", route.getStringExtra("lng"));

        // The row reused for a ticket with an address but no location opens no route.
        List<VoTicket> tickets = activity.listAdapter.tickets;
        // The ticket at getItem(2)'s index is swapped in the backing list. The earlier row is then
        // passed back as convertView, so binding a ticket with an empty lbs must drop the listener
        // left from the previous ticket.
        tickets.set(tickets.indexOf(activity.listAdapter.getItem(2)), JsonHelper.parse(
                "{\"ticketId\":9,\"title\":\"午市券\",\"address\":\"北京市东城区前门大街1号\",\"lbs\":\"\"}", VoTicket.class));
        activity.listAdapter.getView(2, row, list(activity));
        assertFalse(row.findViewById(R.id.tl_tv_jun_location).hasOnClickListeners());
    }

    @Test
    public void failedLoadShowsRetryViewWhichReloads() throws Exception {
        // The static host is saved and pointed at a port with nothing listening, so the first load
        // fails. It is restored before the retry click.
        String host = HostConfig.host;
        HostConfig.host = "127.0.0.1:1";
        // Type 2 opens the recommended list, whose header title differs from the nearby list.
        TicketListActivity activity = launch(2, 0);
        // The test waits until the retry view can be found, then checks the title and that the
        // latest toast starts with the failure prefix.
        ServerRule.await(() -> activity.findViewById(R.id.tv_ticket_load_failed) != null);
        assertEquals("推荐的圈友劵", text(activity.getWindow().getDecorView(), R.id.header_title));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取失败："));

        HostConfig.host = host;
        activity.findViewById(R.id.tv_ticket_load_failed).performClick();
        // The retry loads the same four entries and hides the retry view.
        ServerRule.await(() -> activity.listAdapter.getCount() == 4);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_ticket_load_failed).getVisibility());
    }

    @Test
    public void pullReloadsWhatTheServerHoldsNow() throws Exception {
        TicketListActivity activity = launch(1, 0);
        ServerRule.await(() -> activity.listAdapter.getCount() == 4);
        // A further ticket is opened on the server through the model while the activity still
        // shows the old three. openTicket is expected to return result 0.
        ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        model.login("13800000001");
        assertEquals(0, model.openTicket(5, 1).getResult());

        ((LoadMoreListView) activity.findViewById(R.id.tickey_list)).setRefreshing();
        ServerRule.await(() -> activity.listAdapter.getCount() == 5);
        assertTrue(!((LoadMoreListView) activity.findViewById(R.id.tickey_list)).isRefreshing());
    }

    @Test
    public void bannerScrollsEveryFourSecondsUnlessTouchedAndOpensItsTicket() throws Exception {
        TicketListActivity activity = launch(1, 0);
        ServerRule.await(() -> activity.listAdapter.getCount() == 4);
        View header = activity.listAdapter.getView(0, null, list(activity));
        ViewPager pager = (ViewPager) header.findViewById(R.id.headline_pager);
        assertEquals(0, pager.getCurrentItem());

        // Idling the main looper for four seconds runs the scheduled banner scroll once, moving
        // from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, pager.getCurrentItem());

        View container = header.findViewById(R.id.headline_pager_container);
        // A down event with no matching up stops the auto scroll. Eight more seconds, two
        // intervals, still leave the pager on page 1.
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(1, pager.getCurrentItem());

        // getChildAt(0) is the first child the pager holds, which need not be the current page, so
        // either banner ticket, 2 or 3, is accepted.
        View page = pager.getChildAt(0);
        page.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getLongExtra("ticketId", 0) == 2L || details.getLongExtra("ticketId", 0) == 3L);
    }

    @Test
    public void embeddedControllerLoadsTheNearbyListUnderItsOwnTitle() throws Exception {
        // The controller runs on a plain host activity, with the list layout inflated and set by
        // hand and init called with null arguments, so no TicketListActivity is involved.
        Activity host = Robolectric.setupActivity(Activity.class);
        View root = host.getLayoutInflater().inflate(R.layout.activity_ticket_list, null);
        host.setContentView(root);
        TicketListController controller = new TicketListController(host, root, "");
        controller.init(null, null);
        ServerRule.await(() -> controller.adapter.getCount() == 4);
        assertEquals("圈友劵-身边的实惠", text(root, R.id.header_title));
        // Embedded, the back button is hidden. With no location set here, the first ticket differs
        // from the first row of the located list in the first test.
        assertEquals(View.GONE, root.findViewById(R.id.btn_back).getVisibility());
        assertEquals("双人涮肉套餐券", ((VoTicket) controller.adapter.getItem(1)).getTitle());
    }
}
