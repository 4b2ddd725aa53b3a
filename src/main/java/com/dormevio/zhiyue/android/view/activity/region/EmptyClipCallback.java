/*
 * Completion callback for the clip refresh RegionSwitchCallback starts; it ignores both the
 * exception and the loaded list.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.stats.ClipListTask;

class EmptyClipCallback implements ClipListTask.ClipListCallback {
    final RegionSwitchCallback parent;

    EmptyClipCallback(RegionSwitchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClipsLoaded(Exception e, ClipMetaList clipMetaList) {
        // noop
    }
}
