package com.dormevio.zhiyue.android.view.fragment.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceAroundActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceMapLocationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceAroundFragmentTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void nearestComeFirstAndOpenOnTheMapOrAreCalledAndCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.47);
        here.setLatitude(31.22);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceAroundActivity.start(host);
        ServiceAroundActivity activity = Robolectric.buildActivity(ServiceAroundActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ServiceAroundFragment fragment = (ServiceAroundFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        ServerRule.await(() -> fragment.adapter.getCount() == 3);
        View row = fragment.adapter.getView(0, null, (ListView) activity.findViewById(R.id.list_service_around));
        assertEquals("快修开锁", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
        assertEquals("1112米", ((TextView) row.findViewById(R.id.text_distance)).getText().toString());

        row.findViewById(R.id.text_distance).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceMapLocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("快修开锁", map.getStringExtra("name"));
        assertEquals(31.23, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(121.47, map.getDoubleExtra("lng", 0), 1e-9);

        TextView count = (TextView) row.findViewById(R.id.text_callcount);
        assertEquals("5次", count.getText().toString());
        View call = row.findViewById(R.id.ll_isa_call);
        call.performClick();
        assertEquals("tel:13800000013", shadowOf(activity).getNextStartedActivity().getDataString());
        ServerRule.await(call::isClickable);
        assertEquals("6次", count.getText().toString());
        assertEquals(6, ZhiyueApplication.getInstance().getZhiyueModel().getProvidersAround(null)[2].getCallCount());
        assertTrue(call.isClickable());
    }
}
