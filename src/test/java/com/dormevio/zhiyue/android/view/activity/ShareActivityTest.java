/*
 * Drives the share screen against a running server while a fixed user is signed in. Each test
 * calls a static start method on a host activity, then builds the screen from the intent that
 * method fired, so the screen reads exactly the extras it packed. Results are checked through the
 * latest toast and dialog, the header button's visibility, finishing and the result code.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.JsonHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private Activity host;

    /**
     * Runs before each test so every share is made as this user from a fresh host.
     */
    @Before
    public void signIn() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<ImageInfo> images(String... ids) throws Exception {
        // Turns ids a, b into [{"imageId":"a"},{"imageId":"b"}] and parses that JSON.
        return Arrays.asList(JsonHelper.parse("[{\"imageId\":\"" + String.join("\"},{\"imageId\":\"", ids) + "\"}]",
                ImageInfo[].class));
    }

    /** The share screen as the start method's intent opens it. */
    private ActivityController<ShareActivity> open() {
        // getNextStartedActivity removes the intent it returns, so each open must pair with
        // exactly one start call.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types the comment, then taps the header button that sends the share.
     */
    private static void post(ShareActivity activity, String comment) throws Exception {
        ((EditText) activity.findViewById(R.id.edit_share_comment)).setText(comment);
        activity.findViewById(R.id.btn_header_right_0).performClick();
    }

    private static void dismiss(Dialog dialog) {
        dialog.dismiss();
        // Dialog dismiss callbacks run through the main looper, so the looper is idled before the
        // test checks finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void articleShareEarnsRewardCountsVipTaskAndClosesWithOk() throws Exception {
        ShareActivity.startShareForResult(host, "sina", "2001", "3001", 1, "周末市集", 0, images("a", "b"), null, 5, "7");
        ShareActivity activity = open().get();
        // The title is shown with a leading space.
        assertEquals(" 周末市集", text(activity, R.id.static_content));
        // 135 fits 140 less the five characters of the shown title. One typed character brings it
        // to 134 and turns the label into 剩.
        assertEquals("135", text(activity, R.id.count_num));
        ((EditText) activity.findViewById(R.id.edit_share_comment)).setText("好");
        assertEquals("剩", text(activity, R.id.count_desc));
        assertEquals("134", text(activity, R.id.count_num));

        activity.findViewById(R.id.btn_header_right_0).performClick();
        // The send button hides while the request is under way.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_header_right_0).getVisibility());
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        // The reward toast appears once the server answers. The screen stays open while the task
        // dialog is showing.
        assertEquals("分享成功 经验+10 积分+5", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        Dialog task = ShadowDialog.getLatestDialog();
        // Only dismissing the task dialog finishes the screen, and it finishes with RESULT_OK.
        dismiss(task);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void secondShareOfTheSameArticleOnlyNotifiesAndClosesAtOnce() throws Exception {
        // The same article is shared twice. The first time brings a task dialog. The second brings
        // only the plain 分享成功 toast and closes the screen without a dialog.
        for (int i = 0; i < 2; i++) {
            ShareActivity.startShare(host, "sina", "2004", "3004", 1, "停水", 0, null, null, null);
            ShareActivity activity = open().get();
            post(activity, "转发");
            if (i == 0) {
                ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
                dismiss(ShadowDialog.getLatestDialog());
            } else {
                ServerRule.await(activity::isFinishing);
                assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void couponAndAppSharesGoToTheirOwnCalls() throws Exception {
        // A coupon share gets the same reward toast and task dialog as an article.
        ShareActivity.startShareWithImages(host, "qq", "c9", "优惠券", 0, null);
        ShareActivity coupon = open().get();
        post(coupon, "");
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("分享成功 经验+10 积分+5", ShadowToast.getTextOfLatestToast());
        Dialog couponTask = ShadowDialog.getLatestDialog();
        dismiss(couponTask);
        assertTrue(coupon.isFinishing());

        // Reset so the no-toast check below cannot see the coupon's toast.
        ShadowToast.reset();
        ShareActivity.startShareApp(host, "qq", "下载", "https://app.example/qr", null, null);
        ShareActivity app = open().get();
        assertTrue(app.shareApp);
        post(app, "");
        // Waits for a dialog other than the coupon's. The app share shows no toast at all.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != couponTask);
        assertNull(ShadowToast.getTextOfLatestToast());
        dismiss(ShadowDialog.getLatestDialog());
        assertTrue(app.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());
    }

    @Test
    public void blankTargetAsksForOneAndSendsNothing() throws Exception {
        // A null target is refused before anything is sent: a toast asks for a platform and the
        // button stays visible.
        ShareActivity.startShare(host, null, "2001", "3001", 1, "x", 0, null, null, null);
        ShareActivity activity = open().get();
        post(activity, "hi");
        assertEquals("请选择分享的平台", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_header_right_0).getVisibility());
    }

    @Test
    public void overLongTextAndUnboundPlatformFailWithoutClosing() throws Exception {
        ShareActivity.startShare(host, "weixin", "2001", "3001", 1, "x", 0, null, null, null);
        ShareActivity activity = open().get();
        ((EditText) activity.findViewById(R.id.edit_share_comment)).setText(new String(new char[140]).replace('\0', 'a'));
        assertEquals("超出", text(activity, R.id.count_desc));
        assertEquals("2", text(activity, R.id.count_num));
        // An over-long text fails at once with a toast. The button stays visible.
        activity.findViewById(R.id.btn_header_right_0).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_header_right_0).getVisibility());

        ShadowToast.reset();
        // A short text is sent, but this target fails, so the failure toast arrives only after the
        // call and the screen stays open.
        post(activity, "ok");
        ServerRule.await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_header_right_0).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingThePreviewSharesTheNextImage() throws Exception {
        ShareActivity.startShare(host, "sina", "2001", "3001", 1, "x", 0, images("a", "b"), null, null);
        ShareActivity activity = open().get();
        // The first image starts selected. Each tap on the loaded preview moves to the next image
        // and wraps from b back to a.
        assertEquals("a", activity.shareImageId);
        // Waits for the preview to load before tapping.
        ServerRule.await(() -> ((ImageView) activity.findViewById(R.id.share_img)).getDrawable() != null);
        activity.findViewById(R.id.share_img).performClick();
        assertEquals("b", activity.shareImageId);
        activity.findViewById(R.id.share_img).performClick();
        assertEquals("a", activity.shareImageId);
    }

    @Test
    public void recreationKeepsTheShareAndLeavingSavesTheTarget() throws Exception {
        // With index 1 the selected image is b. Recreation must keep every extra and that
        // selection.
        ShareActivity.startShare(host, "sina", "2001", "3001", 2, "x", 1, images("a", "b"), null, "7");
        ActivityController<ShareActivity> controller = open();
        ShareActivity activity = controller.recreate().get();
        assertEquals("3001", activity.articleItemId);
        assertEquals("7", activity.areaId);
        assertEquals(2, activity.shareType);
        assertEquals("b", activity.shareImageId);

        // Tearing the screen down stores the target, with a trailing comma, as the last share
        // target under key 10001.
        controller.pause().stop().destroy();
        assertEquals("sina,", ZhiyueApplication.getInstance().getUserSettings().getLastShareTarget("10001"));
    }

    @Test
    public void recreationWithoutImagesKeepsTheAppIcon() throws Exception {
        // Without images the shared image is the app's icon, and recreation keeps it.
        ShareActivity.startShare(host, "sina", "2001", "3001", 2, "x", 0, null, null, "7");
        String icon = ZhiyueApplication.getInstance().getAppConfig().getIcon();
        assertEquals(icon, open().recreate().get().shareImageId);
    }

    @Test
    public void withoutBoundPlatformsTheScreenCloses() throws Exception {
        // This account has no bound platforms, so the screen finishes on opening and the model
        // holds no vendors.
        ZhiyueApplication.getInstance().getZhiyueModel().login("13900000000");
        ShareActivity.startShare(host, "sina", "2001", "3001", 1, "x", 0, null, null, null);
        assertTrue(open().get().isFinishing());
        assertNull(ZhiyueApplication.getInstance().getZhiyueModel().getVendors());
    }
}
