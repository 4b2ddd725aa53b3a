/*
 * Binds a ListView to an adapter over the panel's own address list and turns taps on a row into
 * dialogs or server actions. setAddresses replaces the list, clears the selection and redraws;
 * getView reads that same list and selection and gives each row listeners that call into the one
 * shared handler. Actions are text keys that ActionService sends on an AsyncQueryTask. The four
 * listener fields are only stored here and stay null until setListeners is called.
 */
package com.dormevio.zhiyue.android.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's addresses in a list to pick one from: a tap selects an address, its detail shows it
 * whole, its tag asks to make it the default address and its check box marks it. Those changes go
 * to the server; the answers go to the result listeners.
 */
public class AddressPanel {

    public interface ProgressListener {
        void showLoading();

        void hideLoading();
    }

    public interface ResultListener {
        void onSuccess();

        void onError(String message);
    }

    public interface SelectListener {
        void onAddressSelected(AddressDetailMeta address);
    }

    /** Sends an action on an address ("default:id", "check:id", "uncheck:id") to the server. */
    public static class ActionService {
        /**
         * Returns as soon as the task is started. The key is final so that the anonymous task can
         * read it.
         */
        public void submitAction(final String key, AsyncQueryTask.QueryCallback callback) {
            new AsyncQueryTask<ActionMessage>() {
                @Override
                protected void query(QueryResult result) throws Exception {
                    result.result = ZhiyueApplication.getInstance().getZhiyueModel().addressAction(key);
                }
            }.setCallback(callback).execute();
        }
    }

    final Activity activity;
    final List<AddressDetailMeta> addresses = new ArrayList<AddressDetailMeta>();
    /**
     * Marks which positions draw as activated.
     */
    final SparseBooleanArray selectedPositions = new SparseBooleanArray();
    final ActionService actionService = new ActionService();
    /**
     * One handler serves every row; each row passes its own address or key to it instead of
     * holding state.
     */
    final AddressPanelHandler handler = new AddressPanelHandler();
    final BaseAdapter adapter = new AddressAdapter();
    ProgressListener progressListener;
    ResultListener actionResultListener;
    ResultListener resultListener;
    SelectListener selectListener;

    public AddressPanel(Activity activity, ListView list) {
        this.activity = activity;
        list.setAdapter(adapter);
    }

    public void setAddresses(List<AddressDetailMeta> items) {
        // Copies the items into the panel's own list, so later changes to the caller's list don't
        // show; addAll throws NullPointerException on a null list.
        addresses.clear();
        addresses.addAll(items);
        // The selection is kept by position, so it is cleared together with the list; otherwise
        // old marks would land on different addresses.
        selectedPositions.clear();
        adapter.notifyDataSetChanged();
    }

    public void setListeners(ProgressListener progress, ResultListener actionResult, ResultListener result,
            SelectListener select) {
        progressListener = progress;
        actionResultListener = actionResult;
        resultListener = result;
        selectListener = select;
    }

    public class AddressPanelHandler {
        final AddressPanel panel = AddressPanel.this;

        void onDetailClick(AddressDetailMeta address) {
            DialogUtils.showDialog(activity, activity.getLayoutInflater(), address.getName(), address.getAddress(),
                    activity.getString(R.string.help_confirm), true, false, null);
        }

        void onTagClick(String key) {
            // The key, "default:" plus the address id, travels with the dialog's click listener.
            DialogUtils.showConfirmDialog(activity, activity.getLayoutInflater(), null,
                    activity.getString(R.string.address_default_ask), activity.getString(R.string.help_confirm), true,
                    new ActionClickListener(this, key));
        }

        void onSelectionChanged(String key, boolean checked, AddressDetailMeta item) {
            // A check puts "check:" before the key and an uncheck puts "uncheck:", so checking key
            // "17" sends "check:17".
            actionService.submitAction((checked ? "check:" : "uncheck:") + key, new AddressResultCallback(this));
        }
    }

    public class AddressPanelItem {
        AddressDetailMeta item;
    }

    class AddressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public AddressDetailMeta getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given. The holder is created only for a view
            // that has none and is then stored on it.
            View view = convertView != null ? convertView
                    : activity.getLayoutInflater().inflate(R.layout.address_panel_item, parent, false);
            AddressPanelItem holder = view.getTag() != null ? (AddressPanelItem) view.getTag() : new AddressPanelItem();
            view.setTag(holder);
            AddressDetailMeta address = getItem(position);
            holder.item = address;
            ((TextView) view.findViewById(R.id.tv_api_address)).setText(address.getName() + " " + address.getAddress());
            view.setActivated(selectedPositions.get(position));
            // Listeners are replaced on every bind, so a recycled row never acts on the address it
            // showed before.
            view.setOnClickListener(new AddressSelectListener(handler, position, address));
            view.findViewById(R.id.tv_api_detail).setOnClickListener(new DetailClickListener(handler, address));
            view.findViewById(R.id.tv_api_tag).setOnClickListener(new TagClickListener(handler, "default:" + address.getId()));
            CheckBox check = (CheckBox) view.findViewById(R.id.cb_api);
            // The old listener is removed before the box is reset. Otherwise setChecked(false) on
            // a recycled, checked row would fire it and send an uncheck for the previous address.
            check.setOnCheckedChangeListener(null);
            check.setChecked(false);
            check.setOnCheckedChangeListener(new SelectionChangeListener(handler, address.getId(), holder));
            return view;
        }
    }
}
