/* Stand-in for the networkbench APM agent (not served): plain, it records nothing. */
package com.networkbench.agent.impl.logging;

import android.util.Log;

public class AgentLog {
    public void e(String message) {
        Log.e("ApmAgent", message);
    }

    public void debug(String message) {
        Log.d("ApmAgent", message);
    }
}
