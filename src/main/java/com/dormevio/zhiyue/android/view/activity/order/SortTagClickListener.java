/*
 * Handles a tap on the sell or stock tag of ShopProductListActivity and works directly on the
 * activity's shared sort fields. It recolors all three tag labels, shows this tag's arrow and
 * hides the other two, and sets its column's order string from its toggle. It then updates the
 * arrow, makes this tag the active one and reloads the first page.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The sell ("2") and stock ("3") sort tags, as CreateTagClickListener is the created one: the tag
 * is highlighted with only its arrow shown, the list reloads in its order, and each tap on the
 * active tag turns the order round.
 */
@NBSInstrumented
class SortTagClickListener implements View.OnClickListener {
    final ShopProductListActivity activity;
    final String tag;
    final ImageView arrow;
    final ImageView otherArrow1;
    final ImageView otherArrow2;

    SortTagClickListener(ShopProductListActivity activity, String tag, ImageView arrow, ImageView otherArrow1,
            ImageView otherArrow2) {
        this.activity = activity;
        this.tag = tag;
        this.arrow = arrow;
        this.otherArrow1 = otherArrow1;
        this.otherArrow2 = otherArrow2;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        boolean sell = "2".equals(tag);
        int inactive = activity.getResources().getColor(R.color.iOS7_a);
        ((TextView) activity.findViewById(R.id.text_tag_create)).setTextColor(inactive);
        ((TextView) activity.findViewById(R.id.text_tag_sell)).setTextColor(inactive);
        ((TextView) activity.findViewById(R.id.text_tag_stock)).setTextColor(inactive);
        ((TextView) activity.findViewById(sell ? R.id.text_tag_sell : R.id.text_tag_stock))
                .setTextColor(activity.getResources().getColor(R.color.iOS7_c0));
        arrow.setVisibility(View.VISIBLE);
        otherArrow1.setVisibility(View.GONE);
        otherArrow2.setVisibility(View.GONE);
        // Trace from the created tag: a first tap on sell reads sellOrderToggle false, sends "0"
        // with a down arrow and sets the toggle to true. A second tap sends "1", flips the arrow
        // up and sets the toggle back to false.
        boolean toggle = sell ? activity.sellOrderToggle : activity.stockOrderToggle;
        String order = toggle ? "1" : "0";
        if (sell) {
            activity.sellOrder = order;
        } else {
            activity.stockOrder = order;
        }
        // flipArrow runs only when this tag was already active; switching from another tag always
        // draws the down arrow.
        if (StringUtils.equals(activity.sortTag, tag)) {
            activity.flipArrow(arrow, toggle);
        } else {
            arrow.setImageResource(R.drawable.ico_down_product);
        }
        activity.sortTag = tag;
        // Every tap here clears createOrderToggle and the other column's toggle, and flips its
        // own.
        activity.createOrderToggle = false;
        activity.sellOrderToggle = sell && !toggle;
        activity.stockOrderToggle = !sell && !toggle;
        // The reload comes last, after sortTag and the order string are set, because loadProducts
        // reads them.
        activity.reloadProducts();
        NBSActionInstrumentation.onClickEventExit();
    }
}
