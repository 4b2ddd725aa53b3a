/*
 * Builds the route that sign-in returns to, as a relative "login" path with query parameters;
 * LoginSource holds the strings callers pass as source.
 */
package com.dormevio.zhiyue.android.utils.route;

import android.net.Uri;

import java.util.Map;

/** The route that sign-in takes the user back to, and where the sign-in was asked from. */
public final class LoginRouteBuilder {

    /**
     * getValue gives the lower-case string meant for routes, whereas name() would give the
     * upper-case constant.
     */
    public enum LoginSource {
        BLACKLIST("blacklist"), MESSAGE("message"), ME("me"), POST("post");

        private final String value;

        LoginSource(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private LoginRouteBuilder() {
    }

    /** A route "login?page=..&source=..&id=..&requestCode=..", the extras added as they are. */
    public static String build(String page, String source, String id, Map<String, String> extras,
            String requestCode) {
        // Uri.Builder encodes each key and value, so a space or & inside a value cannot break the
        // query; for example, page "a b" is written as page=a%20b.
        Uri.Builder route = new Uri.Builder().path("login")
                .appendQueryParameter("page", page)
                .appendQueryParameter("source", source)
                .appendQueryParameter("id", id)
                .appendQueryParameter("requestCode", requestCode);
        // extras may be null; its entries follow requestCode, in the map's iteration order.
        if (extras != null) {
            for (Map.Entry<String, String> extra : extras.entrySet()) {
                route.appendQueryParameter(extra.getKey(), extra.getValue());
            }
        }
        // No scheme or authority is set, so the string begins with the path "login".
        return route.build().toString();
    }
}
