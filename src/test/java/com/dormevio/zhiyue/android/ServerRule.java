/*
 * Runs a ZhiyueServer on a free local port for each test, points HostConfig at that port first,
 * and stops the server afterwards. The static helpers drive Robolectric against it: they pump the
 * main looper while polling, sign in through the real screen, and fake a GPS fix.
 */
package com.dormevio.zhiyue.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.dormevio.zhiyue.android.api.HostConfig;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.server.ZhiyueServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in on a free port of this machine and points HostConfig at it. */
public class ServerRule extends ExternalResource {
    public ZhiyueServer server;

    @Override
    protected void before() throws Throwable {
        int port;
        // Port 0 lets the system pick an unused port. The probe socket is closed again so the
        // server can bind that same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The host is set before the server starts and before any test code runs.
        HostConfig.host = "127.0.0.1:" + port;
        server = new ZhiyueServer(port).start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while background tasks and the server work. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 500 rounds. That is about 5 s of real time (500 × 10 ms sleeps)
        // and 10 s of simulated looper time before the assertion fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep gives background threads and the server time to answer. idleFor alone
            // only advances the simulated clock.
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Signs phone in on the sign-in screen that loginIntent starts; answers the result code it sets. */
    public static int signIn(Intent loginIntent, String phone) throws InterruptedException {
        VipLoginActivity login = Robolectric.buildActivity(VipLoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.et_vip_phone)).setText(phone);
        login.findViewById(R.id.btn_vip_login).performClick();
        // The result code is read only once the screen has started finishing, which await polls
        // for.
        await(login::isFinishing);
        return shadowOf(login).getResultCode();
    }

    /** Grants the location permission and makes (lng, lat) the device's last known fix. */
    public static void locateAt(double lng, double lat) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lng);
        location.setLatitude(lat);
        // The provider is also enabled, so code that checks it before reading the last fix finds
        // it switched on.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
