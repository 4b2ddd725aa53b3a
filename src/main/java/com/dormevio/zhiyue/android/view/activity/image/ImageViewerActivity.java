/*
 * Full-screen viewer that loads one image, picked from a URL list passed in the intent, into a
 * bare ImageView.
 */
package com.dormevio.zhiyue.android.view.activity.image;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.util.List;

/** Shows one of the images it is given (extras images, index). */
public class ImageViewerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        List<String> images = getIntent().getStringArrayListExtra("images");
        int index = getIntent().getIntExtra("index", 0);
        // A missing list or an index outside it leaves the view blank; with three images, for
        // example, index 3 loads nothing.
        if (images != null && index >= 0 && index < images.size()) {
            ZhiyueApplication.getInstance().getImageLoader().loadImageByUrl(images.get(index), 0, 0, imageView, null);
        }
    }
}
