/*
 * Shows providers as rows of name and address in item_sp. It keeps the options that each row hands
 * to its click listener. setItems replaces the list and redraws. getView reuses a row's ItemHolder
 * and gives each bind a new SpItemClickListener for that position and item.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;

import java.util.ArrayList;
import java.util.List;

/** The providers of a category; a row opens the provider on the map (map mode) or its detail page. */
public class SpListAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setItems is called.
     */
    List<SpItem> items = new ArrayList<SpItem>();
    int clickedPosition = -1;
    final boolean mapMode;
    final Activity activity;
    final String catId;
    /**
     * Passed in by the creator; SpListActivity gives null for this and the next two.
     */
    final String detailExtra;
    final String typeList;
    final String detailOptions;

    public SpListAdapter(Activity activity, String catId, boolean mapMode, String detailExtra, String typeList,
                         String detailOptions) {
        this.activity = activity;
        this.catId = catId;
        this.mapMode = mapMode;
        this.detailExtra = detailExtra;
        this.typeList = typeList;
        this.detailOptions = detailOptions;
    }

    void setItems(List<SpItem> items) {
        // The list is kept as given, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SpItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_sp, parent, false);
            // The holder is stored in the view's tag, so a recycled view skips the findViewById
            // lookups.
            convertView.setTag(new ItemHolder(convertView));
        }
        ItemHolder holder = (ItemHolder) convertView.getTag();
        SpItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.address.setText(item.getAddress());
        // A new listener on every bind, so a recycled row opens the item it shows now, not an
        // older one.
        convertView.setOnClickListener(new SpItemClickListener(holder, position, item));
        return convertView;
    }

    class ItemHolder {
        /**
         * Lets code holding only the holder reach the adapter.
         */
        final SpListAdapter outer = SpListAdapter.this;
        final TextView name;
        final TextView address;

        ItemHolder(View view) {
            name = (TextView) view.findViewById(R.id.text_sp_item_name);
            address = (TextView) view.findViewById(R.id.text_sp_item_address);
        }
    }
}
