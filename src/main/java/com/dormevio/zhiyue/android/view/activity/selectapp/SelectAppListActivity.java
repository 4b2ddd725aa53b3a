/*
 * Screen listing apps to choose from, with an alphabetical side bar. start and startForApp put a
 * LocationProvider as JSON and the current app id into the intent. onCreateContent reads both
 * back, sets the title and back button by whether an id was given, and builds the adapter. It then
 * picks the model and app id and either locates first or loads straight away. Every load creates a
 * new AppListLoader, whose AppListCallback calls buildIndex and fills the adapter, and lbs
 * survives re-creation through saved state.
 */
package com.dormevio.zhiyue.android.view.activity.selectapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.ZhiyueActivityHost;
import com.dormevio.zhiyue.android.api.client.exception.SerializeException;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.selectApp.SelectAppInfoItemMeta;
import com.dormevio.zhiyue.android.model.meta.selectApp.SelectAppItemMeta;
import com.dormevio.zhiyue.android.utils.JsonHelper.JsonMapper;
import com.dormevio.zhiyue.android.utils.JsonHelper.ObjectSerializer;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.main.LocationProvider;
import com.dormevio.zhiyue.android.view.activity.region.RegionLocator;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.WaveSideBar;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.e;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

@NBSInstrumented
public class SelectAppListActivity extends ZhiyueActivity {

	private WaveSideBar sideBar;
	private String[] indexItems = {};
	/**
	 * Maps each first letter to the list row of the first item with that letter, shifted by one
	 * when info is present; IndexSelectListener reads it.
	 */
	HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();

	SelectAppAdapter adapter;
	ZhiyueModel zhiyueModel;
	String appId;
	/**
	 * Holds "longitude,latitude" once LocateCallback gets a fix, or the value restored from saved
	 * state, and otherwise stays null.
	 */
	String lbs;
	AppListLoader appListLoader;
	RegionLocator regionLocator;

	/**
	 * Returns null when the extra is missing or parsing throws; the exception is dropped.
	 */
	public static LocationProvider getMainMeta(Intent intent) {
		String json = intent.getStringExtra("MAIN_META");
		LocationProvider meta = null;
		try {
			meta = JsonMapper.fromJson(json, LocationProvider.class);
		} catch (Exception e) {
		}
		return meta;
	}

	public static String getCurrAppId(Intent intent) {
		return intent.getStringExtra("CURR_APP_ID");
	}

	/**
	 * Passes "" as the current id, which onCreateContent treats as blank: the startup title is
	 * shown and the back button is hidden.
	 */
	public static void start(Context context, LocationProvider meta) {
		context.startActivity(buildIntent(context, meta, ""));
	}

	public static void startForApp(Context context, LocationProvider meta,
			String currAppId) {
		context.startActivity(buildIntent(context, meta, currAppId));
	}

