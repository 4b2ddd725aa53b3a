/*
 * Lays out the chosen images and an add cell in one horizontal row, rebuilding every child view on
 * each refresh(). setImages and addImage fill the list, and a tap on an image removes it. The add
 * cell starts the system picker with requestCode, and the screen then passes the chosen url back
 * to addImage. After every rebuild the ImageCountCallback is told maxCount and the current count.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of chosen images, at most maxCount, with an add cell that asks the system for an image
 * (the screen hands the answer to addImage). Tapping an image takes it out. Each change is told
 * to the ImageCountCallback.
 */
public class ImageSelectView extends LinearLayout {

    public interface ImageCountCallback {
        void onImageCountChanged(int maxCount, int currentCount);
    }

    /**
     * The chosen urls, in order. Any change goes through refresh() to reach the screen.
     */
    final List<String> images = new ArrayList<String>();
    /**
     * The limit defaults to 9 and has no setter here.
     */
    int maxCount = 9;
    int requestCode;
    ImageCountCallback callback;

    public ImageSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // At this point the row holds only the add cell; the callback is still null, so nobody is
        // told.
        refresh();
    }

    /** The request code the screen's onActivityResult gets the picked image with. */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setImageCountCallback(ImageCountCallback callback) {
        this.callback = callback;
        // Refreshing here lets the new callback hear the current count at once.
        refresh();
    }

    public List<String> getImages() {
        // Returns the live list, not a copy. Changes made through it show only at the next
        // refresh().
        return images;
    }

    /**
     * All urls are taken, even past maxCount; a list that full shows no add cell. The null check
     * of maxCount is done only by addImage.
     */
    public void setImages(String[] urls) {
        images.clear();
        for (String url : urls) {
            images.add(url);
        }
        refresh();
    }

    public void addImage(String url) {
        // At the limit the url is dropped silently and nothing is refreshed.
        if (images.size() < maxCount) {
            images.add(url);
            refresh();
        }
    }

    void refresh() {
        removeAllViews();
        // Cells are 56dp square in pixels; for example, density 2.0 gives 112px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (final String url : images) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundResource(R.color.bg_gray);
            if (url.startsWith("content:") || url.startsWith("file:")) {
                // Local images are decoded at full size straight from the content resolver. Any
                // failure leaves the cell as bare background.
                try (InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(url))) {
                    image.setImageBitmap(BitmapFactory.decodeStream(in));
                } catch (Exception e) {
                    // An image that can't be read any more shows as the empty cell.
                }
            } else {
                ((ZhiyueApplication) getContext().getApplicationContext()).getImageFetcher()
                        .loadImage(url, size, size, image, null);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is by value, so with duplicate urls the first equal entry goes,
                    // which is not necessarily the tapped cell.
                    images.remove(url);
                    refresh();
                }
            });
            addView(image, new LayoutParams(size, size));
        }
        // The add cell exists only while there is room.
        if (images.size() < maxCount) {
            TextView add = new TextView(getContext());
            add.setId(R.id.image_select_add);
            add.setGravity(Gravity.CENTER);
            add.setText(R.string.order_detail_add_image);
            add.setBackgroundResource(R.color.bg_gray);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).startActivityForResult(
                            new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
                }
            });
            addView(add, new LayoutParams(size, size));
        }
        if (callback != null) {
            // Runs after every rebuild, whether the change was an add, a removal, or setImages.
            callback.onImageCountChanged(maxCount, images.size());
        }
    }
}
