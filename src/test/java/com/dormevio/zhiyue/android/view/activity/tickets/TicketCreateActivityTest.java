/*
 * Walks TicketCreateActivity, a two-step form of basic info then contact info, through sign-in,
 * field checks, the photo and map pickers, recreation and submission against the ServerRule
 * server. Each test launches the form through a static launch method on host, and start() builds
 * it from the intent host recorded. Started pickers are answered with answer(), which checks the
 * intent's component or action and feeds a result back. Header clicks idle the main looper because
 * the step switch runs there. Results are checked on the server's stored ticket maps, which
 * stored() finds by title.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceProductEditAddrMapActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class TicketCreateActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * This activity serves only as the caller whose started intents the tests read.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private TicketCreateActivity start() {
        // Pops the intent the last launch call queued. A launch not followed by start() would
        // leave its intent for the next read.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TicketCreateActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A header button; the fragment switch it makes runs on the main looper. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void next(Activity activity) {
        click(activity, R.id.header_btn_next);
    }

    /** The started intent (of that screen or action), answered with the result. */
    private static void answer(Activity activity, String started, int resultCode, Intent data) {
        // Pops the next started intent, so calls must follow the order in which the screen starts
        // things.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Pickers started by action, such as ACTION_GET_CONTENT, have no component, so the action
        // is compared instead.
        assertEquals(started, intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        shadowOf(activity).receiveResult(intent, resultCode, data);
    }

    private Map<String, Object> stored(String title) {
        // A linear scan in which the first ticket with a matching title wins, so titles must
        // differ within a test.
        for (Map<String, Object> ticket : serverRule.server.tickets.values()) {
            if (title.equals(ticket.get("title"))) {
                return ticket;
            }
        }
        throw new AssertionError("no ticket " + title);
    }

    private static VoTicket seededTicket(long ticketId) throws Exception {
        return JsonHelper.parse("{\"ticketId\":" + ticketId + ",\"title\":\"双人下午茶\",\"price\":29.9,"
                + "\"rawIntroduce\":\"每桌限用一张\",\"textType\":1,\"images\":\"image/a.jpg\",\"shopName\":\"街角咖啡\","
                + "\"address\":\"朝阳路 8 号\",\"lbs\":\"116.40,39.90\",\"telephone\":\"010-12345678\"}", VoTicket.class);
    }

    private static void signIn() throws Exception {
        // Logs in straight through the model, so the form does not start the sign-in screen.
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
    }

    @Test
    public void createSignsInThenSubmitsBothStepsWithImageAndMapAddress() throws Exception {
        // The first create shows a guide dialog and marks it shown in the app settings.
        TicketCreateActivity.launchCreate(host, 1099, 2);
        TicketCreateActivity activity = start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ZhiyueApplication.getInstance().getAppSettings().isTicketCreateGuideShown());

        // Anonymous: the sign-in screen, whose success the form checks as result code 1.
        Intent loginIntent = shadowOf(activity).getNextStartedActivity();
        VipLoginActivity login = Robolectric.buildActivity(VipLoginActivity.class, loginIntent).setup().get();
        type(login, R.id.et_vip_phone, "13800000001");
        login.findViewById(R.id.btn_vip_login).performClick();
        ServerRule.await(login::isFinishing);
        // The login's own result code is handed back, and the form stays open only when that code
        // is the success one.
        shadowOf(activity).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        assertFalse(activity.isFinishing());

        assertEquals("基本信息", text(activity, R.id.header_title));
        assertEquals("下一步", text(activity, R.id.header_btn_next));
        type(activity, R.id.ftcb_et_title, "三人火锅套餐");
        type(activity, R.id.ftcb_et_price, "88.5");
        type(activity, R.id.ftcb_et_explain, "周末可用");
        // The content resolver serves three known bytes for this uri, which are compared once the
        // upload is fetched back.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo,
                () -> new ByteArrayInputStream(new byte[] {1, 2, 3}));
        GridView grid = (GridView) activity.findViewById(R.id.ftcb_grid_post_img);
        // Clicking grid cell 0 asks for a photo with ACTION_GET_CONTENT; after the answer, the
        // grid's adapter reports two cells.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        answer(activity, Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(2, grid.getAdapter().getCount());
        next(activity);

        assertEquals("联系信息", text(activity, R.id.header_title));
        assertEquals("完成", text(activity, R.id.header_btn_next));
        type(activity, R.id.ftci_et_shopName, "老街火锅");
        activity.findViewById(R.id.ftci_et_address).performClick();
        // The map picker returns LOCATION_ADDRESS_INFO as JSON. Its name fills the address field,
        // and lng and lat become the stored lbs "116.48,39.94".
        answer(activity, ServiceProductEditAddrMapActivity.class.getName(), Activity.RESULT_OK, new Intent().putExtra(
                "LOCATION_ADDRESS_INFO", "{\"name\":\"朝阳公园\",\"lng\":116.48,\"lat\":39.94}"));
        assertEquals("朝阳公园", text(activity, R.id.ftci_et_address));
        next(activity);

        // The second next submits the form, which finishes with RESULT_OK once the server accepts.
        ServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> ticket = stored("三人火锅套餐");
        // 10001 is the user id stored for the signed-in phone. The price is stored as a float
        // (88.5f), not as the typed text.
        assertEquals("10001", ticket.get("userId"));
        assertEquals(88.5f, ticket.get("price"));
        assertEquals("周末可用", ticket.get("introduce"));
        assertEquals("老街火锅", ticket.get("shopName"));
        assertEquals("116.48,39.94", ticket.get("lbs"));
        // The photo is stored under a numeric name the server chooses, not under the content uri.
        assertTrue(((String) ticket.get("images")).matches("image/\\d+\\.jpg"));
        // The uploaded photo is served back at the address the app builds for it.
        try (Response image = new OkHttpClient().newCall(new Request.Builder()
                .url(ImageUrlBuilder.build((String) ticket.get("images"), 0, 0)).build()).execute()) {
            assertArrayEquals(new byte[] {1, 2, 3}, image.body().bytes());
        }
        // Published at once: the ticket list shows it under its first tab.
        TicketListActivity list = TicketListActivityTest.launch(1, 0);
        ServerRule.await(() -> TicketListActivityTest.rows(list).contains("三人火锅套餐"));
    }

    @Test
    public void eachStepChecksItsFieldsAndCloseStepsBack() throws Exception {
        signIn();
        TicketCreateActivity.launchCreate(host, 1099, 2);
        TicketCreateActivity activity = start();
        // Each next runs only the current step's checks and stops at the first one that fails,
        // shown as a toast.
        next(activity);
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ftcb_et_title, "洗车");
        type(activity, R.id.ftcb_et_price, "-1");
        next(activity);
        assertEquals("售价不能为负数", ShadowToast.getTextOfLatestToast());
        // The price field keeps two decimals, and 10000.01 is over the limit.
        type(activity, R.id.ftcb_et_price, "10000.019");
        assertEquals("10000.01", text(activity, R.id.ftcb_et_price));
        next(activity);
        assertEquals("售价不能超过一万元", ShadowToast.getTextOfLatestToast());
        // Exactly 10000 passes, so the limit is inclusive.
        type(activity, R.id.ftcb_et_price, "10000");
        next(activity);
        assertEquals("联系信息", text(activity, R.id.header_title));

        next(activity);
        assertEquals("请填写店铺名称", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ftci_et_shopName, "洗车行");
        next(activity);
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());

        // Close and back step back to the first page with its input kept, then close the form.
        click(activity, R.id.header_finish);
        assertEquals("基本信息", text(activity, R.id.header_title));
        assertEquals("洗车", text(activity, R.id.ftcb_et_title));
        next(activity);
        // Back acts like close here: from step two it returns to step one without finishing.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("基本信息", text(activity, R.id.header_title));
        assertFalse(activity.isFinishing());
        // Close on step one finishes the form.
        click(activity, R.id.header_finish);
        assertTrue(activity.isFinishing());

        // The guide shows on the first form only.
        int dialogs = ShadowDialog.getShownDialogs().size();
        TicketCreateActivity.launchCreate(host, 1099, 2);
        start();
        // No new dialog appears, because the guide flag set by the earlier launch stays in the app
        // settings.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void recreatedFormGoesOnAtItsStepWithItsPages() throws Exception {
        signIn();
        TicketCreateActivity.launchCreate(host, 1099, 2);
        ActivityController<TicketCreateActivity> controller = Robolectric.buildActivity(TicketCreateActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        type(controller.get(), R.id.ftcb_et_title, "洗车");
        next(controller.get());
        type(controller.get(), R.id.ftci_et_shopName, "洗车行");

        // recreate() runs the save-and-restore path, and the form must come back on step two with
        // the typed shop name.
        TicketCreateActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("联系信息", text(activity, R.id.header_title));
        assertEquals("洗车行", text(activity, R.id.ftci_et_shopName));
        // Both step fragments come back as exactly two children, with the basic one hidden, so
        // none was added twice.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.fragment_content)).getChildCount());
        assertTrue(activity.baseFragment.isHidden());
        click(activity, R.id.header_finish);
        assertEquals("洗车", text(activity, R.id.ftcb_et_title));
        assertTrue(activity.informationFragment.isHidden());
    }

    @Test
    public void cancelledSignInClosesTheForm() {
        // Cancelling the sign-in screen finishes the form at once.
        TicketCreateActivity.launchCreate(host, 1099, 1);
        TicketCreateActivity activity = start();
        answer(activity, VipLoginActivity.class.getName(), Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editBasicKeepsLockedExplanationAndGoesToReview() throws Exception {
        signIn();
        // launchEditBasic opens only step one, filled from the ticket. The button reads submit,
        // and no guide dialog shows.
        TicketCreateActivity.launchEditBasic(host, seededTicket(6), 7);
        TicketCreateActivity activity = start();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertEquals("提交", text(activity, R.id.header_btn_next));
        assertEquals("双人下午茶", text(activity, R.id.ftcb_et_title));
        assertEquals("29.9", text(activity, R.id.ftcb_et_price));
        // The seed's images field holds one path, and the grid shows two cells.
        assertEquals(2, ((GridView) activity.findViewById(R.id.ftcb_grid_post_img)).getAdapter().getCount());
        // The explanation field is locked: it shows fixed text in place of rawIntroduce and takes
        // no focus, and a click repeats that text as a toast.
        EditText explain = (EditText) activity.findViewById(R.id.ftcb_et_explain);
        assertEquals("请联系管理员修改", explain.getText().toString());
        assertFalse(explain.isFocusable());
        explain.performClick();
        assertEquals("请联系管理员修改", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.ftcb_et_title, "双人下午茶（新）");
        next(activity);
        ServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        Map<String, Object> ticket = stored("双人下午茶（新）");
        // The edit updates ticket 6 in place, keeps introduce and images from the seed, and stores
        // audit 0.
        assertEquals(6L, ticket.get("ticketId"));
        assertEquals("每桌限用一张", ticket.get("introduce"));
        assertEquals("image/a.jpg", ticket.get("images"));
        assertEquals(0, ticket.get("audit"));
    }

    @Test
    public void editContactSavesInfoAndKeepsLocationNotPickedAgain() throws Exception {
        signIn();
        // launchEdit opens the contact step alone; lbs comes from the seed and is not picked
        // again.
        TicketCreateActivity.launchEdit(host, seededTicket(6), 8);
        TicketCreateActivity activity = start();
        assertEquals("修改联系信息", text(activity, R.id.header_title));
        assertEquals("朝阳路 8 号", text(activity, R.id.ftci_et_address));
        type(activity, R.id.ftci_et_telephone, "13900000000");
        next(activity);
        ServerRule.await(activity::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        // Stored tickets are keyed by id, so the edit is found directly under 6L.
        Map<String, Object> ticket = serverRule.server.tickets.get(6L);
        assertEquals("13900000000", ticket.get("telephone"));
        assertEquals("116.40,39.90", ticket.get("lbs"));
    }

    @Test
    public void refusedSubmitShowsTheReasonAndAllowsAnotherTry() throws Exception {
        signIn();
        // The server has no ticket 999, so the submit is refused.
        TicketCreateActivity.launchEdit(host, seededTicket(999), 8);
        TicketCreateActivity activity = start();
        TextView submit = (TextView) activity.findViewById(R.id.header_btn_next);
        submit.performClick();
        // The submit button is disabled while the request runs and enabled again after the
        // failure, so another try is possible.
        assertFalse(submit.isEnabled());
        ServerRule.await(submit::isEnabled);
        assertEquals("提交失败：圈友券不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The loading dialog was created for the request and is no longer showing after the
        // failure.
        assertNotNull(activity.loadingDialog);
        assertFalse(activity.loadingDialog.isShowing());
    }
}
