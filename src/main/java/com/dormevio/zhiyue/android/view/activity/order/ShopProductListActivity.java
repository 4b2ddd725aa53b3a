/*
 * Lists the products of the shop item given by itemId and lets the owner act on them. initContent
 * reads the shop extras and wires the sort tags, the batch buttons and the edit toggle. It then
 * builds the adapter, clears the checks and loads the first page through ProductActionExecutor,
 * and LoadCallback fills productList page by page. The row holders and the separate listener
 * classes read and change the activity's shared state: sortTag with its order strings and toggles,
 * selectedProduct and currentProduct for the open row, batchMode, and the check map held in
 * selectedPositions. Every page load and every change of batch mode clears all checks.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;
import com.dormevio.zhiyue.android.view.tasks.ProductActionExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop owner's products, sorted by one of three tags (created, sold, stock). Tapping a row
 * opens its option panel (pin, sale, recommend, edit, clip); in batch mode rows are checked and
 * the batch bar acts on all checked ones.
 */
public class ShopProductListActivity extends FrameActivity {
    /** The checked rows by position; the adapter's selectedMap and checkedStates are this map. */
    static Map<Integer, Boolean> selectedPositions = new HashMap<Integer, Boolean>();

    /**
     * Copied from the launch extras in initContent. itemId names the shop item whose products
     * loadProducts requests.
     */
    String itemId;
    String clipId;
    String shopImage;
    String shopName;
    String shopAddress;
    String shopPhone;
    String shopDesc;

    /**
     * Holds every loaded page in order. Adapter positions index this list and the check map is
     * keyed by those positions, so the list and the map must be rebuilt together.
     */
    final List<OrderProductMeta> productList = new ArrayList<OrderProductMeta>();
    ProductListAdapter productAdapter;
    LoadMoreListView listView;
    /** The row whose option panel is open; currentProduct is the same row for the adapter's buttons. */
    OrderProductMeta selectedProduct;
    OrderProductMeta currentProduct;
    /**
     * Change it through setBatchMode, which also updates the label and the batch bar and clears
     * the checks.
     */
    boolean batchMode;

    /** "1" created, "2" sold, "3" stock; each column's order is "1" ascending, "0" descending. */
    String sortTag = "1";
    String createOrder = "0";
    String sellOrder = "0";
    String stockOrder = "0";
    /**
     * For sell and stock, SortTagClickListener reads the toggle on a tap: true asks for "1" and
     * false for "0", and the toggle is flipped afterwards. The created tag is active at start, so
     * its toggle starts true.
     */
    boolean createOrderToggle = true;
    boolean sellOrderToggle;
    boolean stockOrderToggle;

    /**
     * Starts the list without asking for a result. All seven values travel as string extras, which
     * initContent reads back under the same keys.
     */
    public static void start(Activity activity, String itemId, String clipId, String shopImage, String shopName,
            String shopAddress, String shopPhone, String shopDesc) {
        Intent intent = new Intent(activity, ShopProductListActivity.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("clipId", clipId);
        intent.putExtra("shopImage", shopImage);
        intent.putExtra("shopName", shopName);
        intent.putExtra("shopAddress", shopAddress);
        intent.putExtra("shopPhone", shopPhone);
        intent.putExtra("shopDesc", shopDesc);
        activity.startActivity(intent);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setContentView(R.layout.shop_product_list);
        Intent intent = getIntent();
        itemId = intent.getStringExtra("itemId");
        clipId = intent.getStringExtra("clipId");
        shopImage = intent.getStringExtra("shopImage");
        shopName = intent.getStringExtra("shopName");
        shopAddress = intent.getStringExtra("shopAddress");
        shopPhone = intent.getStringExtra("shopPhone");
        shopDesc = intent.getStringExtra("shopDesc");
        ((TextView) findViewById(R.id.header_title)).setText(R.string.shop_product_title);

        // Each tag listener gets the three arrows in a fixed order: its own arrow first, then the
        // two arrows it hides.
        ImageView createArrow = (ImageView) findViewById(R.id.img_tag_create);
        ImageView sellArrow = (ImageView) findViewById(R.id.img_tag_sell);
        ImageView stockArrow = (ImageView) findViewById(R.id.img_tag_stock);
        findViewById(R.id.lay_tag_create).setOnClickListener(
                new CreateTagClickListener(this, createArrow, sellArrow, stockArrow));
        // Sell and stock share SortTagClickListener and are told apart by the tag string "2" or
        // "3"; the created tag has its own listener class.
        findViewById(R.id.lay_tag_sell).setOnClickListener(
                new SortTagClickListener(this, "2", sellArrow, createArrow, stockArrow));
        findViewById(R.id.lay_tag_stock).setOnClickListener(
                new SortTagClickListener(this, "3", stockArrow, createArrow, sellArrow));
        findViewById(R.id.btn_batch_online).setOnClickListener(new BatchOnlineClickListener(this));
        findViewById(R.id.btn_batch_offline).setOnClickListener(new BatchOfflineClickListener(this));
        findViewById(R.id.btn_batch_untop).setOnClickListener(new BatchUntopClickListener(this));
        findViewById(R.id.text_item_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBatchMode(!batchMode);
            }
        });

