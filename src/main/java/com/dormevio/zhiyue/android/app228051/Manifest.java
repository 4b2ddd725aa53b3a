/*
 * Holds this app's custom permission name as a compile-time string constant for lookup.
 */
package com.dormevio.zhiyue.android.app228051;

public final class Manifest {

	public static final class permission {
		public static final java.lang.String app228051 = "getui.permission.GetuiService.com.cutt.zhiyue.android.app228051";
	}
}
