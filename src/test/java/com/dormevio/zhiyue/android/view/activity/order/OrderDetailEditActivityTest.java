/*
 * Tests OrderDetailEditActivity, where shop 1001's opening hours, images and description are
 * edited and then saved through the model. open launches it with that shop id, and text reads a
 * TextView's content. Both tests wait until the header progress view is no longer visible (0 is
 * View.VISIBLE) before touching the form. The first test drives the all-day toggle, both time
 * pickers, the image picker, keyboard dismissal and save, then reads the shop back from the model.
 * The second saves without a bound phone and follows the prompt to the bind-phone screen.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderShopMeta;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailEditActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    static OrderDetailEditActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailEditActivity.start(host, "1001", 4);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OrderDetailEditActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hoursImagesAndDescriptionAreSaved() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        OrderDetailEditActivity activity = open();
        ServerRule.await(() -> activity.findViewById(R.id.header_progress).getVisibility() != 0);

        // Turning all-day on shows 00:00 and locks the begin-hour row; turning it off again
        // restores the earlier 09:00.
        activity.allDayCheckBox.performClick();
        assertEquals("00:00", text(activity, R.id.text_hour_begin));
        assertFalse(activity.findViewById(R.id.lay_shop_hour_begin).isClickable());
        activity.allDayCheckBox.performClick();
        assertEquals("09:00", text(activity, R.id.text_hour_begin));

        activity.findViewById(R.id.lay_shop_hour_begin).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker time = (TimePicker) picker.findViewById(R.id.time_picker);
        // The picker opens at the hour currently shown, 9.
        assertEquals(9, (int) time.getCurrentHour());
        time.setCurrentHour(7);
        time.setCurrentMinute(5);
        // Confirming writes hour and minute zero-padded, so 7 and 5 become 07:05, and the dialog
        // closes.
        picker.findViewById(R.id.ok).performClick();
        assertEquals("07:05", text(activity, R.id.text_hour_begin));
        assertFalse(picker.isShowing());
        activity.findViewById(R.id.lay_shop_hour_end).performClick();
        // In the end-time dialog the picker layout is tapped instead of ok, and the end time then
        // reads 21:00.
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_time_picker).performClick();
        assertEquals("21:00", text(activity, R.id.text_hour_end));

        activity.findViewById(R.id.image_select_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 8x8 PNG is written so the picked file is a valid image; the hint then reads
            // 1/9, one picked image out of nine.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("1/9", text(activity, R.id.text_image_hint));

        activity.descEdit.requestFocus();
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With the description focused and the keyboard shown, a touch on the scroll view must
        // hide the keyboard.
        input.showSoftInput(activity.descEdit, 0);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1,1) is enough; no move or up event follows.
        activity.findViewById(R.id.scroll_order_detail).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(input).isSoftInputVisible());

        activity.descEdit.setText("手工面");
        activity.findViewById(R.id.btn_order_detail_save).performClick();
        ServerRule.await(activity::isFinishing);
        // Reads the saved shop back through the model to confirm that the description, the begin
        // hour and the picked file's URI as first image were all stored.
        OrderShopMeta shop = ZhiyueApplication.getInstance().getZhiyueModel().getOrderShop("1001");
        assertEquals("手工面", shop.getDesc());
        assertEquals("07:05", shop.getHourBegin());
        assertEquals(Uri.fromFile(picked).toString(), shop.getImages()[0]);
    }

    @Test
    public void savingWithoutAPhoneAsksToBindOne() throws Exception {
        // No login in this test, so saving is blocked by the bind-phone prompt.
        OrderDetailEditActivity activity = open();
        ServerRule.await(() -> activity.findViewById(R.id.header_progress).getVisibility() != 0);
        activity.findViewById(R.id.btn_order_detail_save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先绑定手机号", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the work posted by the positive button runs before the started
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult bind = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VipBindPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals(12, bind.requestCode);
    }
}
