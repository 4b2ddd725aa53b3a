/* Stand-in for the networkbench APM agent (not served): plain, it records nothing. */
package com.networkbench.agent.impl.okhttp;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

import okhttp3.Call;

public interface CallExtension extends Call {
    NBSTransactionState getTransactionState();
}
