/*
 * Stand-in for the sign-in service, which is not rebuilt: a plain screen where a phone number signs
 * in through the server. Signed in, it closes with result code 1 (what its callers check); back
 * closes it with RESULT_CANCELED.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.route.LoginRouteBuilder;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

public class VipLoginActivity extends Activity {

    /**
     * Starts the sign-in for a result, so the caller's onActivityResult gets requestCode with
     * result code 1 after a sign-in, or RESULT_CANCELED after back.
     */
    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VipLoginActivity.class), requestCode);
    }

    /**
     * Same as launch(activity, requestCode); both names lead to one startActivityForResult call.
     */
    public static void startForResult(Activity activity, int requestCode) {
        launch(activity, requestCode);
    }

    /**
     * Starts the screen without asking for a result, so the code it sets on sign-in is returned to
     * no caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VipLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_login);
        findViewById(R.id.btn_vip_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read when the button is tapped, as typed, with no trimming
                // or check before it goes to login.
                final String phone = ((EditText) findViewById(R.id.et_vip_phone)).getText().toString();
                new AsyncQueryTask<User>() {
                    @Override
                    protected void query(QueryResult result) throws Exception {
                        // login(phone) yields the User passed to handle; the screen itself only
                        // checks whether an exception came back.
                        result.result = ZhiyueApplication.getInstance().getZhiyueModel().login(phone);
                    }
                }.setCallback(new AsyncQueryTask.QueryCallback<User>() {
                    @Override
                    public void handle(Exception e, User user, int count) {
                        // On failure the exception's message is toasted and the screen stays open,
                        // so the number can be corrected and the button tapped again.
                        if (e != null) {
                            Toast.makeText(VipLoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Result code 1 equals RESULT_FIRST_USER, not RESULT_OK (-1), so a caller
                        // must compare against 1 to see a sign-in.
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void onBegin() {
                    }
                }).execute();
            }
        });
    }

    /** Sign-in for a result; route tells where it was asked from and where to go back to. */
    public static void startForResult(Activity activity, boolean fromNav, int requestCode, String route) {
        activity.startActivityForResult(new Intent(activity, VipLoginActivity.class)
                .putExtra("fromNav", fromNav).putExtra("route", route), requestCode);
    }

    /** Sign-in asked from source (for the item id). */
    public static void startWithSource(Activity activity,
            LoginRouteBuilder.LoginSource source, String id) {
        // Started without a result, so the caller learns nothing of the sign-in's outcome.
        activity.startActivity(new Intent(activity, VipLoginActivity.class)
                .putExtra("source", source.getValue()).putExtra("id", id));
    }

    /** Sign-in asked from source (about the user userId); the result comes back under requestCode. */
    public static void start(Activity activity, int requestCode,
            LoginRouteBuilder.LoginSource source, String userId) {
        launch(activity, requestCode);
    }

    /**
     * Delegates to the two-argument launch, so its result arrives under requestCode just as the
     * plain launch's does.
     */
    public static void launch(Activity activity, int requestCode,
            LoginRouteBuilder.LoginSource source, String userId) {
        launch(activity, requestCode);
    }
}
