/*
 * Shows one url in a WebView that fills the screen. The static intent builds the launch Intent
 * carrying the "url" and "title" extras, and onCreate reads those extras back. start is the same
 * launch with no title.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/** A web page over the whole screen; a title, when given, names the screen. */
public class FullscreenWebviewActivity extends Activity {

    public static void start(Context context, String url) {
        context.startActivity(intent(context, url, null));
    }

    public static Intent intent(Context context, String url, String title) {
        return new Intent(context, FullscreenWebviewActivity.class).putExtra("url", url).putExtra("title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The title comes from the intent's "title" extra. When the screen was opened through
        // start(), that extra is null.
        setTitle(getIntent().getStringExtra("title"));
        // The page loads only after the WebView is already the content view.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
