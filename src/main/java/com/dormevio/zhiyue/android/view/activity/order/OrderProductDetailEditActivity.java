/*
 * Only launchers appear here. Both start the product editor for a result and share the keys
 * productId, itemId, shopName, name, price, images, desc and isNew. The first adds only shopId
 * beyond those, while the second carries the full product, shop and group-buy fields, so the
 * editor must cope with most keys being absent.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

/**
 * The editor of one product of a shop: a new one (no id) or an existing one, prefilled.
 * Target of a screen outside this part: it shows nothing here. It is started with
 * the extras: the product's fields that its two start methods put.
 */
public class OrderProductDetailEditActivity extends Activity {

    /** A new product of the shop, prefilled with the title, price, image and description given. */
    public static void start(Activity activity, String productId, String itemId, String shopId, String shopName,
            String title, String price, String image, String desc, boolean isNew, int requestCode) {
        Intent intent = new Intent(activity, OrderProductDetailEditActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("itemId", itemId);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopName", shopName);
        // The title goes under "name", the same key the second overload uses, so the editor reads
        // both forms the same way.
        intent.putExtra("name", title);
        intent.putExtra("price", price);
        // The single image is wrapped in a one-element array, so "images" is a String[] from both
        // overloads; a null image gives {null}.
        intent.putExtra("images", new String[] {image});
        intent.putExtra("desc", desc);
        intent.putExtra("isNew", isNew);
        activity.startActivityForResult(intent, requestCode);
    }

    /** An existing product with all it holds; group is a group buy, plain a plain product. */
    public static void start(Activity activity, String productId, String itemId, String shopImage, String shopName,
            String shopAddress, String shopPhone, String clipId, String shopDesc, String[] images, String name,
            String desc, String price, String regularPrice, String stock, boolean pin, boolean group, boolean plain,
            String groupPrice, int groupMinAmount, int groupMaxAmount, int groupLimit, String groupStartTime,
            String groupCloseTime, String groupNotice, String deliveryTime, String deliveryArea, int groupStatus,
            boolean editable, boolean isNew, int requestCode) {
        Intent intent = new Intent(activity, OrderProductDetailEditActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("itemId", itemId);
        intent.putExtra("shopImage", shopImage);
        intent.putExtra("shopName", shopName);
        intent.putExtra("shopAddress", shopAddress);
        intent.putExtra("shopPhone", shopPhone);
        intent.putExtra("clipId", clipId);
        intent.putExtra("shopDesc", shopDesc);
        intent.putExtra("images", images);
        intent.putExtra("name", name);
        intent.putExtra("desc", desc);
        intent.putExtra("price", price);
        intent.putExtra("regularPrice", regularPrice);
        intent.putExtra("stock", stock);
        intent.putExtra("pin", pin);
        intent.putExtra("group", group);
        intent.putExtra("plain", plain);
        intent.putExtra("groupPrice", groupPrice);
        // The group amounts, the limit and the group status are int extras and must be read back
        // with getIntExtra.
        intent.putExtra("groupMinAmount", groupMinAmount);
        intent.putExtra("groupMaxAmount", groupMaxAmount);
        intent.putExtra("groupLimit", groupLimit);
        intent.putExtra("groupStartTime", groupStartTime);
        intent.putExtra("groupCloseTime", groupCloseTime);
        intent.putExtra("groupNotice", groupNotice);
        intent.putExtra("deliveryTime", deliveryTime);
        intent.putExtra("deliveryArea", deliveryArea);
        intent.putExtra("groupStatus", groupStatus);
        intent.putExtra("editable", editable);
        intent.putExtra("isNew", isNew);
        activity.startActivityForResult(intent, requestCode);
    }
}
