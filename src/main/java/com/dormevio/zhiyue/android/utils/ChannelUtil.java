/*
 * Finds a distribution channel by scanning the installed APK for an entry under META-INF whose
 * name starts with "uuchannel". It caches a non-blank result in a static field. It also reads the
 * UMENG_APPKEY manifest metadata value.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

	public static String getChannel(Context context) {
		// 从apk包中获取
		return resolveChannel(context, "normal");
	}

	/**
	 * A blank result is not cached, so the next call scans the APK again. The given default is
	 * returned only when the scan yields a blank channel, for example an entry named exactly
	 * "META-INF/uuchannel" with no underscore.
	 */
	public static String resolveChannel(Context context, String dafault) {
		if (StringUtils.isNotBlank(channel)) {
			return channel;
		}
		channel = readChannelFromApk(context, "uuchannel");
		if (StringUtils.isNotBlank(channel))
			return channel;

		return dafault;
	}

	/**
	 * 获取友盟的APPKEY
	 */
	public static String getUmengAppKey(Context ctx) {
		try {
			PackageManager packageManager = ctx.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			String msg = applicationInfo.metaData.getString("UMENG_APPKEY");
			return msg;
		} catch (Exception e) {
			// Any failure, including a missing metadata bundle, gives an empty string.
			return "";
		}
	}

	/**
	 * Shared cache, written only by resolveChannel.
	 */
	private static String channel;

	/**
	 * 从apk中获取渠道号
	 */
	private static String readChannelFromApk(Context context,
			String channelPrefix) {
		long start = System.currentTimeMillis();
		// 从apk包中获取
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		// 注意这里：默认放在meta-inf/里， 所以需要再拼接一下
		String key = "META-INF/" + channelPrefix;
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// The first matching entry in zip order wins.
				if (entryName.startsWith(key)) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so the APK file is closed even after a read error.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String channel = "";
		if (StringUtils.isNotBlank(ret)) {
			String[] split = ret.split("_");
			if (split != null && split.length >= 2) {
				// The channel is everything after the first underscore. For example,
				// "META-INF/uuchannel_ab_c" splits into three parts, and the substring after
				// "META-INF/uuchannel_" gives "ab_c".
				channel = ret.substring(split[0].length() + 1);
			}
			Logger.i("ChannelUtil", "渠道号：" + channel + "，解压获取渠道号耗时:"
					+ (System.currentTimeMillis() - start) + "ms");
		} else {
			Logger.i("ChannelUtil",
					"未解析到相应的渠道号，使用默认内部渠道号耗时:"
							+ (System.currentTimeMillis() - start) + "ms");
			// With no matching entry the result is "normal", a non-blank value, so resolveChannel
			// caches it.
			channel = "normal";
		}
		return channel;
	}

}
