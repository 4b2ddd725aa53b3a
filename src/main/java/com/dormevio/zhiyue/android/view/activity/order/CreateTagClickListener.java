/*
 * Handles a tap on the creation sort tag of the product list. It highlights that tag and its
 * arrow, dims the sell and stock tags, and reloads the list through loadProductList with the sixth
 * argument chosen by createOrderToggle. The toggles, createOrder and sortTag are fields of the
 * activity, so what one tap sets decides what the next tap does.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.tasks.ProductActionExecutor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CreateTagClickListener implements View.OnClickListener {
    final ShopProductListActivity activity;
    final ImageView createArrow;
    final ImageView sellArrow;
    final ImageView stockArrow;

    CreateTagClickListener(ShopProductListActivity activity, ImageView createArrow, ImageView sellArrow, ImageView stockArrow) {
        this.activity = activity;
        this.createArrow = createArrow;
        this.sellArrow = sellArrow;
        this.stockArrow = stockArrow;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ((TextView) activity.findViewById(R.id.text_tag_create))
                .setTextColor(activity.getActivity().getResources().getColor(R.color.iOS7_c0));
        ((TextView) activity.findViewById(R.id.text_tag_sell))
                .setTextColor(activity.getActivity().getResources().getColor(R.color.iOS7_a));
        ((TextView) activity.findViewById(R.id.text_tag_stock))
                .setTextColor(activity.getActivity().getResources().getColor(R.color.iOS7_a));
        // Only the creation arrow stays visible, so a single arrow marks the active sort tag.
        createArrow.setVisibility(View.VISIBLE);
        sellArrow.setVisibility(View.GONE);
        stockArrow.setVisibility(View.GONE);
        // each click toggles the sort direction of the creation tag
        if (activity.createOrderToggle) {
            // With the toggle true, the request passes "1" and createOrder records "1". The next
            // tap then takes the other branch with "0", so taps alternate "1", "0", "1".
            new ProductActionExecutor(((ZhiyueApplication) activity.getApplication()).getZhiyueModel())
                    .loadProductList(activity.itemId, true, true, true, "1", "1", "-1", "-1", activity.new LoadCallback());
            activity.createOrder = "1";
            // flipArrow is given the toggle before it changes. If another tag was active, the
            // arrow is only reset to the down icon.
            if (StringUtils.equals(activity.sortTag, "1")) {
                activity.flipArrow(createArrow, activity.createOrderToggle);
            } else {
                createArrow.setImageResource(R.drawable.ico_down_product);
            }
            activity.createOrderToggle = false;
        } else {
            new ProductActionExecutor(((ZhiyueApplication) activity.getApplication()).getZhiyueModel())
                    .loadProductList(activity.itemId, true, true, true, "1", "0", "-1", "-1", activity.new LoadCallback());
            activity.createOrder = "0";
            if (StringUtils.equals(activity.sortTag, "1")) {
                activity.flipArrow(createArrow, activity.createOrderToggle);
            } else {
                createArrow.setImageResource(R.drawable.ico_down_product);
            }
            activity.createOrderToggle = true;
        }
        // Marking this tag active and clearing the sell and stock toggles means a later tap on
        // either of those starts from its false state.
        activity.sortTag = "1";
        activity.sellOrderToggle = false;
        activity.stockOrderToggle = false;
        NBSActionInstrumentation.onClickEventExit();
    }
}
