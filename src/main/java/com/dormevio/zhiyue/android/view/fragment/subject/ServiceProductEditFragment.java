/*
 * Shows a service provider's editable form and loads its data from the server. newInstance stores
 * the provider id in the arguments. onCreateView inflates the layout, attaches listeners to the
 * two time texts and the three option buttons, then starts a background fetch of the provider
 * whose result goes to ProductEditLoadCallback on the main thread. initData copies providerData
 * into the texts and checks the option button that matches it. The option listeners record the
 * checked value through selectOption.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/**
 * The form of one's own service (the "providerId" argument), loaded from the server: its service
 * hours, picked with a 24-hour picker, and its scope, one of three options.
 */
public class ServiceProductEditFragment extends Fragment {
    /**
     * The option codes: initData compares them with providerData.getOption(), and the listeners
     * read them through this fragment.
     */
    final String firstOptionValue = "1";
    final String secondOptionValue = "2";
    final String thirdOptionValue = "3";

    View contentView;
    View loadingView;
    TextView nameText;
    TextView startTimeText;
    TextView endTimeText;
    CompoundButton firstOptionButton;
    CompoundButton secondOptionButton;
    CompoundButton thirdOptionButton;
    ProviderMeta providerData;
    /** The chosen scope option. */
    String option;

    /**
     * Factory for the fragment: onCreateView reads providerId back from these arguments, so a
     * fragment created without them has null from getArguments() and fails there.
     */
    public static ServiceProductEditFragment newInstance(String providerId) {
        ServiceProductEditFragment fragment = new ServiceProductEditFragment();
        Bundle args = new Bundle();
        args.putString("providerId", providerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.service_product_edit, container, false);
        contentView = root.findViewById(R.id.lay_service_content);
        loadingView = root.findViewById(R.id.rl_loading);
        nameText = (TextView) root.findViewById(R.id.text_service_name);
        startTimeText = (TextView) root.findViewById(R.id.text_service_start);
        endTimeText = (TextView) root.findViewById(R.id.text_service_end);
        firstOptionButton = (CompoundButton) root.findViewById(R.id.rb_service_option1);
        secondOptionButton = (CompoundButton) root.findViewById(R.id.rb_service_option2);
        thirdOptionButton = (CompoundButton) root.findViewById(R.id.rb_service_option3);
        // Each listener gets this fragment so it can reach the package-private buttons, option
        // values and selectOption.
        startTimeText.setOnClickListener(new StartTimeClickListener(this));
        endTimeText.setOnClickListener(new EndTimeClickListener(this));
        firstOptionButton.setOnCheckedChangeListener(new FirstOptionCheckedListener(this));
        secondOptionButton.setOnCheckedChangeListener(new SecondOptionCheckedListener(this));
        thirdOptionButton.setOnCheckedChangeListener(new ThirdOptionCheckedListener(this));

        // Made final so the anonymous task can capture it; query runs off the main thread, and its
        // result or exception reaches the callback on the main thread.
        final String providerId = getArguments().getString("providerId");
        new AsyncQueryTask<ProviderRespMeta>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = ZhiyueApplication.getInstance().getZhiyueModel().getProvider(providerId);
            }
        }.setCallback(new ProductEditLoadCallback(this)).execute();
        return root;
    }

    /**
     * Only records the value; the buttons' checked states are changed by the listeners, not here.
     */
    void selectOption(String value) {
        option = value;
    }

    /** Fills the form from providerData. */
    void initData() {
        // Needs providerData set and onCreateView already run, or these fields are null.
        nameText.setText(providerData.getName());
        startTimeText.setText(providerData.getStartTime());
        endTimeText.setText(providerData.getEndTime());
        // "3" picks the third button and "2" the second; any other value, null included, checks
        // the first. Checking a button that was not checked fires its listener, so option is set
        // from here as well.
        String value = providerData.getOption();
        (thirdOptionValue.equals(value) ? thirdOptionButton : secondOptionValue.equals(value) ? secondOptionButton
                : firstOptionButton).setChecked(true);
    }
}
