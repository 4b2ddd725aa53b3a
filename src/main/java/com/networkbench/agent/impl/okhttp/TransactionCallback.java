/*
 * Hooks that receive an NBSTransactionState alongside a request, a response or an IOException,
 * plus two boolean switches; each hook may throw any Exception.
 */
package com.networkbench.agent.impl.okhttp;

import okhttp3.Request;
import okhttp3.Response;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

import java.io.IOException;

public interface TransactionCallback {

    void onRequest(Request request, NBSTransactionState transactionState) throws Exception;

    void onResponse(Response response, NBSTransactionState transactionState) throws Exception;

    void onFailure(NBSTransactionState transactionState, IOException exception) throws Exception;

    boolean isEnabled();

    boolean isBodyTraced();
}
