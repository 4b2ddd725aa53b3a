/*
 * The field is public and not final; ApiUrls reads it again on each call, so a change applies to
 * the next request.
 */
package com.dormevio.zhiyue.android.api;

/** Where the app's server is: the system property zhiyue.host, else this machine. */
public final class HostConfig {
    public static String host = System.getProperty("zhiyue.host", "127.0.0.1:18650");

    private HostConfig() {
    }
}
