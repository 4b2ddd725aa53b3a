/*
 * Covers the ticket detail screen and the ticket screens around it: claiming and refunding, banner
 * paging, a failed load with retry, the merchant's manage page, the clerk help dialog and the
 * entry to the user's own tickets. details() starts TicketDetailsActivity through its static start
 * on host and builds it from the recorded intent. The tests share one ZhiyueModel, whose login
 * switches the user that later requests act as. The tests also read server-side sell and ticket
 * state through that model to confirm what the screens did.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import static com.dormevio.zhiyue.android.view.activity.tickets.TicketListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.HostConfig;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceRoadmapActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TicketDetailsActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Each login on this model changes the user every later request acts as; one test switches
     * user partway through.
     */
    final ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
    final Activity host = Robolectric.setupActivity(Activity.class);

    TicketDetailsActivity details(long ticketId) {
        TicketDetailsActivity.start(host, ticketId, 1, "");
        return Robolectric.buildActivity(TicketDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void claimOpensThePopupWithTheCodeAndRefundGivesItBack() throws Exception {
        model.login("13900000009");
        TicketDetailsActivity activity = details(1);
        // activity.ticket is set once the detail has loaded, and the views hold no ticket text
        // before that.
        ServerRule.await(() -> activity.ticket != null);
        View root = activity.getWindow().getDecorView();
        assertEquals("双人涮肉套餐券", text(root, R.id.td_tv_title));
        assertEquals("老街涮肉", text(root, R.id.td_tv_shop));
        assertEquals("领取", text(root, R.id.td_btn_buy));
        // The refund button stays hidden until this user holds the ticket.
        assertEquals(View.GONE, activity.refundButton.getVisibility());

        activity.findViewById(R.id.td_tv_telephone).performClick();
        assertEquals("tel:010-65110001", shadowOf(activity).getNextStartedActivity().getData().toString());
        activity.findViewById(R.id.td_tv_address).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceRoadmapActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("116.397", route.getStringExtra("lng"));

        // The dial and route intents are cleared, leaving the popup as the only started intent to
        // read.
        shadowOf(activity).clearNextStartedActivities();
        activity.buyButton.performClick();
        // The claim button is disabled while the claim runs and enabled again once the popup
        // starts.
        assertFalse(activity.buyButton.isEnabled());
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult popup = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TicketPopupDetailsActivity.class.getName(), popup.intent.getComponent().getClassName());
        // The popup gets sourcePage 9 and the claimed ticket with buy status 1. ticketQuerySell on
        // its sell id also answers 1.
        assertEquals(9, popup.intent.getIntExtra("sourcePage", 0));
        VoTicket held = (VoTicket) popup.intent.getSerializableExtra("ticket");
        assertEquals(1, held.getBuyStatus());
        assertEquals(1, model.ticketQuerySell(held.getSellId()).getResult());
        assertTrue(activity.buyButton.isEnabled());
        TicketPopupDetailsActivity sheet = Robolectric.buildActivity(TicketPopupDetailsActivity.class, popup.intent)
                .setup().get();
        shadowOf(sheet).clearNextStartedActivities();
        // In the popup opened from the details page, tapping the title starts nothing.
        sheet.findViewById(R.id.ticket_title_container).performClick();
        assertNull(shadowOf(sheet).getNextStartedActivity());

        // Returning RESULT_OK from the popup makes the details page show refund in place of claim.
        shadowOf(activity).receiveResult(popup.intent, Activity.RESULT_OK, null);
        ServerRule.await(() -> activity.refundButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.buyButton.getVisibility());

        activity.refundButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, and the sell still answers 1. Only the positive button
        // refunds, after which the sell answers 3 and claim shows again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, model.ticketQuerySell(held.getSellId()).getResult());
        activity.refundButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> "退款成功".equals(ShadowToast.getTextOfLatestToast()));
        ServerRule.await(() -> activity.buyButton.getVisibility() == View.VISIBLE);
        assertEquals(3, model.ticketQuerySell(held.getSellId()).getResult());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannersScrollUnlessTouchedAndOpenTheirTicket() throws Exception {
        TicketDetailsActivity activity = details(1);
        ServerRule.await(() -> activity.bannerAdapter.getCount() == 2);
        // 4000 ms of looper time moves the auto scroll from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, activity.bannerPager.getCurrentItem());

        // A touch down on the banner container holds the pager, so 8000 more ms leave it on page
        // 1.
        activity.findViewById(R.id.td_banner_container).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(1, activity.bannerPager.getCurrentItem());

        // Clicking a banner page opens another TicketDetailsActivity.
        activity.bannerPager.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedLoadShowsRetryViewWhichReloads() throws Exception {
        String hostAddress = HostConfig.host;
        HostConfig.host = "127.0.0.1:1";
        TicketDetailsActivity activity = details(2);
        // The retry view exists only after the failure, hence the wait for findViewById to find
        // it.
        ServerRule.await(() -> activity.findViewById(R.id.tv_ticket_load_failed) != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取失败："));

        HostConfig.host = hostAddress;
        // Clicking retry loads again against the restored host, and ticket 2 then shows ¥50.
        activity.findViewById(R.id.tv_ticket_load_failed).performClick();
        ServerRule.await(() -> activity.ticket != null);
        assertEquals("¥50", text(activity.getWindow().getDecorView(), R.id.td_tv_price));
    }

    @Test
    public void merchantClosesItsTicketFromTheCardsManageButton() throws Exception {
        model.login("13800000001");
        LinearLayout parent = new LinearLayout(host);
        // Both cards are added with the same flags. Ticket 4 shows the in-review label and ticket
        // 1 the manage label, which starts MyTicketManagerActivity.
        TicketCommonItemView.addTicketView(host, parent, model.getTicket(1, ""), true, 1);
        TicketCommonItemView.addTicketView(host, parent, model.getTicket(4, ""), true, 1);
        assertEquals("审核中", text(parent.getChildAt(1), R.id.ch_jun_btn_buy));
        assertEquals("去管理", text(parent.getChildAt(0), R.id.ch_jun_btn_buy));
        parent.getChildAt(0).findViewById(R.id.ch_jun_btn_buy).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();

        MyTicketManagerActivity manager = Robolectric.buildActivity(MyTicketManagerActivity.class, intent).setup().get();
        View root = manager.getWindow().getDecorView();
        assertEquals("已上架", text(root, R.id.tmm_tv_status));
        // The switch takes the ticket off sale: the status text flips, the button offers to list
        // it again, and the server's status becomes 0.
        manager.switchButton.performClick();
        ServerRule.await(() -> "已下架".equals(text(root, R.id.tmm_tv_status)));
        assertEquals("上架", text(root, R.id.tmm_btn_switch));
        assertEquals(0, model.getTicket(1, "").getStatus());

        // Signed in as someone who is not the merchant, the switch is refused. The toast gives the
        // reason, and the status text stays the same.
        model.login("13900000009");
        manager.switchButton.performClick();
        ServerRule.await(() -> manager.switchButton.isEnabled());
        assertEquals("操作失败 只有商家可以管理该券", ShadowToast.getTextOfLatestToast());
        assertEquals("已下架", text(root, R.id.tmm_tv_status));

        manager.findViewById(R.id.btn_back).performClick();
        assertTrue(manager.isFinishing());
    }

    @Test
    public void clerkHelpDialogClosesByEitherButtonAndBackCloses() {
        ClerkManagerActivity activity = Robolectric.setupActivity(ClerkManagerActivity.class);
        activity.findViewById(R.id.cm_tv_help).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The help dialog closes from both its close icon and its OK button, and each click on
        // help opens a new dialog.
        dialog.findViewById(R.id.dch_iv_close).performClick();
        assertFalse(dialog.isShowing());
        activity.findViewById(R.id.cm_tv_help).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.dch_btn_ok).performClick();
        assertFalse(again.isShowing());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ticketListEntryNeedsSignInAndOpensMyTickets() {
        // needLoginIn is true for this entry, and openTicketList starts MyTicketListActivity from
        // the host.
        MyTicketListEntry entry = new MyTicketListEntry(host);
        assertTrue(entry.needLoginIn());
        entry.openTicketList();
        assertEquals(MyTicketListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
