/*
 * Edits the basic part of a ticket: title, slogan, price, original price, explanation text and
 * images. Values come from the argument bundle built by newInstanceWithArgs. onViewCreated binds
 * the inputs and the image grid, then copies those values into them. buildTicket later reads the
 * inputs back into a PostTicket. handleActivityResult passes results for request codes 10 and 11
 * on to the image grid. The lifecycle overrides in the data-collection section only add tracing
 * around the super calls.
 */
package com.dormevio.zhiyue.android.view.fragment.tickets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ticket.PostTicket;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.DensityUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.ImageGridController;
import com.dormevio.zhiyue.android.view.utils.PriceTextWatcher;
import com.dormevio.zhiyue.android.view.widget.GridViewForEmbed;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;

@NBSInstrumented
public class TicketCreateBaseFragment extends Fragment {

    /**
     * Bound in initView; null until onViewCreated has run, and read back by buildTicket.
     */
    private EditText titleInput;
    private EditText sloganInput;
    private EditText priceInput;
    private EditText rawPriceInput;
    private EditText explainInput;
    private GridViewForEmbed gridView;

    /**
     * Created in initImageGrid and deactivated in onDestroyView; handleActivityResult and
     * buildTicket skip it while it is null.
     */
    ImageGridController imageGrid;

    /**
     * Copies of the arguments. A textType of 1 locks the explanation field, and images is a
     * comma-separated list of URLs.
     */
    private String title;
    private String slogan;
    private String explain;
    private float price;
    private float rawPrice;
    private int textType;
    private String images;

    public static TicketCreateBaseFragment newInstance() {
        return new TicketCreateBaseFragment();
    }

