/*
 * Switches which of the app's own activity components are enabled, choosing one per city, through
 * PackageManager. A city map is parsed lazily from a JSON string resource, and it supplies
 * component names of the form prefix plus city key. The static fields are shared by every call.
 * isSubApp picks both the resource and the prefix, so it must be set before the first load,
 * because the map is not reloaded once it is non-null. When DeviceUtils.isOppo() is true, every
 * public entry point returns early or returns its default.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class CityIconSwitcher {

	/**
	 * The last city applied; a second call with the same city does nothing.
	 */
	public static String currentCity;
	/**
	 * Only the keys are used here, to build cityActivityMap.
	 */
	public static Map<String, Map<String, String>> cityMap;
	/**
	 * Maps a city key to its component name. For example, in non-sub-app mode key "sz" maps to
	 * "com.cuttActivitysz".
	 */
	public static Map<String, String> cityActivityMap;
	public static boolean isSubApp = false;

	/**
	 * 切换城市图标（子应用模式）
	 */
	public static void switchCityIcon(Activity activity, String city) {
		// Experience mode means the setting equals 1.
		boolean isExp = ZhiyueApplication.getInstance().getSettings().getExperienceMode() == 1;
		switchIcon(activity, city, isExp, true);
	}

	/**
	 * 切换城市图标（非子应用模式）
	 */
	public static void switchCityIconDefault(Activity activity, String city) {
		boolean isExp = ZhiyueApplication.getInstance().getSettings().getExperienceMode() == 1;
		switchIcon(activity, city, isExp, false);
	}

	public static void switchIcon(Activity activity, String city, boolean isExp,
			boolean isSubApp) {
		if (DeviceUtils.isOppo()) {
			Logger.d("CityAloneUtil", "switchIcon isOppo return");
			return;
		}

		// Set before the blank and same-city checks, so the mode is recorded even when no switch
		// follows.
		CityIconSwitcher.isSubApp = isSubApp;

		if (StringUtils.isBlank(city) || StringUtils.equals(city, currentCity))
			return;

		// Updated before the map checks, so if loading fails this city still counts as applied and
		// a repeat call is skipped.
		currentCity = city;

		if (cityMap == null) {
			loadCityArea(activity);
		}

		if (cityMap == null || cityActivityMap == null || cityMap.size() == 0
				|| cityActivityMap.size() == 0)
			return;

		try {
			String defaultActivityName = isSubApp ? "com.cuttActivityApp"
					: "com.cuttActivity";

			PackageManager pm = activity.getPackageManager();
			String cityActivityName = cityActivityMap.get(city);
			// In experience or sub-app mode the city's own component is chosen. Otherwise the base
			// name "com.cuttActivity" is chosen, which matches no city entry, so every city
			// component is disabled.
			String englistName = isExp || isSubApp ? cityActivityName
					: defaultActivityName;

			// A city missing from the map falls back to the base component.
			if (StringUtils.isBlank(englistName))
				englistName = "com.cuttActivity";

			for (Entry<String, String> entry : cityActivityMap.entrySet()) {
				try {
					// The chosen name is enabled and every other component is disabled. Each
					// call is guarded so one failure does not stop the rest.
					enableActivity(activity, entry.getValue(), englistName, pm,
							PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
				} catch (Exception e) {
					Logger.e("CityAloneUtil", "switchIcon error ", e);
				}
			}

			// The base component is not in cityActivityMap, so it is handled here. It is enabled
			// only when the chosen name is the base name.
			enableActivity(activity, "com.cuttActivity", englistName, pm,
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
			Logger.d("CityAloneUtil",
					"-----------------------switchIcon end-------------------------------");
		} catch (Exception e) {
			Logger.e("CityAloneUtil", "CityAloneUtil switchIcon error ", e);
		}
	}

	/**
	 * 设置组件是否可用
	 */
	private static void enableActivity(Activity activity,
			String componentName, String englistName, PackageManager pm,
			int newState, int defaultState) {
		try {
			int state = defaultState;
			if (englistName.equals(componentName)) {
				state = newState;
			}

			ComponentName component = new ComponentName(activity, componentName);
			int currState = pm.getComponentEnabledSetting(component);

			if (currState == state) {
				return;
			}

			pm.setComponentEnabledSetting(component, state,
					PackageManager.DONT_KILL_APP);
		} catch (Exception e) {
			Logger.e("CityAloneUtil", "CityAloneUtil enableActivity error ", e);
		}
	}

	/**
	 * 加载城市图标信息
	 */
	private static void loadCityArea(Context context) {
		if (context == null)
			return;

		String cityAreas;

		if (isSubApp) {
			cityAreas = context.getResources().getString(R.string.sub_app_icons);
		} else {
			cityAreas = context.getResources().getString(R.string.cityarea);
		}

		// The literal text "null" is treated like an empty resource.
		if (StringUtils.isNotBlank(cityAreas) && !cityAreas.equals("null")) {
			JsonHelper.JsonMapper mapper = new JsonHelper.JsonMapper();
			try {
				cityMap = mapper.parseMap(cityAreas, String.class, Map.class);

				if (cityMap != null) {
					cityActivityMap = new HashMap<String, String>();
					for (Entry<String, Map<String, String>> entry : cityMap
							.entrySet()) {
						Logger.d("CityAloneUtil", "getCityArea  Key = "
								+ entry.getKey() + ", Value = "
								+ entry.getValue());

						cityActivityMap
								.put(entry.getKey(),
										(isSubApp ? "com.cuttActivityApp"
												: "com.cuttActivity")
												+ entry.getKey());
					}
				}

			} catch (ApiException e) {
				Logger.e("CityAloneUtil", "getCityArea error ", e);
			}

		}
	}

	/**
	 * 获取当前版本组件
	 */
	public static String getCurrentActivity(Context context) {
		String componentName = "com.cuttActivity";

		if (DeviceUtils.isOppo()) {
			Logger.d("CityAloneUtil", "curPck isOppo return CITYPREX");
			return "com.cuttActivity";
		}

		int appTypeCode = ZhiyueApplication.getInstance().getAppConfig().getStartupType();
		if (appTypeCode == 5) {
			CityIconSwitcher.isSubApp = true;
		}

		PackageManager pm = context.getPackageManager();

		if (cityMap == null)
			loadCityArea(context);

		if (cityMap == null || cityActivityMap == null || cityMap.size() == 0
				|| cityActivityMap.size() == 0)
			return componentName;

		ComponentName cn = new ComponentName(context,
				"com.cuttActivity");

		// Unless the base component is explicitly enabled, the first enabled city component is
		// returned. HashMap iteration order decides which one if several are enabled.
		if (pm.getComponentEnabledSetting(cn) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
			for (Entry<String, String> entry : cityActivityMap.entrySet()) {
				String key = entry.getValue();
				if (StringUtils.isBlank(key)) {
					continue;
				}

				cn = new ComponentName(context, key);
				int state = pm.getComponentEnabledSetting(cn);
				if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
					componentName = key;
					break;
				}
			}
		}

		return componentName;
	}

	/**
	 * 获取要切换显示的iconupId
	 */
	public static int getIconDrawableId(Context context) {
		int iconDrawbleId = -1;
		try {
			if (DeviceUtils.isOppo()) {
				Logger.d("CityAloneUtil",
						"getIconDrawbleId isOppo return CITYPREX");
				return iconDrawbleId;
			}

			String iconName = "cuttdrawable_area"
					+ ZhiyueApplication.getInstance().getAppId();
			iconDrawbleId = context.getResources().getIdentifier(iconName,
					"drawable", context.getResources().getString(R.string.pkgName));
			Logger.d("CityAloneUtil",
					"getIconDrawbleId iconName : "
							+ iconName
							+ "     pkgName : "
							+ context.getResources().getString(
									R.string.pkgName)
							+ "    iconDrawbleId : " + iconDrawbleId);
		} catch (Throwable e) {
			Logger.e("CityAloneUtil", "getIconDrawbleId error ", e);
		}

		return iconDrawbleId;
	}

}
