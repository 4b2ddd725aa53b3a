/*
 * Runs a share screen where the user adds a comment to preset share text and posts it to a target
 * as an article, coupon, shop or app share. The static start methods pack their arguments into an
 * Intent. onCreate reads them back, either from the saved-instance Bundle or from the Intent
 * through ShareIntentReader, then shows the text and a preview image. The header's right button
 * runs submitShare, which checks the target and the 140-character limit and starts ShareAppTask or
 * ShareArticleTask off the main thread. On success a task calls finishShare, which may defer
 * closing to a VipActionTask check.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.SerializeException;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.parser.MetaParser;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Reward;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.meta.user.Vendors;
import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapDecoder;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.utils.JsonHelper.JsonMapper;
import com.dormevio.zhiyue.android.utils.json.JsonSerializer;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.activity.vip.RewardPopup;
import com.dormevio.zhiyue.android.view.activity.vip.VipActionTask;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.util.List;

import org.apache.http.HttpException;

/**
 * The fields are filled in onCreate, read later by the inner tasks from their worker thread, and
 * written out by onSaveInstanceState under the bundle_share_* keys.
 */
@NBSInstrumented
public class ShareActivity extends FrameActivity {
    DisplayMetrics displayMetrics;
    /**
     * finishShare maps 0 and 1 to an article share, 2 to a shop share and 3 to a coupon share. The
     * Intent reader defaults to 1, and buildCouponIntent always passes 3.
     */
    int shareType;
    String couponId;
    /**
     * Chosen from shareImages by index in onCreate, with the app icon as fallback, and sent with
     * article and coupon shares.
     */
    String shareImageId;
    /**
     * Only buildAppIntent puts this extra; showShareContent hands it to displayQrImage.
     */
    String shareQr;
    List<ImageInfo> shareImages;
    View holderView;
    ImageLoader imageLoader;
    String articleId;
    String articleItemId;
    /**
     * When non-blank, the preview loads this URL and ignores shareImageId and shareQr.
     */
    String imageUrl;
    String shareText;
    /**
     * Carries the trailing comma added by the intent builders. When it is blank, submitShare
     * refuses to post.
     */
    String target;
    Vendors vendors;
    ZhiyueApplication zhiyueApplication;
    ZhiyueModel zhiyueModel;
    /**
     * The Intent reader also maps a blank areaId extra to "0".
     */
    String areaId = "0";
    /**
     * Chooses ShareAppTask over ShareArticleTask and the SHARE_APP action type. It also keeps
     * onCreate from closing when no article or coupon id is present.
     */
    boolean shareApp = false;

    /**
     * Passes a null couponId, so the Intent describes an article share.
     */
    public static void startShare(Context context, String target, String articleId, String articleItemId, int shareType, String shareText, int shareImageIndex, List<ImageInfo> images, String imageUrl, String areaId) {
        context.startActivity(buildArticleIntent(context, target, articleId, articleItemId, shareType, null, shareText, shareImageIndex, images, imageUrl, areaId));
    }

    /**
     * The result code is RESULT_OK only after finishShare runs on a successful share.
     */
    public static void startShareForResult(Activity activity, String target, String articleId, String articleItemId, int shareType, String shareText, int shareImageIndex, List<ImageInfo> images, String imageUrl, int requestCode, String areaId) {
        activity.startActivityForResult(buildArticleIntent(activity, target, articleId, articleItemId, shareType, null, shareText, shareImageIndex, images, imageUrl, areaId), requestCode);
    }

    /**
     * The shareType is fixed at 3 by buildCouponIntent, the image URL is empty and the area id
     * ends up as "0".
     */
    public static void startShareWithImages(Context context, String target, String couponId, String shareText, int shareImageIndex, List<ImageInfo> images) {
        context.startActivity(buildCouponIntent(context, target, couponId, shareText, shareImageIndex, images));
    }

