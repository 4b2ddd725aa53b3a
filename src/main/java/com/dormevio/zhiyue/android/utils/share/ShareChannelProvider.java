/*
 * Builds the list of share options, taking their labels from the activity's string resources.
 */
package com.dormevio.zhiyue.android.utils.share;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;

import java.util.ArrayList;
import java.util.List;

/** The ways to share that this device offers. */
public class ShareChannelProvider {
    private final Activity activity;

    public ShareChannelProvider(Activity activity) {
        this.activity = activity;
    }

    public List<ShareChannel> getChannels() {
        // Each call returns a fresh list, with system share first and copy link second.
        List<ShareChannel> channels = new ArrayList<ShareChannel>();
        channels.add(new ShareChannel(ShareChannel.SYSTEM, activity.getString(R.string.share_channel_system)));
        channels.add(new ShareChannel(ShareChannel.COPY_LINK, activity.getString(R.string.share_channel_copy_link)));
        return channels;
    }
}
