/*
 * An AsyncTask that clears caches off the UI thread. In order, it runs CacheCleaner, trims the
 * cache to a target size, clears the content cache, deletes from the data directory through
 * CacheDirFilter, and removes plain files in the video-cache directory. The listener hears about
 * the start and about the success flag on the UI thread.
 */
package com.dormevio.zhiyue.android.utils;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.StorageManager.AppStorage;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.data.cache.CacheCleaner;

import java.io.File;

public class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {

	private static final String LOG_TAG = ClearCacheTask.class.getName();

	private ClearCacheListener listener;
	/**
	 * The target size passed to CacheUtils.CacheTrimmer.trimToSize.
	 */
	private long cacheSize = 0;

	public ClearCacheTask(ClearCacheListener listener, long size) {
		this.listener = listener;
		this.cacheSize = size;
	}

	public void setListener(ClearCacheListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null)
			listener.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void[] params) {
		final ZhiyueApplication application = ZhiyueApplication
				.getInstance();

		new CacheCleaner(application).clear();

		CacheUtils.CacheTrimmer.trimToSize(application, cacheSize);

		AppStorage appStorage = application.getAppStorage();
		// Only the steps from here on are inside the try. An exception in any of them is logged
		// and reported as false.
		try {
			application.getContentCache().clearCache();
			FileUtils.deleteFiles(appStorage.getDataDirectory(), new CacheDirFilter(this));

			File appcache = new File(appStorage.getCacheDirectory(application,
					true), "video-cache");
			if (appcache.exists()) {
				File[] files = appcache.listFiles();
				for (int i = 0; i < files.length; i++) {
					if (files[i] != null && files[i].exists()
							&& files[i].isFile()) {
						// Only plain files are deleted; subdirectories of video-cache are left.
						files[i].delete();
					}
				}

			}
		} catch (Exception e) {
			Logger.e(LOG_TAG, e);
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Goes to whichever listener is set at completion, which setListener may have replaced.
		if (listener != null)
			listener.onFinished(result);
	}

	public interface ClearCacheListener {
		public void onPreExecute();

		public void onFinished(boolean result);
	}
}
