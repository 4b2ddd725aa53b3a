/*
 * Article screen. onCreate builds the header and an ArticleWebHolder around the WebView, then
 * ItemLoader fetches the article from the model and hands it to showArticle. showArticle keeps the
 * article in articleHolder, sets the title and the phone, enroll, forum and delete controls, and
 * has the holder load the built HTML with images off. The page listener records displayArticle
 * once the page has loaded. The page's share commands reach handleJsApi, and the delete button
 * goes through confirmRemoveItem. A sign-in result for REQUEST_LOGIN opens the pending order's
 * page.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ApiUrls;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleMeta;
import com.dormevio.zhiyue.android.model.transform.HtmlBuilder;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.action.ActionTask;
import com.dormevio.zhiyue.android.view.activity.JsApiEntry;
import com.dormevio.zhiyue.android.view.activity.ShareActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.ActivityLauncher;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The article screen: the article from the server in a web view, whose links ArticleWebViewClient
 * routes; the call and enroll buttons, the way to the article's forum, and for one's own article the
 * header's delete button.
 */
public class ArticleActivityView extends ArticleActivityFrame {
    /** The sign-in that an order link asks for. */
    static final int REQUEST_LOGIN = 10;

    /** Where the article was opened from, for the reports ("link" when from another article). */
    String entry;
    /**
     * Built on the application's image file store, the same store HtmlBuilder uses when the page
     * is built.
     */
    ImageDownloader imageDownloader;
    /** The article images whose files are not in the page yet. */
    Set<String> pendingImageUrls = new HashSet<String>();
    /**
     * Holds the article being shown; it is null until the first load succeeds.
     */
    final ArticleHolder articleHolder = new ArticleHolder();
    final WebViewHelper webViewHelper = new WebViewHelper();
    final ItemLoader itemLoader = new ItemLoader();
    /** The order of the order link that waits for the sign-in. */
    String orderId;
    /**
     * Wraps the article WebView; it is created in onCreate before any load starts.
     */
    ArticleWebHolder webHolder;
    /**
     * Cleared by showArticle and set again by the page listener, so it is null while a page is
     * loading.
     */
    private Article displayArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_view);
        initHeader(R.string.title_activity_article, R.drawable.ico_arrowleft, R.string.btn_delete);
        // The delete button stays hidden until showArticle knows whether the article is the user's
        // own.
        findViewById(R.id.btn_header_right_0).setVisibility(View.GONE);
        entry = getIntent().getStringExtra("entry");
        imageDownloader = new ImageDownloader(zhiyueApplication.getImageFileStore());
        webHolder = new ArticleWebHolder(this, (WebView) findViewById(R.id.web_article));
        // The listener is set before the first load, so the first page load already records
        // displayArticle.
        webHolder.pageListener = new ArticleWebHolder.PageListener() {
            @Override
            public void onPageLoaded() {
                displayArticle = getArticle();
            }
        };
        // The "byArticleId" extra defaults to 1, so without it the "articleId" extra is looked up
        // as an article id. The load shows progress and counts as not from a link.
        itemLoader.load(getIntent().getStringExtra("articleId"), false, 0, getIntent().getIntExtra("byArticleId", 1));
    }

    /** Shows the article: its page, and the buttons that fit it and the user. */
    void showArticle(final Article article) {
        articleHolder.article = article;
        // Clearing it means getDisplayArticle() yields null until this article's page has loaded.
        displayArticle = null;
        ((TextView) findViewById(R.id.header_title)).setText(article.getTitle());
        // Only the author of the article sees the delete button.
        findViewById(R.id.btn_header_right_0).setVisibility(zhiyueModel.isMe(article.getUserId()) ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_article_forum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forum is chosen by the article's clip id.
                ArticleForumActivity.start(ArticleActivityView.this, article.getClipId());
            }
        });
        Button phone = (Button) findViewById(R.id.btn_article_phone);
        // A blank phone hides the call button; otherwise the button shows and dials that number
        // through PhoneClickListener.
        phone.setVisibility(StringUtils.isBlank(article.getPhone()) ? View.GONE : View.VISIBLE);
        phone.setText(article.getPhone());
        phone.setOnClickListener(new PhoneClickListener(this, article.getPhone()));
        Button enroll = (Button) findViewById(R.id.btn_article_enroll);
        ArticleMeta meta = article.getMeta();
        // The enroll button exists only for articles with meta. Once the user has applied, the
        // button shows the applied text and its tap goes to MessageClickListener instead of
        // enrolling.
        enroll.setVisibility(meta == null ? View.GONE : View.VISIBLE);
        if (meta != null) {
            enroll.setText(meta.isApplied() ? R.string.article_applied : R.string.article_enroll);
            enroll.setOnClickListener(meta.isApplied() ? new MessageClickListener(this) : new EnrollClickListener(this, meta));
        }
        // The page is loaded last, after every control reflects the new article.
        webHolder.show(article);
    }

    /** The header's right button deletes one's own article. */
    public void btnActionHeaderRight0(View view) {
        // The button is visible only after showArticle, so getArticle() is set by the time this
        // runs.
        confirmRemoveItem(getArticle().getItemId(), new ActionTask.Callback() {
            @Override
            public void handle(Exception e, ActionMessage message) {
                // Success requires no exception, a message and code 0. Only then is RESULT_OK set
                // and the screen closed.
                if (e == null && message != null && message.getCode() == 0) {
                    showNotice(message.getMessage());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Without a message the generic failure text is shown; otherwise the server's
                    // message is shown.
                    showNotice(message == null ? getString(R.string.action_fail) : message.getMessage());
                }
            }
        });
    }

    void showNotice(String notice) {
        Toast.makeText(this, notice, Toast.LENGTH_SHORT).show();
    }

    Article getArticle() {
        return articleHolder.getArticle();
    }

    /** The article once its page has loaded; null while it loads. */
    Article getDisplayArticle() {
        return displayArticle;
    }

    Activity getHostActivity() {
        // When this screen is embedded in a parent activity, the parent is returned so dialogs and
        // launches go through it.
        return getParent() == null ? this : getParent();
    }

    /**
     * A command of the page: share the article (or the one the page names) to the platforms of id,
     * else to those the user last shared to, with desc as the text; the page's sub-folder is its area.
     */
    void handleJsApi(String imageUrl, String type, String id, String articleId, String itemId, String desc,
            String subFolder) {
        Article article = getArticle();
        // The last share target is saved per user id.
        String saved = zhiyueApplication.getUserSettings().getLastShareTarget(zhiyueModel.getUserId());
        // The saved target ends with the "," that startShare adds again.
        String target = StringUtils.isNotBlank(id) ? id : saved == null ? null : saved.replaceAll(",$", "");
        // Only an all-digit type is used. For example, "2" gives 2, while null or "abc" gives 1.
        int shareType = type != null && type.matches("\\d+") ? Integer.parseInt(type) : 1;
        // A blank articleId or itemId falls back to the shown article, so the article must already
        // be loaded. The images offered for sharing are always the shown article's images.
        ShareActivity.startShare(this, target, StringUtils.isBlank(articleId) ? article.getId() : articleId,
                StringUtils.isBlank(itemId) ? article.getItemId() : itemId, shareType, desc, 0,
                article.getContent().getImageInfos(), imageUrl, subFolder);
    }

    /** Signed in from an order link, the user goes on to the order's page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in screen signals success with 1 here, not RESULT_OK. Nothing opens without a
        // pending orderId.
        if (requestCode == REQUEST_LOGIN && resultCode == 1 && StringUtils.isNotBlank(orderId)) {
            // For example, orderId "123" opens the base url plus "f/123", with a single-space
            // title.
            ActivityLauncher.openWebView(this, " ", ApiUrls.getBaseUrl() + "f/" + orderId, false, true, null, true);
        }
    }

    /**
     * A single mutable slot for the current article, read through getArticle().
     */
    static class ArticleHolder {
        Article article;

        Article getArticle() {
            return article;
        }
    }

    /** Zoom by gestures, without the zoom buttons (those need SDK 11). */
    static class WebViewHelper {
        void attach(WebView webView) {
            // Zoom by pinch and double tap stays on, while setDisplayZoomControls(false) hides the
            // on-screen zoom buttons.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
    }

    /** Loads an article and shows it in this screen. */
    class ItemLoader {
        /**
         * id is an item id, or an article id when byArticleId is 1; fromLink 1: opened from a link of
         * the article shown. A silent load shows no progress.
         */
        void load(final String id, boolean silent, int fromLink, final int byArticleId) {
            if (fromLink == 1) {
                // A load from a link overwrites the entry that came with the intent.
                entry = "link";
            }
            // The header's progress indicator is shown for non-silent loads and hidden again in
            // handle.
            final View progress = findViewById(R.id.header_progress);
            progress.setVisibility(silent ? View.GONE : View.VISIBLE);
            new AsyncQueryTask<Article>() {
                @Override
                protected void query(QueryResult result) throws Exception {
                    // The fetch goes through the model with the same id and byArticleId. Its
                    // result or exception arrives in handle below.
                    result.result = zhiyueModel.getArticle(id, byArticleId);
                }
            }.setCallback(new AsyncQueryTask.QueryCallback<Article>() {
                @Override
                public void handle(Exception e, Article article, int count) {
                    // The progress indicator is hidden on both paths. An error only shows its
                    // message, and the current article stays in place.
                    progress.setVisibility(View.GONE);
                    if (e != null) {
                        showNotice(e.getMessage());
                    } else {
                        showArticle(article);
                    }
                }

                @Override
                public void onBegin() {
                }
            }).execute();
        }
    }

    /**
     * The article's web view: images stay blocked until the page is loaded, then come in one by one
     * as their files are downloaded.
     */
    static class ArticleWebHolder {
        interface PageListener {
            void onPageLoaded();
        }

        /**
         * Used for the image file store and handed to the web and chrome clients.
         */
        final ArticleActivityView articleView;
        final WebView webView;
        final JsApiEntry.Parser jsApiParser = new JsApiEntry.Parser();
        /**
         * Set when show() turns off automatic image loading for a new page.
         */
        boolean imagesBlocked;
        /**
         * Called when the page has loaded; ArticleActivityView sets it to record displayArticle.
         */
        PageListener pageListener;

        ArticleWebHolder(ArticleActivityView articleView, WebView webView) {
            this.articleView = articleView;
            this.webView = webView;
            // JavaScript must be on for the javascript: url from buildStartContent to run.
            webView.getSettings().setJavaScriptEnabled(true);
            // The web client gets both this holder and the screen, so it can reach the jsapi
            // parser and the screen's handlers.
            webView.setWebViewClient(new ArticleWebViewClient(this, articleView));
            webView.setWebChromeClient(new ProgressWebChromeClient(this, "ArticleActivityView",
                    ArticleActivityView.class, articleView));
        }

        void show(Article article) {
            // Images are turned off before the load, so the page text shows without waiting for
            // them.
            webView.getSettings().setLoadsImagesAutomatically(false);
            imagesBlocked = true;
            // The server's base url lets relative links and resources in the built HTML resolve
            // against the server.
            webView.loadDataWithBaseURL(ApiUrls.getBaseUrl(),
                    HtmlBuilder.build(article, articleView.zhiyueApplication.getImageFileStore()), "text/html", "utf-8", null);
        }

        /** The script that sets the page's text size. */
        String buildStartContent(int fontSize) {
            // For example, 18 gives "javascript:document.body.style.fontSize='18px';".
            return "javascript:document.body.style.fontSize='" + fontSize + "px';";
        }

        void applyStartContent(WebView view, String startContent) {
            // A javascript: url runs against the page already loaded in the view, so the page must
            // be loaded first.
            view.loadUrl(startContent);
        }

        void loadImages(List<String> images) {
            // post() queues the work on the view's UI thread, so this can be called from any
            // thread.
            webView.post(new LoadImagesRunnable(this, images));
        }

        /** Logs the page's progress under the screen's name. */
        class ChromeClientBase extends WebChromeClient {
            /**
             * activityRefName is the log tag; the progress line names clazz's simple name.
             */
            final String activityRefName;
            final Class<?> clazz;

            ChromeClientBase(String activityRefName, Class<?> clazz) {
                this.activityRefName = activityRefName;
                this.clazz = clazz;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, with this screen's values the line reads "ArticleActivityView 40%"
                // under the tag "ArticleActivityView".
                Logger.d(activityRefName, clazz.getSimpleName() + " " + newProgress + "%");
            }
        }
    }
}
