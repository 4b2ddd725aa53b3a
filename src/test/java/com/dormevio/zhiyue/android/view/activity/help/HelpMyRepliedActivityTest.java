/*
 * Drives HelpMyRepliedActivity under Robolectric for a signed-in user and for a signed-out user.
 * open launches it through its own start method from a plain caller activity. The signed-in test
 * waits for the reply list to fill and checks the single row's reply text and article title. It
 * then taps the row and then the article label, checking that each tap starts an activity carrying
 * the article id and that only the row tap posts an event on EventBus.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpMyRepliedActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Builds the intent the way a real caller would, by calling start on a set-up caller and
     * taking the intent it started, so the extras the activity reads come from start itself.
     */
    static HelpMyRepliedActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HelpMyRepliedActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(HelpMyRepliedActivity.class, intent).setup().get();
    }

    @Test
    public void repliesOpenTheirArticle() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        HelpMyRepliedActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lv_hmr);
        // The list fills asynchronously, so the row is read only once exactly one child exists.
        ServerRule.await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("我知道一家，私信你", ((TextView) row.findViewById(R.id.tv_hmri_text)).getText().toString());
        assertEquals("城东有人招聘吗", ((TextView) row.findViewById(R.id.tv_hmri_article)).getText().toString());

        List<Object> posted = new ArrayList<Object>();
        // Collects every posted object so the event from the row tap can be checked as text.
        EventBus.Subscriber subscriber = posted::add;
        EventBus.register(subscriber);
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("a1", opened.getStringExtra("articleId"));
        assertEquals("ARTICLE_LINK|help|a1|0|NORMAL|城东有人招聘吗", posted.get(0).toString());

        row.findViewById(R.id.tv_hmri_article).performClick();
        assertEquals("a1", shadowOf(activity).getNextStartedActivity().getStringExtra("articleId"));
        // Still one event after the second tap: tapping the article label opens the article but
        // posts nothing.
        assertEquals(1, posted.size());
        EventBus.unregister(subscriber);
    }

    @Test
    public void anonymousUserIsToldToSignIn() throws Exception {
        // No login here, so the activity is expected to show the sign-in toast instead of replies.
        open();
        ServerRule.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
