/*
 * Builds the intent that opens FixNavActivity for a clip and starts it from the given activity.
 */
package com.dormevio.zhiyue.android.view.navigation.clip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.main.feed.FeedType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Opens a clip's page: the main screen shows it, with the clip's settings in the intent. */
public class ClipNavigator {
    final Activity activity;

    public ClipNavigator(Activity activity) {
        this.activity = activity;
    }

    public void openClip(int type, String name, FeedType feedType, String id, String firstTag, String sort,
            String sub, boolean lbs, boolean column, boolean showPost, List<ClipMeta.Tag> tags, boolean fromTag,
            Map<String, String> params) {
        // CLEAR_TOP with SINGLE_TOP reuses a FixNavActivity already in the task and drops the
        // activities above it, so the clip opens in that instance instead of stacking a new one.
        Intent intent = new Intent(activity, FixNavActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(FixNavActivity.EXTRA_CLIP_ID, id)
                .putExtra("clipType", type)
                .putExtra("clipName", name)
                .putExtra("feedType", feedType.name())
                .putExtra("showPost", showPost)
                .putExtra("params", new HashMap<String, String>(params));
        activity.startActivity(intent);
    }
}
