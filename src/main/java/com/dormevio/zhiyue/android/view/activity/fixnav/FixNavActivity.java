/*
 * Wires the main screen together: clips are fetched asynchronously and turned into tabs by
 * FixNavBar, whose select listener routes picks back here through applyClip. Saved state and
 * waiting sign-ins meet in restoreState, which loadClips calls again once the tabs exist, so a
 * state restored before the tabs loaded is not lost. The activity registers itself as the
 * application's host when created and removes itself on destroy only if still registered. Sign-in
 * results arrive in onActivityResult and go to FixNavLoginResultListener.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueActivityHost;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.utils.AppPreferences;
import com.dormevio.zhiyue.android.view.activity.LocationHelper;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavBar.ClipOption;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavBar.SwitchCallback;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionAdapter;
import com.dormevio.zhiyue.android.view.activity.region.RegionListController;
import com.dormevio.zhiyue.android.view.activity.vip.GuideDialog;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * The main screen with a fixed navigation bar: the app's clips as tabs, the picked clip shown
 * above them. The "more" tab opens the sheet of the other clips; the message tab (type 8) opens
 * the message center. The title opens a panel with the app's regions to switch to. At start it
 * uploads the location (or asks for the permission), and on each resume shows the thanks the user
 * hasn't seen. While open it is the app's navigation host.
 */
public class FixNavActivity extends ZhiyueActivity implements ZhiyueActivityHost {
    /**
     * Request code matched in onActivityResult to recognise the return from the sign-in screen.
     */
    static final int loginRequestCode = 1001;
    /** The tab type that opens the message center. */
    static final int MESSAGE_CENTER = 8;
    /**
     * Intent extra naming the clip to show when the screen receives a new intent.
     */
    public static final String EXTRA_CLIP_ID = "clipId";
    /**
     * Bundle key for the tab type written in onSaveInstanceState and read back in restoreState.
     */
    static final String STATE_TYPE = "fix_nav_type";

    ZhiyueApplication application;
    FixNavBar bar;
    NavPanel navPanel;
    TextView contentView;
    /** The switch that waits for the sign-in. */
    SwitchCallback switchCallback;
    /** The tab whose switch waits for the sign-in; a saved state that waits for the tabs. */
    int pendingType;
    /**
     * Set by restoreState while the bar has no current tab yet; loadClips replays it after
     * building the tabs.
     */
    Bundle pendingState;
    FixNavLoginResultListener loginResultListener;
    boolean guideChecked;
    GuideDialog guideDialog;
    Dialog thankDialog;
    Dialog locationDialog;
    /**
     * Replaced by a new sheet each time showCollection runs.
     */
    FixNavCollectionDialog collectionDialog;
    /** Where the device was found at start ("lng,lat"), null before. */
    String lbs;
    PortalRegionAdapter regionAdapter;
    RegionListController regionListController;

    /** The panel under the title with the regions; picking a tab closes it. */
    static class NavPanel {
        final View view;

        NavPanel(View view) {
            this.view = view;
        }

        /**
         * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
         */
        boolean isPanelShown() {
            return view.getVisibility() == View.VISIBLE;
        }

