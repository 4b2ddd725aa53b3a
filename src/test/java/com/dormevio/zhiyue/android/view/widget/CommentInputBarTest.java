/*
 * Robolectric tests of CommentInputBar for article a1, set up over the comment_input_bar layout.
 * They cover a text post with an image, grabbing, a voice message sent at the recording limit, and
 * a failed send. Every result comes through the send listener, which setUp records into sent and
 * oks together, so index i of both lists describes the i-th send. Results arrive after the click,
 * so tests wait on these lists with ServerRule.await. setUp also taps the prompt before each test,
 * as a user would before typing.
 */
package com.dormevio.zhiyue.android.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentInputBarTest {
    @Rule
    public ServerRule serverRule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Activity activity;
    CommentInputBar bar;
    /**
     * Filled in step with oks by the send listener; a test that waits for sent to grow can then
     * read the matching flag.
     */
    final List<ActionMessage> sent = new ArrayList<ActionMessage>();
    final List<Boolean> oks = new ArrayList<Boolean>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.comment_input_bar);
        bar = new CommentInputBar(activity, activity.findViewById(R.id.ll_cib), "a1", "0");
        bar.setSendListener((message, ok) -> {
            sent.add(message);
            oks.add(ok);
        });
        activity.findViewById(R.id.tv_cib_prompt).performClick();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void textCommentWithAnImageIsPostedAndTheBarCollapses() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        List<String> posted = new ArrayList<String>();
        bar.setCommentListener(posted::add);
        // addImage takes a path, so the file is really written, with two bytes, in a folder JUnit
        // deletes after the test.
        File image = folder.newFile("a.jpg");
        Files.write(image.toPath(), new byte[] {7, 7});
        bar.setText("我也想知道");
        bar.addImage(image.getPath());
        view(R.id.btn_cib_send).performClick();
        // Send is disabled on the click itself, before any reply arrives.
        assertFalse(view(R.id.btn_cib_send).isEnabled());
        ServerRule.await(() -> !sent.isEmpty());

        // After success the bar resets. Text and images are cleared, send is enabled again, the
        // progress bar is hidden and the prompt shows again. The comment listener fired once, and
        // the new reply is first among the user's replies.
        assertTrue(oks.get(0));
        assertEquals("评论成功", sent.get(0).getMessage());
        assertEquals("", bar.inputText());
        assertTrue(bar.images.isEmpty());
        assertTrue(view(R.id.btn_cib_send).isEnabled());
        assertEquals(View.INVISIBLE, view(R.id.pb_cib).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_cib_prompt).getVisibility());
        assertEquals(1, posted.size());
        assertEquals("我也想知道", ZhiyueApplication.getInstance().getZhiyueModel().getMyReplies().get(0).getText());
    }

    @Test
    public void grabIsTakenOnceForEachUser() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        // Grab works only once enabled; the same signed-in user then grabs twice.
        bar.setGrabEnabled(true);
        view(R.id.btn_cib_grab).performClick();
        ServerRule.await(() -> sent.size() == 1);
        view(R.id.btn_cib_grab).performClick();
        ServerRule.await(() -> sent.size() == 2);
        // The first grab succeeds. The second is refused with 已经抢过了 and a 发送失败 toast, and
        // sendingCount is back to 0, so no send is left counted as pending.
        assertEquals(Arrays.asList(true, false), oks);
        assertEquals("已经抢过了", sent.get(1).getMessage());
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bar.sendingCount);
    }

    @Test
    public void voiceIsSentWhenTheSixtySecondLimitIsReached() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        bar.setText("语音回复");
        // Pressing the voice button starts recording and shows the recording hint. Bytes are then
        // written to the recording's file so there is audio to send.
        view(R.id.btn_cib_voice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, view(R.id.tv_cib_recording).getVisibility());
        Files.write(new File(bar.recordTask.mFileName).toPath(), new byte[] {1, 2, 3});
        // Advancing the main looper 60 seconds reaches the limit, which stops the recording and
        // sends it while the button is still held down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("达到最大录音长度60s", ShadowToast.getTextOfLatestToast());
        assertFalse(view(R.id.tv_cib_recording).isShown());
        // The typed text goes into the voice message, leaving the input empty.
        assertEquals("", bar.inputText());
        ServerRule.await(() -> !sent.isEmpty());

        assertTrue(oks.get(0));
        // A recording stopped at 60 seconds is sent with duration 600 in its extra.
        assertTrue(sent.get(0).getExtra().contains("\"duration\":600"));
        assertTrue(sent.get(0).getExtra().contains("\"text\":\"语音回复\""));
        // Releasing the button after the limit sends nothing more; the count stays at 1.
        view(R.id.btn_cib_voice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, sent.size());
    }

    @Test
    public void failedSendKeepsTheTextAndEnablesSendAgain() throws Exception {
        // Nobody is signed in, so the send fails with 请先登录. The text is kept and send is enabled
        // again for a retry.
        bar.setText("匿名评论");
        view(R.id.btn_cib_send).performClick();
        ServerRule.await(() -> !sent.isEmpty());
        assertFalse(oks.get(0));
        assertEquals("请先登录", sent.get(0).getMessage());
        assertEquals("匿名评论", bar.inputText());
        assertTrue(view(R.id.btn_cib_send).isEnabled());
    }
}
