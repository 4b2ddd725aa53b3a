/*
 * Adapts the app list for a ListView, with an optional recommended app placed at position 0. Every
 * position is shifted by offset(), so a recommended app moves the list rows down by one. Tapping a
 * name calls pick, which finishes the activity for the current app or switches to another app
 * through AppLauncher.
 */
package com.dormevio.zhiyue.android.view.activity.selectapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.selectApp.RecommendApp;
import com.dormevio.zhiyue.android.model.meta.selectApp.SelectAppItemMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launch.AppLauncher;
import com.dormevio.zhiyue.android.view.activity.main.LocationProvider;

import java.util.List;

/**
 * The app rows, each group's first row under its letter, after the recommended app's row when
 * there is one. Picking the current app closes the settings pick; any other app becomes current.
 */
class SelectAppAdapter extends BaseAdapter {

    List<SelectAppItemMeta> items;
    /**
     * Null means no recommended row; setData decides this.
     */
    RecommendApp recommendApp;
    final LayoutInflater inflater;
    final ZhiyueApplication application;
    final Activity activity;
    final LocationProvider mainMeta;
    /**
     * The app being used now; picking it only closes the screen.
     */
    final String currAppId;

    SelectAppAdapter(List<SelectAppItemMeta> items, LayoutInflater inflater, ZhiyueApplication application,
            Activity activity, LocationProvider mainMeta, String currAppId) {
        this.items = items;
        this.inflater = inflater;
        this.application = application;
        this.activity = activity;
        this.mainMeta = mainMeta;
        this.currAppId = currAppId;
    }

    /**
     * Both values are replaced together, and the list is redrawn at once.
     */
    void setData(List<SelectAppItemMeta> items, RecommendApp recommendApp) {
        this.items = items;
        this.recommendApp = recommendApp;
        notifyDataSetChanged();
    }

    /**
     * For example, with a recommended app and 5 items, getCount is 6, position 0 is the
     * recommendation and position 3 shows items.get(2).
     */
    private int offset() {
        return recommendApp != null ? 1 : 0;
    }

    @Override
    public int getCount() {
        return items.size() + offset();
    }

    @Override
    public Object getItem(int position) {
        return position < offset() ? recommendApp : items.get(position - offset());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, so a recycled view is only reused for a row of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the recommendation layout and 1 the app item layout, matching the inflates in
        // getView.
        return position < offset() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String appId;
        if (position < offset()) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_app_recommend_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(recommendApp.getName());
            appId = recommendApp.getAppId();
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_app_item, parent, false);
            }
            SelectAppItemMeta item = items.get(position - offset());
            TextView letter = (TextView) convertView.findViewById(R.id.tv_letter);
            // A null first letter hides the letter header. Otherwise it is shown upper-cased, and
            // the text is reset either way so recycled views do not keep an old letter.
            letter.setVisibility(item.getFirstLetter() == null ? View.GONE : View.VISIBLE);
            letter.setText(item.getFirstLetter() == null ? "" : item.getFirstLetter().toUpperCase());
            ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(item.getName());
            appId = item.getAppId();
        }
        // Only the name text is clickable, and a new listener is set on every bind so a recycled
        // view picks this row's app.
        convertView.findViewById(R.id.tv_app_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(appId);
            }
        });
        return convertView;
    }

    void pick(String appId) {
        // StringUtils.equals compares the ids. A match closes the screen; any other id switches
        // apps.
        if (StringUtils.equals(appId, currAppId)) {
            activity.finish();
        } else {
            AppLauncher.switchApp(activity, appId);
        }
    }
}
