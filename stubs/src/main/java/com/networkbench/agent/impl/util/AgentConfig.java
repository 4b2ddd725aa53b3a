/* Stand-in for the networkbench APM agent (not served): plain, it records nothing. */
package com.networkbench.agent.impl.util;

public final class AgentConfig {
    private static final AgentConfig INSTANCE = new AgentConfig();

    public static AgentConfig getInstance() {
        return INSTANCE;
    }

    /** Capture is on, so the interceptor runs its whole path; a stand-in state records nothing. */
    public boolean isOkHttpEnabled() {
        return true;
    }
}
