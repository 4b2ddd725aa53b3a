package com.dormevio.zhiyue.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dormevio.zhiyue.android.api.HostConfig;
import com.dormevio.zhiyue.server.ZhiyueServer;

import org.junit.rules.ExternalResource;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in on a free port of this machine and points HostConfig at it. */
public class ServerRule extends ExternalResource {
    public ZhiyueServer server;

    @Override
    protected void before() throws Throwable {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HostConfig.host = "127.0.0.1:" + port;
        server = new ZhiyueServer(port).start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while background tasks and the server work. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }
}
