/*
 * Tests FixNavActivity, the main screen whose bottom bar of clips comes from ServerRule's server.
 * Choosing an app in SelectAppListActivity opens it. Tabs switch the shown clip, open the message
 * center or first ask for a sign-in, and the title opens a region panel whose picks either switch
 * to another app or set the user's region. On start the screen may also show a profile guide, a
 * location permission prompt or a dialog of unseen thanks, and it uploads the location; a refused
 * clip list leaves the bar empty. start, tab and content are shared with
 * FixNavCollectionDialogTest, and the subscriber collects EventBus events only in tests that
 * register it.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import static com.dormevio.zhiyue.android.ServerRule.locateAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.AppPreferences;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.view.activity.selectapp.SelectAppListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.stats.ClipEvent;
import com.dormevio.zhiyue.server.FixNavServerProbe;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FixNavActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Receives every event the subscriber gets, in order; only tests that register the subscriber
     * fill it.
     */
    final List<Object> events = new ArrayList<Object>();
    final EventBus.Subscriber subscriber = new EventBus.Subscriber() {
        @Override
        public void onEvent(Object event) {
            events.add(event);
        }
    };

    @After
    public void tearDown() {
        // Runs after every test, including those that never registered the subscriber.
        EventBus.unregister(subscriber);
    }

    static FixNavActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixNavActivity.class);
        FixNavActivity activity = Robolectric.buildActivity(FixNavActivity.class, intent).setup().get();
        // The bar's children are added only once the clips arrive from the server, so start waits
        // for at least one tab before returning.
        ServerRule.await(() -> activity.bar.barView.getChildCount() > 0);
        return activity;
    }

    /**
     * Tabs are found by their text; each bar child is cast to TextView, so any other kind of view
     * there would fail the cast.
     */
    static View tab(FixNavActivity activity, String name) {
        for (int i = 0; i < activity.bar.barView.getChildCount(); i++) {
            View tab = activity.bar.barView.getChildAt(i);
            if (((TextView) tab).getText().toString().equals(name)) {
                return tab;
            }
        }
        // The tab's name in the failure makes a missing tab plain in the test output.
        throw new AssertionError("no tab " + name);
    }

    static String content(FixNavActivity activity) {
        // The tests compare this text with tab names to tell which clip is shown.
        return activity.contentView.getText().toString();
    }

    @Test
    public void pickingAnAppOpensTheMainScreenWithTheAppsClips() throws Exception {
        Intent pickIntent = new Intent(RuntimeEnvironment.getApplication(), SelectAppListActivity.class)
                .putExtra("CURR_APP_ID", "");
        SelectAppListActivity pick = Robolectric.buildActivity(SelectAppListActivity.class, pickIntent).setup().get();
        ListView list = ((LoadMoreListView) pick.findViewById(R.id.list_select_app)).getRefreshableView();
        // Waits for more than five rows so the app list has loaded before it is searched.
        ServerRule.await(() -> list.getAdapter().getCount() > 5);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter and the name view is what gets clicked;
            // rows without a name view are skipped.
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.tv_app_name);
            if (name != null && name.getText().toString().equals("包头")) {
                name.performClick();
                break;
            }
        }
        Intent main = shadowOf(pick).getNextStartedActivity();
        assertEquals(FixNavActivity.class.getName(), main.getComponent().getClassName());
        // Picking stores the app id application-wide before the main screen is built, so that
        // screen loads this app's clips.
        assertEquals("228057", ZhiyueApplication.getInstance().getAppId());

        FixNavActivity activity = Robolectric.buildActivity(FixNavActivity.class, main).setup().get();
        ServerRule.await(() -> activity.bar.barView.getChildCount() > 0);
        List<String> tabs = new ArrayList<String>();
        for (int i = 0; i < activity.bar.barView.getChildCount(); i++) {
            tabs.add(((TextView) activity.bar.barView.getChildAt(i)).getText().toString());
        }
        // Tabs keep the server's order, and the first one is both shown and selected.
        assertEquals(Arrays.asList("首页", "同城", "会员", "消息", "更多"), tabs);
        assertEquals("首页", content(activity));
        assertTrue(tab(activity, "首页").isSelected());
    }

    @Test
    public void tabsSwitchTheClipOrOpenTheMessageCenter() throws Exception {
        // Registered before the screen starts so the event of the first switch is caught.
        EventBus.register(subscriber);
        FixNavActivity activity = start();
        View city = tab(activity, "同城");
        city.performClick();
        assertEquals("同城", content(activity));
        assertTrue(city.isSelected());
        assertFalse(tab(activity, "首页").isSelected());
        // The last event carries the clip just switched to, read through ClipEventMessage.clip.
        assertEquals("102", ((ClipEvent.ClipEventMessage) events.get(events.size() - 1)).clip.getId());

        // The current tab again cancels; the message tab opens the center and keeps the highlight.
        city.performClick();
        tab(activity, "消息").performClick();
        assertEquals(VipMessageCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The message tab only starts another activity, so the earlier tab stays highlighted and
        // the shown clip is unchanged.
        assertTrue(city.isSelected());
        assertEquals("同城", content(activity));

        // The title opens the panel with the app's regions; a tab closes it.
        activity.findViewById(R.id.fix_nav_title).performClick();
        assertTrue(activity.getNavPanel().isPanelShown());
        // The region list fills asynchronously after the panel opens.
        ServerRule.await(() -> activity.regionAdapter.getCount() > 0);
        tab(activity, "首页").performClick();
        assertFalse(activity.getNavPanel().isPanelShown());
    }

    /** Taps the title and, once the panel lists the server's regions, the row of that name. */
    static void pickRegion(FixNavActivity activity, String name) throws Exception {
        activity.findViewById(R.id.fix_nav_title).performClick();
        // Waits for more than one region row before searching by name.
        ServerRule.await(() -> activity.regionAdapter.getCount() > 1);
        ListView list = ((LoadMoreListView) activity.findViewById(R.id.fix_nav_region_list)).getRefreshableView();
        for (int i = 0; i < activity.regionAdapter.getCount(); i++) {
            View row = activity.regionAdapter.getView(i, null, list);
            if (((TextView) row.findViewById(R.id.text_name)).getText().toString().equals(name)) {
                // The click goes to the row's move_area view, not to the row itself.
                row.findViewById(R.id.move_area).performClick();
                return;
            }
        }
        throw new AssertionError("no region " + name);
    }

    @Test
    public void regionOfAnotherAppInThePanelOpensThatAppsMainScreen() throws Exception {
        // The location is set before start, and the device's location setting is enabled just
        // below, so the region list may use it.
        locateAt(121.44, 31.19);
        // This device let the region list use the location before.
        ZhiyueApplication.getInstance().getUserSettings()
                .setLocationEnabled(ZhiyueApplication.getInstance().getDeviceIdentifier(), true);
        FixNavActivity activity = start();

        pickRegion(activity, "徐汇区");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // A region of another app asks first with the app-change message; confirming finishes this
        // screen and starts a new main screen, with the other app's id current and navigation mode
        // off.
        assertEquals(activity.getString(R.string.region_app_change_confirm), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals(FixNavActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("228052", ZhiyueApplication.getInstance().getAppId());
        assertFalse(ZhiyueApplication.getInstance().isInNavigation());
    }

    @Test
    public void membersClipAsksTheAnonymousUserToSignInAndSwitchesOnceSignedIn() throws Exception {
        FixNavActivity activity = start();
        View members = tab(activity, "会员");
        members.performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VipLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The sign-in is started for a result with loginRequestCode so the pending switch can
        // complete when it returns; the route extra carries the source.
        assertEquals(FixNavActivity.loginRequestCode, login.requestCode);
        assertTrue(login.intent.getStringExtra("route").contains("source=me"));
        assertEquals("首页", content(activity));

        // Back from the sign-in without signing in: nothing switches, and the switch is dropped.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        // A cancelled sign-in clears the pending switchCallback and leaves the home tab selected.
        assertNull(activity.switchCallback);
        assertTrue(tab(activity, "首页").isSelected());

        members.performClick();
        login = shadowOf(activity).getNextStartedActivityForResult();
        // ServerRule.signIn signs in for this login intent and returns the result code to deliver;
        // once that code is delivered, the pending switch to the members clip completes.
        shadowOf(activity).receiveResult(login.intent, ServerRule.signIn(login.intent, "13800000001"), null);
        assertEquals("会员", content(activity));
        assertTrue(members.isSelected());
        assertFalse(tab(activity, "首页").isSelected());
    }

    @Test
    public void membersClipSwitchesAfterTheSignInWhenTheScreenWasMadeAnewMeanwhile() throws Exception {
        ActivityController<FixNavActivity> controller = Robolectric.buildActivity(FixNavActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FixNavActivity.class)).setup();
        ServerRule.await(() -> controller.get().bar.barView.getChildCount() > 0);
        tab(controller.get(), "会员").performClick();
        Intent login = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        int resultCode = ServerRule.signIn(login, "13800000001");
        // Recreating between the sign-in and its result replaces the instance that held the
        // pending callback; the new instance must still switch on the result, asynchronously,
        // hence the await.
        FixNavActivity activity = controller.recreate().get();
        shadowOf(activity).receiveResult(login, resultCode, null);
        ServerRule.await(() -> "会员".equals(content(activity)));
        assertTrue(tab(activity, "会员").isSelected());
    }

    @Test
    public void guideShowsOncePerUserWhoseProfileLacksRegionBirthOrAvatar() throws Exception {
        // Signed in before start; on the first tab switch the guide is added as a fragment, and
        // idling the main looper lets that commit before the lookup by tag.
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        FixNavActivity activity = start();
        tab(activity, "同城").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("guide"));
        assertTrue(activity.getGuideDialog().isAdded());
        // A region of this app picked in the panel: asked by name, then the guide shows it.
        pickRegion(activity, "西城区");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // A region of the current app is confirmed by its name; confirming fills the guide's
        // region field asynchronously and doesn't finish the screen.
        assertEquals("确定切换到西城区吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView region = (TextView) activity.getGuideDialog().getView().findViewById(R.id.tv_guide_region);
        ServerRule.await(() -> region.getText().toString().equals("区域：102"));
        assertFalse(activity.isFinishing());

        // A second screen for the same user shows no guide, since it shows once per user.
        FixNavActivity again = start();
        tab(again, "同城").performClick();
        assertNull(again.getGuideDialog());

        // 10003 lacks only the region: picked in the panel, it is his and the guide no longer asks for it.
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000003");
        pickRegion(start(), "东城区");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The region is saved for the user through the server; once the local user holds it, a new
        // screen finds the profile complete, shows no guide and sets guideChecked.
        ServerRule.await(() -> ZhiyueApplication.getInstance().getZhiyueModel().getUser().getRegion() != null);
        FixNavActivity complete = start();
        tab(complete, "同城").performClick();
        assertNull(complete.getGuideDialog());
        assertTrue(complete.guideChecked);
        // Signed in anew, the server's user carries it too.
        assertEquals("东城区", ZhiyueApplication.getInstance().getZhiyueModel().login("13800000003").getRegion().getName());
    }


    @Test
    public void locatedStartUploadsTheLocation() throws Exception {
        locateAt(116.4, 39.9);
        start();
        // The upload is read back from the server through the probe under user key "0", used here
        // while no one is signed in; with a location available no permission dialog appears.
        ServerRule.await(() -> "116.4,39.9".equals(FixNavServerProbe.location(serverRule.server, "0")));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutLocationPermissionAsksForSettingsThenClearsTheFlagsOnTheSecondTry() throws Exception {
        FixNavActivity first = start();
        // With no location set, the screen asks to open settings; the positive button starts the
        // app's details settings once the looper runs.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("开启定位后可以看到身边的内容，去设置中开启吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(first).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        AppPreferences prefs = ZhiyueApplication.getInstance().getPreferences();
        // guide_switch is set for user 10001 before the second start. On that second try the
        // message changes, and confirming clears both this flag and location_asked for user "0".
        prefs.putUserBoolean("10001", "guide_switch", true);
        FixNavActivity second = start();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(again).getMessage().toString().startsWith("定位权限仍未开启"));
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(second).getNextStartedActivity().getAction());
        assertFalse(prefs.getUserBoolean("10001", "guide_switch", false));
        assertFalse(prefs.getUserBoolean("0", "location_asked", false));
    }

    @Test
    public void signedInUserIsShownTheThanksNotSeenYet() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        FixNavActivity activity = start();
        // The thanks dialog is built after an asynchronous fetch, with one list line per thanks
        // not yet seen.
        ServerRule.await(() -> activity.thankDialog != null);
        ListView lines = ((AlertDialog) activity.thankDialog).getListView();
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("李四：谢谢你帮我找到了猫", lines.getAdapter().getItem(0).toString());

        FixNavActivity again = start();
        // An absent dialog gives no condition to await, so the test sleeps briefly and drains the
        // looper; thanks already shown don't appear on the next start.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.thankDialog);
    }

    @Test
    public void clipsTheServerRefusesLeaveTheBarEmptyAndSaySo() throws Exception {
        // The server refuses this app id, so the content shows the failure text and no tabs are
        // added.
        ZhiyueApplication.getInstance().getAppSettings().setAppId("999");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixNavActivity.class);
        FixNavActivity activity = Robolectric.buildActivity(FixNavActivity.class, intent).setup().get();
        ServerRule.await(() -> content(activity).equals("加载失败"));
        assertEquals(0, activity.bar.barView.getChildCount());
    }
}
