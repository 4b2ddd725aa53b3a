/*
 * Routes the article WebView's page events and link clicks back into the article screen.
 * onPageFinished applies start content built from the display setting, records the article's image
 * URLs as pending, starts their download and then signals the page listener. onLoadResource and
 * shouldOverrideUrlLoading both give any http URL whose path begins with /jsapi/ to the holder's
 * jsApiParser, and pass a resulting JsApiEntry to handleJsApi. shouldOverrideUrlLoading also turns
 * image, tel:, local: and known-host short links into native screens, and returns false only for
 * empty URLs and unrecognised non-http(s) links, which the WebView then loads itself.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.HostConfig;
import com.dormevio.zhiyue.android.device.DeviceInfo;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.transform.HtmlBuilder;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.action.ArticleActionSender;
import com.dormevio.zhiyue.android.view.stats.ArticleLinkBuilder;
import com.dormevio.zhiyue.android.view.stats.ArticleLinkBuilder.LinkType;
import com.dormevio.zhiyue.android.view.activity.ActivityEntry;
import com.dormevio.zhiyue.android.view.activity.FullscreenWebviewActivity;
import com.dormevio.zhiyue.android.view.activity.JsApiEntry;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingHelper;
import com.dormevio.zhiyue.android.view.activity.launcher.ActivityLauncher;
import com.dormevio.zhiyue.android.view.activity.image.ImageViewerLauncher;
import com.dormevio.zhiyue.android.view.activity.launch.UserProfileLauncher;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; both fields are set once at construction, and all work goes through
 * the holder and its article view.
 */
class ArticleWebViewClient extends WebViewClient {
	final ArticleActivityView.ArticleWebHolder owner;
	final ArticleActivityView articleView;
	/**
	 * 初始化.
	 * @param owner ArticleWebHolder
	 * @param articleView ArticleActivityView
	 */
	ArticleWebViewClient(ArticleActivityView.ArticleWebHolder owner, ArticleActivityView articleView) {
		this.owner = owner;
		this.articleView = articleView;
	}
	
	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		Logger.d("ArticleActivityView",
				"webView - onLoadResource - :" + url);
		// Only http(s) resource URLs are inspected, so other schemes never reach the jsapi parser.
		if (StringUtils.isNotBlank(url)
				&& url.startsWith("http")) {
			Uri uri = Uri.parse(url);
			String path = uri.getPath();
			if (!TextUtils.isEmpty(path) && path.startsWith("/jsapi/")) {
				final String route = "/jsapi/";

				String router = url.substring(url.indexOf(route) + route.length());
				ActivityEntry entry = owner.jsApiParser.parse(router);
				// Any other entry type, or null, is ignored without error.
				if (entry instanceof JsApiEntry) {
					JsApiEntry e = (JsApiEntry) entry;
					String imageUrl = e.getImageUrl();
					String type = e.getType();
					String id = e.getId();
					String articleId = e.getArticleId();
					String itemId = e.getItemId();
					String desc = e.getDesc();
					String subFolder = e.getSubFolder();

					owner.articleView.handleJsApi(imageUrl, type, id, articleId, itemId, desc, subFolder);
				}
			}
		}
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Every SSL error cancels the request, so the page or resource with the error is not
		// loaded.
		handler.cancel();
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.d("ArticleActivityView",
				"webView - onPageFinished - :" + url);
		// Start content is applied on every page finish, reloads included, so it follows the
		// current display setting.
		String startContent = owner.buildStartContent(owner.articleView.zhiyueApplication
				.getDisplaySetting());
		owner.applyStartContent(view, startContent);
		List<String> imgUrls = owner.articleView.articleHolder.getArticle().getContent()
				.getImageUrls();
		
