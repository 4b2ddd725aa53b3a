/*
 * Stand-in for the handmark PullToRefresh library (a library project, not served): a vertical
 * layout around one refreshable view; pulling down from its top past a threshold, or
 * setRefreshing(), starts a refresh and calls the listener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top, so that a pull starts a refresh. */
    protected abstract boolean isReadyForPull();

    /** Shows or hides the refreshing indicator. */
    protected void onRefreshStateChanged(boolean refreshing) {
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        onRefreshStateChanged(true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        onRefreshStateChanged(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = isReadyForPull() ? event.getY() : -1;
        }
        // The inner view still gets every event; the real library intercepts the gesture once a
        // pull begins.
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            // With no header, a 64 dp pull ended by a lift starts the refresh; the real library
            // measures the pull against its header.
            float threshold = 64 * getResources().getDisplayMetrics().density;
            if (event.getY() - downY > threshold && isReadyForPull()) {
                setRefreshing();
            }
            downY = -1;
        }
        return handled;
    }
}
