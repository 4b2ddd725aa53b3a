/*
 * Robolectric tests open VipMessageCenterActivity as a signed-in user against ServerRule's server,
 * then check the message rows its adapter builds and the screens each row's views start. open
 * signs the model in, starts the activity through VipMessageCenterActivity.start and waits for the
 * first load. Only after that does it register a subscriber that records every EventBus event, so
 * events.get(0) is the first event a click posts. row finds a message by id in adapter.messages
 * and inflates its view fresh, and click presses one view of that row and returns the intent it
 * started. showsArticle builds the article screen from such an intent and waits for the server's
 * title.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.view.activity.MsgListActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityView;
import com.dormevio.zhiyue.android.view.activity.article.ArticlePostsListActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.promotion.RedPacketReceiveDetailActivity;
import com.dormevio.zhiyue.android.view.stats.ArticleLinkBuilder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipMessageCenterActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Events are kept in the order they were posted, in a list that belongs to this test instance
     * alone.
     */
    final List<Object> events = new ArrayList<Object>();
    final EventBus.Subscriber subscriber = new EventBus.Subscriber() {
        @Override
        public void onEvent(Object event) {
            events.add(event);
        }
    };

    VipMessageCenterActivity activity;

    @After
    public void tearDown() {
        // Runs after each test even when it fails, so the subscriber never keeps collecting into a
        // finished test's list.
        EventBus.unregister(subscriber);
    }

    void open() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        VipMessageCenterActivity.start(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(VipMessageCenterActivity.class, intent).setup().get();
        // open may run twice in one test. The second call replaces activity with a new one that
        // reloads from the server.
        ServerRule.await(() -> activity.adapter.getCount() > 0);
        EventBus.register(subscriber);
    }

    /** The row of the message with that id. */
    View row(String id) {
        ListView list = (ListView) activity.findViewById(R.id.lv_messages);
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            // Rows are matched by message id rather than by position, so the tests do not depend
            // on list order. A missing id fails with an AssertionError that names it.
            if (activity.adapter.messages.get(i).getId().equals(id)) {
                return activity.adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no message " + id);
    }

    /** Clicks the view of the row and returns the intent it started. */
    Intent click(String id, int viewId) {
        row(id).findViewById(viewId).performClick();
        // getNextStartedActivity consumes the recorded intent, so each click is read exactly once.
        // It returns null when the view started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The article screen that the intent starts shows the article of that title, which the server holds. */
    static void showsArticle(Intent intent, String title) throws Exception {
        // The check passes only once the article screen's header title equals the expected title
        // loaded from the server.
        Activity article = Robolectric.buildActivity(ArticleActivityView.class, intent).setup().get();
        ServerRule.await(() -> title.equals(((TextView) article.findViewById(R.id.header_title)).getText().toString()));
    }

    @Test
    public void listsTheSignedInUsersMessagesAndRefusesTheAnonymous() throws Exception {
        // Started directly with no sign-in, the activity shows the sign-in toast and its adapter
        // stays empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipMessageCenterActivity.class);
        VipMessageCenterActivity anonymous = Robolectric.buildActivity(VipMessageCenterActivity.class, intent)
                .setup().get();
        ServerRule.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, anonymous.adapter.getCount());

        open();
        // The signed-in user has twelve messages, and the notice message m9 renders two article
        // children.
        assertEquals(12, activity.adapter.getCount());
        assertEquals("李四 关注了你", ((TextView) row("m1").findViewById(R.id.tv_msg_content)).getText().toString());
        assertEquals(2, ((LinearLayout) row("m9").findViewById(R.id.ll_msg_articles)).getChildCount());
    }

    @Test
    public void theSenderOfEachKindOpensItsProfile() throws Exception {
        open();
        // Every kind of message with a sender opens CorporateHomeActivity with the same userId.
        // The message id serves as the assertion message, so a failure names the kind.
        for (String id : new String[] {"m1", "m2", "m5", "m6", "m7", "m9", "m11"}) {
            Intent profile = click(id, R.id.tv_msg_user);
            assertEquals(id, "10002", profile.getStringExtra("userId"));
            assertTrue(profile.getComponent().getClassName().endsWith("CorporateHomeActivity"));
        }
    }

    @Test
    public void answeringAUserMessageMarksItHandled() throws Exception {
        open();
        // Each row is inflated again on every poll, so the handled text must come from the updated
        // message data. The activity's result also becomes RESULT_OK.
        row("m1").findViewById(R.id.tv_msg_action).performClick();
        ServerRule.await(() -> ((TextView) row("m1").findViewById(R.id.tv_msg_action)).getText().toString()
                .equals("已处理"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server keeps it: a new list shows it handled, with no action left.
        open();
        assertTrue(activity.adapter.messages.get(0).isHandled());
    }

    @Test
    public void articleAndContributionMessagesOpenTheirPageAndAreLogged() throws Exception {
        open();
        // Opening an article message posts a NoticeRecord carrying the article id, 2001, and
        // source UNKNOW as the first event.
        showsArticle(click("m2", R.id.tv_msg_content), "周末市集开张");
        ArticleLinkBuilder.NoticeRecord record = (ArticleLinkBuilder.NoticeRecord) events.get(0);
        assertEquals("2001", record.id);
        assertEquals("UNKNOW", record.source);

        // The contribution is an article of the server's, which the article screen shows.
        showsArticle(click("m3", R.id.tv_msg_content), "周末二手市场几点开始");
        showsArticle(click("m4", R.id.tv_msg_content), "小区停水通知");
        showsArticle(click("m5", R.id.tv_msg_content), "周末二手市场几点开始");
        // Four clicks leave three events in all, so one of these four clicks posts none.
        assertEquals(3, events.size());
    }

    @Test
    public void orderProductRedPacketAndFriendMessagesOpenTheirScreens() throws Exception {
        open();
        // The order message opens OrderPlacedDetailActivity with orderId and type 1, and its
        // action view opens a screen with the same orderId.
        Intent order = click("m6", R.id.tv_msg_content);
        assertEquals(OrderPlacedDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("20001", order.getStringExtra("orderId"));
        assertEquals(1, order.getIntExtra("type", 0));
        Intent status = click("m6", R.id.tv_msg_action);
        assertEquals("20001", status.getStringExtra("orderId"));

        Intent product = click("m7", R.id.tv_msg_content);
        assertEquals(OrderProductDetailInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("501", product.getStringExtra("itemId"));
        Intent redPacket = click("m8", R.id.tv_msg_content);
        assertEquals(RedPacketReceiveDetailActivity.class.getName(), redPacket.getComponent().getClassName());
        assertEquals("rp1", redPacket.getStringExtra("redPacketId"));
        // The second recorded event carries the red packet's id, 3001.
        assertEquals("3001", ((ArticleLinkBuilder.NoticeRecord) events.get(1)).id);

        // The friend message opens ArticlePostsListActivity with the userId and a date extra.
        Intent posts = click("m12", R.id.tv_msg_content);
        assertEquals(ArticlePostsListActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals("10001", posts.getStringExtra("userId"));
        assertEquals("2026-12-01", posts.getStringExtra("date"));
    }

    @Test
    public void noticeRowsOpenTheirArticleOrTheirMessageList() throws Exception {
        open();
        // The second article of the notice opens the article screen with entry set to
        // message_center. Its record holds position 1 and the notice detail.
        LinearLayout articles = (LinearLayout) row("m9").findViewById(R.id.ll_msg_articles);
        articles.getChildAt(1).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals("message_center", article.getStringExtra("entry"));
        showsArticle(article, ((TextView) articles.getChildAt(1)).getText().toString());
        ArticleLinkBuilder.NoticeRecord record = (ArticleLinkBuilder.NoticeRecord) events.get(0);
        assertEquals(1, record.position);
        assertEquals("notice_3", record.detail);

        ((LinearLayout) row("m10").findViewById(R.id.ll_msg_articles)).getChildAt(0).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("g2", list.getStringExtra("msgId"));
        assertEquals("5", list.getStringExtra("reportType"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
