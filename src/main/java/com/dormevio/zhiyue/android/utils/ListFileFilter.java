/*
 * Rejects files named "list" and accepts everything else. CacheDirFilter uses it on the contents
 * of an appclips directory.
 */
package com.dormevio.zhiyue.android.utils;

import java.io.File;
import java.io.FileFilter;

class ListFileFilter implements FileFilter {
	final CacheDirFilter parentFilter;

	ListFileFilter(CacheDirFilter filter) {
		this.parentFilter = filter;
	}

	@Override
	public boolean accept(File file) {
		if (file.getName().equals("list"))
			return false;

		return true;
	}
}
