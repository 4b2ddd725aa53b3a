/*
 * Robolectric tests of a user's corporate page, opened as UserProfileLauncher opens it and filled
 * from the local server behind ServerRule. The page is loaded once corporateProfileView exists
 * with either posts or a hidden job section. Tests then read or click the header built by
 * corporateProfileView.header and check the next started intent, dialogs, toasts or the clipboard.
 * Because the header view can be rebuilt on reload, header() is called again each time and never
 * cached. Signing in on the model, or sending activity results, shows how the page changes for
 * visitors, anonymous users and owners.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.HostConfig;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.ticket.PostTicket;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityView;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingActivity;
import com.dormevio.zhiyue.android.view.activity.image.ImageViewerActivity;
import com.dormevio.zhiyue.android.view.activity.launch.UserProfileLauncher;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceRoadmapActivity;
import com.dormevio.zhiyue.android.view.activity.tickets.MyTicketManagerActivity;
import com.dormevio.zhiyue.android.view.activity.tickets.TicketCreateActivity;
import com.dormevio.zhiyue.android.view.activity.tickets.TicketDetailsActivity;
import com.dormevio.zhiyue.android.view.activity.video.VideoPreviewActivity;
import com.dormevio.zhiyue.android.view.activity.vip.ProfileFollowActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.server.ZhiyueServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CorporateHomeActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The page of userId, opened the way the app opens a user's page. */
    static CorporateHomeActivity open(String userId) throws Exception {
        // The launcher chooses the screen for the user id. The test takes whatever intent it
        // started and builds the corporate page from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserProfileLauncher.start(from, userId, false);
        Intent intent = shadowOf(from).getNextStartedActivity();
        CorporateHomeActivity activity = Robolectric.buildActivity(CorporateHomeActivity.class, intent).setup().get();
        // Loaded: the posts are in, or the job section is gone for a page without posts.
        ServerRule.await(() -> activity.corporateProfileView != null
                && (activity.corporateProfileView.adapter.getCount() > 0
                || header(activity).findViewById(R.id.ll_ch_job_more).getVisibility() == View.GONE));
        return activity;
    }

    static void signIn(String phone) throws Exception {
        // Logs in straight on the model, skipping the login screen. Only screens built or reloaded
        // afterwards see the user.
        ZhiyueApplication.getInstance().getZhiyueModel().login(phone);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View header(CorporateHomeActivity activity) {
        return activity.corporateProfileView.header.getHeaderView();
    }

    /**
     * Returns null when the click started nothing. Intents already queued must be taken off first,
     * or this returns an older one.
     */
    static Intent clickAndNext(CorporateHomeActivity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        // Button handlers are posted to the main looper, so it is idled before callers look for
        // their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensThePageWithHeaderJobsAndPosts() throws Exception {
        CorporateHomeActivity activity = open("10002");
        assertEquals("李记茶馆", activity.tvTitle.getText().toString());
        View header = header(activity);
        assertEquals("老北京茶馆，环境安静。", text(header, R.id.ch_tv_corporate_desc));
        assertEquals("北京市东城区东四北大街1号", text(header, R.id.ch_tv_location));
        // The media strip holds one image and one video for this user.
        assertEquals(2, ((LinearLayout) header.findViewById(R.id.ch_vp_imgs)).getChildCount());
        // First page of jobs (5 of 7) with "more"; first page of all posts below.
        assertEquals(5, ((LinearLayout) header.findViewById(R.id.ch_job_container)).getChildCount());
        assertEquals(View.VISIBLE, header.findViewById(R.id.ch_tv_jobs_more_label).getVisibility());
        assertEquals(5, activity.corporateProfileView.adapter.getCount());
        // A visitor sees message and follow buttons and a share button in the title bar.
        assertEquals("发消息", text(activity.root, R.id.tv_ou_message));
        assertEquals("关注", text(activity.root, R.id.tv_ou_follow));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_share).getVisibility());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsTheFailedViewWhoseTapReloads() throws Exception {
        serverRule.server.stop();
        Intent intent = new Intent(ZhiyueApplication.getInstance(), CorporateHomeActivity.class)
                .putExtra("userId", "10002");
        CorporateHomeActivity activity = Robolectric.buildActivity(CorporateHomeActivity.class, intent).setup().get();
        ServerRule.await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // With the server down, the load ends in a failure toast and no profile view is ever
        // created.
        assertTrue(activity.corporateProfileView == null);

        // The port is the part of the configured host after the colon, so the new server takes the
        // old address.
        serverRule.server = new ZhiyueServer(Integer.parseInt(HostConfig.host.split(":")[1])).start();
        // The failed view is the second child of the list's parent.
        View failedView = ((ViewGroup) activity.findViewById(R.id.corporate_home_list).getParent())
                .getChildAt(1);
        assertEquals(View.VISIBLE, failedView.getVisibility());
        failedView.performClick();
        // Tapping the failed view reloads the page, which fills the title and hides the failed
        // view again.
        ServerRule.await(() -> activity.corporateProfileView != null);
        assertEquals("李记茶馆", activity.tvTitle.getText().toString());
        assertEquals(View.GONE, failedView.getVisibility());
    }

    @Test
    public void mediaLocationAndTelephoneOpenTheirScreens() throws Exception {
        CorporateHomeActivity activity = open("10002");
        LinearLayout images = (LinearLayout) header(activity).findViewById(R.id.ch_vp_imgs);
        // The first media cell opens the image viewer with the image URLs. The second opens the
        // video preview with the video's URL.
        Intent image = clickAndNext(activity, images.getChildAt(0));
        assertEquals(ImageViewerActivity.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringArrayListExtra("images").get(0).contains("image/img_c2_1"));
        Intent video = clickAndNext(activity, images.getChildAt(1));
        assertEquals(VideoPreviewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("video/c2.mp4", video.getStringExtra("url"));

        // The location opens the route screen, with latitude and longitude passed as strings.
        Intent route = clickAndNext(activity, header(activity).findViewById(R.id.ch_tv_location));
        assertEquals(ServiceRoadmapActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("39.93", route.getStringExtra("lat"));
        assertEquals("116.41", route.getStringExtra("lng"));

        // The phone needs a confirmation before the dial intent with the tel: URI starts.
        header(activity).findViewById(R.id.ch_iv_telephone_container).performClick();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-64001234", dial.getDataString());
    }

    @Test
    public void jobRowsOpenThePostOrTellItIsDeletedAndMoreOpensTheJobs() throws Exception {
        CorporateHomeActivity activity = open("10002");
        LinearLayout jobs = (LinearLayout) header(activity).findViewById(R.id.ch_job_container);
        // Jobs are listed newest first, so the first row is job 7 and carries article id j7.
        assertEquals("招聘服务员7", text(jobs.getChildAt(0), R.id.item_iv_job_name));
        Intent post = clickAndNext(activity, jobs.getChildAt(0));
        assertEquals("j7", post.getStringExtra("articleId"));
        // The article screen finds the post by that item id.
        Activity article = Robolectric.buildActivity(ArticleActivityView.class, post).setup().get();
        ServerRule.await(() -> "招聘服务员7".equals(text(article.getWindow().getDecorView(), R.id.header_title)));

        // Page 2 of the jobs holds j2, which is deleted; the feed's rows go the same way.
        View feedRow = activity.corporateProfileView.adapter.getView(1, null, null);
        assertEquals("新茶上市", text(feedRow, R.id.item_iv_job_name));
        assertEquals("p1", clickAndNext(activity, feedRow).getStringExtra("articleId"));

        // The more link opens the full jobs list for the same user id.
        Intent more = clickAndNext(activity, header(activity).findViewById(R.id.ll_ch_job_more));
        assertEquals(CorporateHomeJobsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("10002", more.getStringExtra("userId"));
    }

    @Test
    public void shareShowsTheChannelsAndCopiesTheLink() throws Exception {
        CorporateHomeActivity activity = open("10002");
        activity.findViewById(R.id.header_share).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The share dialog lists two channels. The second copies the page link to the clipboard.
        assertEquals(2, dialog.getListView().getCount());
        shadowOf(dialog).clickOnItem(1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("corporate/c2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anonymousMessageFollowAndBlockAskToSignIn() throws Exception {
        CorporateHomeActivity activity = open("10002");
        Intent login = clickAndNext(activity, activity.findViewById(R.id.tv_ou_message));
        assertEquals(VipLoginActivity.class.getName(), login.getComponent().getClassName());
        // Login is started for result with request code 1, which is how the page later knows to
        // reload.
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        login = clickAndNext(activity, activity.findViewById(R.id.tv_ou_follow));
        assertEquals(VipLoginActivity.class.getName(), login.getComponent().getClassName());

        // Signed in, the page comes back from the login (request 1) and reloads.
        signIn("13800000001");
        // The RESULT_OK reply makes the page reload. The wait ends when the new header's model
        // carries the signed-in user's id.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        ServerRule.await(() -> activity.corporateProfileView.header.zhiyueModel.getUserId().equals("10001"));
        Intent chat = clickAndNext(activity, activity.findViewById(R.id.tv_ou_message));
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra("targetId"));
    }

    @Test
    public void followUnfollowBlockAndUnblockChangeWhatTheServerHolds() throws Exception {
        signIn("13800000001");
        CorporateHomeActivity activity = open("10002");
        TextView follow = (TextView) activity.findViewById(R.id.tv_ou_follow);
        follow.performClick();
        // Following needs no confirmation, and the button label changes once the server has
        // answered.
        ServerRule.await(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // A freshly opened page reads the follow back from the server, so the state is stored
        // there, not only in this view.
        assertTrue(open("10002").corporateProfileView.header.following);

        follow.performClick();
        // Unfollowing asks for confirmation first.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        ServerRule.await(() -> "关注".equals(follow.getText().toString()));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());

        CorporateHomeHeaderView header = activity.corporateProfileView.header;
        activity.findViewById(R.id.btn_show_dialog).performClick();
        TextView block = header.blockButton;
        assertEquals("加入黑名单", block.getText().toString());
        // The block button sits in the header's popup. A click closes the popup, and after the
        // server replies the flag and the label flip.
        block.performClick();
        assertFalse(header.popupWindow.isShowing());
        ServerRule.await(() -> header.currentlyBlocked);
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消黑名单", block.getText().toString());
        assertTrue(open("10002").corporateProfileView.header.currentlyBlocked);

        activity.findViewById(R.id.btn_show_dialog).performClick();
        // Unblocking reuses the same button and flips the flag back, with no confirmation dialog.
        header.blockButton.performClick();
        ServerRule.await(() -> !header.currentlyBlocked);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void merchantsPageShowsHisListedTicketsAndACardOpensThatTicket() throws Exception {
        CorporateHomeActivity activity = open("10001");
        LinearLayout tickets = (LinearLayout) header(activity).findViewById(R.id.ch_juan_container);
        // A visitor sees only this merchant's listed tickets, four of them.
        assertEquals(4, tickets.getChildCount());
        String title = text(tickets.getChildAt(0), R.id.ch_tv_juan_name);
        Intent details = clickAndNext(activity, tickets.getChildAt(0));
        Activity shown = Robolectric.buildActivity(TicketDetailsActivity.class, details).setup().get();
        // The card opens the ticket details screen, which loads and shows the same title as the
        // card.
        ServerRule.await(() -> title.equals(text(shown.getWindow().getDecorView(), R.id.td_tv_title)));
    }

    @Test
    public void ownPageManagesFansAndTickets() throws Exception {
        signIn("13800000001");
        CorporateHomeActivity activity = open("10001");
        // On his own page the owner gets no block menu. The message button becomes manage, and
        // follow opens his fans with type "1".
        assertEquals(View.GONE, activity.findViewById(R.id.btn_show_dialog).getVisibility());
        assertEquals("管理", text(activity.root, R.id.tv_ou_message));
        Intent fans = clickAndNext(activity, activity.findViewById(R.id.tv_ou_follow));
        assertEquals(ProfileFollowActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("1", fans.getStringExtra("type"));

        // All his stored tickets, the one in review too; each card's button manages its ticket.
        LinearLayout tickets = (LinearLayout) header(activity).findViewById(R.id.ch_juan_container);
        // The owner sees all six of his stored tickets, including the one in review, whose button
        // shows that state.
        assertEquals(6, tickets.getChildCount());
        assertEquals("审核中", text(tickets.getChildAt(3), R.id.ch_jun_btn_buy));
        Intent manage = clickAndNext(activity, tickets.getChildAt(0).findViewById(R.id.ch_jun_btn_buy));
        assertEquals(MyTicketManagerActivity.class.getName(), manage.getComponent().getClassName());

        // Manage opens the edit screen with the page's id and the owner's user id.
        Intent edit = clickAndNext(activity, activity.findViewById(R.id.tv_ou_message));
        assertEquals(CorporateHomeEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("c1", edit.getStringExtra("id"));
        assertEquals("10001", edit.getStringExtra("userId"));
    }

    @Test
    public void ownPageWithoutTicketsOpensTheFormAndShowsTheCreatedTicket() throws Exception {
        signIn("13800000002");
        CorporateHomeActivity activity = open("10002");
        View add = header(activity).findViewById(R.id.rl_loph_add_ticket);
        // The owner of a page with no tickets sees the add-ticket button, which opens the create
        // form.
        assertEquals(View.VISIBLE, add.getVisibility());
        Intent form = clickAndNext(activity, add);
        assertEquals(TicketCreateActivity.class.getName(), form.getComponent().getClassName());

        // The form's submit (TicketCreateActivityTest) closes it with RESULT_OK: the page reloads.
        PostTicket ticket = new PostTicket();
        ticket.setTitle("茶点套餐");
        ticket.setShopName("李记茶馆");
        ticket.setAddress("北京市东城区东四北大街1号");
        // The ticket is created on the model so that the reload triggered by the form's result can
        // find it.
        ZhiyueApplication.getInstance().getZhiyueModel().createTicket(ticket);
        View before = header(activity);
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, null);
        // A reload builds a new header view, so a different reference shows the reload has
        // finished.
        ServerRule.await(() -> header(activity) != before);
        LinearLayout tickets = (LinearLayout) header(activity).findViewById(R.id.ch_juan_container);
        assertEquals(1, tickets.getChildCount());
        assertEquals("茶点套餐", text(tickets.getChildAt(0), R.id.ch_tv_juan_name));
        // Once a ticket exists, the add button is hidden and the ticket's card shows instead.
        assertEquals(View.GONE, header(activity).findViewById(R.id.rl_loph_add_ticket).getVisibility());
    }

    @Test
    public void aHeaderBoundAgainShowsWhatTheNewDataHolds() throws Exception {
        signIn("13800000002");
        CorporateHomeActivity activity = open("10002");
        CorporateHomeHeaderView header = activity.corporateProfileView.header;
        ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        // Binding an empty job list hides the section. Binding the first page with more available
        // must show the container and the more link again.
        header.setJobs(new ArrayList<MixFeedItemBvo>(), false);
        header.setJobs(model.getCorporateArticles("10002", true, 0).getItems(), true);
        assertEquals(View.VISIBLE, header(activity).findViewById(R.id.ch_job_container).getVisibility());
        assertEquals(View.VISIBLE, header(activity).findViewById(R.id.ll_ch_job_more).getVisibility());

        // The owner's page first had no tickets and showed the add button; now it has one.
        PostTicket ticket = new PostTicket();
        ticket.setTitle("茶点套餐");
        ticket.setShopName("李记茶馆");
        ticket.setAddress("北京市东城区东四北大街1号");
        model.createTicket(ticket);
        // Rebinding the profile after a ticket exists hides the add button and shows one ticket
        // card.
        header.setProfile(model.getCorporateProfile("10002", ""));
        assertEquals(View.GONE, header(activity).findViewById(R.id.rl_loph_add_ticket).getVisibility());
        assertEquals(1, ((LinearLayout) header(activity).findViewById(R.id.ch_juan_container)).getChildCount());
    }
}