	private static Intent buildIntent(Context context, LocationProvider meta,
			String currAppId) {
		Intent intent = new Intent(context, SelectAppListActivity.class);
		if (meta != null) {
			// If serialization throws, the empty string is stored instead of JSON.
			String jsonMeta = "";
			try {
				jsonMeta = ObjectSerializer.toJson(meta);
			} catch (SerializeException e) {
				e.printStackTrace();
			}
			intent.putExtra("MAIN_META", jsonMeta);
		}
		// The id extra is always written, even when empty, so getCurrAppId returns "" rather than
		// null for start().
		intent.putExtra("CURR_APP_ID", currAppId);
		return intent;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		setContentView(R.layout.select_app_list);
		String currAppId = getCurrAppId(getIntent());
		// A blank id selects the startup title with no back button; any other id selects the
		// settings title and shows back.
		if (StringUtils.isBlank(currAppId)) {
			((TextView) findViewById(R.id.tv_amw_title))
					.setText(getString(R.string.startup_select_app_title));
			findViewById(R.id.iv_amw_back).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.tv_amw_title))
					.setText(getString(R.string.setting_select_app_title));
			findViewById(R.id.iv_amw_back).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.tv_hnw_title_right).setVisibility(View.GONE);

		findViewById(R.id.iv_amw_back).setOnClickListener(new BackClickListener(this));

		adapter = new SelectAppAdapter(
				new ArrayList<SelectAppItemMeta>(), getLayoutInflater(),
				(ZhiyueApplication) getApplication(), getActivity(),
				getMainMeta(getIntent()), currAppId);
		LoadMoreListView listView = (LoadMoreListView) findViewById(R.id.list_select_app);
		listView.setAdapter(adapter);
		ZhiyueApplication application = (ZhiyueApplication) getApplication();
		zhiyueModel = application.getZhiyueModel();
		appId = application.getAppId();
		// When the startup type is 5 and a host app exists, appId becomes the host id; the model
		// is the host's if the host object is present and otherwise stays the application's own.
		if (application.getAppConfig().getStartupType() == 5) {
			// 该应用属于其他主程序时,使用主程序的ZhiyueModel和appId
			if (application.hasHostApp()) {
				ZhiyueActivityHost zhiyueActivityHost = application.getHostAppManager()
						.getHostApp();
				zhiyueModel = zhiyueActivityHost == null ? application.getZhiyueModel()
						: zhiyueActivityHost.getZhiyueModel();
				appId = application.getHostAppId();
			}
		}
		// lbs is restored before load runs, so a load without location reuses the coordinates from
		// before re-creation.
		if (savedInstanceState != null) {
			lbs = savedInstanceState.getString("VIP_LBS");
		}
		sideBar = (WaveSideBar) findViewById(R.id.side_bar);
		// indexItems starts empty; buildIndex fills it once data arrives.
		sideBar.setIndexItems(indexItems);
		sideBar.setOnSelectIndexItemListener(new IndexSelectListener(this));

		// The result of this check selects between locating first and loading at once.
		if (e.d(this, Manifest.permission.ACCESS_COARSE_LOCATION)
				|| e.d(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
			load(true);
		} else {
			load(false);
		}
	}

	/**
	 * With permission, locating starts and LocateCallback later triggers the load; the Handler is
	 * created on this thread so retry tasks run here. Without permission the list loads at once
	 * with the current lbs.
	 */
	private void load(boolean hasLocationPermission) {
		if (hasLocationPermission) {
			// 定位
			final Handler handler = new Handler();
			// An existing locator is reused rather than replaced.
			if (regionLocator == null) {
				regionLocator = new RegionLocator(this);
			}
			regionLocator.startLocate();
			regionLocator.setLocateListener(new LocateCallback(this,handler));
		} else {
			loadAppList(lbs);
		}
	}

	/**
	 * Each call replaces appListLoader with a new loader bound to the same list view; the previous
	 * loader is not stopped here.
	 */
	public void loadAppList(String lbs) {
		appListLoader = new AppListLoader(getActivity(),
				(LoadMoreListView) findViewById(R.id.list_select_app), appId, lbs,
				new AppListCallback(this));
	}

	/**
	 * Does nothing when the list is empty or the first item has no spell. Otherwise it sorts by
	 * first character and records the row of the first item for each initial. For example, spells
	 * "bei", "bai", "chen" with info present give {b:1, c:3} and side bar [b, c].
	 */
	void buildIndex(List<SelectAppItemMeta> items, SelectAppInfoItemMeta info) {
		if (items != null && items.size() != 0
				&& !TextUtils.isEmpty(items.get(0).getFirstSpell())) {
			Collections.sort(items, new SpellComparator(this));
			TreeSet<String> set = new TreeSet<String>();
			// Old positions are cleared so letters from an earlier load do not remain.
			letterPositions.clear();
			for (int i = 0; i < items.size(); i++) {
				SelectAppItemMeta meta = items.get(i);
				if (TextUtils.isEmpty(meta.getFirstSpell()))
					continue;
				// Only the first character counts, so "bei" and "bai" fall under the same letter.
				String firstSpell = meta.getFirstSpell().substring(0, 1);
				if (i == 0) {
					meta.setFirstLetter(firstSpell);
					letterPositions.put(firstSpell, i + ((info != null) ? 1 : 0));
					set.add(firstSpell);
				} else if (i > 0) {
					// A new letter starts wherever this item's initial differs from the previous
					// one; setFirstLetter marks that item as the head of its group, and the
					// TreeSet keeps letters sorted and unique.
					if (!StringUtils.equals(
							firstSpell,
							items.get(i - 1).getFirstSpell().substring(0, 1))) {
						meta.setFirstLetter(firstSpell);
						letterPositions.put(firstSpell, i + ((info != null) ? 1 : 0));
						set.add(firstSpell);
					}
				}
			}
			indexItems = set.toArray(new String[set.size()]);
			sideBar.setIndexItems(indexItems);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreateContent reads back.
		outState.putString("VIP_LBS", lbs);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released here, so that a screen destroyed without finish(), as on rotation, releases it too.
		if (regionLocator != null) {
			regionLocator.destroy();
		}
	}

	/**
	 * The status bar is set up only when dark status-bar text is supported; otherwise nothing is
	 * changed.
	 */
	@Override
	public void initStatusBar() {
		if (ImmersionBar.isSupportStatusBarDarkFont()) {
			immersionBar = ImmersionBar.with(this);
			immersionBar.fitsSystemWindows(true)
					.statusBarColor(R.color.bg_white)
					.statusBarDarkFont(true)
					.keyboardMode(0)
					.init();
		}
	}

	/**
	 * These lifecycle overrides wrap each super call in tracing hooks, calling the begin hook
	 * before super and the end hook after it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
