/* Stand-in for the networkbench APM agent (not served): plain, it records nothing. */
package com.networkbench.agent.impl.socket;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

public interface NBSSocketImplTransInterface {
    void setTransactionState(NBSTransactionState state);
}
