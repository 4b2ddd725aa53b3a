/*
 * Lets a merchant put one of its tickets on sale or take it off. The ticket comes in the "ticket"
 * extra as a serialized VoTicket. showStatus draws the label and the switch button from the
 * ticket's audit and status values. A tap sends the opposite status through OpenTicketTask, and
 * OpenTicketCallback writes the new status into the ticket and calls showStatus again only when
 * the server accepts it.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;

/** The merchant's page of one of its tickets: opens or closes it for sale. */
public class MyTicketManagerActivity extends FrameActivityBase implements View.OnClickListener {
    /**
     * Also read by OpenTicketTask and OpenTicketCallback, which is why these fields are
     * package-visible.
     */
    ZhiyueModel zhiyueModel;
    VoTicket ticket;
    Button switchButton;
    private TextView statusView;

    public static void start(Activity activity, VoTicket ticket) {
        Intent intent = new Intent(activity, MyTicketManagerActivity.class);
        intent.putExtra("ticket", ticket);
        activity.startActivity(intent);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_ticket_manager);
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
        // The ticket must be in the intent, as start puts it there; without it, the getTitle call
        // below fails.
        ticket = (VoTicket) getIntent().getSerializableExtra("ticket");
        findViewById(R.id.btn_back).setOnClickListener(new MyTicketManagerCloseListener(this));
        ((TextView) findViewById(R.id.header_title)).setText("圈友劵管理");
        ((TextView) findViewById(R.id.tmm_tv_title)).setText(ticket.getTitle());
        statusView = (TextView) findViewById(R.id.tmm_tv_status);
        switchButton = (Button) findViewById(R.id.tmm_btn_switch);
        switchButton.setOnClickListener(this);
        showStatus();
    }

    /** Under review it can't be switched; else the button switches it to the other state. */
    final void showStatus() {
        // Audit 0 means under review: the switch is hidden, whatever the status is.
        if (ticket.getAudit() == 0) {
            statusView.setText("审核中");
            switchButton.setVisibility(View.GONE);
        } else {
            // Status 1 is shown as on sale, with the button offering to take it off; any other
            // value is shown as off sale.
            statusView.setText(ticket.getStatus() == 1 ? "已上架" : "已下架");
            switchButton.setText(ticket.getStatus() == 1 ? "下架" : "上架");
            switchButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The button stays disabled until OpenTicketCallback runs, which blocks a second request
        // while one is in flight.
        switchButton.setEnabled(false);
        // This is the requested state, not yet applied: status 1 asks for 0, and 0 or anything
        // else asks for 1.
        int status = ticket.getStatus() == 1 ? 0 : 1;
        new OpenTicketTask(this, ticket.getTicketId(), status).setCallback(new OpenTicketCallback(this, status)).execute();
    }
}
