/*
 * Backs a grid of draft images with its own copy of the given list, so removeAt changes only this
 * copy and then redraws. getView reuses an ImageView when the recycled view is one, and decodes
 * the image at its draft path each time it is called, with no caching here.
 */
package com.dormevio.zhiyue.android.view.activity.sub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapDecoder;

import java.util.ArrayList;
import java.util.List;

/** The grid of a draft's images; it keeps its own list of them. */
public class DraftImageAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageDraftImpl> images;

    public DraftImageAdapter(Context context, List<ImageDraftImpl> images) {
        this.context = context;
        // Copying the list keeps the caller's list untouched when removeAt drops an entry.
        this.images = new ArrayList<ImageDraftImpl>(images);
    }

    public void removeAt(int position) {
        // An out-of-range position throws from List.remove.
        images.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public ImageDraftImpl getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a removal every later item's id shifts down by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Decoding runs on every bind, including rebinds of recycled views.
        view.setImageBitmap(BitmapDecoder.decodeFile(images.get(position).getPath(), 100, 100));
        return view;
    }
}
