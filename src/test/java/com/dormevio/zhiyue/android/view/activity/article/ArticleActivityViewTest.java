/*
 * Robolectric tests that drive the article screen against the local server kept by ServerRule.
 * Each test opens an article the way LinkHandler does and waits until it has loaded. It then
 * clicks views, calls the WebView's clients directly or presses dialog buttons, and checks the
 * intents started next, the toasts and the header text. The helper next takes intents off the
 * shadow's queue, so repeated calls return started activities in order and null once none are
 * left. Tests that need a signed-in user log in on the application's model before opening the
 * screen.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.HostConfig;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.transform.HtmlBuilder;
import com.dormevio.zhiyue.android.utils.LinkHandler;
import com.dormevio.zhiyue.android.utils.Md5Utils;
import com.dormevio.zhiyue.android.view.activity.FullscreenWebviewActivity;
import com.dormevio.zhiyue.android.view.activity.ShareActivity;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingActivity;
import com.dormevio.zhiyue.android.view.activity.image.ImageViewerActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityViewTest {
    /**
     * JUnit requires a public field for a rule. Every test reaches the local server through it.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The article screen as LinkHandler opens it, once the article is shown. */
    private static ArticleActivityView open(String articleId) throws Exception {
        // LinkHandler needs a real Activity to start from. A bare one is built and set up so that
        // the intent it starts can be taken from that activity's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LinkHandler(host).open(articleId);
        // Building the screen from the captured intent means the test covers the extras that
        // LinkHandler writes, not hand-made ones.
        ArticleActivityView activity = Robolectric.buildActivity(ArticleActivityView.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // setup returns before the article arrives. Without this wait, later assertions would see
        // an empty header and no page data.
        ServerRule.await(() -> activity.getArticle() != null);
        return activity;
    }

    /**
     * Each call removes the intent it returns. A null result therefore proves that an action
     * started nothing further.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Assumes the view with this id is a TextView; any other type fails with a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void articleShowsItsPageAndItsPhoneDialsAndIsReported() throws Exception {
        // With no user signed in, article 2001 hides both the right header button and the enroll
        // button.
        ArticleActivityView activity = open("2001");
        assertEquals("周末市集开张", text(activity, R.id.header_title));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_header_right_0).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_article_enroll).getVisibility());
        // Robolectric's WebView renders nothing, so the page body is checked in the HTML last
        // passed to loadDataWithBaseURL.
        String page = shadowOf(activity.webHolder.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("周六上午九点"));

        activity.findViewById(R.id.btn_article_phone).performClick();
        // The phone button starts a dial intent whose data is a tel: URI of the article's number.
        Intent dial = next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01012345678", dial.getDataString());
    }

    @Test
    public void finishedPageGetsTextSizeThenEachDownloadedImageBySrcScript() throws Exception {
        ArticleActivityView activity = open("2003");
        WebView webView = activity.webHolder.webView;
        String url = activity.getArticle().getContent().getImageUrls().get(0);
        File file = new File(activity.zhiyueApplication.getImageFileStore().getLocalImageFileName(url));
        String id = Md5Utils.getMD5("file://" + file.getAbsolutePath());
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("id=\"" + id + "\""));

        // Progress is driven by hand because nothing loads. At 100 the screen turns automatic
        // image loading on and clears imagesBlocked.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertTrue(webView.getSettings().getLoadsImagesAutomatically());
        assertFalse(activity.webHolder.imagesBlocked);
        // The finished-page callback sets the font size first. That script stays the last loaded
        // URL until an image download completes.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        assertEquals("javascript:document.body.style.fontSize='16px';", shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getArticle(), activity.getDisplayArticle());
        // The image comes from the server into its file.
        ServerRule.await(() -> !activity.pendingImageUrls.contains(url));
        // A non-empty file shows that the downloaded bytes were written before the screen swapped
        // the src.
        assertTrue(file.length() > 0);
        // Once the download finishes, the change-src script for that id and file URL replaces the
        // font script as the last URL loaded.
        assertEquals(HtmlBuilder.buildchangeImageSrcScript(id, "file://" + file.getAbsolutePath()),
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageLinksAreRoutedInTheApp() throws Exception {
        ArticleActivityView activity = open("2001");
        WebView webView = activity.webHolder.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Links on the app's own host are routed by their first path segment.
        String host = "http://" + HostConfig.host + "/";

        // The img parameter names the article's second image, so the viewer opens at zero-based
        // index 1 with sharing allowed.
        assertTrue(client.shouldOverrideUrlLoading(webView, host + "viewImg?img=img_2001_b"));
        Intent viewer = next(activity);
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("index", -1));
        assertTrue(viewer.getBooleanExtra("share", false));

        assertTrue(client.shouldOverrideUrlLoading(webView, host + "u/10001"));
        assertEquals("10001", next(activity).getStringExtra("userId"));
        // A link on a foreign host that has a /u/ segment is still read as a user link, taking the
        // id that follows the segment.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://share.example/u/777/x"));
        assertEquals("777", next(activity).getStringExtra("userId"));
        assertTrue(client.shouldOverrideUrlLoading(webView, host + "g/55"));
        assertEquals(ChattingActivity.class.getName(), next(activity).getComponent().getClassName());

        // The c/ prefix wraps a share call. The id parameter becomes the target with a trailing
        // comma, and the article's item id is passed along.
        assertTrue(client.shouldOverrideUrlLoading(webView, host + "c/http://x.example/jsapi/share?id=qq&desc=看看"));
        Intent share = next(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("qq,", share.getStringExtra("target"));
        assertEquals("3001", share.getStringExtra("articleItemId"));
        // The share screen is set up and destroyed so it can store its target. After a second
        // share with no id, the remembered target is still the earlier one.
        Robolectric.buildActivity(ShareActivity.class, share).setup().destroy();
        assertTrue(client.shouldOverrideUrlLoading(webView, host + "c/http://x.example/jsapi/share?desc=again"));
        Robolectric.buildActivity(ShareActivity.class, next(activity)).setup().destroy();
        assertEquals("qq,", activity.zhiyueApplication.getUserSettings()
                .getLastShareTarget(activity.zhiyueModel.getUserId()));
        // Share calls are also caught when they load as resources. There the article id comes from
        // the query, not from the open article.
        client.onLoadResource(webView, host + "jsapi/share?id=sina&articleId=2004&type=0");
        assertEquals("2004", next(activity).getStringExtra("articleId"));

        assertTrue(client.shouldOverrideUrlLoading(webView, host + "z/1"));
        assertEquals(host + "z/1", next(activity).getStringExtra("url"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/page"));
        assertEquals(FullscreenWebviewActivity.class.getName(), next(activity).getComponent().getClassName());
        // A file URL is consumed without starting anything. A mailto link is left to the WebView,
        // and the null that follows proves neither started a screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///sdcard/x.png"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "mailto:a@b.example"));
        assertNull(next(activity));

        // A p/ link reloads the same screen with the linked article, and the screen records the
        // link as the entry.
        assertTrue(client.shouldOverrideUrlLoading(webView, host + "p/2004"));
        ServerRule.await(() -> "小区停水通知".equals(text(activity, R.id.header_title)));
        assertEquals("link", activity.entry);
    }

    @Test
    public void orderLinkAsksAnonymousUserToSignInThenOpensTheOrder() throws Exception {
        ArticleActivityView activity = open("2001");
        WebView webView = activity.webHolder.webView;
        // An order link for an anonymous user asks for confirmation before anything starts.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://" + HostConfig.host + "/f/9"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler is posted to the main looper, so the looper is idled before looking
        // for the login intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = next(activity);
        assertEquals(VipLoginActivity.class.getName(), login.getComponent().getClassName());

        // The pending order URL survives the login round trip. The sign-in result opens it.
        shadowOf(activity).receiveResult(login, ServerRule.signIn(login, "13800000001"), null);
        assertEquals("http://" + HostConfig.host + "/f/9", next(activity).getStringExtra("url"));
    }

    @Test
    public void enrollAsksSignInOpensTheEnrollPageOrTellsAlreadyApplied() throws Exception {
        ArticleActivityView anonymous = open("2002");
        // An anonymous user's enroll click goes to login instead of the enroll page.
        anonymous.findViewById(R.id.btn_article_enroll).performClick();
        assertEquals(VipLoginActivity.class.getName(), next(anonymous).getComponent().getClassName());

        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        // The signed-in user has already applied to 2002. The button shows that state, and a click
        // only shows the repeat-application toast.
        ArticleActivityView applied = open("2002");
        Button enroll = (Button) applied.findViewById(R.id.btn_article_enroll);
        assertEquals("已应聘", enroll.getText().toString());
        enroll.performClick();
        assertEquals("请勿重复应聘", ShadowToast.getTextOfLatestToast());
        assertNull(next(applied));
    }

    @Test
    public void ownItemIsDeletedAfterConfirmAndOthersAreRefused() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        ArticleActivityView activity = open("2001");
        // The owner sees the right header button. Confirming the delete finishes the screen with
        // RESULT_OK and a success toast.
        activity.findViewById(R.id.btn_header_right_0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        ArticleActivityView other = open("2002");
        assertEquals(View.GONE, other.findViewById(R.id.btn_header_right_0).getVisibility());
        // An array holds the callback's results because the lambda can only capture effectively
        // final locals.
        final Object[] answer = new Object[2];
        // The listener is called directly, with a null view, for an item the user does not own.
        // The server refuses it, so the callback gets a non-null error and an action message with
        // code -1.
        new RemoveItemClickListener(other, "3002", (e, message) -> {
            answer[0] = e;
            answer[1] = message;
        }).onClick(null);
        ServerRule.await(() -> answer[1] != null);
        assertTrue(answer[0] != null);
        assertEquals(-1, ((ActionMessage) answer[1]).getCode());
        assertEquals("只能删除自己发布的内容", ((ActionMessage) answer[1]).getMessage());
    }
}
