/*
 * Drives SelectAppListActivity under Robolectric against the ServerRule fixture. It checks the
 * screen's title bar, its app list and letter index, how a located start puts the nearest app
 * first, and what picking a row does. Every screen is built from intent(), which sets only
 * CURR_APP_ID; "" gives the startup pick and "228051" the switch from settings, as the title and
 * back button show. Tests wait with ServerRule.await on the adapter count before calling rows(),
 * which renders each adapter row to read its app name. AutomateHelper is checked on its own, with
 * a callback that collects its outcomes.
 */
package com.dormevio.zhiyue.android.view.activity.selectapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.selectApp.RecommendApp;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectAppListActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * CURR_APP_ID is the only extra used here: an empty id takes the startup-pick branch and a
     * non-empty id the switch branch.
     */
    private static Intent intent(String currAppId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAppListActivity.class);
        intent.putExtra("CURR_APP_ID", currAppId);
        return intent;
    }

    /**
     * list_select_app wraps the real ListView. setSelection and getSelectedItemPosition act on the
     * inner view, whose row 0 is the refresh indicator, so its positions run one ahead of the
     * adapter's.
     */
    private static ListView list(Activity activity) {
        return ((LoadMoreListView) activity.findViewById(R.id.list_select_app)).getRefreshableView();
    }

    /** The app names the list shows, header and footer left out. */
    private static List<String> rows(SelectAppListActivity activity) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            // Each row is built fresh with a null convertView, so reading names never depends on
            // which rows the ListView has laid out.
            View row = activity.adapter.getView(i, null, list(activity));
            names.add(((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void startupPickListsAppsGroupedByLetter() throws Exception {
        SelectAppListActivity activity = Robolectric.buildActivity(SelectAppListActivity.class, intent(""))
                .setup().get();
        // Eight rows is the first page the fixture serves; reading earlier would race the load.
        ServerRule.await(() -> activity.adapter.getCount() == 8);

        assertEquals("选择城市", ((TextView) activity.findViewById(R.id.tv_amw_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_amw_back).getVisibility());
        // No position was set, so lbs stays null and no recommended row goes on top.
        assertNull(activity.lbs);
        // Sorted by first letter only; within a letter the server's order stays.
        assertEquals(Arrays.asList("北京", "包头", "成都", "重庆", "广州", "杭州", "上海", "深圳"), rows(activity));
        // letterPositions maps a letter to the adapter index of its group's first row. Here b is 0
        // (北京, 包头), c is 2 (成都, 重庆), g is 4, h is 5 and s is 6 (上海, 深圳).
        assertEquals(Integer.valueOf(0), activity.letterPositions.get("b"));
        assertEquals(Integer.valueOf(2), activity.letterPositions.get("c"));
        assertEquals(Integer.valueOf(6), activity.letterPositions.get("s"));
        // Only the first row of a group carries its letter; later rows of that group return null
        // from getFirstLetter.
        assertEquals("b", activity.adapter.items.get(0).getFirstLetter());
        assertNull(activity.adapter.items.get(1).getFirstLetter());

        // Scrolling to the end loads the next page into the same list and index.
        list(activity).setSelection(list(activity).getCount() - 2);
        // Selecting the second-to-last list row reaches the load-more end, and the second page
        // brings the count to 10.
        ServerRule.await(() -> activity.adapter.getCount() == 10);
        // The index is rebuilt over the merged rows. 南京 sorts under n, ahead of s, so s moves from
        // 6 to 7, and 武汉 under w lands last at 9.
        assertEquals(Integer.valueOf(7), activity.letterPositions.get("s"));
        assertEquals("南京", rows(activity).get(6));
        assertEquals("武汉", rows(activity).get(9));
    }

    @Test
    public void settingsPickShowsBackWhichCloses() {
        // A non-empty CURR_APP_ID changes the title text and makes the back button visible, which
        // on the startup pick is GONE.
        SelectAppListActivity activity = Robolectric.buildActivity(SelectAppListActivity.class, intent("228051"))
                .setup().get();
        assertEquals("切换城市", ((TextView) activity.findViewById(R.id.tv_amw_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_amw_back).getVisibility());

        activity.findViewById(R.id.iv_amw_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locatedListPutsNearestAppFirstAndKeepsLbs() throws Exception {
        // With a position set before setup, the list gains one recommended row: nine rows instead
        // of eight.
        ServerRule.locateAt(121.5, 31.2);
        ActivityController<SelectAppListActivity> controller =
                Robolectric.buildActivity(SelectAppListActivity.class, intent("")).setup();
        SelectAppListActivity activity = controller.get();
        ServerRule.await(() -> activity.adapter.getCount() == 9);

        // lbs holds the position as "longitude,latitude" text, and the same string is written to
        // the saved state under VIP_LBS.
        assertEquals("121.5,31.2", activity.lbs);
        assertEquals("上海", rows(activity).get(0));
        // The recommended row shifts every letter down one row.
        assertEquals(Integer.valueOf(1), activity.letterPositions.get("b"));

        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertEquals("121.5,31.2", state.getString("VIP_LBS"));

        // A screen destroyed without finish(), as on rotation, locates no more.
        ActivityController<SelectAppListActivity> rotated =
                Robolectric.buildActivity(SelectAppListActivity.class, intent("")).create();
        // Idling the main looper after destroy runs whatever was queued. lbs must still be null,
        // so nothing queued may record a position once the screen is gone.
        rotated.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rotated.get().lbs);
    }

    @Test
    public void locateWithoutFixLoadsAfterRetryDelay() throws Exception {
        // Coarse location is granted but no position is set, so the screen asks for a fix that
        // never comes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SelectAppListActivity activity = Robolectric.buildActivity(SelectAppListActivity.class, intent(""))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No loader exists yet, because the list load is held back while the fix is awaited.
        assertNull(activity.appListLoader);

        // Advancing the clock 2000 ms passes the retry delay; the list then loads, with lbs still
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ServerRule.await(() -> activity.adapter.getCount() == 8);
        assertNull(activity.lbs);
    }

    @Test
    public void touchedLetterScrollsToItsGroup() throws Exception {
        SelectAppListActivity activity = Robolectric.buildActivity(SelectAppListActivity.class, intent(""))
                .setup().get();
        ServerRule.await(() -> activity.adapter.getCount() == 8);

        // The letter is handed straight to the listener. The looper is idled so any posted scroll
        // has run before the selection is read.
        new IndexSelectListener(activity).onIndexSelected("h");
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the list is the refresh indicator, so the group's first app is one row lower.
        assertEquals(activity.letterPositions.get("h") + 1, list(activity).getSelectedItemPosition());
    }

    @Test
    public void pickingAnotherAppMakesItCurrentAndPickingTheSameOneCloses() throws Exception {
        SelectAppListActivity activity = Robolectric.buildActivity(SelectAppListActivity.class, intent("228051"))
                .setup().get();
        ServerRule.await(() -> activity.adapter.getCount() == 8);
        // Row 0 is 北京. With 228051 as the current app, tapping it only closes the screen: the app
        // id stays 228051 and the settings app id stays unset.
        View beijing = activity.adapter.getView(0, null, list(activity));
        beijing.findViewById(R.id.tv_app_name).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("228051", ZhiyueApplication.getInstance().getAppId());
        assertNull(ZhiyueApplication.getInstance().getAppSettings().getAppId());

        SelectAppListActivity startup = Robolectric.buildActivity(SelectAppListActivity.class, intent(""))
                .setup().get();
        ServerRule.await(() -> startup.adapter.getCount() == 8);
        // On the startup pick, tapping row 1 (包头) makes 228057 the app id and starts
        // FixNavActivity with FLAG_ACTIVITY_CLEAR_TASK.
        startup.adapter.getView(1, null, list(startup)).findViewById(R.id.tv_app_name).performClick();
        // The app starts anew on its main screen; the task's screens, this one too, close.
        Intent main = shadowOf(startup).getNextStartedActivity();
        assertEquals(FixNavActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("228057", ZhiyueApplication.getInstance().getAppId());
    }

    @Test
    public void automateHelperMatchesTheNearestAppOrFails() throws Exception {
        // outcome records each callback, either an app id on a match or "failed". Each case
        // removes its entry, so the next await starts from an empty list.
        final List<String> outcome = new ArrayList<String>();
        AutomateHelper.AutomateCallback callback = new AutomateHelper.AutomateCallback() {
            @Override
            public void onMatched(RecommendApp meta) {
                outcome.add(meta.getAppId());
            }

            @Override
            public void onFailed(String msg) {
                outcome.add("failed");
            }
        };
        Activity activity = Robolectric.buildActivity(SelectAppListActivity.class, intent("")).setup().get();
        // With no position set, the helper reports failure before this call returns, so no await
        // is needed.
        new AutomateHelper(activity, callback).matchRecommendApp();
        assertEquals("failed", outcome.remove(0));

        // Position 104.1, 30.6 matches app 228056. Position 0, 0 matches nothing, and the callback
        // reports failure after the reply.
        ServerRule.locateAt(104.1, 30.6);
        new AutomateHelper(activity, callback).matchRecommendApp();
        ServerRule.await(() -> !outcome.isEmpty());
        assertEquals("228056", outcome.remove(0));

        ServerRule.locateAt(0, 0);
        new AutomateHelper(activity, callback).matchRecommendApp();
        ServerRule.await(() -> !outcome.isEmpty());
        assertEquals("failed", outcome.remove(0));
    }
}
