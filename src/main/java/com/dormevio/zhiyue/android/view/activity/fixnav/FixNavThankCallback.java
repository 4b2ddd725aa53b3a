/*
 * Handles the thank-list response for FixNavActivity. If jsonResponse.azj() is true, the body's
 * code is 0 and there is at least one item, it shows the thank dialog and keeps it in
 * activity.thankDialog.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankBean;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankData;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankItem;
import com.dormevio.zhiyue.android.view.widget.MutualThankUtils;

import java.io.IOException;
import java.util.List;

class FixNavThankCallback extends com.okhttplib.a.e {

    final FixNavActivity activity;

    FixNavThankCallback(FixNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 jsonResponse) throws IOException {
        super.onResponse(jsonResponse);
        if (jsonResponse.azj()) {
            // getData() is cast to MutualNewThankBean, the same class parserResultBean returns. A
            // null bean, a non-zero code, null data or an empty item list all leave thankDialog
            // untouched.
            MutualNewThankBean thankBean = (MutualNewThankBean) jsonResponse.getData();
            if (thankBean != null && thankBean.getCode() == 0) {
                MutualNewThankData data = thankBean.getData();
                if (data != null) {
                    List<MutualNewThankItem> items = data.getItems();
                    if (items != null && items.size() > 0) {
                        activity.thankDialog = MutualThankUtils.showThankDialog(activity, items);
                    }
                }
            }

        }
    }

    @Override
    public Class parserResultBean() {
        return MutualNewThankBean.class;
    }

}
