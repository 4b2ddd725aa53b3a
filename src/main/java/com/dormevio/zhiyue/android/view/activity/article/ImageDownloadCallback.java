/*
 * Swaps each downloaded image into the article page. On success it re-enables automatic image
 * loading, drops the URL from the pending set and runs a script that points the element keyed by
 * the MD5 of the local file URL at that file.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.model.transform.HtmlBuilder;
import com.dormevio.zhiyue.android.utils.Md5Utils;

import java.io.File;

/**
 * 执行图片下载的回调类.
 */
class ImageDownloadCallback implements ImageDownloader.ImageDownloadListener {
	
	final LoadImagesRunnable task;
	
	ImageDownloadCallback(LoadImagesRunnable runnable) {
		this.task = runnable;
	}

	@Override
	public void onDownloaded(boolean result, String url, File file) {
		// A failed download leaves its URL pending and the page unchanged.
		if (result) {
			if (task.owner.webView != null) {
				task.owner.webView.getSettings().setLoadsImagesAutomatically(true);
				task.owner.articleView.pendingImageUrls.remove(url);
				String fileUrl = "file://" + file.getAbsolutePath();
				String id = Md5Utils.getMD5(fileUrl);
				task.owner.webView.loadUrl(HtmlBuilder
						.buildchangeImageSrcScript(id, fileUrl));
			}
		}
	}

}