		// pendingImageUrls is replaced with a fresh set before downloads start, and
		// ImageDownloadCallback removes each URL as its file arrives; with no images the previous
		// set is left as it was.
		if (imgUrls != null && imgUrls.size() > 0) {
			owner.articleView.pendingImageUrls = new HashSet<String>(imgUrls);
			owner.loadImages(imgUrls);
		}
		// webViewHelper is attached only on API level 11 (Honeycomb) and above.
		if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
			owner.articleView.webViewHelper.attach(view);
		}
		// The page listener fires last, after image downloads have been queued.
		if (owner.pageListener != null) {
			owner.pageListener.onPageLoaded();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger.d("ArticleActivityView",
				"webView - onPageStarted - :" + url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.d("ArticleActivityView",
				"webView - shouldOverrideUrlLoading - :" + url);
		// Defaults to true because the branches below handle the URL natively; only the empty case
		// and the final unrecognised non-http case set it to false.
		boolean needOverrideUrlLoading = true;
		int index;
		if (TextUtils.isEmpty(url)) {
			needOverrideUrlLoading = false;
		} else {
			Uri uri = Uri.parse(url);
			String path = uri.getPath();
			
			// Image taps are consumed even when canViewImages is false, so the WebView never
			// navigates to a /viewImg URL.
			if (!TextUtils.isEmpty(path) && path.startsWith("/viewImg")) {
				if (((ZhiyueApplication) owner.articleView.getApplication())
						.canViewImages()) {
					// The displayed article is preferred and the holder's article is the fallback;
					// index is the position of the URL's image hint among that article's image
					// infos, and a non-zero share value opens the viewer as shareable.
					if (owner.articleView.getDisplayArticle() != null) {
						boolean isShare = owner.articleView.getDisplayArticle().getShare() != 0;
						index = HtmlBuilder.findPos(HtmlBuilder
								.getImageHint(url),
								owner.articleView.getDisplayArticle().getContent()
										.getImageInfos());
						ImageViewerLauncher.start(owner.articleView.getActivity(),
								owner.articleView.getDisplayArticle(), index, isShare);
					} else {
						boolean isShare = owner.articleView.articleHolder.getArticle().getShare() != 0;
						index = HtmlBuilder.findPos(HtmlBuilder
								.getImageHint(url),
								owner.articleView.articleHolder.getArticle().getContent()
										.getImageInfos());
						ImageViewerLauncher.start(owner.articleView.getActivity(),
								owner.articleView.articleHolder.getArticle(), index, isShare);
					}
				}
				needOverrideUrlLoading = true;
			} else if (url.startsWith("tel:")) {
				IntentUtil.dial(owner.articleView.getActivity(), url);
				// The reported number is the raw text after tel:, e.g. tel:12345 reports 12345,
				// sent after the dialer has been started.
				final String phone = url.substring("tel:".length());
				new ArticleActionSender(owner.articleView.zhiyueApplication).reportCall(phone,
						owner.articleView.getArticle().getId(), null, owner.articleView.getArticle().getClipId(),
						owner.articleView.entry);
				needOverrideUrlLoading = true;
			} else if (url.startsWith("file://")) {
				// file文件不执行后面的跳转
				needOverrideUrlLoading = true;
			}  else if (url.startsWith("local:")) {
				// 自定义的local,直接在客户端打开一个webView显示
				String localUrl = url.substring("local:".length());
				// The text after local: opens in an in-app web view with a blank title.
				ActivityLauncher.openWebView(owner.articleView.getActivity(), " ", localUrl,
						false, true, null, true);
				needOverrideUrlLoading = true;
			} else if (url.startsWith("http") && !TextUtils.isEmpty(path) && path.startsWith("/jsapi/")) {
				final String route = "/jsapi/";

				String router = url.substring(url.indexOf(route) + route.length());
				ActivityEntry entry = owner.jsApiParser.parse(router);
				if (entry instanceof JsApiEntry) {
					JsApiEntry e = (JsApiEntry) entry;
					String imageUrl = e.getImageUrl();
					String type = e.getType();
					String id = e.getId();
					String articleId = e.getArticleId();
					String itemId = e.getItemId();
					String desc = e.getDesc();
					String subFolder = e.getSubFolder();

					owner.articleView.handleJsApi(imageUrl, type, id, articleId, itemId, desc, subFolder);
				}
				needOverrideUrlLoading = true;
			} else {
				// 比如/u/userId，会使用客户端直接打开一个用户详情页
				String subStr = "";
				// Short links are recognised under two fixed prefixes, the share host and
				// HostConfig.host, each over http or https; for any other URL subStr stays empty
				// and the short-link handling is skipped.
				if (url.startsWith("http://share.example/")) {
					subStr = "http://share.example/";
				} else if (url.startsWith("https://share.example/")) {
					subStr = "https://share.example/";
				} else if (url.startsWith("http" + "://" + HostConfig.host + "/")) {
					subStr = "http" + "://" + HostConfig.host + "/";
				} else if (url.startsWith("https" + "://" + HostConfig.host + "/")) {
					subStr = "https" + "://" + HostConfig.host + "/";
				}
				// A short link is prefix + letter + '/' + param, so at least three characters must
				// follow the prefix; e.g. prefix + "u/42/x" gives letter u, param 42/x and pId 42.
				if (!TextUtils.isEmpty(subStr) &&  url.length() >= subStr.length()+3) {
					char letter = url.charAt(subStr.length());
					if (url.charAt(subStr.length() + 1) == '/') {
						String param = url.substring(subStr.length() + 2);
						index = param.indexOf("/");
						// pId is param up to its first slash; when param has no slash, or starts
						// with one, the whole param is used.
						String pId = index > 0 ? param.substring(0, index)
								: param;
						switch (letter) {
						case 'c':
						{
							// For 'c' the param is itself a full URL; anything not http(s) falls
							// through to the generic in-app web view open below.
							if (!param.startsWith("http://") && !param.startsWith("https://")) {
								break;
							}
							try {
								Uri paramUri = Uri.parse(param);
								String paramPath = paramUri.getPath();
								// A wrapped jsapi URL is routed and consumed even when parsing
								// yields no JsApiEntry.
								if (!TextUtils.isEmpty(paramPath) && paramPath.startsWith("/jsapi/")) {
									final String route = "/jsapi/";
									ActivityEntry entry = owner.jsApiParser.parse(
											param.substring(param.indexOf(route) + route.length()));
									if (entry instanceof JsApiEntry) {
										JsApiEntry e = (JsApiEntry) entry;
										owner.articleView.handleJsApi(e.getImageUrl(), e.getType(), e.getId(),
												e.getArticleId(), e.getItemId(), e.getDesc(), e.getSubFolder());
									}
									return true;
								}
								String viewVal = paramUri.getQueryParameter("view");
								// view=fullscreen opens the wrapped URL in the fullscreen
								// activity; other wrapped URLs, and any that throw while parsing,
								// fall through.
								if (!TextUtils.isEmpty(viewVal) && viewVal.equals("fullscreen")) {
									FullscreenWebviewActivity.start(
											owner.articleView.getHostActivity(), param);
									return true;
								}
							} catch (Exception e) {
								// 解析失败时按普通链接处理
							}
						}
							break;
						case 'f':
						{
							// Signed-in users get no action but the link is still consumed;
							// anonymous users have pId stored in orderId and are asked to log in,
							// with VipLoginClickListener starting login for a result.
							if (owner.articleView.zhiyueModel.getUser().isAnonymous()) {
								owner.articleView.orderId = pId;
								DialogUtils.showConfirmDialog(
										owner.articleView.getActivity(),
										owner.articleView.getLayoutInflater(),
										owner.articleView.getString(R.string.ask_login),
										owner.articleView.getString(R.string.action_ask_login),
										owner.articleView.getString(R.string.btn_login),
										true, new VipLoginClickListener(this));
							}
							return true;
						}
						case 'g':
						{
							ChattingHelper.startPrivateChatting(owner.articleView.getActivity(), "", pId);
							return true;
						}
						case 'i':
						{
							// 'i' and 'p' both post a link event from the current item to pId and
							// then load pId; they differ only in the last argument to
							// itemLoader.load, 0 versus 1.
							EventBus.post(ArticleLinkBuilder
									.build(owner.articleView.articleHolder
											.getArticle().getItemId(), pId, LinkType.ARTICLE_LINK));
							owner.articleView.itemLoader.load(pId, false, 1, 0);
							return true;
						}
						case 'p':
						{
							EventBus.post(ArticleLinkBuilder
									.build(owner.articleView.articleHolder
											.getArticle().getItemId(), pId, LinkType.ARTICLE_LINK));
							owner.articleView.itemLoader.load(pId, false, 1, 1);
							return true;
						}
						case 'u':
						{
							Map<String, User> users = owner.articleView
									.getArticle().getUsers();
							// Users cached on the article supply avatar and name; without a cached
							// entry the profile is started by id alone.
							if (users != null) {
								User user = users.get(pId);
								if (user != null) {
									UserProfileLauncher.start(
											owner.articleView.getActivity(), pId,
											user.getAvatar(), user.getName(),
											false);
								} else {
									UserProfileLauncher
											.startById(owner.articleView.getActivity(), pId,
													false);
								}
							} else {
								UserProfileLauncher.startById(owner.articleView.getActivity(),
										pId, false);
							}
							return true;
						}
						default:
							break;
						}
					}
					// Any known-host link with a slash after its letter that no case consumed,
					// such as an unknown letter or a 'c' fall-through, opens in an in-app web view
					// and is reported as a link open.
					if (url.length() >= subStr.length() +2 && url.charAt(subStr.length() + 1) == '/') {
						String localUrl = url;
						ActivityLauncher.openWebView(owner.articleView.getActivity(), " ", localUrl,
								false, true, null, true);
						new ArticleActionSender(owner.articleView.zhiyueApplication).reportLinkOpen(localUrl,
								owner.articleView.getArticle().getId());
						return true;
					}
				}
				// Other schemes, e.g. mailto:, are left to the WebView; http(s) links open through
				// openUrl, and the WebView itself does not navigate.
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					Logger.d("ArticleActivityView",
							"webView - not need overrideUrlLoading - :" + url);
					needOverrideUrlLoading = false;
				} else {
					ActivityLauncher.openUrl(owner.articleView.getActivity(), url,
							"");
					needOverrideUrlLoading = true;
				}
			}
		}
		return needOverrideUrlLoading;
	}
}
