/* Stand-in for the networkbench APM agent (not served): plain, it records nothing. */
package com.networkbench.agent.impl.util;

import okhttp3.internal.Version;

public final class OkHttpUtils {
    private OkHttpUtils() {
    }

    public static boolean isInstrumentedClass(String className) {
        return className != null && className.startsWith("com.networkbench.");
    }

    public static String getOkHttpVersion() throws Exception {
        return Version.userAgent().replace("okhttp/", "");
    }
}
