/*
 * Inflates its ViewStub lazily, only the first time the view is to be shown, and from then on
 * toggles that view. A tap hides the view and calls the listener's onReload, which by default goes
 * on to onRetry.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import android.view.ViewStub;

/** The failed-load view, inflated from its stub when first shown; a tap on it reloads. */
public class LoadFailedHelper {

    public interface LoadFailedListener {
        /**
         * The defaults chain so an implementer may override either; overriding neither makes a tap
         * only hide the view.
         */
        default void onReload() {
            onRetry();
        }

        default void onRetry() {
        }
    }

    private final ViewStub stub;
    private final LoadFailedListener listener;
    private View view;

    public LoadFailedHelper(ViewStub stub, LoadFailedListener listener) {
        this.stub = stub;
        this.listener = listener;
    }

    /** withAnimation is kept for the callers; the view is shown or hidden at once. */
    public void setVisibility(int visibility, boolean withAnimation) {
        if (view == null) {
            // Hiding before the first show does nothing, so the stub is never inflated just to be
            // hidden.
            if (visibility != View.VISIBLE) {
                return;
            }
            // A ViewStub inflates once; view keeps the result so later calls reuse it.
            view = stub.inflate();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.GONE);
                    listener.onReload();
                }
            });
        }
        view.setVisibility(visibility);
    }
}
