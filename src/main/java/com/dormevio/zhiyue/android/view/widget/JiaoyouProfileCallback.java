/*
 * Handles the datingAboutUser answer for a card dialog and decides which controls the card shows.
 * The response data is read as an ActionMessage. Code 0 with result 0 reveals the action row and
 * wires like, dislike and super-like. Every other outcome shows the close icon with a close
 * listener specific to that case. The listeners it creates read the dialog, activity and bean
 * through this object.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.jiaoyou.JiaoyouItemsBean;

import java.io.IOException;

class JiaoyouProfileCallback extends com.okhttplib.a.e {

    JiaoyouProfileCallback(JiaoyouCardDialog dialog, View view, Activity activity, JiaoyouItemsBean bean) {
        super();
        this.dialog = dialog;
        this.view = view;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public Class parserResultBean() {
        return ActionMessage.class;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        // The three other paths differ only in the close listener class. azj() false gets the
        // net-error one, a null message or non-zero code gets the error one, and a non-zero result
        // gets the plain one.
        if (response.azj()) {
            ActionMessage message = (ActionMessage) response.getData();
            if (message != null && message.getCode() == 0) {
                if (message.getResult() == 0) {
                    // The close icon is hidden while the action row is shown.
                    view.findViewById(R.id.iv_ijm_close).setVisibility(View.GONE);
                    view.findViewById(R.id.ll_ijm_action).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.iv_ijm_dislike).setOnClickListener(new JiaoyouDislikeListener(this));
                    view.findViewById(R.id.iv_ijm_like).setOnClickListener(new JiaoyouLikeListener(this));
                    view.findViewById(R.id.iv_ijm_superlike).setOnClickListener(new JiaoyouSuperLikeListener(this));
                } else {
                    // 显示关闭右上角
                    view.findViewById(R.id.iv_ijm_close).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.ll_ijm_action).setVisibility(View.GONE);
                    view.findViewById(R.id.iv_ijm_close).setOnClickListener(new JiaoyouCloseListener(this));
                }
            } else {
                // 显示关闭右上角
                view.findViewById(R.id.iv_ijm_close).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_ijm_action).setVisibility(View.GONE);
                view.findViewById(R.id.iv_ijm_close).setOnClickListener(new JiaoyouErrorCloseListener(this));
            }
        } else {
            // 显示关闭右上角
            view.findViewById(R.id.iv_ijm_close).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_ijm_action).setVisibility(View.GONE);
            view.findViewById(R.id.iv_ijm_close).setOnClickListener(new JiaoyouNetErrorCloseListener(this));
        }
    }

    final JiaoyouCardDialog dialog;
    final View view;
    final Activity activity;
    final JiaoyouItemsBean bean;
}
