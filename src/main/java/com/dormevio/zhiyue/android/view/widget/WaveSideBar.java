/*
 * Draws the index letters as a column centred in the view, one font line per letter, and maps a
 * touch's y back to the letter under it. The listener hears that letter on every down and move
 * event inside the column but not on the final up.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A vertical bar of index letters; touching a letter reports it. */
public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onIndexSelected(String index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] indexItems = {};
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexItems(String... items) {
        indexItems = items;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return paint.getFontSpacing();
    }

    /**
     * This is the top of the centred column. For a 100 px view, three items and 20 px lines: (100
     * - 60) / 2 = 20.
     */
    private float top() {
        return (getHeight() - itemHeight() * indexItems.length) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = top();
        for (String item : indexItems) {
            // Advancing first puts each baseline at the bottom of its line. The baseline is then
            // lifted by the descent so the letter stays inside its line.
            y += itemHeight();
            canvas.drawText(item.toUpperCase(), getWidth() / 2f, y - paint.descent(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast truncates toward zero, so a touch slightly above the column still maps to index
        // 0. For example, y - top = -5 with 20 px lines gives (int) -0.25 = 0.
        int index = (int) ((event.getY() - top()) / itemHeight());
        if (index < 0 || index >= indexItems.length) {
            // Outside the column the gesture is still claimed whenever letters exist, so the later
            // move events keep arriving here.
            return indexItems.length > 0;
        }
        if (listener != null && event.getAction() != MotionEvent.ACTION_UP) {
            listener.onIndexSelected(indexItems[index]);
        }
        return true;
    }
}