    /**
     * Builds an Intent with shareApp set to true and the QR value for the preview.
     */
    public static void startShareApp(Context context, String target, String shareText, String shareQr, List<ImageInfo> images, String areaId) {
        context.startActivity(buildAppIntent(context, target, shareText, shareQr, images, areaId));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.share);
        super.initHeader(R.string.title_activity_share, R.drawable.ico_arrowleft, R.string.btn_post);
        super.initSlidingMenu();
        // Sets the sliding menu's above-content touch mode to 0 right after the menu is set up.
        this.slidingMenu.setTouchModeAbove(0);
        this.zhiyueApplication = (ZhiyueApplication) getApplication();
        this.displayMetrics = this.zhiyueApplication.getScreenInfo().getDisplayMetrics();
        this.zhiyueModel = this.zhiyueApplication.getZhiyueModel();
        this.imageLoader = this.zhiyueApplication.getImageLoader();
        // A non-null Bundle means the activity is being recreated, so values come from the keys
        // written by onSaveInstanceState and the Intent is not read here.
        if (bundle != null) {
            this.shareApp = bundle.getBoolean("bundle_share_app");
            this.articleId = bundle.getString("bundle_share_article_id");
            this.articleItemId = bundle.getString("bundle_share_article_item_id");
            this.areaId = bundle.getString("bundle_share_area_id");
            this.shareType = bundle.getInt("bundle_share_type");
            this.couponId = bundle.getString("bundle_share_coupon_id");
            // finish() does not return from onCreate, so the setup below still runs while the
            // activity closes.
            if (StringUtils.isBlank(this.articleId) && StringUtils.isBlank(this.couponId) && !this.shareApp) {
                finish();
            }
            this.shareText = bundle.getString("bundle_share_text");
            String imagesJson = bundle.getString("bundle_share_image_json");
            if (StringUtils.isNotBlank(imagesJson)) {
                MetaParser parser = new MetaParser(new JsonMapper());
                try {
                    // On a parse failure shareImages stays null, and the icon fallback below
                    // supplies the image id.
                    this.shareImages = parser.parseImageInfoList(imagesJson);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
            if (!(this.shareImages == null || this.shareImages.isEmpty())) {
                // The offset is the index onSaveInstanceState found by matching shareImageId. For
                // example, images [a, b, c] with b selected are saved as 1, and b is restored.
                this.shareImageId = this.shareImages.get(bundle.getInt("bundle_share_image_offset")).getImageId();
                Logger.d("ShareActivity", "shareImageId = " + this.shareImageId);
            }
            // Covers both the case with no images and an image whose id is blank.
            if (StringUtils.isBlank(this.shareImageId)) {
                this.shareImageId = this.zhiyueApplication.getAppConfig().getIcon();
            }
            this.shareQr = bundle.getString("bundle_share_qr");
            this.imageUrl = bundle.getString("bundle_share_image_url");
        } else {
            // The reader turns blank id extras into "" and a blank areaId into "0", so the isBlank
            // checks below also cover extras that are absent.
            ShareIntentReader shareIntentReader = new ShareIntentReader(getIntent());
            this.shareApp = shareIntentReader.isShareApp();
            this.articleId = shareIntentReader.getArticleId();
            this.articleItemId = shareIntentReader.getArticleItemId();
            this.shareType = shareIntentReader.getShareType();
            this.couponId = shareIntentReader.getCouponId();
            if (StringUtils.isBlank(this.articleId) && StringUtils.isBlank(this.couponId) && !this.shareApp) {
                finish();
            }
            this.shareText = shareIntentReader.getShareText();
            String imagesJson = shareIntentReader.getImagesJson();
            if (StringUtils.isNotBlank(imagesJson)) {
                MetaParser parser = new MetaParser(new JsonMapper());
                try {
                    this.shareImages = parser.parseImageInfoList(imagesJson);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
            if (!(this.shareImages == null || this.shareImages.isEmpty())) {
                // The index comes from the shareImageIndex extra, default 0; buildAppIntent always
                // sets 0.
                this.shareImageId = this.shareImages.get(shareIntentReader.getShareImageIndex()).getImageId();
                Logger.d("ShareActivity", "shareImageId = " + this.shareImageId);
            }
            // Fall back to the app icon when no image was given
            if (StringUtils.isBlank(this.shareImageId)) {
                this.shareImageId = this.zhiyueApplication.getAppConfig().getIcon();
            }
            this.shareQr = shareIntentReader.getShareQr();
            this.imageUrl = shareIntentReader.getImageUrl();
            this.areaId = shareIntentReader.getAreaId();
        }
        // Runs only after shareText, imageUrl, shareImageId and shareQr are set, because it reads
        // all four.
        showShareContent();
        // Without vendors the activity closes, but the listener setup below still runs.
        this.vendors = this.zhiyueModel.getVendors();
        if (this.vendors == null) {
            finish();
        }
        // The target is read from the Intent even on recreation, because onSaveInstanceState does
        // not store it.
        this.target = new ShareIntentReader(getIntent()).getTarget();
        ((AutoHideSoftInputEditView) findViewById(R.id.edit_share_comment)).addTextChangedListener(new ShareCommentWatcher(this));
        findViewById(R.id.body).setOnTouchListener(new BodyTouchListener(this));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Resumes the image loading that onPause stopped.
        this.imageLoader.setPaused(false);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.dormevio.zhiyue.android.view.activity.ShareActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Loading pauses and the cache is flushed whenever the screen leaves the foreground.
        this.imageLoader.setPaused(true);
        this.imageLoader.flushCache();
    }

    @Override
    protected void onDestroy() {
        // The last target is saved per user on every destroy with a non-blank target, whether or
        // not a share was posted.
        String userId = ((ZhiyueApplication) getApplication()).getZhiyueModel().getUserId();
        if (!StringUtils.isBlank(this.target)) {
            this.zhiyueApplication.getUserSettings().saveLastShareTarget(userId, this.target);
        }
        super.onDestroy();
    }

    /**
     * Shows how many of the 140 characters remain, or by how much the text exceeds the limit. A
     * length of 100 shows 40 in black with the remaining label; a length of 150 shows 10 in red
     * with the overflow label.
     */
    final void updateCountText(int length) {
        TextView countNum = (TextView) findViewById(R.id.count_num);
        TextView countDesc = (TextView) findViewById(R.id.count_desc);
        int remaining = 140 - length;
        if (remaining >= 0) {
            countDesc.setText(R.string.char_sheng);
            countNum.setText(remaining + "");
            countNum.setTextColor(getResources().getColor(R.color.font_black));
        } else if (remaining < 0) {
            countDesc.setText(R.string.char_chaochu);
            countNum.setText((-remaining) + "");
            countNum.setTextColor(getResources().getColor(R.color.font_red));
        }
    }

    /**
     * Fills the read-only share text and the preview image. The counter starts from the preset
     * text's length, so a shareText of " abc" shows 136.
     */
    private void showShareContent() {
        if (this.shareText != null) {
            ((TextView) findViewById(R.id.static_content)).setText(this.shareText);
            updateCountText(this.shareText.length());
        }
        ImageView imageView = (ImageView) findViewById(R.id.share_img);
        View shareHolder = findViewById(R.id.share_holder);
        // A direct image URL takes precedence over both the image id and the QR value.
        if (StringUtils.isNotBlank(this.imageUrl)) {
            loadImageUrl(imageView, this.imageUrl);
        } else {
            if (StringUtils.isNotBlank(this.shareImageId)) {
                loadShareImage(imageView, this.shareImageId);
                // The click listener is only attached when an image id is shown, not for URL or QR
                // previews.
                imageView.setOnClickListener(new ShareImageClickListener(this, shareHolder, imageView));
            }
            // Uses the same ImageView as the share image, so when both values are set, both loads
            // target one view.
            if (StringUtils.isNotBlank(this.shareQr)) {
                this.imageLoader.displayQrImage(this.shareQr, imageView);
            }
        }
    }

    /**
     * Builds a screen-sized URL for the image id and looks it up in the local image file store. A
     * cached file is decoded within 100x100 bounds. If the file is missing or cannot be decoded,
     * the image is loaded by id through imageLoader at the same size.
     */
    final void loadShareImage(ImageView imageView, String imageId) {
        String url = ImageUrlBuilder.build(imageId, this.displayMetrics.widthPixels, this.displayMetrics.heightPixels);
        String localImageFileName = this.zhiyueApplication.getImageFileStore().getLocalImageFileName(url);
        File file = new File(localImageFileName);
        if (file.exists()) {
            Bitmap bitmap = BitmapDecoder.decodeFile(file.getAbsolutePath(), 100, 100);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            } else {
                this.imageLoader.loadImageById(imageId, 100, 100, imageView);
                return;
            }
        }
        this.imageLoader.loadImageById(imageId, 100, 100, imageView);
    }

    /**
     * Same cache-first path as loadShareImage, but keyed by the given URL as is. It falls back to
     * loadImageByUrl with no extra callback.
     */
    private void loadImageUrl(ImageView imageView, String url) {
        String localImageFileName = this.zhiyueApplication.getImageFileStore().getLocalImageFileName(url);
        File file = new File(localImageFileName);
        if (file.exists()) {
            Bitmap bitmap = BitmapDecoder.decodeFile(file.getAbsolutePath(), 100, 100);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            } else {
                this.imageLoader.loadImageByUrl(url, 100, 100, imageView, null);
                return;
            }
        }
        this.imageLoader.loadImageByUrl(url, 100, 100, imageView, null);
    }

    /**
     * Entry point from the header's right button; it only forwards to submitShare.
     */
    public void btnActionHeaderRight0(View view) {
        submitShare();
    }

    /**
     * Validates the target and the length before starting a task. The posted text is the comment
     * followed by shareText, which the reader starts with a space. A comment "hi" plus " news"
     * gives "hi news", 7 characters.
     */
    private void submitShare() {
        if (StringUtils.isBlank(this.target)) {
            notice(R.string.select_share_target);
            return;
        }
        String text = ((AutoHideSoftInputEditView) findViewById(R.id.edit_share_comment)).getText().toString() + this.shareText;
        // The limit is inclusive: exactly 140 characters are allowed.
        if (text.length() <= 140) {
            if (this.shareApp) {
                new ShareAppTask(text).execute();
            } else {
                new ShareArticleTask(text).execute();
            }
            // The post button stays hidden until a task's onPostExecute restores it, which keeps a
            // second tap from starting a second task while one is running.
            findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_header_right_0).setVisibility(View.GONE);
            return;
        }
        // Too-long text gets the same generic failure notice as a failed request.
        showShareError(getText(R.string.text_too_many_words).toString());
    }