    /**
     * The keys written here are the ones initData reads. Renaming one on either side silently
     * drops that value.
     */
    public static TicketCreateBaseFragment newInstanceWithArgs(String title, String slogan, float price, float rawPrice,
                                                     String explain, int textType, String images){
        TicketCreateBaseFragment fragment = new TicketCreateBaseFragment();
        Bundle args = new Bundle();
        args.putString("ticket_title", title);
        args.putString("ticket_slogan", slogan);
        args.putFloat("ticket_price", price);
        args.putFloat("ticket_rawPrice", rawPrice);
        args.putString("ticket_explain", explain);
        args.putInt("ticket_textType", textType);
        args.putString("ticket_images", images);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateBaseFragment", container);
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_ticket_create_base , null);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateBaseFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData writes into the views and the grid it creates.
        initView(view);
        initData();
    }

    private void initView(View view){
        titleInput = (EditText) view.findViewById(R.id.ftcb_et_title);
        sloganInput = (EditText) view.findViewById(R.id.ftcb_et_slogan);
        priceInput = (EditText) view.findViewById(R.id.ftcb_et_price);
        rawPriceInput = (EditText) view.findViewById(R.id.ftcb_et_rawPrice);
        explainInput = (EditText) view.findViewById(R.id.ftcb_et_explain);
        gridView = (GridViewForEmbed)view.findViewById(R.id.ftcb_grid_post_img);
        priceInput.addTextChangedListener(new PriceTextWatcher(priceInput));
        rawPriceInput.addTextChangedListener(new PriceTextWatcher(rawPriceInput));
        initImageGrid();
    }

    private void initImageGrid(){
        // The 60dp sizes are converted to pixels for the current screen density. The last two
        // numbers match the request codes handleActivityResult accepts.
        imageGrid = new ImageGridController(getActivity(), gridView, 3,
                DensityUtil.dp2px(getActivity(), 60.0F), DensityUtil.dp2px(getActivity(), 60.0F),
                false, 10, 11);

    }

    private void initData(){

        // Without arguments the fields keep their defaults (null strings, zero prices), so every
        // guard below skips and the form opens empty.
        Bundle basicData = getArguments();
        if(basicData != null){
            title = getArguments().getString("ticket_title");
            slogan = getArguments().getString("ticket_slogan");
            explain = getArguments().getString("ticket_explain");
            images = getArguments().getString("ticket_images");
            price = getArguments().getFloat("ticket_price");
            rawPrice = getArguments().getFloat("ticket_rawPrice");
            textType = getArguments().getInt("ticket_textType");
        }

        if(StringUtils.isNotBlank(title) && titleInput != null){
            titleInput.setText(title);
        }
        if(StringUtils.isNotBlank(slogan) && sloganInput != null){
            sloganInput.setText(slogan);
        }
        // Only positive prices are shown, so a price of 0 leaves the field blank rather than
        // showing "0.0". A price of 12.5 shows as "12.5".
        if(price > 0 && priceInput != null){
            priceInput.setText(String.valueOf(price));
        }
        if(rawPrice > 0 && rawPriceInput != null){
            rawPriceInput.setText(String.valueOf(rawPrice));
        }
        if(StringUtils.isNotBlank(explain) && explainInput != null){
            // The real text is replaced by the contact message and the field cannot take focus. A
            // click shows the same message as a toast.
            if(textType == 1){//不可编辑
                explainInput.setText("请联系管理员修改");
                explainInput.setFocusable(false);
                explainInput.setOnClickListener(new ContactAdminClickListener(this));
            }else{//可编辑
                explainInput.setText(explain);
            }
        }
        if(StringUtils.isNotBlank(images) && imageGrid != null){
            // For example, "a.jpg,b.jpg" becomes a two-item list. It is copied into a new
            // ArrayList, so the grid gets a resizable list rather than the fixed-size view that
            // Arrays.asList returns.
            String[] strArray = images.split(",");
            ArrayList<String> urlList = new ArrayList<>(Arrays.asList(strArray));
            imageGrid.setList(urlList);
            imageGrid.refresh();
        }
    }

    /**
     * Fills the given PostTicket from the current inputs, or a new one when given null, so a
     * caller can pass the same object through the information fragment's buildTicket too. Any
     * exception is logged and the partly filled ticket is still returned. Fields set before the
     * failure keep their values.
     */
    public PostTicket buildTicket(PostTicket ret){
        if (ret == null) {
            ret = new PostTicket();
        }
        try{
            ret.setTitle(titleInput.getText().toString());
            ret.setSlogan(sloganInput.getText().toString());
            // A locked explanation is sent as an empty string, since the field then shows only the
            // contact message.
            if(textType == 1){//不可编辑
                ret.setIntroduce("");
            }else{//可编辑
                ret.setIntroduce(explainInput.getText().toString());
            }
            // images is the comma list from the arguments, sent unchanged. Picked images travel
            // separately as the grid's image infos.
            ret.setImages(images);
            if(imageGrid != null){
                ret.setSelectedImageInfos(imageGrid.getImageInfos());
            }
            // Blank price text leaves the ticket's price unchanged. Unparsable text throws and is
            // caught below, which also skips the original price.
            if(StringUtils.isNotBlank(priceInput.getText().toString())){
                ret.setPrice(Float.valueOf(priceInput.getText().toString()));
            }
            if(StringUtils.isNotBlank(rawPriceInput.getText().toString())){
                ret.setRawPrice(Float.valueOf(rawPriceInput.getText().toString()));
            }
        }catch (Exception e){
            Logger.e("TicketCreateBaseFragment", "getCreateTicketBase error : ", e);
        }
        return ret;
    }

    /**
     * Acts only on request codes 10 and 11, the ones given to the grid. Other codes and a null
     * grid are ignored, and any exception from the grid is logged rather than thrown.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data){
        try{
            if (requestCode == 11 || requestCode == 10) {
                if (imageGrid != null) {
                    // For code 11 with an OK result, the grid is set inactive before it consumes
                    // the result.
                    if (requestCode == 11
                            && resultCode == Activity.RESULT_OK)
                        imageGrid.setActive(false);

                    // refresh follows so the grid redraws after it has handled the result.
                    imageGrid.onActivityResult(requestCode, resultCode, data);
                    imageGrid.refresh();
                }
            }
        }catch (Exception e){
            Logger.e("TicketCreateBaseFragment", "onResult error : ", e);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Deactivates the grid when the views go away. The field still holds it until initView
        // creates a new one.
        if(imageGrid != null){
            imageGrid.setActive(false);
        }
    }

    /****************************NB·数据收集****************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the span covers the
        // framework's work.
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
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateBaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateBaseFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateBaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateBaseFragment");
    }

}
