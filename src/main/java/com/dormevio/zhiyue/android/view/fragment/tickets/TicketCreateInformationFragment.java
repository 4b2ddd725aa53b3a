/*
 * Edits the shop part of a ticket: shop name, address text, the lbs coordinate string and
 * telephone. Arguments from newInstanceWithArgs fill the views in onViewCreated. Clicking the
 * address opens the map screen, and handleActivityResult turns its JSON reply into a location
 * through setLocation. locationSource records where the current location came from. buildTicket
 * reads the views and lbs into a PostTicket.
 */
package com.dormevio.zhiyue.android.view.fragment.tickets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ticket.PostTicket;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.LocationAddressInfoMeta;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class TicketCreateInformationFragment extends Fragment {

    /**
     * Bound in initView and read by buildTicket; null before onViewCreated.
     */
    private EditText shopNameInput;
    private TextView addressView;
    private EditText telephoneInput;

    private String shopName;
    private String address;
    /**
     * Coordinate string sent as-is. When it comes from the map result it is "lng,lat", longitude
     * first.
     */
    private String lbs;
    private String telephone;

    /**
     * Stays -1 until setLocation runs. Once a source-0 location is set, later non-zero sources are
     * ignored.
     */
    private int locationSource = -1;

    public static TicketCreateInformationFragment newInstance() {
        return new TicketCreateInformationFragment();
    }

    /**
     * The keys must match those read in initData and written in setAddress.
     */
    public static TicketCreateInformationFragment newInstanceWithArgs(String shopName, String address, String lbs, String telephone){
        TicketCreateInformationFragment fragment = new TicketCreateInformationFragment();
        Bundle args = new Bundle();
        args.putString("ticket_shopName", shopName);
        args.putString("ticket_address", address);
        args.putString("ticket_lbs", lbs);
        args.putString("ticket_telephone", telephone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateInformationFragment", container);
        View view = inflater.inflate(R.layout.fragment_ticket_create_information , null);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateInformationFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view){
        shopNameInput = (EditText) view.findViewById(R.id.ftci_et_shopName);
        addressView = (TextView) view.findViewById(R.id.ftci_et_address);
        telephoneInput = (EditText) view.findViewById(R.id.ftci_et_telephone);
        // The address text is picked on the map screen rather than typed; the click starts it with
        // request code 10527.
        addressView.setOnClickListener(new OpenAddressMapClickListener(this));
    }

    private void initData(){
        // Missing arguments leave every field null, so nothing is prefilled.
        Bundle basicData = getArguments();
        if(basicData != null){
            shopName = getArguments().getString("ticket_shopName");
            address = getArguments().getString("ticket_address");
            // lbs has no view; it is kept only for buildTicket.
            lbs = getArguments().getString("ticket_lbs");
            telephone = getArguments().getString("ticket_telephone");
        }

        if(StringUtils.isNotBlank(shopName) && shopNameInput != null){
            shopNameInput.setText(shopName);
        }
        if(StringUtils.isNotBlank(address) && addressView != null){
            addressView.setText(address);
        }
        if(StringUtils.isNotBlank(telephone) && telephoneInput != null){
            telephoneInput.setText(telephone);
        }
    }

    /**
     * Shows the address and also writes it into the arguments, so initData shows the new value if
     * the views are rebuilt for this fragment. A blank address is stored in the arguments but not
     * shown, and without arguments nothing is stored.
     */
    public void setAddress(String address){
        try{
            if (StringUtils.isNotBlank(address) && addressView != null) {
                addressView.setText(address);
            }
            if (getArguments() != null) {
                getArguments().putString("ticket_address", address);
            }
        } catch (Exception e){
            Logger.e("TicketCreateInformationFragment", "setAddress error ", e);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data){
        // A null Intent ends handling before the request code is checked.
        if(data == null){
            return;
        }

        if (requestCode == 10527) {
            try {
                // The map screen's choice arrives as JSON under this extra. A parse failure shows
                // the exception message as a toast and leaves the location unchanged.
                final String addressInfoString = data.getStringExtra("LOCATION_ADDRESS_INFO");
                if (StringUtils.isNotBlank(addressInfoString)) {
                    LocationAddressInfoMeta addressInfo = null;
                    try {
                        addressInfo = JsonHelper.JsonMapper.fromJson(addressInfoString, LocationAddressInfoMeta.class);
                    } catch (Exception e) {
                        ToastUtils.showToast(getActivity(), e.getMessage());
                    }

                    if (addressInfo != null) {
                        // Longitude comes first: lng 116.4 and lat 39.9 give "116.4,39.9".
                        String lbs = addressInfo.getLng() + "," + addressInfo.getLat();
                        // Source 1 marks a map pick. It applies only if no source-0 location was
                        // set earlier.
                        setLocation(addressInfo.getName(), 1, lbs);
                    }
                }
            } catch (Exception e) {
                Logger.e("TicketCreateInformationFragment", "onActivityResult error : ", e);
            }
        }
    }

    /**
     * Source 0 always applies: it overwrites address and lbs without updating the view, and it
     * locks the location. Any other source is applied and shown only while no source-0 location is
     * held. For example, after setLocation(x, 0, ...), a later map pick with source 1 is ignored.
     */
    public void setLocation(String localName, int source, String lbs) {
        if(source == 0){
            locationSource = source;
            this.address = localName;
            this.lbs = lbs;
        } else if(locationSource != 0){
            this.address = localName;
            locationSource = source;
            this.lbs = lbs;
            setAddress(localName);
        }
    }

    /**
     * Address is taken from the view text while lbs comes from the field, so the two match only
     * when the last setLocation also updated the view. A null argument gets a new PostTicket, and
     * any exception is logged with the partly filled ticket returned.
     */
    public PostTicket buildTicket(PostTicket ret){
        if (ret == null) {
            ret = new PostTicket();
        }
        try{
            ret.setShopName(shopNameInput.getText().toString());
            ret.setAddress(addressView.getText().toString());
            ret.setLbs(lbs);
            ret.setTelephone(telephoneInput.getText().toString());
        }catch (Exception e){
            Logger.e("TicketCreateInformationFragment", "getCreateTicketInformation error : ", e);
        }
        return ret;
    }

    /****************************NB·数据收集****************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing brackets super.onCreate, as in the base fragment.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateInformationFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateInformationFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateInformationFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateInformationFragment");
    }

}
