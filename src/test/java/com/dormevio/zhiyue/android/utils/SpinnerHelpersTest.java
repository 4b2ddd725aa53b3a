/*
 * Checks helpers that turn clips, tags and banks into spinner items. The clip and bank helpers put
 * a blank first item before the entries their filter keeps, and select by id. The tag helper fills
 * the spinner with one clip's tags and stops clicks when that clip has none.
 */
package com.dormevio.zhiyue.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.order.BankInfoMeta;
import com.dormevio.zhiyue.android.view.activity.admin.AdminSpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpinnerHelpersTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final Spinner spinner = new Spinner(activity);

    /**
     * Wraps the helper's items in the admin spinner adapter on the shared spinner, passing false
     * as the last argument.
     */
    AdminSpinnerAdapter adapter(String[] items) {
        return new AdminSpinnerAdapter(activity, android.R.layout.simple_spinner_item, items,
                activity.getLayoutInflater(), activity.getResources(), spinner, false);
    }

    /**
     * There are three clips: c1 with one tag, c0 marked noneAll, and c3 with no tags.
     */
    static ClipMetaList clips() throws Exception {
        return JsonHelper.parse("[{\"id\":\"c1\",\"name\":\"求助\",\"tags\":[{\"id\":\"t1\",\"name\":\"租房\"}]},"
                + "{\"id\":\"c0\",\"name\":\"全部\",\"noneAll\":true},{\"id\":\"c3\",\"name\":\"二手\"}]",
                ClipMetaList.class);
    }

    @Test
    public void clipSpinnerListsTheClipsTheFilterLeavesAndSelectsById() throws Exception {
        ClipSpinnerHelper helper = new ClipSpinnerHelper(spinner, clips(), ClipMeta::isNoneAll);
        // The isNoneAll filter removes c0, leaving the blank item followed by 求助 and 二手.
        assertArrayEquals(new String[] {"", "求助", "二手"}, helper.getItems());
        helper.setAdapter(adapter(helper.getItems()));
        helper.selectById("c3");
        assertEquals("c3", helper.getClipId());
        assertEquals("二手", helper.getClipName());
        // An unknown id leaves no clip selected, and the id read back is empty.
        helper.selectById("zz");
        assertEquals("", helper.getClipId());
    }

    @Test
    public void tagSpinnerLoadsTheClipsTags() throws Exception {
        ClipTagSpinnerHelper helper = new ClipTagSpinnerHelper(activity, spinner, clips());
        // c1's tags give two items: 首页 first, then 租房. The spinner stays clickable.
        helper.loadTags("c1", true, false);
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("首页", spinner.getAdapter().getItem(0));
        assertTrue(helper.hasTags());
        assertTrue(spinner.isClickable());
        helper.selectTag("t1");
        assertEquals("t1", helper.getTagId());
        assertEquals("租房", helper.getTagName());

        // c3 has no tags, so only the 无标签 placeholder is shown and the spinner stops taking
        // clicks.
        helper.loadTags("c3", true, false);
        assertEquals("无标签", spinner.getAdapter().getItem(0));
        assertFalse(helper.hasTags());
        assertFalse(spinner.isClickable());
    }

    @Test
    public void bankSpinnerLeavesOutTheBanksTheFilterAccepts() throws Exception {
        // The predicate returns true for b2, and the banks it accepts are left out. So only b1
        // follows the blank item.
        BankSpinnerHelper helper = new BankSpinnerHelper(spinner, Arrays.asList(JsonHelper.parse(
                "[{\"id\":\"b1\"},{\"id\":\"b2\"}]", BankInfoMeta[].class)), bank -> bank.getId().equals("b2"));
        assertArrayEquals(new String[] {"", "b1"}, helper.getItems());
        helper.setAdapter(adapter(helper.getItems()));
        helper.selectById("b1");
        assertEquals("b1", helper.getSelectedBankId());
    }
}
