/*
 * Robolectric tests of JiaoyouCardDialog, which lisi builds from JSON for user 10002 with the
 * relations value each test chooses. The constructor shows the dialog at once, but which controls
 * appear is settled later: either like and dislike in ll_ijm_action, or only the close button.
 * Tests therefore wait with ServerRule.await before using them. A signed-in user sees like and
 * dislike the first time. After a like or dislike, or without sign-in, a new card shows only
 * close.
 */
package com.dormevio.zhiyue.android.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.jiaoyou.JiaoyouItemsBean;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.image.ImageViewerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JiaoyouCardDialogTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * relations is spliced into the JSON as a bare number; imageId lists two images and ends with
     * a comma.
     */
    static JiaoyouItemsBean lisi(int relations) throws Exception {
        return JsonHelper.parse("{\"id\":\"10002\",\"name\":\"李四\",\"imageId\":\"f8,f9,\",\"area\":\"城西\","
                + "\"description\":\"喜欢看电影\",\"age\":26,\"sex\":2,\"relations\":" + relations
                + ",\"tags\":[{\"name\":\"电影\"},{\"name\":\"旅行\"}]}", JiaoyouItemsBean.class);
    }

    static String text(JiaoyouCardDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void likingAUserWhoLikesBackOpensTheChat() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        JiaoyouCardDialog dialog = new JiaoyouCardDialog(activity, lisi(100), false);
        assertTrue(dialog.isShowing());
        assertEquals("李四", text(dialog, R.id.tv_ijm_name));
        assertEquals("26岁", text(dialog, R.id.tv_ijm_age));
        // imageId f8,f9, counts as 2, so the empty piece after the trailing comma is not counted.
        assertEquals("2", text(dialog, R.id.tv_ijm_image_count));
        assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.ll_ijm_tags)).getChildCount());
        GradientDrawable card = (GradientDrawable) dialog.findViewById(R.id.ll_ijm_card).getBackground();
        // With relations 100 the card background takes the jiaoyou_card_like colour.
        assertEquals(activity.getColor(R.color.jiaoyou_card_like), card.getColor().getDefaultColor());
        // The action buttons show only after the check finishes, and close is hidden while they
        // do.
        ServerRule.await(() -> dialog.findViewById(R.id.ll_ijm_action).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_ijm_close).getVisibility());

        // Liking closes the dialog at once. The chat with target 10002 starts only once the like
        // is answered, hence the wait for a started activity.
        dialog.findViewById(R.id.iv_ijm_like).performClick();
        assertFalse(dialog.isShowing());
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("10002", chat.getStringExtra("targetId"));

        // After the like, a new card for the same user offers only close, and close dismisses it.
        JiaoyouCardDialog again = new JiaoyouCardDialog(activity, lisi(1), false);
        ServerRule.await(() -> again.findViewById(R.id.iv_ijm_close).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.ll_ijm_action).getVisibility());
        again.findViewById(R.id.iv_ijm_close).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void dislikeOpensNoChat() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        JiaoyouCardDialog dialog = new JiaoyouCardDialog(activity, lisi(0), false);
        ServerRule.await(() -> dialog.findViewById(R.id.ll_ijm_action).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.iv_ijm_dislike).performClick();
        // The dislike gives nothing to wait on, so a fixed 300 ms pause lets it finish before the
        // next card is checked.
        Thread.sleep(300);
        JiaoyouCardDialog again = new JiaoyouCardDialog(activity, lisi(0), false);
        ServerRule.await(() -> again.findViewById(R.id.iv_ijm_close).getVisibility() == View.VISIBLE);
        // Neither the dislike nor the later card started any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutSignInOnlyCloseShows() throws Exception {
        // Passing true as the third argument shows close at once, with no wait.
        JiaoyouCardDialog profile = new JiaoyouCardDialog(activity, lisi(0), true);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_ijm_close).getVisibility());
        profile.findViewById(R.id.iv_ijm_close).performClick();
        assertFalse(profile.isShowing());
        JiaoyouCardDialog dialog = new JiaoyouCardDialog(activity, lisi(0), false);
        // Without sign-in the check leaves only close.
        ServerRule.await(() -> dialog.findViewById(R.id.iv_ijm_close).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_ijm_action).getVisibility());
        // Tapping the avatar opens the image viewer with both images from imageId in its images
        // list.
        dialog.findViewById(R.id.iv_ijm_avatar).performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, photos.getStringArrayListExtra("images").size());
        dialog.findViewById(R.id.iv_ijm_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
