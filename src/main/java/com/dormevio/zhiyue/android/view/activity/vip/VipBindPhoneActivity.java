/*
 * Stand-in for the phone binding service, which is not rebuilt: a plain screen where the signed-in
 * user binds a phone number through the server. Bound, it closes with RESULT_OK.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/**
 * Started for a result: the phone field starts with the phone extra, and the button sends the
 * typed number to bindPhone.
 */
public class VipBindPhoneActivity extends Activity {

    public static void startForResult(Activity activity, int requestCode, String phone, String source) {
        Intent intent = new Intent(activity, VipBindPhoneActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("source", source);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startForResult, so the caller always gets a result for requestCode.
     */
    public static void start(Activity activity, int requestCode, String phone, String source) {
        startForResult(activity, requestCode, phone, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_login);
        final EditText phoneView = (EditText) findViewById(R.id.et_vip_phone);
        // The phone extra may be absent; the field then starts empty.
        phoneView.setText(getIntent().getStringExtra("phone"));
        findViewById(R.id.btn_vip_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read at click time, so edits made after opening are used.
                final String phone = phoneView.getText().toString();
                new AsyncQueryTask<User>() {
                    @Override
                    protected void query(QueryResult result) throws Exception {
                        result.result = ZhiyueApplication.getInstance().getZhiyueModel().bindPhone(phone);
                    }
                }.setCallback(new AsyncQueryTask.QueryCallback<User>() {
                    @Override
                    public void handle(Exception e, User user, int count) {
                        // On an exception the toast shows its message, and the screen stays open
                        // for another try with no result set.
                        if (e != null) {
                            Toast.makeText(VipBindPhoneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Any reply without an exception, even a null user, counts as bound: the
                        // caller gets RESULT_OK in onActivityResult and the screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onBegin() {
                    }
                }).execute();
            }
        });
    }
}
