/*
 * Pins the web view's content to its top-left corner by overriding every scroll request.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A web view whose content does not scroll: it sits inside a page that scrolls. */
public class BanSlidingWebView extends WebView {

    public BanSlidingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        // The requested x and y are ignored, so scrollTo(0, 500) still lands at 0, 0.
        super.scrollTo(0, 0);
    }
}
