package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.view.widget.GridViewForEmbed;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a form in a grid of cells width x height, at most maxCount. While there is room
 * the last cell adds images from the picker (addRequestCode; several at once with multiple); a tap
 * on an image replaces it through the picker (replaceRequestCode), a long press takes it out. The
 * host hands its results to onActivityResult. While inactive the cells take no taps.
 */
public class ImageGridController {
    private final Activity activity;
    private final GridViewForEmbed grid;
    private final int maxCount;
    private final int width;
    private final int height;
    private final boolean multiple;
    private final int addRequestCode;
    private final int replaceRequestCode;
    /** The images' uris or addresses, in order. */
    private final ArrayList<String> images = new ArrayList<String>();
    private final ImageAdapter adapter = new ImageAdapter();
    private boolean active = true;
    private int replaceIndex = -1;

    public ImageGridController(Activity activity, GridViewForEmbed grid, int maxCount, int width, int height,
            boolean multiple, int addRequestCode, int replaceRequestCode) {
        this.activity = activity;
        this.grid = grid;
        this.maxCount = maxCount;
        this.width = width;
        this.height = height;
        this.multiple = multiple;
        this.addRequestCode = addRequestCode;
        this.replaceRequestCode = replaceRequestCode;
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!active) {
                    return;
                }
                replaceIndex = position < images.size() ? position : -1;
                pick(replaceIndex < 0 ? addRequestCode : replaceRequestCode);
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!active || position >= images.size()) {
                    return false;
                }
                images.remove(position);
                refresh();
                return true;
            }
        });
    }

    private void pick(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && requestCode == addRequestCode);
        // No second picker while this one is open.
        active = false;
        activity.startActivityForResult(intent, requestCode);
    }

    public void setList(ArrayList<String> urls) {
        images.clear();
        images.addAll(urls.subList(0, Math.min(urls.size(), maxCount)));
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The grid's images, in order; those still on the device have a content: or file: url. */
    public List<ImageInfo> getImageInfos() {
        List<ImageInfo> infos = new ArrayList<ImageInfo>();
        for (String url : images) {
            ImageInfo info = new ImageInfo();
            info.setUrl(url);
            infos.add(info);
        }
        return infos;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != addRequestCode && requestCode != replaceRequestCode) {
            return;
        }
        active = true;
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> picked = new ArrayList<String>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                picked.add(data.getClipData().getItemAt(i).getUri().toString());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData().toString());
        }
        if (requestCode == replaceRequestCode && replaceIndex >= 0 && replaceIndex < images.size()) {
            if (!picked.isEmpty()) {
                images.set(replaceIndex, picked.get(0));
            }
        } else {
            for (String url : picked) {
                if (images.size() < maxCount) {
                    images.add(url);
                }
            }
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return Math.min(images.size() + 1, maxCount);
        }

        @Override
        public Object getItem(int position) {
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell;
            if (position < images.size()) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundResource(R.color.image_grid_image_bg);
                Uri uri = Uri.parse(images.get(position));
                if ("content".equals(uri.getScheme()) || "file".equals(uri.getScheme())) {
                    image.setImageURI(uri);
                }
                cell = image;
            } else {
                TextView add = new TextView(activity);
                add.setGravity(Gravity.CENTER);
                add.setText(R.string.image_grid_add);
                add.setBackgroundResource(R.color.image_grid_add_bg);
                cell = add;
            }
            cell.setLayoutParams(new AbsListView.LayoutParams(width, height));
            return cell;
        }
    }
}
