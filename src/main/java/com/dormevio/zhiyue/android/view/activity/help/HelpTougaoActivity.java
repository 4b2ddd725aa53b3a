/*
 * Runs a multi-step contribution form held in a ViewFlipper. StepController moves between the
 * steps; on the last step, next saves the entered name and phone through ContactSaveTask. That
 * task's callback calls onContactSaved, which fills the draft with the description, address and
 * coordinates and submits it inside a dialog. Picked images are copied into the cache, and their
 * paths are added to the draft as they arrive. The location client started at creation is released
 * in onDestroy.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.amap.api.location.AMapLocationClient;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.utils.LocationHelper;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.stats.ContactSaveTask;
import com.dormevio.zhiyue.android.view.widget.SubmitResultView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The contribution form, step by step: title (and a description), images, contact. The place is
 * located once when the form opens. Submitting saves the contact, then posts the contribution with
 * its images in a result dialog; the screen then closes with RESULT_OK.
 */
public class HelpTougaoActivity extends ZhiyueActivity {
    static final int REQUEST_IMAGE = 1;

    StepController stepController;
    AMapLocationClient locationClient;
    /**
     * latLng and address are read only at submit time, so the draft gets whatever has been stored
     * in them by then.
     */
    String latLng;
    String address;
    /** 0 once the address of the located place is known, -1 before. */
    int addressStatus = -1;
    EditText titleEdit;
    TextView titleCount;
    TougaoDraft draft;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HelpTougaoActivity.class), requestCode);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.help_tougao);
        stepController = new StepController((ViewFlipper) findViewById(R.id.vf_hut));
        titleEdit = (EditText) findViewById(R.id.et_hut_title);
        titleCount = (TextView) findViewById(R.id.tv_hut_title_count);
        Button next = (Button) findViewById(R.id.btn_hut_next1);
        next.setOnClickListener(new TougaoNextClickListener(this));
        TougaoTitleWatcher watcher = new TougaoTitleWatcher(this, next);
        titleEdit.addTextChangedListener(watcher);
        // Runs the watcher once on the current text, so its effect applies before the user types
        // anything.
        watcher.afterTextChanged(titleEdit.getText());
        findViewById(R.id.tv_hut_add_desc).setOnClickListener(new TougaoAddDescListener(this));
        findViewById(R.id.btn_hut_next2).setOnClickListener(new TougaoNextClickListener(this));
        findViewById(R.id.btn_hut_submit).setOnClickListener(new TougaoNextClickListener(this));
        findViewById(R.id.btn_hut_prev2).setOnClickListener(new TougaoPrevClickListener(this));
        findViewById(R.id.btn_hut_prev3).setOnClickListener(new TougaoPrevClickListener(this));
        findViewById(R.id.btn_hut_add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts any content of an image type; the returned URI is read in
                // onActivityResult under REQUEST_IMAGE.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
            }
        });
        locationClient = LocationHelper.start(this, new TougaoLocationListener(this));
    }

    /** A picked image is copied into the app's cache and joins the draft. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a result without a URI leave the draft
        // untouched.
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = new File(getCacheDir(), "tougao_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; try-with-resources
            // closes both streams, even when a read or a write throws.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // On failure the message is shown and the path is not added, so the draft only lists
            // images whose copy finished.
            showMessage(e.getMessage());
            return;
        }
        // The label is then formatted with the new count; after a third image, for example, it
        // receives 3.
        draft.getImages().add(file.getPath());
        ((TextView) findViewById(R.id.tv_hut_images)).setText(
                getString(R.string.help_tougao_images, draft.getImages().size()));
    }

    @Override
    protected void onDestroy() {
        locationClient.onDestroy();
        super.onDestroy();
    }

    void onContactSaved() {
        // The description is trimmed and taken as it stands, even if its area was never opened.
        draft.setDescription(((EditText) findViewById(R.id.et_hut_desc)).getText().toString().trim());
        draft.setAddress(address);
        draft.setLatLng(latLng);
        SubmitResultView resultView = new SubmitResultView(this);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(resultView);
        dialog.setOnCancelListener(new TougaoCancelListener(this));
        dialog.setOnDismissListener(new TougaoDismissListener(this));
        // The dialog is shown before submit starts, so the result view is already on screen while
        // the contribution is posted.
        dialog.show();
        resultView.submit(draft, new TougaoSubmitListener(this));
    }

    /** Moves between the form's steps; next on the last one submits. */
    class StepController {
        final ViewFlipper flipper;

        StepController(ViewFlipper flipper) {
            this.flipper = flipper;
        }

        void next() {
            // With three steps, a call on child 0 or 1 shows the next step, while a call on child
            // 2, the last one, falls through to saving the contact.
            if (flipper.getDisplayedChild() < flipper.getChildCount() - 1) {
                flipper.showNext();
                return;
            }
            // The trimmed name and phone must be saved successfully before the draft is submitted.
            Contact contact = new Contact(((EditText) findViewById(R.id.et_hut_name)).getText().toString().trim(),
                    ((EditText) findViewById(R.id.et_hut_phone)).getText().toString().trim());
            new ContactSaveTask(ZhiyueApplication.getInstance().getZhiyueModel(), contact,
                    new TougaoContactSaveCallback(HelpTougaoActivity.this)).execute();
        }

        void previous() {
            // Stops at the first step, where previous does nothing.
            if (flipper.getDisplayedChild() > 0) {
                flipper.showPrevious();
            }
        }
    }
}