        void setVisible(boolean visible) {
            // Hiding uses GONE, so the closed panel takes no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fix_nav_main);
        application = (ZhiyueApplication) getApplication();
        // Registered before the rest of setup so the application has a host from the start;
        // onTerminate undoes it.
        application.setActivityHost(this);
        contentView = (TextView) findViewById(R.id.fix_nav_content);
        navPanel = new NavPanel(findViewById(R.id.fix_nav_panel));
        findViewById(R.id.fix_nav_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navPanel.setVisible(!navPanel.isPanelShown());
                // Regions are fetched once, on the first open. Later taps only toggle visibility,
                // and the list keeps what it loaded.
                if (regionListController == null) {
                    loadRegions();
                }
            }
        });
        bar = new FixNavBar(this, (LinearLayout) findViewById(R.id.fix_nav_bar));
        // The bar is built and given its listener before loadClips, whose callback fills this same
        // bar.
        bar.selectListener = new FixNavClipSelector(this, application);
        loginResultListener = new FixNavLoginResultListener(this, savedInstanceState);
        loadClips();
        // Posted rather than run inline, so FixNavStartRunnable runs after onCreateContent has
        // returned.
        new Handler().post(new FixNavStartRunnable(this));
        checkLocation();
    }

    void loadClips() {
        new AsyncQueryTask<ClipMetaList>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = application.getZhiyueModel().loadAppClips(application.getAppId());
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<ClipMetaList>() {
            @Override
            public void handle(Exception e, ClipMetaList clips, int count) {
                // On failure the bar stays empty and pendingState is kept; only the failure text
                // is shown.
                if (e != null) {
                    contentView.setText(R.string.fix_nav_load_failed);
                    return;
                }
                // The more tab is added only when the collection list is non-empty, so 4 bar clips
                // and 3 collection clips give 5 tabs.
                bar.setClips(clips.getFixNavClip(), !clips.getFixCollectionClip().isEmpty(),
                        application.getAppConfig());
                // If no tab was made, currentClip keeps its earlier value. If the only tab is
                // more, its meta is null and showClip leaves the text unchanged.
                if (bar.currentClip != null) {
                    showClip(bar.currentClip.meta);
                }
                // A state saved before the tabs existed is applied now. restoreState clears
                // pendingState because currentClip is set by then.
                if (pendingState != null) {
                    restoreState(pendingState);
                }
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }

    /** The app's regions in the panel (nearest first once located), with a loading dialog that a pick closes. */
    void loadRegions() {
        // The same loading dialog is handed to the adapter and dismissed by both callbacks below.
        final Dialog loadingDialog = DialogUtils.createLoadingDialog(this, getLayoutInflater(), R.string.load_more_loading);
        regionAdapter = new PortalRegionAdapter(null, getLayoutInflater(), application, this, null, false, null,
                loadingDialog);
        LoadMoreListView list = (LoadMoreListView) findViewById(R.id.fix_nav_region_list);
        list.setAdapter(regionAdapter);
        loadingDialog.show();
        // lbs is passed as it is at this moment, so if no location has arrived yet the controller
        // gets null.
        regionListController = new RegionListController(application.getZhiyueModel(), application, list, list, null,
                application.getAppId(), lbs, new RegionListController.RegionListener() {
            @Override
            public void onRegionsLoaded(PortalRegions regions, boolean hasMore) {
                loadingDialog.dismiss();
                regionAdapter.setRegions(regions.getItems(), true);
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                // The shown text is the generic action-failed string, a colon, then the
                // controller's message.
                showMessage(getString(R.string.action_fail) + ":" + msg);
            }
        });
    }

    /** Uploads where the user is; without the permission, asks for it in the settings. */
    void checkLocation() {
        // A true result from either of the two com.hjq.permissions.e.d checks is enough to locate,
        // and FixNavLocationListener receives the result.
        if (com.hjq.permissions.e.d(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                || com.hjq.permissions.e.d(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            new LocationHelper(this).locate(new FixNavLocationListener(this));
            return;
        }
        // Asked before in vain: the flags are cleared on the way to the settings, so that the
        // next start asks as the first time did.
        AppPreferences prefs = application.getPreferences();
        String userId = application.getZhiyueModel().getUserId();
        // The flag is stored per user id, so a different signed-in user is asked as if for the
        // first time.
        if (prefs.getUserBoolean(userId, "location_asked", false)) {
            locationDialog = DialogUtils.showConfirmDialog(this, getLayoutInflater(),
                    getString(R.string.fix_nav_location_title), getString(R.string.fix_nav_location_again),
                    getString(R.string.fix_nav_to_settings), true, new FixNavClearPrefsListener(this, prefs));
        } else {
            // The flag is set before the dialog shows, so even dismissing the first prompt makes
            // the next start use the repeat wording.
            prefs.putUserBoolean(userId, "location_asked", true);
            locationDialog = DialogUtils.showConfirmDialog(this, getLayoutInflater(),
                    getString(R.string.fix_nav_location_title), getString(R.string.fix_nav_location_ask),
                    getString(R.string.fix_nav_to_settings), true, new FixNavSettingsClickListener(this));
        }
        // Both prompts share one dismiss path: the DialogUtils listener is adapted to the
        // platform's dismiss interface.
        final DialogUtils.PopupDismissListener dismissListener = new FixNavDialogDismissListener(this);
        locationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissListener.onDismiss();
            }
        });
    }

    void showClip(ClipMeta meta) {
        // A null clip, as on the more tab, leaves the current text in place.
        if (meta != null) {
            contentView.setText(meta.getName());
        }
    }

    /** Shows what the picked tab stands for: the "more" sheet, the message center, or its clip. */
    void applyClip(int prevType, ClipOption clip, ClipMeta meta) {
        // The null check comes first, so the more tab opens the sheet whatever its type; type 8 is
        // only checked for tabs that carry a clip.
        if (meta == null) {
            showCollection();
        } else if (clip.getType() == MESSAGE_CENTER) {
            VipMessageCenterActivity.start(this);
        } else {
            showClip(meta);
        }
    }

    void showCollection() {
        // Each call builds a fresh sheet and drops the reference to the previous one.
        collectionDialog = new FixNavCollectionDialog(this);
        collectionDialog.setClickCallback(new FixNavItemClickListener(this, application));
        final DialogUtils.PopupDismissListener dismissListener = new FixNavPopupDismissListener(this);
        // The platform dismiss event is forwarded to FixNavPopupDismissListener, the same
        // adaptation checkLocation uses.
        collectionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissListener.onDismiss();
            }
        });
        collectionDialog.show();
    }

    /** Shows the app's clip with that id. */
    void openClipById(String id) {
        // Searches the model's full clip list, not only the bar's tabs, for an exact id match.
        // With no match nothing changes, and the bar's highlight is never touched.
        for (ClipMeta meta : application.getZhiyueModel().getAppClips()) {
            if (meta.getId().equals(id)) {
                showClip(meta);
                return;
            }
        }
    }

    /** The current tab was picked again: a switch that waits for the sign-in is dropped. */
    void cancelFixNav() {
        // With switchCallback cleared, onSaveInstanceState saves selectedType and restoreState
        // will not complete the dropped switch.
        switchCallback = null;
    }

    /**
     * Signed in: the switch that waited completes; else (the screen was made anew) the tab of the saved
     * state is picked again, once the tabs are there.
     */
    void restoreState(Bundle savedState) {
        // Kept only while the bar has no current tab. Once tabs exist it is cleared, so loadClips
        // does not replay it again.
        pendingState = bar.currentClip == null ? savedState : null;
        if (switchCallback != null) {
            // The previous type is read before onSwitchComplete runs, and the callback is cleared
            // right after so it completes only once.
            int prevType = bar.currentClip.type;
            switchCallback.onSwitchComplete();
            switchCallback = null;
            applyClip(prevType, bar.currentClip, bar.currentClip.meta);
        } else if (savedState != null && bar.tabOf(savedState.getInt(STATE_TYPE)) != null) {
            bar.tabOf(savedState.getInt(STATE_TYPE)).performClick();
        }
    }

    void onLoginCancelled() {
        // Clears the waiting switch so nothing completes it later.
        switchCallback = null;
    }

    NavPanel getNavPanel() {
        return navPanel;
    }

    /** The guide dialog that is shown, null while none is. */
    public GuideDialog getGuideDialog() {
        // Looked up by fragment tag on each call, so the result follows the fragment manager
        // rather than the guideDialog field.
        return (GuideDialog) getSupportFragmentManager().findFragmentByTag("guide");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginRequestCode) {
            // Counted as signed in only when the result code is 1 and the model no longer reports
            // an anonymous user; any other outcome passes false.
            loginResultListener.onLoginResult(resultCode == 1
                    && !application.getZhiyueModel().isUserAnonymous());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the screen.
        setIntent(intent);
        if (intent.getStringExtra(EXTRA_CLIP_ID) != null) {
            openClipById(intent.getStringExtra(EXTRA_CLIP_ID));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Thanks are fetched on every resume, but only for signed-in users.
        if (!application.getZhiyueModel().isUserAnonymous()) {
            application.getZhiyueModel().getNewThanks(new FixNavThankCallback(this));
        }
    }

    @Override
    public ZhiyueModel getZhiyueModel() {
        return application.getZhiyueModel();
    }

    /** No program hosts this one here. */
    @Override
    public ZhiyueActivityHost getParentHost() {
        return null;
    }

    /** Ends the navigation: the app has no host until a main screen opens again. */
    @Override
    public void onTerminate() {
        // Cleared only if this screen is still the host, so a newer main screen that already
        // registered itself keeps its place.
        if (application.getActivityHost() == this) {
            application.setActivityHost(null);
        }
    }

    @Override
    protected void onDestroy() {
        onTerminate();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // While a switch waits for sign-in, the saved type is pendingType; otherwise it is the
        // selected tab's type. After recreation, restoreState clicks the tab of that type.
        outState.putInt(STATE_TYPE, switchCallback != null ? pendingType : bar.selectedType);
    }
}
