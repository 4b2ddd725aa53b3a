/*
 * Hosts ServiceProductEditFragment for one provider in service_fragment_host under the edit title.
 * The provider id travels as the "providerId" extra from start to the fragment.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.fragment.subject.ServiceProductEditFragment;

/** Shows the form of one's own service (ServiceProductEditFragment). */
public class ServiceProductEditActivity extends FragmentActivity {

    public static void start(Activity activity, String providerId) {
        Intent intent = new Intent(activity, ServiceProductEditActivity.class);
        intent.putExtra("providerId", providerId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_fragment_host);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.service_edit_title);
        // The fragment is added only on first creation; after recreation the manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content,
                    ServiceProductEditFragment.newInstance(getIntent().getStringExtra("providerId"))).commit();
        }
    }
}