    /**
     * Closes the screen after a successful share. No user or an anonymous user closes right away.
     * Otherwise a VipActionTask check for the matching action type decides whether to wait, and if
     * it returns true the activity is not finished here.
     */
    private void finishShare() {
        boolean waitForTask;
        User user = this.zhiyueModel.getUser();
        if (user == null || user.isAnonymous()) {
            waitForTask = false;
        } else {
            VipActionTask.ActionType actionType = VipActionTask.ActionType.SHARE_ARTICLE;
            if (this.shareApp) {
                actionType = VipActionTask.ActionType.SHARE_APP;
            } else if (this.shareType == 1 || this.shareType == 0) {
                actionType = VipActionTask.ActionType.SHARE_ARTICLE;
            } else if (this.shareType == 3) {
                actionType = VipActionTask.ActionType.SHARE_COUPON;
            } else if (this.shareType == 2) {
                actionType = VipActionTask.ActionType.SHARE_SHOP;
            }
            waitForTask = new VipActionTask(getActivity(), actionType, new VipTaskCallback(this)).check(null, null);
        }
        // The result is set before any finish() so a caller using
        // startShareForResult sees success.
        setResult(RESULT_OK);
        // The soft keyboard is hidden before any finish so it does not stay open over the next
        // screen.
        IntentUtil.hideSoftInput(findViewById(R.id.edit_share_comment), getActivity(), true);
        if (!waitForTask) {
            finish();
        }
    }

