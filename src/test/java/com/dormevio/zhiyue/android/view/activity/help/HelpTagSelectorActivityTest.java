/*
 * Exercises HelpTagSelectorActivity, which lets the user pick tags for a clip, in multi-choice and
 * single-choice modes. open launches it via start with a clip id, a single-choice flag and a
 * request code. tag searches the rendered rows' grids for a label, and click insists that the view
 * really accepts the tap. Tests wait for the two rows, then check the three-tag cap, toggling, the
 * ids returned on confirm, and the failure toast for a clip with no tags.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HelpTagSelectorActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    static HelpTagSelectorActivity open(String clipId, boolean single) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HelpTagSelectorActivity.start(caller, clipId, single, 7);
        // start launches for a result, so the intent is taken from the for-result queue rather
        // than from getNextStartedActivity.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(HelpTagSelectorActivity.class, intent).setup().get();
    }

    /** The tag view named name in the grids of the list's rows. */
    static View tag(HelpTagSelectorActivity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.lv_huts);
        // Walks only the rows and grid cells currently laid out, so a tag must be rendered to be
        // found; a missing label throws an AssertionError.
        for (int r = 0; r < list.getChildCount(); r++) {
            GridView grid = (GridView) list.getChildAt(r).findViewById(R.id.gv_hutsi_tag);
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((TextView) grid.getChildAt(i)).getText().toString().equals(name)) {
                    return grid.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no tag " + name);
    }

    static void click(View view) {
        // checkedPerformClick refuses a view that is not shown or not enabled, and the assertion
        // also requires that a click listener handled the tap, so a dead tag fails here instead of
        // doing nothing.
        assertTrue(shadowOf(view).checkedPerformClick());
    }

    @Test
    public void picksUpToThreeTagsAndReturnsThem() throws Exception {
        HelpTagSelectorActivity activity = open("help", false);
        ServerRule.await(() -> ((ViewGroup) activity.findViewById(R.id.lv_huts)).getChildCount() == 2);
        View confirm = activity.findViewById(R.id.tv_huts_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // The confirm button is visible from the start but stays disabled until a tag is chosen.
        assertFalse(confirm.isEnabled());

        click(tag(activity, "求职"));
        click(tag(activity, "租房"));
        click(tag(activity, "城东"));
        // A fourth pick while three are active is refused with a toast, and that tag stays
        // unactivated.
        click(tag(activity, "城西"));
        assertEquals("最多只能选三个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(tag(activity, "城西").isActivated());
        // Tapping an active tag clears it, freeing a slot so the next pick of 城西 succeeds.
        click(tag(activity, "求职"));
        assertFalse(tag(activity, "求职").isActivated());
        click(tag(activity, "城西"));

        click(confirm);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result holds the ids of the three tags still active, from 租房, 城东 and 城西, after 求职
        // was cleared.
        assertEquals(Arrays.asList("t12", "t21", "t22"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("tagIds"));
    }

    @Test
    public void singleChoiceKeepsOneAndTappingItAgainClearsIt() throws Exception {
        HelpTagSelectorActivity activity = open("help", true);
        ServerRule.await(() -> ((ViewGroup) activity.findViewById(R.id.lv_huts)).getChildCount() == 2);
        click(tag(activity, "求职"));
        click(tag(activity, "城东"));
        // In single mode, picking 城东 deactivates the earlier 求职, and the activity's tagId field
        // holds only the new id.
        assertFalse(tag(activity, "求职").isActivated());
        assertEquals("t21", activity.tagId);
        click(tag(activity, "城东"));
        // Tapping the chosen tag again resets tagId to an empty string rather than null, and
        // confirm goes back to disabled.
        assertEquals("", activity.tagId);
        assertFalse(activity.findViewById(R.id.tv_huts_confirm).isEnabled());
    }

    @Test
    public void clipWithoutTagsShowsTheFailure() throws Exception {
        // The clip id none yields no tags, so the failure toast is expected instead of rows.
        open("none", false);
        ServerRule.await(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
