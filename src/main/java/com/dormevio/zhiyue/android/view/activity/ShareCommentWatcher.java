/*
 * Recomputes ShareActivity's character count after each edit of the comment. The comment's length
 * is added to the length of the activity's shareText.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Counts the comment together with the share text that follows it against the 140 limit. */
class ShareCommentWatcher implements TextWatcher {
    final ShareActivity activity;

    ShareCommentWatcher(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, a 20-character comment with a 100-character shareText reports 120. A null
        // shareText counts as 0.
        activity.updateCountText(s.length() + (activity.shareText == null ? 0 : activity.shareText.length()));
    }
}
