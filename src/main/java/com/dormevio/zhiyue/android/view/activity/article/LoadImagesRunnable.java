/*
 * Runnable that hands the image URL list to the article view's imageDownloader, with an
 * ImageDownloadCallback so each finished file is swapped into the page.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import java.util.List;

class LoadImagesRunnable implements Runnable {
	final ArticleActivityView.ArticleWebHolder owner;
	final List<String> images;
	
	LoadImagesRunnable(ArticleActivityView.ArticleWebHolder owner, List<String> images) {
		this.owner = owner;
		this.images = images;
	}
	
	@Override
	public void run() {
		owner.articleView.imageDownloader.download(images,
				new ImageDownloadCallback(this));
	}

}
