/*
 * A share option with a type and a display name. For COPY_LINK, share copies the URL to the
 * clipboard and shows a toast. Every other type sends the title and URL as plain text through a
 * chooser titled with name.
 */
package com.dormevio.zhiyue.android.utils.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent;

/** One way to share: the device's share sheet, or the link copied. */
public class ShareChannel {
    public static final int SYSTEM = 1;
    public static final int COPY_LINK = 2;

    private final int type;
    private final String name;

    public ShareChannel(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void share(Activity activity, ShareContent content) {
        // Title and URL on two lines; only the chooser path uses this text.
        String text = content.getTitle() + "\n" + content.getUrl();
        if (type == COPY_LINK) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip's label is the title, and the copied text is the URL alone.
            clipboard.setPrimaryClip(ClipData.newPlainText(content.getTitle(), content.getUrl()));
            ToastUtils.show(activity, "链接已复制");
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // createChooser shows the app picker every time, titled with name, and does not jump
            // to a default app.
            activity.startActivity(Intent.createChooser(intent, name));
        }
    }
}
