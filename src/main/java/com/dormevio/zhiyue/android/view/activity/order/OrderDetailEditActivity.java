/*
 * Edits a shop's order details. initContent wires the form and calls loadShop, which fetches the
 * shop with getOrderShop and fills the description, hours, all-day box and images. save first
 * requires a bound phone: without one it shows a dialog whose BindPhoneClickListener starts
 * binding, and a RESULT_OK under REQUEST_BIND_PHONE calls save again. With a phone, save sends the
 * form through editOrderShop and closes with RESULT_OK on success. Images picked through
 * ImageSelectView come back under REQUEST_IMAGE and are added to it.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.OrderShopMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.ImageSelectView;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * The shop's order details: its description, opening hours (or all day) and pictures. Saving needs
 * a bound phone; without one the user is sent to bind it, and the save follows once bound.
 */
public class OrderDetailEditActivity extends FrameActivity {
    /**
     * The two request codes must differ, because onActivityResult tells image picks and phone
     * binding apart only by them.
     */
    static final int REQUEST_IMAGE = 11;
    static final int REQUEST_BIND_PHONE = 12;

    String itemId;
    EditText descEdit;
    CheckBox allDayCheckBox;
    TextView hourBeginText;
    TextView hourEndText;
    ImageSelectView imageSelectView;

    public static void start(Activity activity, String itemId, int requestCode) {
        Intent intent = new Intent(activity, OrderDetailEditActivity.class);
        intent.putExtra("itemId", itemId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setContentView(R.layout.order_detail_edit);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.order_detail_edit_title);
        // The same item id keys both the load and the save.
        itemId = getIntent().getStringExtra("itemId");
        descEdit = (EditText) findViewById(R.id.edit_shop_desc);
        allDayCheckBox = (CheckBox) findViewById(R.id.check_all_day);
        hourBeginText = (TextView) findViewById(R.id.text_hour_begin);
        hourEndText = (TextView) findViewById(R.id.text_hour_end);
        imageSelectView = (ImageSelectView) findViewById(R.id.image_select);
        // ImageSelectView starts its picker with this code, so its results come back to
        // onActivityResult under REQUEST_IMAGE.
        imageSelectView.setRequestCode(REQUEST_IMAGE);
        imageSelectView.setImageCountCallback(new ImageCountListener(this));
        // Touching the scroll area hides the soft keyboard through TouchHideKeyboardListener.
        findViewById(R.id.scroll_order_detail).setOnTouchListener(new TouchHideKeyboardListener(this));
        // Each hour row gets its own listener bound to its own text, so the begin and end pickers
        // never write into each other's field.
        findViewById(R.id.lay_shop_hour_begin).setOnClickListener(new HourClickListener(hourBeginText));
        findViewById(R.id.lay_shop_hour_end).setOnClickListener(new HourClickListener(hourEndText));
        allDayCheckBox.setOnClickListener(new AllDayHoursClickListener(this));
        findViewById(R.id.btn_order_detail_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        loadShop();
    }

    void loadShop() {
        new AsyncQueryTask<OrderShopMeta>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = model().getOrderShop(itemId);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<OrderShopMeta>() {
            @Override
            public void handle(Exception e, OrderShopMeta shop, int count) {
                // The progress bar is hidden before the branch, so it clears on both error and
                // success.
                findViewById(R.id.header_progress).setVisibility(View.GONE);
                // On an error the form is left as laid out and nothing is filled in.
                if (e != null) {
                    ToastUtils.showError(getActivity(), e);
                    return;
                }
                descEdit.setText(shop.getDesc());
                hourBeginText.setText(shop.getHourBegin());
                hourEndText.setText(shop.getHourEnd());
                allDayCheckBox.setChecked(shop.isAllDay());
                // For an all-day shop both hour rows are made unclickable, so their pickers cannot
                // open. This is set here at load time.
                findViewById(R.id.lay_shop_hour_begin).setClickable(!shop.isAllDay());
                findViewById(R.id.lay_shop_hour_end).setClickable(!shop.isAllDay());
                imageSelectView.setImages(shop.getImages());
            }

            @Override
            public void onBegin() {
                findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
            }
        }).execute();
    }

    /**
     * The model is looked up from the application on every call instead of being cached in a
     * field.
     */
    ZhiyueModel model() {
        return ((ZhiyueApplication) getApplication()).getZhiyueModel();
    }

    void save() {
        // A blank phone stops the save before anything is read from the form or sent.
        if (StringUtils.isBlank(model().getUser().getPhone())) {
            DialogUtils.showConfirmDialog(this, getLayoutInflater(), getString(R.string.order_detail_bind_phone), "",
                    getString(R.string.order_detail_bind), true, new BindPhoneClickListener(this));
            // Nothing is sent here; the save starts over from onActivityResult once binding
            // returns RESULT_OK.
            return;
        }
        // The form values are copied into finals here, so the query works on a snapshot taken at
        // click time rather than reading views itself.
        final String desc = descEdit.getText().toString();
        final String begin = hourBeginText.getText().toString();
        final String end = hourEndText.getText().toString();
        final boolean allDay = allDayCheckBox.isChecked();
        // The images are joined with commas, so ["a", "b"] is sent as "a,b" and an empty selection
        // as an empty string.
        final String images = String.join(",", imageSelectView.getImages());
        new AsyncQueryTask<ActionMessage>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = model().editOrderShop(itemId, desc, begin, end, allDay, images);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<ActionMessage>() {
            @Override
            public void handle(Exception e, ActionMessage message, int count) {
                findViewById(R.id.header_progress).setVisibility(View.GONE);
                // On an error the screen stays open with the form intact for another try; only
                // success sets RESULT_OK and finishes.
                if (e != null) {
                    ToastUtils.showError(getActivity(), e);
                } else {
                    notice(R.string.action_success);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onBegin() {
                findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
            }
        }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped, so a cancelled image pick or a cancelled
        // phone binding does nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // An image result counts only if it carries a data URI, which is added as its string form.
        if (requestCode == REQUEST_IMAGE && data != null && data.getData() != null) {
            imageSelectView.addImage(data.getData().toString());
        } else if (requestCode == REQUEST_BIND_PHONE) {
            // save checks the phone again, so if binding still left it blank, the dialog simply
            // appears again.
            save();
        }
    }

    /** An hour row: the picker opens at the row's time and writes the chosen one back. */
    class HourClickListener implements View.OnClickListener, TimePickerDialogHelper.OnTimeSelectedListener {
        final TextView hourText;

        HourClickListener(TextView hourText) {
            this.hourText = hourText;
        }

        @Override
        public void onClick(View v) {
            // The picker opens at the time the row already shows, and onTimeSelected writes the
            // chosen time back into that same row.
            TimePickerDialogHelper.show(getActivity(), getLayoutInflater(), hourText.getText().toString(), this);
        }

        @Override
        public void onTimeSelected(String time) {
            hourText.setText(time);
        }
    }
}
