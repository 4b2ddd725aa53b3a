/*
 * Decides which data-directory entries the cache clear may handle. It returns false for
 * directories named log, css, saved or .images. For an appclips directory it first calls
 * FileUtils.deleteFiles on it with a ListFileFilter, and it still returns false.
 */
package com.dormevio.zhiyue.android.utils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

class CacheDirFilter implements FileFilter {
	final ClearCacheTask task;

	CacheDirFilter(ClearCacheTask task) {
		this.task = task;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			final String n = file.getName();
			if (n.equals("log") || n.equals("css") || n.equals("saved")
					|| n.equals(".images"))
				return false;
			if (n.equals("appclips")) {
				try {
					FileUtils.deleteFiles(file, new ListFileFilter(this));
				} catch (IOException e) {
					e.printStackTrace();
				}
				return false;
			}
		}
		return true;
	}
}
