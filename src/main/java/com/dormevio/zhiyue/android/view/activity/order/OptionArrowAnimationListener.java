/*
 * Runs when a product row's option-arrow animation ends and toggles that row's selection in
 * ShopProductListActivity. The activity holds a single selectedProduct field, so at most one
 * product is selected at a time.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.animation.Animation;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;

class OptionArrowAnimationListener implements Animation.AnimationListener {
    final ShopProductListActivity.ProductListHolder holder;
    final OrderProductMeta product;

    OptionArrowAnimationListener(ShopProductListActivity.ProductListHolder holder, OrderProductMeta product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This is an identity comparison. Ending on the product that is already selected clears
        // the selection and points the arrow down; any other product becomes the selection, with
        // the arrow up.
        if (holder.activity.selectedProduct == product) {
            holder.activity.selectedProduct = null;
            holder.optionArrow.setImageResource(R.drawable.product_item_option_down);
        } else {
            holder.activity.selectedProduct = product;
            holder.optionArrow.setImageResource(R.drawable.product_item_option_up);
        }
        // The whole adapter is refreshed so that every row redraws against the new selection,
        // including the row that was selected before.
        holder.activity.productAdapter.notifyDataSetChanged();
    }
}
