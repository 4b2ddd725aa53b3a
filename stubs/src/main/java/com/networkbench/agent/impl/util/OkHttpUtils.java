/* Stand-in for the networkbench APM agent (not served): plain, it records nothing. */
package com.networkbench.agent.impl.util;

public final class OkHttpUtils {
    private OkHttpUtils() {
    }

    public static boolean isInstrumentedClass(String className) {
        return className != null && className.startsWith("com.networkbench.");
    }

    public static String getOkHttpVersion() throws Exception {
        return okhttp3.internal.Version.userAgent().replace("okhttp/", "");
    }
}
