/*
 * Clips the image to a rounded rectangle drawn by its outline provider; setBorderRadius changes
 * the corner radius.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An image view with rounded corners. */
public class RoundImageView extends ImageView {
    /**
     * Starts at 0, so the corners stay square until setBorderRadius is called.
     */
    private int borderRadius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is rebuilt from the current size, so it follows the view when it is
                // resized.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), borderRadius);
            }
        });
    }

    public void setBorderRadius(int radius) {
        borderRadius = radius;
        // Makes the provider run again so the new radius takes effect.
        invalidateOutline();
    }
}
