/*
 * Drives the region picker under Robolectric: it opens the picker through startForResult from a
 * plain activity and answers the location prompt that comes first. Allowing location lists the
 * regions nearest the point given to ServerRule.locateAt, with distances. Denying lists the app's
 * regions page by page without distances and keeps the prompt from showing on later opens. Adapter
 * row 0 is a search row, so region rows start at 1. Picking a region goes through a confirm
 * dialog, then finishes with the chosen PortalRegion as JSON in the result, or switches the app id
 * for a region of another app.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.stats.RegionQueryTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PortalRegionListActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Opens the picker as its start method does, from a screen of the app. */
    private static PortalRegionListActivity open(String currentRegionId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PortalRegionListActivity.startForResult(caller, null, currentRegionId, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(PortalRegionListActivity.class, intent).setup().get();
    }

    /**
     * Idling the main looper runs whatever the button's handler posted, such as the locate or
     * first load, before the test goes on.
     */
    private static void answerPrompt(int button) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(PortalRegionAdapter adapter, int position, Activity activity) {
        return adapter.getView(position, null, ((LoadMoreListView) activity.findViewById(R.id.list_region))
                .getRefreshableView());
    }

    private static List<String> names(PortalRegionListActivity activity) {
        List<String> names = new ArrayList<String>();
        // Starts at 1 because row 0 is the search row; each entry is the name, a space and the
        // distance text, which is empty when no location is used, giving 东城区 followed by a space.
        for (int i = 1; i < activity.regionAdapter.getCount(); i++) {
            View row = row(activity.regionAdapter, i, activity);
            names.add(((TextView) row.findViewById(R.id.text_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.text_distance)).getText());
        }
        return names;
    }

    @Test
    public void allowedLocationListsNearestRegionsAndPickReturnsIt() throws Exception {
        ServerRule.locateAt(116.30, 39.95);
        PortalRegionListActivity activity = open("101");
        answerPrompt(AlertDialog.BUTTON_POSITIVE);
        ServerRule.await(() -> activity.regionAdapter.getCount() >= 9);

        // The lbs string is longitude then latitude, with 116.30 printed as 116.3.
        assertEquals("116.3,39.95", activity.lbs);
        assertEquals("海淀区 1112米", names(activity).get(0));
        // The timeout of the locate no longer loads a second time.
        RegionListController first = activity.listController;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertSame(first, activity.listController);

        // Row 1 is the nearest region, 海淀区, id 104; it is not the current region 101, so it has a
        // click.
        row(activity.regionAdapter, 1, activity).findViewById(R.id.move_area).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定切换到海淀区吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.await(activity::isFinishing);

        // The pick returns RESULT_OK with the region serialized under PORTAL_REGION, marks the
        // region changed in the application and stores the location permission for this device
        // identifier.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PortalRegion picked = JsonHelper.parse(
                shadowOf(activity).getResultIntent().getStringExtra("PORTAL_REGION"), PortalRegion.class);
        assertEquals("104", picked.getId());
        assertEquals("228051", picked.getAppId());
        assertTrue(ZhiyueApplication.getInstance().isRegionChanged());
        assertTrue(ZhiyueApplication.getInstance().getUserSettings()
                .hasLocationPermission(ZhiyueApplication.getInstance().getDeviceIdentifier()));
    }

    @Test
    public void deniedLocationListsTheAppsRegionsPageByPageAndIsNotAskedAgain() throws Exception {
        PortalRegionListActivity activity = open("101");
        // Denying still loads a list, from the app's own regions with empty distances.
        answerPrompt(AlertDialog.BUTTON_NEGATIVE);
        ServerRule.await(() -> activity.regionAdapter.getCount() >= 9);
        // The first page fills the screen, so the next one loads at once, below the rows still shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_region).getVisibility());
        assertEquals("东城区 ", names(activity).get(0));
        // The current region has its check mark and no click.
        assertEquals(View.VISIBLE, row(activity.regionAdapter, 1, activity).findViewById(R.id.image_checked)
                .getVisibility());
        assertFalse(row(activity.regionAdapter, 1, activity).findViewById(R.id.move_area).hasOnClickListeners());

        ListView list = ((LoadMoreListView) activity.findViewById(R.id.list_region)).getRefreshableView();
        // Selecting the last row loads the next page, bringing the adapter to 11 rows: the search
        // row plus ten regions, the tenth being 大兴区 at names index 9.
        list.setSelection(list.getCount() - 1);
        ServerRule.await(() -> activity.regionAdapter.getCount() == 11);
        assertEquals("大兴区 ", names(activity).get(9));

        // After a denial a second open shows no new prompt, so the latest dialog is still the old
        // one, and its list loads straight away.
        Dialog prompt = ShadowDialog.getLatestDialog();
        PortalRegionListActivity again = open("101");
        assertSame(prompt, ShadowDialog.getLatestDialog());
        ServerRule.await(() -> again.regionAdapter.getCount() >= 9);
    }

    @Test
    public void failedLocateShowsRetryWhichLocatesAgain() throws Exception {
        // No locateAt precedes this open, so allowing location leads to a failed locate: after two
        // seconds the failure layout shows and no list controller exists.
        PortalRegionListActivity activity = open("");
        answerPrompt(AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_region_failed).getVisibility());
        assertNull(activity.listController);

        // Retry locates again, now succeeds, hides the failure layout and lists 徐汇区 first.
        ServerRule.locateAt(121.44, 31.18);
        activity.findViewById(R.id.btn_region_retry).performClick();
        ServerRule.await(() -> activity.regionAdapter.getCount() > 1);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_region_failed).getVisibility());
        assertEquals("徐汇区 1112米", names(activity).get(0));
    }

    @Test
    public void regionOfAnotherAppSwitchesAppForNavType3() throws Exception {
        // The nearest region here, 徐汇区, belongs to another app, so confirming it switches the
        // application to app 228052 instead of marking the region changed.
        ServerRule.locateAt(121.44, 31.19);
        PortalRegionListActivity activity = open("101");
        answerPrompt(AlertDialog.BUTTON_POSITIVE);
        ServerRule.await(() -> activity.regionAdapter.getCount() >= 9);

        row(activity.regionAdapter, 1, activity).findViewById(R.id.move_area).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定切换到徐汇区吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals("228052", ZhiyueApplication.getInstance().getAppId());
        assertFalse(ZhiyueApplication.getInstance().isRegionChanged());
    }

    @Test
    public void searchRowFindsRegionsByName() throws Exception {
        PortalRegionListActivity activity = open("101");
        answerPrompt(AlertDialog.BUTTON_NEGATIVE);
        ServerRule.await(() -> activity.regionAdapter.getCount() >= 9);

        // Clicking the search row opens the search dialog, where the keyword 顺义 yields one result
        // of view type 0.
        row(activity.regionAdapter, 0, activity).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.edit_region_keyword)).setText("顺义");
        search.findViewById(R.id.btn_region_search).performClick();
        ListView found = (ListView) search.findViewById(R.id.list_region_search);
        ServerRule.await(() -> found.getAdapter().getCount() == 1
                && found.getAdapter().getItemViewType(0) == 0);
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("顺义区", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void unknownRegionCannotBeSelected() throws Exception {
        final List<PortalRegion> answers = new ArrayList<PortalRegion>();
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        // Selecting an id the server does not know delivers null to the callback rather than a
        // region.
        new RegionQueryTask(app.getZhiyueModel(), app).selectRegion("999", answers::add);
        ServerRule.await(() -> !answers.isEmpty());
        assertNull(answers.get(0));
    }

    @Test
    public void failedLoadShowsWhy() throws Exception {
        PortalRegionListActivity activity = open("101");
        // The server stops before the prompt is answered, so the first load fails: the toast
        // starts with 操作失败: and the list stays visible.
        serverRule.server.stop();
        answerPrompt(AlertDialog.BUTTON_NEGATIVE);
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("操作失败:"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_region).getVisibility());
    }
}
