/*
 * Builds a plain dialog on the given activity that shows the product_action_dialog layout and
 * wires its edit item. The eight constructor values are kept in final fields and read by nothing
 * in this class itself. onCreate must set the content view before OrderActionPopup looks up
 * lay_product_action, because findViewById finds nothing until a layout is set. OrderActionPopup
 * holds the dialog through outer and hands itself to ProductDetailEditClickListener, so that
 * listener has a path to the dialog and its fields.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;

/**
 * The actions on a product seen outside the shop (its title, price, image and description), for
 * the owner of the shop item: its "add to my shop" item opens the editor for a new product
 * prefilled with them.
 */
class ProductActionDialog extends Dialog {
    final Activity activity;
    final String itemId;
    final String shopId;
    final String shopName;
    final String productTitle;
    final String productPrice;
    final String productImage;
    final String productDesc;

    ProductActionDialog(Activity activity, String itemId, String shopId, String shopName, String productTitle,
            String productPrice, String productImage, String productDesc) {
        super(activity);
        this.activity = activity;
        this.itemId = itemId;
        this.shopId = shopId;
        this.shopName = shopName;
        this.productTitle = productTitle;
        this.productPrice = productPrice;
        this.productImage = productImage;
        this.productDesc = productDesc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_action_dialog);
        // The popup object is not stored; it stays reachable through the click listener registered
        // on the edit view.
        new OrderActionPopup(findViewById(R.id.lay_product_action));
    }

    /** The items of the popup. */
    class OrderActionPopup {
        final ProductActionDialog outer = ProductActionDialog.this;

        OrderActionPopup(View root) {
            root.findViewById(R.id.text_product_detail_edit).setOnClickListener(new ProductDetailEditClickListener(this));
        }
    }
}