        productAdapter = new ProductListAdapter();
        listView = (LoadMoreListView) findViewById(R.id.list_product);
        listView.setAdapter(productAdapter);
        refreshSelection();
        reloadProducts();
    }

    void showNotice(int resId) {
        notice(resId);
    }

    /**
     * Short toast for a text built at run time, such as action_fail followed by an exception
     * message.
     */
    void showNoticeText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** Up for ascending, down for descending. */
    void flipArrow(ImageView arrow, boolean ascending) {
        arrow.setImageResource(ascending ? R.drawable.ico_up_product : R.drawable.ico_down_product);
    }

    /**
     * Because the checks are cleared on every switch, leaving and re-entering batch mode starts
     * with nothing checked. notifyDataSetChanged then shows or hides each row's check image.
     */
    void setBatchMode(boolean batch) {
        batchMode = batch;
        ((TextView) findViewById(R.id.text_item_edit)).setText(batch ? R.string.product_batch_done
                : R.string.product_batch);
        findViewById(R.id.lay_batch_bar).setVisibility(batch ? View.VISIBLE : View.GONE);
        refreshSelection();
        productAdapter.notifyDataSetChanged();
    }

    /** Unchecks every row: one new map under the three names of the selection. */
    void refreshSelection() {
        // Every position in productList gets false. A list of 3 gives {0=false, 1=false, 2=false},
        // and the count shows 0.
        Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
        for (int i = 0; i < productList.size(); i++) {
            map.put(i, false);
        }
        // The static field and both adapter fields point at the same map, so a check written
        // through any of them is seen by showCheckedCount and getView.
        selectedPositions = map;
        productAdapter.selectedMap = map;
        productAdapter.checkedStates = map;
        showCheckedCount();
    }

    void showCheckedCount() {
        // Counts the true values in selectedPositions; for example, {0=true, 1=false, 2=true}
        // shows 2.
        int count = 0;
        for (Boolean checked : selectedPositions.values()) {
            count += checked ? 1 : 0;
        }
        ((TextView) findViewById(R.id.text_batch_count)).setText(getString(R.string.product_batch_count, count));
    }

    /** Loads the first page again in the current sort. */
    void reloadProducts() {
        loadProducts(0);
    }

    /**
     * Only the active sort column sends its order; the other two send "-1". With sortTag "2" and
     * sellOrder "1", the request carries "-1", "1", "-1". offset is the number of products already
     * held, and 0 for the first page.
     */
    void loadProducts(int offset) {
        new ProductActionExecutor(((ZhiyueApplication) getApplication()).getZhiyueModel()).loadProductList(itemId,
                true, true, true, sortTag, "1".equals(sortTag) ? createOrder : "-1",
                "2".equals(sortTag) ? sellOrder : "-1", "3".equals(sortTag) ? stockOrder : "-1", offset,
                new LoadCallback());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2 and 3 with RESULT_OK reload from the first page, which also closes the
        // open panel and clears the checks. Any other code, or any other result, leaves the list
        // as it is.
        if ((requestCode == 2 || requestCode == 3) && resultCode == RESULT_OK) {
            reloadProducts();
        }
    }

    /** A page of products: the first replaces the list, the next ones add to it. */
    class LoadCallback implements AsyncQueryTask.QueryCallback<List<OrderProductMeta>>,
            LoadMoreListView.LoadMoreListener {

        @Override
        public void onBegin() {
            // The header spinner stays visible for the whole request; handle hides it on both
            // success and failure.
            findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        }

        @Override
        public void handle(Exception e, List<OrderProductMeta> page, int offset) {
            findViewById(R.id.header_progress).setVisibility(View.GONE);
            // On failure, the list, the open row and the checks keep their old state.
            if (e != null) {
                showNoticeText(getString(R.string.action_fail) + e.getMessage());
                return;
            }
            // Offset 0 marks a fresh load, so the old rows and the open panel are dropped. A later
            // page keeps them and appends.
            if (offset == 0) {
                productList.clear();
                selectedProduct = null;
                currentProduct = null;
            }
            productList.addAll(page);
            // The check map is rebuilt for the new size, which unchecks every row, including rows
            // checked before this page arrived.
            refreshSelection();
            productAdapter.notifyDataSetChanged();
            // A full page means there may be more, so the list keeps this callback for onLoadMore;
            // a shorter page ends paging. If the list is empty after that, the no-data state
            // shows. For example, after two full pages the next request starts at offset 2 ×
            // PAGE_SIZE.
            if (page.size() == ProductActionExecutor.PAGE_SIZE) {
                listView.setMore(this);
            } else if (productList.isEmpty()) {
                listView.setNoData();
            } else {
                listView.setNoMoreData();
            }
        }

        @Override
        public void onLoadMore() {
            // The next offset is the count already held, so pages follow on without gaps as long
            // as nothing else changes productList.
            loadProducts(productList.size());
        }
    }

    /** The rows; the pin, sale, recommend and check buttons act on currentProduct or the row's position. */
    class ProductListAdapter extends BaseAdapter {
        final ShopProductListActivity activity = ShopProductListActivity.this;
        /**
         * selectedMap and checkedStates start as one empty map and are replaced together by
         * refreshSelection.
         */
        Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
        Map<Integer, Boolean> checkedStates = selectedMap;

        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int position) {
            return productList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they shift whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the holder stored in its tag, so only new rows inflate the
            // layout.
            ProductListHolder holder = convertView == null ? new ProductListHolder(parent)
                    : (ProductListHolder) convertView.getTag();
            OrderProductMeta product = productList.get(position);
            holder.bind(product);
            // This is an identity comparison: only the very object saved as selectedProduct
            // matches. After a fresh load both fields are null, so no row is current.
            if (product == selectedProduct) {
                currentProduct = product;
            }
            // New listeners are made on each draw and chosen from the product's state at that
            // moment. A pinned product gets UntopClickListener and an unpinned one
            // TopClickListener; an on-sale product gets OfflineClickListener and an off-sale one
            // OnlineClickListener.
            holder.topText.setText(product.isProductPin() ? R.string.btn_untop_product : R.string.btn_top_product_shop);
            holder.topText.setOnClickListener(product.isProductPin() ? new UntopClickListener(this)
                    : new TopClickListener(this));
            holder.putawayText.setText(product.isOnSale() ? R.string.btn_product_undercarriage
                    : R.string.btn_product_putaway);
            holder.putawayText.setOnClickListener(product.isOnSale() ? new OfflineClickListener(this)
                    : new OnlineClickListener(this));
            holder.view.findViewById(R.id.text_product_recommend).setOnClickListener(new RecommendClickListener(this));
            holder.checkImage.setVisibility(batchMode ? View.VISIBLE : View.GONE);
            // A missing or null entry counts as unchecked, because Boolean.TRUE.equals returns
            // false for null.
            holder.checkImage.setSelected(Boolean.TRUE.equals(selectedMap.get(position)));
            // The listener gets the position this row shows now, together with the whole product
            // list.
            holder.checkImage.setOnClickListener(new CheckClickListener(this, position, productList));
            return holder.view;
        }

        /** Redraws the checks and the count of checked rows. */
        void refreshChecked(Map<Integer, Boolean> checked, List items) {
            showCheckedCount();
            notifyDataSetChanged();
        }
    }

    /** One row: the product, its option arrow and, when it is the selected row, its option panel. */
    class ProductListHolder {
        final ShopProductListActivity activity = ShopProductListActivity.this;
        final View view;
        final ImageView optionArrow;
        final ImageView checkImage;
        final View optionPanel;
        final TextView topText;
        final TextView putawayText;
        final View onlineView;

        ProductListHolder(ViewGroup parent) {
            view = getLayoutInflater().inflate(R.layout.shop_product_item, parent, false);
            // Storing the holder as the view's tag is what lets getView reuse a recycled row
            // without repeating the lookups.
            view.setTag(this);
            optionArrow = (ImageView) view.findViewById(R.id.img_product_option);
            checkImage = (ImageView) view.findViewById(R.id.img_product_check);
            optionPanel = view.findViewById(R.id.lay_product_option);
            // The pin and sale texts are looked up inside the option panel, so they must be part
            // of that panel's layout.
            topText = (TextView) optionPanel.findViewById(R.id.text_product_top);
            putawayText = (TextView) optionPanel.findViewById(R.id.text_product_putaway);
            onlineView = view.findViewById(R.id.lay_product_online);
        }

        /**
         * Runs on every draw, including on recycled views, so it resets each view it touches for
         * the new product. In the state text, being off sale wins: a pinned product that is off
         * sale shows the off label, and an on-sale product that is not pinned shows an empty text.
         */
        void bind(OrderProductMeta product) {
            ((TextView) view.findViewById(R.id.text_product_name)).setText(product.getName());
            ((TextView) view.findViewById(R.id.text_product_price)).setText(
                    getString(R.string.product_price, product.getPrice()));
            ((TextView) view.findViewById(R.id.text_product_stock)).setText(
                    getString(R.string.product_stock, product.getStock(), product.getSold()));
            ((TextView) view.findViewById(R.id.text_product_state)).setText(!product.isOnSale()
                    ? getString(R.string.product_state_off) : product.isProductPin()
                    ? getString(R.string.product_state_pin) : "");
            ImageView image = (ImageView) view.findViewById(R.id.img_product);
            // The old drawable is cleared and the progress bar shown before the load, so a
            // recycled row does not keep the previous product's image.
            // ProductImageProgressCallback hides the bar when loading reports back.
            image.setImageDrawable(null);
            view.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            // Only the first image is requested, at 120 by 120. With null or no images, an empty
            // string is passed as the address.
            String[] images = product.getImages();
            ((ZhiyueApplication) getApplication()).getImageFetcher().loadImage(
                    images == null || images.length == 0 ? "" : images[0], 120, 120, image,
                    new ProductImageProgressCallback(this));

            // Same identity test as in getView: only the selected product's row shows the up arrow
            // and the visible panel.
            boolean open = product == selectedProduct;
            optionArrow.setImageResource(open ? R.drawable.product_item_option_up : R.drawable.product_item_option_down);
            optionPanel.setVisibility(open ? View.VISIBLE : View.GONE);
            // Both rotations turn the arrow about its centre over 200 ms, hide from 180 to 0
            // degrees and show from 0 to 180. They are built on every bind and handed, with the
            // product, to the toggle listener.
            Animation hideAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            Animation showAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            hideAnim.setDuration(200);
            showAnim.setDuration(200);
            hideAnim.setAnimationListener(new OptionArrowAnimationListener(this, product));
            showAnim.setAnimationListener(new OptionArrowAnimationListener(this, product));
            view.findViewById(R.id.lay_product_row).setOnClickListener(
                    new OptionToggleClickListener(this, product, hideAnim, showAnim));
            optionPanel.findViewById(R.id.text_product_edit).setOnClickListener(
                    new ProductEditClickListener(this, product));
            optionPanel.findViewById(R.id.text_product_clip).setOnClickListener(new ApplyClipClickListener(this));
            // The online shortcut is shown only for products that are off sale.
            onlineView.setVisibility(product.isOnSale() ? View.GONE : View.VISIBLE);
            onlineView.setOnClickListener(new OnlineProductClickListener(this, product));
        }
    }
}