    // Shows a generic failure notice; the given message is not displayed
    private void showShareError(String message) {
        notice(R.string.text_share_fail);
    }

    /**
     * Coupon shares carry no article ids, a fixed shareType of 3 and an empty image URL.
     */
    private static Intent buildCouponIntent(Context context, String target, String couponId, String shareText, int shareImageIndex, List<ImageInfo> images) {
        return buildShareIntent(context, target, null, null, 3, couponId, shareText, shareImageIndex, images, "");
    }

    /**
     * Fixes areaId at "0" for shares built without an area.
     */
    private static Intent buildShareIntent(Context context, String target, String articleId, String articleItemId, int shareType, String couponId, String shareText, int shareImageIndex, List<ImageInfo> images, String imageUrl) {
        return buildArticleIntent(context, target, articleId, articleItemId, shareType, couponId, shareText, shareImageIndex, images, imageUrl, "0");
    }

    /**
     * Blank ids, text, URL and area are left out, and the reader maps absent extras back to "" or
     * "0". shareType and shareImageIndex are always put, and shareApp is always false here.
     */
    private static Intent buildArticleIntent(Context context, String target, String articleId, String articleItemId, int shareType, String couponId, String shareText, int shareImageIndex, List<ImageInfo> images, String imageUrl, String areaId) {
        Intent intent = new Intent(context, ShareActivity.class);
        // A comma is appended to the target, so a target "x" travels as "x,". A blank target
        // stays blank, so that submitShare asks for one.
        intent.putExtra("target", StringUtils.isBlank(target) ? target : target + ",");
        if (StringUtils.isNotBlank(articleId)) {
            intent.putExtra("articleId", articleId);
        }
        if (StringUtils.isNotBlank(articleItemId)) {
            intent.putExtra("articleItemId", articleItemId);
        }
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareImageIndex", shareImageIndex);
        if (StringUtils.isNotBlank(shareText)) {
            intent.putExtra("shareText", shareText);
        }
        // If serialization fails, the extra holds "". onCreate then skips parsing and falls back
        // to the app icon.
        if (images != null) {
            String imagesJson = "";
            try {
                imagesJson = JsonSerializer.serialize(images);
            } catch (SerializeException e) {
                e.printStackTrace();
            }
            intent.putExtra("imagesJson", imagesJson);
        }
        intent.putExtra("shareApp", false);
        if (StringUtils.isNotBlank(couponId)) {
            intent.putExtra("couponId", couponId);
        }
        if (StringUtils.isNotBlank(imageUrl)) {
            intent.putExtra("imageUrl", imageUrl);
        }
        if (StringUtils.isNotBlank(areaId)) {
            intent.putExtra("areaId", areaId);
        }
        return intent;
    }

