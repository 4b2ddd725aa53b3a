/*
 * Builds the row holders for a paged product list; the constructor only passes its arguments
 * through to LoadMoreAdapter. createHolder looks up each child view of an inflated row once and
 * stores it in a ProductViewHolder. The views can then be reached through fields instead of
 * repeated lookups.
 */
package com.dormevio.zhiyue.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

public class ProductListAdapter<T> extends LoadMoreAdapter<T> {
    public ProductListAdapter(Activity activity, int itemLayout, LoadMoreListView loadMoreListView, View progress, BaseListAdapter.Listener listener, LoadMoreAdapter.Callback callback) {
        super(activity, itemLayout, loadMoreListView, progress, listener, callback);
    }

    @Override
    public BaseListAdapter.ViewHolder createHolder(View view) {
        ProductViewHolder productViewHolder = new ProductViewHolder();
        productViewHolder.portrait = (RoundImageView) view.findViewById(R.id.riv_isi_portrait);
        productViewHolder.tvName = (TextView) view.findViewById(R.id.tv_isi_name);
        productViewHolder.statusText = (TextView) view.findViewById(R.id.tv_isi_status);
        productViewHolder.portraitBig = (RoundImageView) view.findViewById(R.id.riv_isi_portrait_big);
        productViewHolder.descText = (TextView) view.findViewById(R.id.tv_isi_desc);
        productViewHolder.moneyText = (TextView) view.findViewById(R.id.tv_isi_money);
        productViewHolder.actionBar = view.findViewById(R.id.ll_isc_action);
        productViewHolder.cancelButton = (Button) view.findViewById(R.id.bt_isc_cancle);
        productViewHolder.orderButton = (Button) view.findViewById(R.id.bt_isc_order);
        productViewHolder.shareButton = (Button) view.findViewById(R.id.bt_isc_share);
        return productViewHolder;
    }

    /**
     * Holds the looked-up views of one product row and has no behavior of its own; its fields stay
     * null until createHolder assigns them.
     */
    public class ProductViewHolder extends BaseListAdapter.ViewHolder {
        public View actionBar;
        public Button cancelButton;
        public TextView descText;
        public RoundImageView portrait;
        public RoundImageView portraitBig;
        public TextView moneyText;
        public Button orderButton;
        public Button shareButton;
        public TextView statusText;
        public TextView tvName;

        public ProductViewHolder() {
        }
    }
}
