/*
 * Tests FixNavCollectionDialog, the sheet that FixNavActivity's more tab opens with further clips
 * in a grid. An item opens its clip in the main screen and counts a click on the server. The post
 * item first asks an anonymous user to sign in; otherwise it restarts the main screen with posting
 * params. The close button and the back key animate the items out before the sheet closes. The
 * test reuses FixNavActivityTest's start, tab and content helpers.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import static com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivityTest.content;
import static com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivityTest.start;
import static com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.server.FixNavServerProbe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FixNavCollectionDialogTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Clicks the sheet's item of that name. */
    static void clickItem(FixNavCollectionDialog dialog, String name) {
        // Items are matched by their name text; performItemClick goes through the grid's item
        // click listener, which clicking the detached view from getView wouldn't reach, and passes
        // the position as the id.
        GridView grid = dialog.gridView;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (((TextView) item.findViewById(R.id.nav_grid_clip_name)).getText().toString().equals(name)) {
                grid.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    @Test
    public void moreOpensTheSheetWhoseItemOpensItsClipAndCounts() throws Exception {
        FixNavActivity activity = start();
        tab(activity, "更多").performClick();
        FixNavCollectionDialog dialog = activity.collectionDialog;
        assertTrue(dialog.isShowing());
        // The sheet holds three items, and opening it leaves the home tab selected.
        assertEquals(3, dialog.gridView.getAdapter().getCount());
        assertTrue(tab(activity, "首页").isSelected());

        clickItem(dialog, "二手");
        assertEquals("二手", content(activity));
        // The server records the click asynchronously, once per click.
        ServerRule.await(() -> FixNavServerProbe.clicks(serverRule.server, "201") == 1);
        // The sheet closes only after an animation, so a second of looper time runs before
        // checking that it's gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void postClipAsksTheAnonymousUserToSignInElseOpensWithPosting() throws Exception {
        FixNavActivity activity = start();
        tab(activity, "更多").performClick();
        clickItem(activity.collectionDialog, "发帖");
        // For an anonymous user the post item starts a plain sign-in, not for a result, with
        // source and the clip's id as extras.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("post", login.getStringExtra("source"));
        assertEquals("202", login.getStringExtra("id"));

        // Once signed in through the model, the same item restarts the main screen with a params
        // map in which "+" and tagId come from the clip.
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        tab(activity, "更多").performClick();
        clickItem(activity.collectionDialog, "发帖");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FixNavActivity.class.getName(), open.getComponent().getClassName());
        Map<?, ?> params = (Map<?, ?>) open.getSerializableExtra("params");
        assertEquals("1", params.get("+"));
        assertEquals("7", params.get("tagId"));
        // The main screen, on top, shows the clip it is handed.
        activity.onNewIntent(open);
        assertEquals("发帖", content(activity));

        // A post clip stored without params opens all the same.
        FixNavServerProbe.dropParams(serverRule.server, "202");
        FixNavActivity again = start();
        tab(again, "更多").performClick();
        clickItem(again.collectionDialog, "发帖");
        open = shadowOf(again).getNextStartedActivity();
        // Even with no stored params, the "+" entry is still set.
        assertEquals("1", ((Map<?, ?>) open.getSerializableExtra("params")).get("+"));
    }

    @Test
    public void closeButtonAndBackTakeTheItemsOutThenClose() throws Exception {
        FixNavActivity activity = start();
        tab(activity, "更多").performClick();
        // The close button also animates out, so time runs before the check.
        activity.collectionDialog.contentView.findViewById(R.id.lay_window_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.collectionDialog.isShowing());

        tab(activity, "更多").performClick();
        FixNavCollectionDialog dialog = activity.collectionDialog;
        // Lets the sheet finish showing before the back key is sent.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back starts the closing animation instead of closing at once; after a second the sheet
        // is gone and the shown clip is unchanged.
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals("首页", content(activity));
    }
}