    /**
     * This Intent has no article or coupon id, so the true shareApp flag is what keeps onCreate
     * from closing. areaId is put as given, and the reader maps a blank value to "0".
     */
    private static Intent buildAppIntent(Context context, String target, String shareText, String shareQr, List<ImageInfo> images, String areaId) {
        Intent intent = new Intent(context, ShareActivity.class);
        if (StringUtils.isNotBlank(shareText)) {
            intent.putExtra("shareText", shareText);
        }
        intent.putExtra("target", StringUtils.isBlank(target) ? target : target + ",");
        intent.putExtra("shareApp", true);
        intent.putExtra("shareQr", shareQr);
        intent.putExtra("shareImageIndex", 0);
        if (images != null) {
            String imagesJson = "";
            try {
                imagesJson = JsonSerializer.serialize(images);
            } catch (SerializeException e) {
                e.printStackTrace();
            }
            intent.putExtra("imagesJson", imagesJson);
        }
        intent.putExtra("areaId", areaId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        int imageOffset;
        bundle.putString("bundle_share_article_id", this.articleId);
        bundle.putString("bundle_share_article_item_id", this.articleItemId);
        bundle.putString("bundle_share_area_id", this.areaId);
        bundle.putInt("bundle_share_type", this.shareType);
        bundle.putString("bundle_share_coupon_id", this.couponId);
        bundle.putString("bundle_share_text", this.shareText);
        bundle.putBoolean("bundle_share_app", this.shareApp);
        bundle.putString("bundle_share_qr", this.shareQr);
        bundle.putString("bundle_share_image_url", this.imageUrl);
        // An empty string makes onCreate skip parsing when no images exist.
        String imagesJson = "";
        if (this.shareImages != null) {
            imageOffset = 0;
            // If shareImageId is not in the list, as when it fell back to the icon, the offset
            // stays 0. On restore the first image is then chosen; for example, [a, b] with the
            // icon selected restores to a.
            for (int index = 0; index < this.shareImages.size(); index++) {
                if (this.shareImages.get(index).getImageId().equals(this.shareImageId)) {
                    imageOffset = index;
                    break;
                }
            }
            try {
                imagesJson = JsonSerializer.serialize(this.shareImages);
            } catch (SerializeException e) {
                e.printStackTrace();
            }
        } else {
            imageOffset = 0;
        }
        bundle.putString("bundle_share_image_json", imagesJson);
        bundle.putInt("bundle_share_image_offset", imageOffset);
        super.onSaveInstanceState(bundle);
    }

    /**
     * These lifecycle overrides only add tracing calls around the superclass behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Reads the share extras with defaults: ids and the image URL become "", areaId becomes "0",
     * shareType defaults to 1 and the image index to 0. The last three getters return raw extras,
     * which may be null.
     */
    private class ShareIntentReader {
        final Intent intent;

        public ShareIntentReader(Intent intent) {
            this.intent = intent;
        }

        public String getArticleId() {
            String articleId = intent.getStringExtra("articleId");
            return StringUtils.isBlank(articleId) ? "" : articleId;
        }

        public String getArticleItemId() {
            String articleItemId = intent.getStringExtra("articleItemId");
            return StringUtils.isBlank(articleItemId) ? "" : articleItemId;
        }

        public int getShareType() {
            return intent.getIntExtra("shareType", 1);
        }

        public String getCouponId() {
            String couponId = intent.getStringExtra("couponId");
            return StringUtils.isBlank(couponId) ? "" : couponId;
        }

        public String getImageUrl() {
            String imageUrl = intent.getStringExtra("imageUrl");
            return StringUtils.isBlank(imageUrl) ? "" : imageUrl;
        }

        public String getAreaId() {
            String areaId = intent.getStringExtra("areaId");
            return StringUtils.isBlank(areaId) ? "0" : areaId;
        }

        public int getShareImageIndex() {
            return intent.getIntExtra("shareImageIndex", 0);
        }

        // The share text is always prefixed with a space so it follows the user's comment
        public String getShareText() {
            String shareText = intent.getStringExtra("shareText");
            // A blank extra still yields a single space, so the text is never null on this path.
            return StringUtils.isBlank(shareText) ? " " : " " + shareText;
        }

        public boolean isShareApp() {
            return intent.getBooleanExtra("shareApp", false);
        }

        public String getImagesJson() {
            return intent.getStringExtra("imagesJson");
        }

        public String getShareQr() {
            return intent.getStringExtra("shareQr");
        }

        public String getTarget() {
            return intent.getStringExtra("target");
        }
    }

    /**
     * Posts an app share with the combined text and the current target. Network and API failures
     * become code -1 messages with localized text, so onPostExecute handles every outcome as a
     * message.
     */
    private class ShareAppTask extends AsyncTask<Void, Void, ActionMessage> {
        final String text;

        private ShareAppTask(String text) {
            this.text = text;
        }

        @Override
        protected ActionMessage doInBackground(Void... voids) {
            ActionMessage message;
            try {
                message = ShareActivity.this.zhiyueModel.shareApp(text, ShareActivity.this.target);
            } catch (HttpException e) {
                e.printStackTrace();
                message = new ActionMessage(-1, ShareActivity.this.getText(R.string.error_network_connection_fail).toString());
            } catch (ApiException e) {
                e.printStackTrace();
                message = new ActionMessage(-1, ShareActivity.this.getText(R.string.error_server_return_data_fail).toString());
            }
            return message;
        }

        @Override
        protected void onPostExecute(ActionMessage message) {
            super.onPostExecute(message);
            ShareActivity.this.findViewById(R.id.header_progress).setVisibility(View.GONE);
            ShareActivity.this.findViewById(R.id.btn_header_right_0).setVisibility(View.VISIBLE);
            if (message != null) {
                if (message.getCode() == 0) {
                    ShareActivity.this.finishShare();
                } else {
                    ShareActivity.this.showShareError(message.getMessage());
                }
            } else {
                ShareActivity.this.showShareError(ShareActivity.this.getText(R.string.error_unknown).toString());
            }
        }
    }

    /**
     * Posts an article share when articleId is set, or else a coupon share. With neither id it
     * returns a -1 message without a request. Exceptions are mapped to -1 messages as in
     * ShareAppTask.
     */
    private class ShareArticleTask extends AsyncTask<Void, Void, ActionMessage> {
        final String text;

        private ShareArticleTask(String text) {
            this.text = text;
        }

        @Override
        protected ActionMessage doInBackground(Void... voids) {
            ActionMessage message;
            try {
                if (StringUtils.isNotBlank(ShareActivity.this.articleId)) {
                    message = ShareActivity.this.zhiyueModel.shareArticle(ShareActivity.this.articleId,
                            ShareActivity.this.articleItemId, ShareActivity.this.target, text, ShareActivity.this.shareImageId,
                            ShareActivity.this.shareType, ShareActivity.this.areaId);
                } else if (StringUtils.isNotBlank(ShareActivity.this.couponId)) {
                    message = ShareActivity.this.zhiyueModel.shareCoupon(ShareActivity.this.couponId, ShareActivity.this.target,
                            text, ShareActivity.this.shareImageId, ShareActivity.this.shareType);
                } else {
                    message = new ActionMessage(-1, ShareActivity.this.getText(R.string.error_unknown).toString());
                }
            } catch (HttpException e) {
                e.printStackTrace();
                message = new ActionMessage(-1, ShareActivity.this.getText(R.string.error_network_connection_fail).toString());
            } catch (ApiException e) {
                e.printStackTrace();
                message = new ActionMessage(-1, ShareActivity.this.getText(R.string.error_server_return_data_fail).toString());
            }
            return message;
        }

        @Override
        protected void onPostExecute(ActionMessage message) {
            super.onPostExecute(message);
            ShareActivity.this.findViewById(R.id.header_progress).setVisibility(View.GONE);
            ShareActivity.this.findViewById(R.id.btn_header_right_0).setVisibility(View.VISIBLE);
            if (message != null) {
                if (message.getCode() == 0) {
                    // A reward in a successful reply replaces the plain success notice with a
                    // reward display.
                    Reward reward = message.getReward();
                    if (reward != null) {
                        // The reward display is attached to the top activity on the stack instead
                        // of this one, which finishShare may close right after.
                        Activity activity = ActivityStack.getInstance().getTopActivity();
                        User user = ShareActivity.this.zhiyueModel.getUser();
                        // Only an anonymous user gets the reward dialog; any other user, including
                        // a null user, gets the popup.
                        if (user != null && user.isAnonymous()) {
                            DialogUtils.showRewardDialog(activity, "\u7acb\u5373\u9886\u53d6", reward.getExp(), reward.getScore());
                        } else {
                            new RewardPopup(activity, null)
                                    .show("\u5206\u4eab\u6210\u529f", "\u7ecf\u9a8c+", reward.getExp(), "\u79ef\u5206+",
                                    reward.getScore());
                        }
                    } else {
                        ShareActivity.this.notice(R.string.text_share_succeed);
                    }
                    // Runs after the reward or notice is shown, so the result is set and the
                    // screen may close on every successful reply.
                    ShareActivity.this.finishShare();
                } else {
                    ShareActivity.this.showShareError(message.getMessage());
                }
            } else {
                ShareActivity.this.showShareError(ShareActivity.this.getText(R.string.error_unknown).toString());
            }
        }
    }
}
