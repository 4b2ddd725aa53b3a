/*
 * Checks the provider flow from SpListActivity into SpMapDetailActivity. A list row opens either
 * the map page or the detail page, depending on the mode passed to SpListActivity.start, and posts
 * a click event on EventBus. openFirst builds a caller, starts the list for category 1 and waits
 * for its two rows. It then clicks the first row while a subscriber collects events, and returns
 * the intent that click started. openMap builds the map page from that intent and drains the
 * intents the page starts itself. The map tests then cover the marker, the call count, dialing,
 * and where navigation starts with and without location.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapsInitializer;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.utils.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpMapDetailActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void mapOffline() {
        // Switched off before every test, so the map view builds without network access.
        MapsInitializer.setNetworkEnable(false);
    }

    /** Opens the list of category 1 and clicks its first provider; answers the intent it started. */
    private static Intent openFirst(boolean mapMode, List<Object> events) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The boolean is the map mode: true sends a row click to SpMapDetailActivity, false to
        // SpDetailActivity.
        SpListActivity.start(caller, "1", mapMode);
        SpListActivity list = Robolectric.buildActivity(SpListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ServerRule.await(() -> list.adapter.getCount() == 2);
        ListView view = (ListView) list.findViewById(R.id.list_sp);
        View row = list.adapter.getView(0, null, view);
        assertEquals("张师傅家电维修", ((TextView) row.findViewById(R.id.text_sp_item_name)).getText().toString());
        // The subscriber is registered only around the click, so events receives just what that
        // click posts.
        EventBus.Subscriber subscriber = events::add;
        EventBus.register(subscriber);
        row.performClick();
        EventBus.unregister(subscriber);
        // clickedPosition records the tapped adapter index, here 0.
        assertEquals(0, list.adapter.clickedPosition);
        return shadowOf(list).getNextStartedActivity();
    }

    /** The provider's map page, its permission request (if any) taken off the started intents. */
    private static SpMapDetailActivity openMap() throws Exception {
        SpMapDetailActivity activity = Robolectric.buildActivity(SpMapDetailActivity.class,
                openFirst(true, new ArrayList<Object>())).setup().get();
        // Draining every started intent leaves later getNextStartedActivity calls with only what
        // the test itself triggers.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue;
        }
        return activity;
    }

    @Test
    public void listRowOpensMapOrDetailAndRecordsTheClick() throws Exception {
        List<Object> events = new ArrayList<Object>();
        Intent map = openFirst(true, events);
        assertEquals(SpMapDetailActivity.class.getName(), map.getComponent().getClassName());
        // shouldOpenDetail reads the started intent; it is true for a map opened from a list row.
        assertTrue(SpMapDetailActivity.shouldOpenDetail(map));
        // The event's toString joins its fields with "|". It carries category 1 and item sp1.
        assertEquals("ARTICLE_LINK|1|sp1|-1|UNKNOW|", events.get(0).toString());

        // The same events list is passed again, but only the entry from the first open is read.
        Intent detail = openFirst(false, events);
        assertEquals(SpDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("sp1", detail.getStringExtra("ITEM_ID"));
    }

    @Test
    public void mapShowsProviderAndBackOpensItsDetail() throws Exception {
        SpMapDetailActivity activity = openMap();
        // The marker sits at the provider's latitude, 39.94, and before any call the call-count
        // text shows 3.
        assertEquals(39.94, activity.marker.getPosition().latitude, 1e-9);
        assertEquals("已有3人拨打", ((TextView) activity.findViewById(R.id.text_callcount)).getText().toString());

        // Back from the map starts the provider's detail with FROM_LIST false, and the map page
        // stays open.
        activity.findViewById(R.id.btn_sp_back).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("sp1", detail.getStringExtra("ITEM_ID"));
        assertFalse(detail.getBooleanExtra("FROM_LIST", true));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void callDialsFirstNumberAndShowsTheNewCount() throws Exception {
        SpMapDetailActivity activity = openMap();
        activity.findViewById(R.id.btn_sp_call).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("拨打 010-64001234 ?", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog dials the first number. The dial intent is read after a
        // main-looper idle.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-64001234", dial.getDataString());
        TextView count = (TextView) activity.findViewById(R.id.text_callcount);
        // The count text changes from 3 to 4 only after the server records the call, hence the
        // await.
        ServerRule.await(() -> count.getText().toString().equals("已有4人拨打"));
    }

    @Test
    public void navigateStartsFromTheLocatedPosition() throws Exception {
        // The position is set before the page opens, and currentLocation turns non-null once the
        // fix arrives. Navigation then sends slat 39.9, the 39.90 latitude printed as a number.
        ServerRule.locateAt(116.40, 39.90);
        SpMapDetailActivity activity = openMap();
        ServerRule.await(() -> activity.currentLocation != null);

        activity.findViewById(R.id.btn_sp_navigate).performClick();
        Uri route = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("39.9", route.getQueryParameter("slat"));
        assertEquals("39.94", route.getQueryParameter("dlat"));
        assertEquals("张师傅家电维修", route.getQueryParameter("dname"));
    }

    @Test
    public void deniedLocationNavigatesFromWhereTheDeviceIs() throws Exception {
        SpMapDetailActivity activity = openMap();
        // A denied answer to request code 1 leaves locationManager null, so no fix is sought.
        activity.onRequestPermissionsResult(1, SpMapDetailActivity.LOCATION_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(activity.locationManager);

        // With no fix, the route has no slat parameter, while the destination fields are still
        // set.
        activity.findViewById(R.id.btn_sp_navigate).performClick();
        Uri route = shadowOf(activity).getNextStartedActivity().getData();
        assertNull(route.getQueryParameter("slat"));
        assertEquals("116.42", route.getQueryParameter("dlon"));
    }
}
