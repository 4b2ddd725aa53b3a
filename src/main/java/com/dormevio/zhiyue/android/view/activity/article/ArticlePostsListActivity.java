/*
 * Holds only the launcher: start packs userId, date and source as string extras under those same
 * keys, and the activity shown here reads none of them.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;

/**
 * The posts of the user's friends since a date.
 * Target of a screen outside this part: it is started with the extras userId, date, source, and shows nothing here.
 */
public class ArticlePostsListActivity extends Activity {

    public static void start(Activity activity, String userId, String date, String source) {
        activity.startActivity(new Intent(activity, ArticlePostsListActivity.class)
                .putExtra("userId", userId).putExtra("date", date).putExtra("source", source));
    }
}
