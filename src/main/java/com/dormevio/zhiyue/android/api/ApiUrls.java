/*
 * Builds the server's base address, with a trailing slash, from HostConfig.host on every call.
 */
package com.dormevio.zhiyue.android.api;

public final class ApiUrls {
    private ApiUrls() {
    }

    public static String getBaseUrl() {
        return "http://" + HostConfig.host + "/";
    }
}
