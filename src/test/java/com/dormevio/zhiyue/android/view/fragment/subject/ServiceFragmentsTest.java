/*
 * Robolectric tests of two service screens: the product edit form and the list of providers around
 * the user. host and build work as a pair. A start helper is called on a bare host activity, and
 * the intent it launched is taken back from the host's shadow to build the real activity. Loaded
 * data arrives later than the click or start, so each check of it first waits through
 * ServerRule.await until a condition holds. Sign-in goes through the app model's login, which each
 * test sets or leaves unset to reach a given branch.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceAroundActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceMapLocationActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceProductEditActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentsTest {
    /**
     * JUnit applies this rule around every test method, so each test gets its own ServerRule.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * A plain activity whose only job is to receive startActivity calls, so that its shadow
     * records the intent the code under test launched.
     */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the activity from the next intent the host started, so it must follow one start call
     * on that same host; getNextStartedActivity consumes that intent.
     */
    static <T extends FragmentActivity> T build(Class<T> type, Activity host) {
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Opens the edit screen for providerId and returns the fragment in R.id.fragment_content; the
     * cast assumes that container holds a ServiceProductEditFragment.
     */
    static ServiceProductEditFragment edit(String providerId) {
        Activity host = host();
        ServiceProductEditActivity.start(host, providerId);
        return (ServiceProductEditFragment) build(ServiceProductEditActivity.class, host)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /**
     * Taps a time field, sets the picker it opened to hour and minute, then confirms; the final
     * idle runs the work the dialog posted to the main looper, so the field shows the new time
     * before the caller reads it.
     */
    static void pick(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editFormIsLoadedAndItsTimesAndScopeChanged() throws Exception {
        // This user may read provider 3001, but the next test shows the same user refused with 403
        // for 3002.
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        ServiceProductEditFragment fragment = edit("3001");
        // Without this wait the name and time checks would run against the still empty form.
        ServerRule.await(() -> fragment.providerData != null);
        assertEquals("王师傅家电维修", fragment.nameText.getText().toString());
        assertTrue(fragment.firstOptionButton.isChecked());
        // The three option buttons form one choice: a click checks its own button, unchecks the
        // others and sets option to its number as a string.
        fragment.thirdOptionButton.performClick();
        assertEquals("3", fragment.option);
        assertFalse(fragment.firstOptionButton.isChecked());
        fragment.secondOptionButton.performClick();
        assertEquals("2", fragment.option);
        assertFalse(fragment.thirdOptionButton.isChecked());

        // Times are shown as zero-padded HH:mm, so picking hour 7 and minute 5 gives 07:05.
        assertEquals("08:00", fragment.startTimeText.getText().toString());
        pick(fragment.startTimeText, 7, 5);
        assertEquals("07:05", fragment.startTimeText.getText().toString());
        pick(fragment.endTimeText, 20, 30);
        assertEquals("20:30", fragment.endTimeText.getText().toString());
    }

    @Test
    public void editFormOfAnotherOrWithoutSignInStaysEmpty() throws Exception {
        // Nobody is signed in here, so the load fails with the sign-in toast, yet the content view
        // stays visible.
        ServiceProductEditFragment anonymous = edit("3001");
        ServerRule.await(() -> "获取失败：请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, anonymous.contentView.getVisibility());

        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        ServiceProductEditFragment other = edit("3002");
        // Signed in, but opening another user's provider fails with 403 and leaves the name field
        // empty.
        ServerRule.await(() -> "获取失败：:403".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", other.nameText.getText().toString());
    }

    @Test
    public void nearestComeFirstAndOpenOnTheMapOrAreCalledAndCounted() throws Exception {
        // The fix has to exist before the screen starts. The permission is granted, GPS is enabled
        // and the last known GPS fix is at latitude 31.22, longitude 121.47.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.47);
        here.setLatitude(31.22);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity host = host();
        ServiceAroundActivity.start(host);
        ServiceAroundActivity activity = build(ServiceAroundActivity.class, host);
        ServiceAroundFragment fragment = (ServiceAroundFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content);
        // Waits until all three nearby providers are in the adapter.
        ServerRule.await(() -> fragment.adapter.getCount() == 3);
        // Row 0 is the nearest provider, at 31.23, 121.47, as the map extras below show; 0.01
        // degree of latitude is about 1111.95 m, shown rounded as 1112米.
        View row = fragment.adapter.getView(0, null,
                ((LoadMoreListView) activity.findViewById(R.id.list_service_around)).getRefreshableView());
        assertEquals("快修开锁", ((TextView) row.findViewById(R.id.tv_isa_name)).getText().toString());
        assertEquals("1112米", ((TextView) row.findViewById(R.id.tv_isa_distance)).getText().toString());

        // Tapping the distance opens the map screen with that provider's coordinates in the lat
        // and lng extras.
        row.findViewById(R.id.tv_isa_distance).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceMapLocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(31.23, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(121.47, map.getDoubleExtra("lng", 0), 1e-9);

        TextView count = (TextView) row.findViewById(R.id.tv_isa_telephone);
        View call = row.findViewById(R.id.ll_isa_call);
        // A call both starts a tel: intent and reports the call. The test waits until the call
        // view is clickable again and takes that to mean the report has finished.
        call.performClick();
        assertEquals("tel:13800000013", shadowOf(activity).getNextStartedActivity().getDataString());
        ServerRule.await(call::isClickable);
        // The row's count and the model's record agree on 6. The record is index 2 of
        // getProvidersAround(null), which is the same provider as row 0.
        assertEquals("6次", count.getText().toString());
        assertEquals(6, ZhiyueApplication.getInstance().getZhiyueModel().getProvidersAround(null)[2].getCallCount());
    }
}
