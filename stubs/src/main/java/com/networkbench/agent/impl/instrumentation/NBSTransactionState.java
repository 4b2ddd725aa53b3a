/* Stand-in for the networkbench APM agent (not served): plain, it records nothing. */
package com.networkbench.agent.impl.instrumentation;

public class NBSTransactionState {
    public void setTraces() {
    }
}
