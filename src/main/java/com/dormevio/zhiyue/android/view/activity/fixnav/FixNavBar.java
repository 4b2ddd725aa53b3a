/*
 * Builds and tracks the navigation tabs: setClips rebuilds the row, each tab carries its
 * ClipOption as its view tag, and tabOf finds a tab by that tag. The tabs' click listeners report
 * to selectListener, which FixNavActivity sets. The Highlighter marks a selected tab and records
 * it as focusView. currentClip and selectedType describe the tab chosen when the row was built.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppConfig;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.util.List;

/**
 * The fixed navigation bar: a tab for each clip of the bar, typed by its template, and a "more"
 * tab (no clip) when the app has clips for the "more" sheet. The selected tab is highlighted.
 */
class FixNavBar {
    /** The type of the "more" tab. */
    static final int MORE = 10;

    interface ClipSelectListener {
        /** A tab other than the current one was picked; callback, when given, moves the highlight. */
        void onClipSelected(int prevType, ClipOption clip, ClipMeta meta, SwitchCallback callback);

        /** The current tab was picked again. */
        void onFixNavCancel();
    }

    interface SwitchCallback {
        void onSwitchComplete();
    }

    interface ClipClickListener {
        void onClipClicked(ClipMeta meta);
    }

    /** A tab: its type, and its clip (null for "more"). */
    static class ClipOption {
        final int type;
        final ClipMeta meta;

        ClipOption(int type, ClipMeta meta) {
            this.type = type;
            this.meta = meta;
        }

        int getType() {
            return type;
        }
    }

    /** A tab's view. */
    class ClipHolder {
        /**
         * Captured so the static Highlighter can reach the bar that owns the tab.
         */
        final FixNavBar owner = FixNavBar.this;
        final View view;

        ClipHolder(View view) {
            this.view = view;
        }
    }

    /** Marks the selected tab; the selected one is the bar's focus. */
    static class Highlighter {
        void select(ClipHolder holder) {
            holder.view.setSelected(true);
            // focusView follows the last selected tab; unselect leaves it unchanged.
            holder.owner.focusView = holder.view;
        }

        void unselect(ClipHolder holder) {
            holder.view.setSelected(false);
        }
    }

    final Context context;
    final LinearLayout barView;
    final InputMethodManager inputManager;
    final Highlighter highlighter = new Highlighter();
    ClipSelectListener selectListener;
    ClipOption currentClip;
    View focusView;
    int lastType;
    int selectedType;

    FixNavBar(Context context, LinearLayout barView) {
        this.context = context;
        this.barView = barView;
        this.inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Shows a tab for each clip, "more" last when withMore, and selects the first. */
    void setClips(List<ClipMeta> clips, boolean withMore, AppConfig appConfig) {
        // Existing tabs are removed first, so calling again replaces the row rather than adding to
        // it.
        barView.removeAllViews();
        for (ClipMeta meta : clips) {
            // The tab type comes from the clip's template through CardLink.getType with the app
            // config, so two clips with the same template share a type.
            addTab(new ClipOption(CardLink.getType(meta.getTemplate(), appConfig), meta), meta.getName());
        }
        if (withMore) {
            addTab(new ClipOption(MORE, null), context.getString(R.string.fix_nav_more));
        }
        // With no tabs at all, currentClip and selectedType keep their previous values and nothing
        // is highlighted.
        if (barView.getChildCount() > 0) {
            // The first tab's ClipOption is read back from its view tag, which is where addTab
            // stored it.
            currentClip = (ClipOption) barView.getChildAt(0).getTag();
            setSelectedType(currentClip.type);
            highlighter.select(new ClipHolder(barView.getChildAt(0)));
        }
    }

    private void addTab(ClipOption option, String name) {
        // Inflated against barView without attaching, so the bar's layout params apply; the tab is
        // added explicitly below.
        TextView tab = (TextView) LayoutInflater.from(context).inflate(R.layout.fix_nav_tab, barView, false);
        tab.setText(name);
        tab.setTag(option);
        // The listener gets the tab's holder, option and clip; for the more tab the clip is null.
        tab.setOnClickListener(new NavClipClickListener(new ClipHolder(tab), option, option.meta));
        barView.addView(tab);
    }

    /** The tab of the type, or null. */
    View tabOf(int type) {
        // Scans in bar order and returns the first match, so if two clips share a type, the later
        // tab is never returned.
        for (int i = 0; i < barView.getChildCount(); i++) {
            if (((ClipOption) barView.getChildAt(i).getTag()).type == type) {
                return barView.getChildAt(i);
            }
        }
        return null;
    }

    void setLastType(int type) {
        lastType = type;
    }

    void setSelectedType(int type) {
        selectedType = type;
    }
}
