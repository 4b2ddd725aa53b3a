/*
 * Shows a badge icon through the shared image loader and makes the view open the badge's link when
 * tapped, or do nothing on tap when the link is blank.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;

/** A user's verification badge: its icon, and a tap opens what the badge links to. */
public class VImageView extends ImageView {

    public VImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String icon, final String link) {
        ImageLoader.getInstance().displayImage(icon, this, ImageLoader.getDefaultOptions());
        // Passing null drops any listener from an earlier call, so a reused view whose new link is
        // blank no longer opens the old link.
        setOnClickListener(StringUtils.isBlank(link) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openUri(getContext(), link);
            }
        });
    }
}
