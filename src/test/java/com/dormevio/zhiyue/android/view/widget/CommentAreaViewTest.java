/*
 * A Robolectric test of CommentAreaView on a plain activity. The article that is set becomes child
 * 0, and each added comment becomes a TextView after it. Tapping the article row starts an
 * activity with the article id. Tapping a comment shows its whole text in an alert, which the
 * positive button closes.
 */
package com.dormevio.zhiyue.android.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentAreaViewTest {

    @Test
    public void articleRowOpensTheArticleAndACommentShowsWhole() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentAreaView area = new CommentAreaView(activity);
        activity.setContentView(area);
        area.setArticle(JsonHelper.parse("{\"id\":\"a1\",\"title\":\"城东有人招聘吗\"}", ArticleBvo.class));
        // A comment with audio gets a length prefix. duration 12000 is shown as 12秒, so duration
        // counts milliseconds.
        area.addComment(JsonHelper.parse("{\"id\":\"c9\",\"text\":\"在这里\",\"audio\":\"f1\",\"duration\":12000}",
                ArticleComment.class));

        area.getChildAt(0).performClick();
        assertEquals("a1", shadowOf(activity).getNextStartedActivity().getStringExtra("articleId"));

        TextView comment = (TextView) area.getChildAt(1);
        assertEquals("[语音 12秒] 在这里", comment.getText().toString());
        comment.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[语音 12秒] 在这里", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button dismisses through a posted message, so the looper must run before
        // isShowing can read false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
