/*
 * Robolectric tests drive TicketPopupDetailsActivity, the ticket popup, against ServerRule's
 * server. The popup is reached either from a card built by TicketCommonItemView.addTicketView or
 * from a scan result. The shared ZhiyueModel signs in as a buyer or as the merchant and calls the
 * ticket API directly, both to prepare server state before the popup opens and to read back what
 * the popup changed. The tests cover claiming, the popup's polling of a sold code through
 * ticketQuerySellCount, the payment hand-off, the sign-in redirect and merchant confirmation,
 * waiting with ServerRule.await at each asynchronous step.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import static com.dormevio.zhiyue.android.view.activity.tickets.TicketListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ticket.ScanTicketResult;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServicePaymentPatternActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceRoadmapActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TicketPopupDetailsActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * JUnit builds a new test instance per method, so each test gets its own host activity. The
     * model is fetched from the application instance.
     */
    final ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
    /**
     * host receives every intent the card starts, whether plain or for result.
     */
    final Activity host = Robolectric.setupActivity(Activity.class);

    /** The card of the ticket, as the corporate home adds it. */
    View card(long ticketId, boolean fromUser) throws Exception {
        // The card is added to a fresh parent and taken back as its only child. The ticket is
        // fetched through the model at call time, so its state matches whoever is signed in right
        // then.
        LinearLayout parent = new LinearLayout(host);
        TicketCommonItemView.addTicketView(host, parent, model.getTicket(ticketId, ""), fromUser, 2);
        return parent.getChildAt(0);
    }

    /** Opens the popup from the card's button. */
    ActivityController<TicketPopupDetailsActivity> popupFromCard(long ticketId) throws Exception {
        // The card's button must start the popup for result with request code 1098. The popup is
        // then built from that exact intent and set up through resume.
        card(ticketId, false).findViewById(R.id.ch_jun_btn_buy).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1098, started.requestCode);
        return Robolectric.buildActivity(TicketPopupDetailsActivity.class, started.intent).setup();
    }

    @Test
    public void freeTicketIsClaimedFromTheCardAndItsCodeTurnsVerifiedWhenTheMerchantConfirms() throws Exception {
        model.login("13900000009");
        // For a buyer who has not claimed ticket 1, the card button shows the claim label, and a
        // click on the card body opens details with popType 2.
        assertEquals("领取", text(card(1, false), R.id.ch_jun_btn_buy));
        card(1, false).performClick();
        assertEquals(2, shadowOf(host).getNextStartedActivity().getIntExtra("popType", 0));
        TicketPopupDetailsActivity popup = popupFromCard(1).get();
        View root = popup.getWindow().getDecorView();
        assertEquals("双人涮肉套餐券", text(root, R.id.tv_ticket_name));
        assertEquals("免费", text(root, R.id.tv_ticket_price));
        assertEquals("免费领劵", text(root, R.id.bt_ticket_buy));
        assertEquals("圈友券说明：", text(root, R.id.tv_label));

        // The location view, the phone icon and the title each start an activity from the popup:
        // the route with lat, a dial with a tel: URI, and details with popType 6.
        popup.findViewById(R.id.tv_jun_location).performClick();
        Intent route = shadowOf(popup).getNextStartedActivity();
        assertEquals(ServiceRoadmapActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("39.899", route.getStringExtra("lat"));
        popup.findViewById(R.id.iv_telephone).performClick();
        assertEquals("tel:010-65110001", shadowOf(popup).getNextStartedActivity().getData().toString());
        popup.findViewById(R.id.ticket_title_container).performClick();
        assertEquals(6, shadowOf(popup).getNextStartedActivity().getIntExtra("popType", 0));

        // A free ticket needs no payment step. After the click, the code image becomes visible,
        // the label changes, the buy button is hidden and the server reports the sell in state 1.
        popup.findViewById(R.id.bt_ticket_buy).performClick();
        ServerRule.await(() -> popup.qrCodeView.getVisibility() == View.VISIBLE);
        assertEquals("验劵码", text(root, R.id.tv_label));
        assertEquals("领取成功", text(root, R.id.tv_ticket_buy_succeed));
        assertEquals(View.GONE, popup.buyButton.getVisibility());
        assertNotNull(((BitmapDrawable) popup.qrCodeView.getDrawable()).getBitmap());
        assertEquals(1, model.ticketQuerySell(popup.sellId).getResult());

        // The merchant confirms the sell on the server. The popup's polling picks this up after
        // exactly one query and switches to the verified text.
        model.login("13800000001");
        assertEquals(0, model.ticketConfirm(popup.sellId).getResult());
        ServerRule.await(() -> "验劵成功".equals(text(root, R.id.tv_ticket_buy_succeed)));
        assertEquals(1, popup.ticketQuerySellCount);

        // Closing finishes the popup with RESULT_OK for the card screen that started it.
        popup.findViewById(R.id.iv_close_btn).performClick();
        assertTrue(popup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
    }

    @Test
    public void pollingStopsAfterFiveQueriesAndWaitsWhilePaused() throws Exception {
        model.login("13900000009");
        // The ticket is claimed before the popup opens, so the popup opens straight on the code
        // view and the card shows the verify label.
        model.ticketBuy(1);
        ActivityController<TicketPopupDetailsActivity> controller = popupFromCard(1);
        TicketPopupDetailsActivity popup = controller.get();
        assertEquals("验劵", text(card(1, false), R.id.ch_jun_btn_buy));
        assertEquals(View.VISIBLE, popup.qrCodeView.getVisibility());

        // While paused, twenty seconds of main-looper time produce no query, so polling waits for
        // the activity to be resumed.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(0, popup.ticketQuerySellCount);
        controller.resume();
        // After resume, each query is awaited in turn up to five. Another twenty seconds then adds
        // none, so polling ends at five queries.
        for (int i = 1; i <= 5; i++) {
            final int count = i;
            ServerRule.await(() -> popup.ticketQuerySellCount == count);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(5, popup.ticketQuerySellCount);
    }

    @Test
    public void paidTicketGoesToPaymentWhichAnswersUnpaid() throws Exception {
        model.login("13900000009");
        assertEquals("购买", text(card(2, false), R.id.ch_jun_btn_buy));
        TicketPopupDetailsActivity popup = popupFromCard(2).get();
        // For a paid ticket the buy click, after a server round trip, starts
        // ServicePaymentPatternActivity for result with request code 8888 and the price as the
        // string 50.
        popup.findViewById(R.id.bt_ticket_buy).performClick();
        ServerRule.await(() -> shadowOf(popup).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult payment = shadowOf(popup).getNextStartedActivityForResult();
        assertEquals(ServicePaymentPatternActivity.class.getName(), payment.intent.getComponent().getClassName());
        assertEquals(8888, payment.requestCode);
        assertEquals("50", payment.intent.getStringExtra("price"));
        // The button stays disabled while payment is open. A cancelled result re-enables it and
        // hides the loading view, and the server still reports state 0 for ticket 2's sell.
        assertFalse(popup.buyButton.isEnabled());
        shadowOf(popup).receiveResult(payment.intent, Activity.RESULT_CANCELED, null);
        assertTrue(popup.buyButton.isEnabled());
        assertEquals(View.GONE, popup.loadingView.getVisibility());
        assertEquals(0, model.ticketQuerySell(model.ticketBuy(2).getSellId()).getResult());
    }

    @Test
    public void anonymousUserIsSentToSignInAndTheTicketReloadsAfterIt() throws Exception {
        // With no one signed in, opening the popup at once starts VipLoginActivity for result with
        // request code 114.
        TicketPopupDetailsActivity popup = popupFromCard(2).get();
        ShadowActivity.IntentForResult login = shadowOf(popup).getNextStartedActivityForResult();
        assertEquals(VipLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(114, login.requestCode);

        // A RESULT_OK from sign-in makes the popup fetch the ticket again, replacing the ticket
        // object it held.
        VoTicket before = popup.ticket;
        shadowOf(popup).receiveResult(login.intent, Activity.RESULT_OK, null);
        ServerRule.await(() -> popup.ticket != before);
        assertNotSame(before, popup.ticket);

        // The model is never signed in during this test, so the buy click starts another activity
        // for result with code 10091 and leaves the button enabled and loading hidden.
        popup.findViewById(R.id.bt_ticket_buy).performClick();
        assertEquals(10091, shadowOf(popup).getNextStartedActivityForResult().requestCode);
        assertTrue(popup.buyButton.isEnabled());
        assertEquals(View.GONE, popup.loadingView.getVisibility());
    }

    @Test
    public void merchantConfirmsAScannedCodeOnceOnly() throws Exception {
        model.login("13900000009");
        // A buyer claims ticket 1, and then the model switches to the merchant. The scan result
        // wraps that ticket's JSON, fetched with the sell id, under a ticket key.
        String sellId = model.ticketBuy(1).getSellId();
        model.login("13800000001");
        ScanTicketResult scan = JsonHelper.parse("{\"ticket\":"
                + JsonHelper.ObjectSerializer.toJson(model.getTicket(1, sellId)) + "}", ScanTicketResult.class);
        // startWithScan records an intent on host, and that intent builds both popups below.
        TicketPopupDetailsActivity.startWithScan(host, scan);
        Intent intent = shadowOf(host).getNextStartedActivity();

        TicketPopupDetailsActivity popup = Robolectric.buildActivity(TicketPopupDetailsActivity.class, intent).setup().get();
        // From a scan, the button shows the confirm label. Clicking it confirms the sell, and the
        // server moves it to state 2.
        assertEquals("确认验券", text(popup.getWindow().getDecorView(), R.id.bt_ticket_buy));
        popup.buyButton.performClick();
        ServerRule.await(() -> popup.buySucceedView.getVisibility() == View.VISIBLE);
        assertEquals("验劵成功", popup.buySucceedView.getText().toString());
        assertEquals(2, model.ticketQuerySell(sellId).getResult());

        // A second popup from the same intent disables its button during the request. Once the
        // server refuses the repeat, the button is enabled again, a failure toast shows and the
        // success view stays hidden.
        TicketPopupDetailsActivity again = Robolectric.buildActivity(TicketPopupDetailsActivity.class, intent).setup().get();
        again.buyButton.performClick();
        assertFalse(again.buyButton.isEnabled());
        ServerRule.await(() -> again.buyButton.isEnabled());
        assertEquals("验劵失败 该券已验过", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, again.buySucceedView.getVisibility());
    }
}
