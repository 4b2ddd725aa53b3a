/*
 * Click handler for a product row's option arrow that only starts an animation on the arrow; it
 * never changes selectedProduct itself.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.view.animation.Animation;

import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OptionToggleClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListHolder holder;
    final OrderProductMeta product;
    /**
     * Both animations come from the creator; this class only starts them and never configures
     * them.
     */
    final Animation hideAnim;
    final Animation showAnim;

    OptionToggleClickListener(ShopProductListActivity.ProductListHolder holder,
                              OrderProductMeta product, Animation hideAnim, Animation showAnim) {
        this.holder = holder;
        this.product = product;
        this.hideAnim = hideAnim;
        this.showAnim = showAnim;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The current product plays the hide animation and any other product plays the show
        // animation. The choice is made against selectedProduct as it stands at the moment of the
        // click.
        if (holder.activity.selectedProduct == product) {
            holder.optionArrow.startAnimation(hideAnim);
        } else {
            holder.optionArrow.startAnimation(showAnim);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
