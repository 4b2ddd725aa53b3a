/*
 * Wraps the shop calls of ZhiyueModel in background tasks. Each public method captures its
 * arguments and builds an AsyncQueryTask whose query makes one model call and stores the reply in
 * QueryResult, then attaches the caller's callback and executes the task. Product lists come back
 * as a growable List of OrderProductMeta, with the page offset as count. Pin, offline and appeal
 * actions return the server's ActionMessage. The batch methods turn a map of product id to shop
 * item id into two comma-joined strings before the task starts.
 */
package com.dormevio.zhiyue.android.view.tasks;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Runs the shop owner's product actions and the order appeal on the server, each in its own task. */
public class ProductActionExecutor {
    /** Products the server sends in one page. */
    public static final int PAGE_SIZE = 20;

    /**
     * Shared by every task this executor starts; the tasks call it off the main thread.
     */
    final ZhiyueModel model;

    public ProductActionExecutor(ZhiyueModel model) {
        this.model = model;
    }

    /**
     * Loads the first page of the item's products (see ZhiyueModel.getShopProducts); the callback
     * gets a List of OrderProductMeta.
     */
    public void loadProductList(String itemId, boolean onSale, boolean offSale, boolean pinFirst, String sortTag,
            String createOrder, String sellOrder, String stockOrder, AsyncQueryTask.QueryCallback callback) {
        // Offset 0 asks for the first page.
        loadProductList(itemId, onSale, offSale, pinFirst, sortTag, createOrder, sellOrder, stockOrder, 0, callback);
    }

    /** The page from offset on. */
    public void loadProductList(final String itemId, final boolean onSale, final boolean offSale,
            final boolean pinFirst, final String sortTag, final String createOrder, final String sellOrder,
            final String stockOrder, final int offset, AsyncQueryTask.QueryCallback callback) {
        new AsyncQueryTask<List<OrderProductMeta>>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                // Arrays.asList gives a fixed-size view, so the array is copied into an ArrayList
                // that the callback can add later pages to.
                result.result = new ArrayList<OrderProductMeta>(Arrays.asList(model.getShopProducts(itemId, onSale,
                        offSale, pinFirst, sortTag, createOrder, sellOrder, stockOrder, offset)));
                // The offset travels back as count so the callback can tell which page arrived,
                // for example 20 for the page after the first.
                result.count = offset;
            }
        }.setCallback(callback).execute();
    }

    public void setProductTop(String itemId, String productId, boolean top, AsyncQueryTask.QueryCallback callback) {
        // A single product becomes a one-entry map, so the batch path serves both cases.
        setProductsTop(Collections.singletonMap(productId, itemId), top, callback);
    }

    /** Pins or unpins every product of idToItemId (product id to its shop item id) at once. */
    public void setProductsTop(Map<String, String> idToItemId, final boolean top, AsyncQueryTask.QueryCallback callback) {
        // For the JDK maps, keySet and values of the same unchanged map walk the entries in the
        // same order, so the nth id lines up with the nth item id. An empty map sends two empty
        // strings.
        final String ids = String.join(",", idToItemId.keySet());
        final String itemIds = String.join(",", idToItemId.values());
        new ActionTask() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = model.setProductsTop(ids, itemIds, top);
            }
        }.setCallback(callback).execute();
    }

    public void setProductsOffline(Map<String, String> idToItemId, final boolean offline,
            AsyncQueryTask.QueryCallback callback) {
        final String ids = String.join(",", idToItemId.keySet());
        final String itemIds = String.join(",", idToItemId.values());
        new ActionTask() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = model.setProductsOffline(ids, itemIds, offline);
            }
        }.setCallback(callback).execute();
    }

    public void submitAppeal(final String orderId, final String text, AsyncQueryTask.QueryCallback callback) {
        new ActionTask() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = model.appealOrder(orderId, text);
            }
        }.setCallback(callback).execute();
    }
}
