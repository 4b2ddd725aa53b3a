/*
 * Walks HelpTougaoActivity, a three-step form held in a ViewFlipper, from title through images to
 * contact details and submission. open signs a user in, grants fine location and plants a last
 * known GPS fix before launching, so the location later stored in the draft is that fixed point.
 * step reports which flipper page is showing. One test fills every step and checks the title
 * counter, the image picker round trip, back navigation and the saved draft; the other checks that
 * a malformed phone number is refused without finishing.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HelpTougaoActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static HelpTougaoActivity open() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // Permission, provider state and last known location are all set before the activity is
        // built, so they are in place whenever it asks for a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HelpTougaoActivity.start(caller, 3);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(HelpTougaoActivity.class, intent).setup().get();
    }

    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static int step(Activity activity) {
        return ((ViewFlipper) activity.findViewById(R.id.vf_hut)).getDisplayedChild();
    }

    @Test
    public void contributionGoesThroughItsStepsAndIsPosted() throws Exception {
        HelpTougaoActivity activity = open();
        TextView count = (TextView) activity.findViewById(R.id.tv_hut_title_count);
        View next = activity.findViewById(R.id.btn_hut_next1);
        fill(activity, R.id.et_hut_title, "  求助  ");
        // The padded title "  求助  " has six characters but the counter shows 2/50, so surrounding
        // whitespace is not counted, and next stays unclickable.
        assertEquals("2/50", count.getText().toString());
        assertFalse(next.isClickable());
        // A six-character phrase repeated ten times gives sixty characters; the field cuts it to
        // the 50-character limit, so the field length and the counter both show 50.
        fill(activity, R.id.et_hut_title, "城西租房求助".repeat(10));
        assertEquals("50/50", count.getText().toString());
        assertEquals(50, activity.titleEdit.getText().length());
        assertTrue(next.isClickable());
        // The description block stays hidden until this tap makes it visible.
        activity.findViewById(R.id.tv_hut_add_desc).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_lhut_desc).getVisibility());
        fill(activity, R.id.et_hut_desc, "两室一厅");
        // The first page can be left only with a valid title; page 1 of the flipper is the image
        // step.
        next.performClick();
        assertEquals(1, step(activity));

        File image = folder.newFile("room.jpg");
        // The file only has to exist and be reachable by a file URI; its three bytes are not a
        // real image.
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        activity.findViewById(R.id.btn_hut_add_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the picked file back as the picker's result, as the system chooser would, and the
        // label counts it as one image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals("已选1张图片", ((TextView) activity.findViewById(R.id.tv_hut_images)).getText().toString());
        activity.findViewById(R.id.btn_hut_next2).performClick();
        // Going on to step 2 and straight back must land on the image page again.
        activity.findViewById(R.id.btn_hut_prev3).performClick();
        assertEquals(1, step(activity));
        activity.findViewById(R.id.btn_hut_next2).performClick();

        fill(activity, R.id.et_hut_name, "张三");
        fill(activity, R.id.et_hut_phone, "13800000001");
        activity.findViewById(R.id.btn_hut_submit).performClick();
        // Submission finishes the activity asynchronously, so the test waits for that before
        // reading the result.
        ServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Both values come from the planted fix: the lat/lng joins 31.23 and 121.47 with a comma,
        // and the address formats each to five decimals.
        assertEquals("31.23,121.47", activity.draft.getLatLng());
        assertEquals("31.23000,121.47000", activity.draft.getAddress());
        assertEquals("两室一厅", activity.draft.getDescription());
    }

    @Test
    public void contactWithABadPhoneIsRefused() throws Exception {
        HelpTougaoActivity activity = open();
        fill(activity, R.id.et_hut_title, "城西租房求助");
        activity.findViewById(R.id.btn_hut_next1).performClick();
        // Both next buttons are pressed without picking any image, so the image step can be
        // skipped.
        activity.findViewById(R.id.btn_hut_next2).performClick();
        fill(activity, R.id.et_hut_phone, "12345");
        activity.findViewById(R.id.btn_hut_submit).performClick();
        ServerRule.await(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the progress header is hidden again and the activity stays open.
        assertEquals(View.GONE, activity.findViewById(R.id.header_progress).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
