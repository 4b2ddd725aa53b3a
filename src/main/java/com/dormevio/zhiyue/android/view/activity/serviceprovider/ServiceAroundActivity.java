/*
 * Hosts ServiceAroundFragment in the shared service_fragment_host layout under a fixed header
 * title.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.fragment.subject.ServiceAroundFragment;

/** Shows the service providers nearby (ServiceAroundFragment). */
public class ServiceAroundActivity extends FragmentActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ServiceAroundActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_fragment_host);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.service_around_title);
        // Only on a first creation; after recreation the fragment manager restores the fragment,
        // so adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, new ServiceAroundFragment())
                    .commit();
        }
    }
}
