/*
 * Click handler on a product row that either shows a notice when the selected product cannot be
 * edited, or opens OrderProductDetailEditActivity prefilled with that product's data and the
 * shop's data held on the list activity.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductEditClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListHolder holder;
    final OrderProductMeta product;

    ProductEditClickListener(ShopProductListActivity.ProductListHolder holder, OrderProductMeta product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Editability is checked on the activity's selectedProduct, not on the product bound to
        // this listener. The bound product is used only for the third-from-last argument.
        if (!holder.activity.selectedProduct.isProductEditable()) {
            holder.activity.showNotice(R.string.product_can_not_eidt);
        } else {
            // selectedProduct must be non-null. Stock is turned into a string by concatenating it
            // with an empty string. The type is split into two booleans, type == 2 and type == 1.
            // The call ends with the bound product's editable flag, a fixed false and a fixed 2.
            OrderProductDetailEditActivity.start(holder.activity.getActivity(), holder.activity.selectedProduct.getId(), holder.activity.itemId,
                    holder.activity.shopImage, holder.activity.shopName, holder.activity.shopAddress, holder.activity.shopPhone, holder.activity.clipId,
                    holder.activity.shopDesc, holder.activity.selectedProduct.getImages(), holder.activity.selectedProduct.getName(), holder.activity.selectedProduct.getDesc(),
                    holder.activity.selectedProduct.getPrice(), holder.activity.selectedProduct.getRegularPrice(), "" + holder.activity.selectedProduct.getStock(),
                    holder.activity.selectedProduct.isProductPin(), holder.activity.selectedProduct.getType() == 2,
                    holder.activity.selectedProduct.getType() == 1, holder.activity.selectedProduct.getGroupPrice(),
                    holder.activity.selectedProduct.getGroupMinAmount(), holder.activity.selectedProduct.getGroupMaxAmount(), holder.activity.selectedProduct.getGroupLimit(),
                    holder.activity.selectedProduct.getGroupStartTime(), holder.activity.selectedProduct.getGroupCloseTime(), holder.activity.selectedProduct.getGroupNotice(),
                    holder.activity.selectedProduct.getDeliveryTime(), holder.activity.selectedProduct.getDeliveryArea(), holder.activity.selectedProduct.getGroupStatus(),
                    product.isProductEditable(), false, 2);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
