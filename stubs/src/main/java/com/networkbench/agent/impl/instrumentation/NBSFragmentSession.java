/* Stand-in for the networkbench APM agent (not served): plain, it records nothing. */
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

/**
 * The six static hooks and the shared instance's pause and start hooks all have empty bodies and
 * ignore every argument.
 */
public final class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public static void fragmentOnCreateEnd(String name) {
    }

    public static void fragmentOnCreateViewBegin(String name, String page, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(String name, String page) {
    }

    public static void fragmentSessionResumeBegin(String name, String page) {
    }

    public static void fragmentSessionResumeEnd(String name, String page) {
    }

    public static void fragmentStartEnd(String name, String page) {
    }

    public void fragmentSessionPause(String name, boolean visible) {
    }

    public void fragmentSessionStarted(String name, String page) {
    }
}
