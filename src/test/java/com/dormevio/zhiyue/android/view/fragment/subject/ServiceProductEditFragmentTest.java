package com.dormevio.zhiyue.android.view.fragment.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceProductEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceProductEditFragmentTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    static ServiceProductEditFragment open(String providerId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceProductEditActivity.start(host, providerId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ServiceProductEditActivity activity = Robolectric.buildActivity(ServiceProductEditActivity.class, intent)
                .setup().get();
        return (ServiceProductEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    static void pick(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void formIsLoadedAndItsTimesAndScopeChanged() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        ServiceProductEditFragment fragment = open("3001");
        ServerRule.await(() -> fragment.providerData != null);
        assertEquals(View.VISIBLE, fragment.contentView.getVisibility());
        assertEquals("王师傅家电维修", fragment.nameText.getText().toString());
        assertTrue(fragment.firstOptionButton.isChecked());
        assertEquals("1", fragment.option);

        fragment.thirdOptionButton.performClick();
        assertEquals("3", fragment.option);
        assertFalse(fragment.firstOptionButton.isChecked());
        fragment.secondOptionButton.performClick();
        assertEquals("2", fragment.option);
        assertFalse(fragment.thirdOptionButton.isChecked());

        assertEquals("08:00", fragment.startTimeText.getText().toString());
        pick(fragment.startTimeText, 7, 5);
        assertEquals("07:05", fragment.startTimeText.getText().toString());
        pick(fragment.endTimeText, 20, 30);
        assertEquals("20:30", fragment.endTimeText.getText().toString());
    }

    @Test
    public void formOfAnotherOrWithoutSignInIsNotFilled() throws Exception {
        ServiceProductEditFragment anonymous = open("3001");
        ServerRule.await(() -> "获取失败请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, anonymous.contentView.getVisibility());

        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        ServiceProductEditFragment other = open("3002");
        ServerRule.await(() -> "获取失败:403".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", other.nameText.getText().toString());
    }
}
