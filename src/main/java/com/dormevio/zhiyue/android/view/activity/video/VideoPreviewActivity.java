/*
 * Opens a screen that shows the given video address as plain text; start carries the address and
 * an auto-play flag in the intent.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** Plays a video by its address (the player is not part of this app: the screen shows the address). */
public class VideoPreviewActivity extends Activity {

    public static void start(Activity activity, String url, boolean autoPlay) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("autoPlay", autoPlay);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        // Shows the extra that start puts under the key "url".
        view.setText(getIntent().getStringExtra("url"));
        setContentView(view);
    }
}
