/*
 * Network interceptor that, when OkHttp capture is enabled in AgentConfig, reads the
 * NBSTransactionState carried as the request's tag, initialises its traces, and binds it to the
 * connection's socket implementation when that implementation is an NBSSocketImplTransInterface.
 * Call and socket internals are reached by reflection on private fields, and every lookup failure
 * yields null and is only logged. The request is then passed on through chain.proceed whether or
 * not binding succeeded.
 */
package com.networkbench.agent.impl.okhttp;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogManager;
import com.networkbench.agent.impl.socket.NBSSocketImplTransInterface;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.ReflectionUtil;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketImpl;

public class OkHttp3NetworkInterceptor implements Interceptor {
    private static final AgentLog logger = AgentLogManager.getAgentLog();

    public OkHttp3NetworkInterceptor() {
        Log.d("ApmAgent", "OkHttpInstrumentation3 - wrapping Instructor");
    }

    /**
     * Reads the private call field of a RealInterceptorChain by reflection and returns its
     * transaction state only when that Call is a CallExtension; any other chain type, a null call
     * or a reflection error gives null, with errors logged.
     */
    private NBSTransactionState getCallTransactionState(Interceptor.Chain chain) {
        if (chain == null) {
            return null;
        } else {
            if (chain instanceof RealInterceptorChain) {
                try {
                    Call call = (Call) ReflectionUtil.getFieldValue(RealInterceptorChain.class.getDeclaredField("call"), chain);
                    if (call != null && call instanceof CallExtension) {
                        return ((CallExtension) call).getTransactionState();
                    }
                } catch (Exception e) {
                    logger.e("not find callExtension in interceptor:" + e);
                }
            }
            return null;
        }
    }

    private NBSTransactionState getRequestTransactionState(Request request) {
        // The request tag is the carrier: a null request, a null tag or a tag of any other type
        // all give null, which makes intercept skip tracing.
        return request == null || request.tag() == null || !(request.tag() instanceof NBSTransactionState) ? null : (NBSTransactionState) request.tag();
    }

    /**
     * Socket keeps its implementation in the private impl field; only an impl that is an
     * NBSSocketImplTransInterface can take a transaction state, and any other or null impl is
     * logged by class name and gives null.
     */
    private NBSSocketImplTransInterface getSocketImpl(Socket socket) {
        if (socket == null) return null;

        try {
            SocketImpl socketImpl = (SocketImpl) ReflectionUtil.getFieldValue(Socket.class.getDeclaredField("impl"), socket);
            if (socketImpl != null && socketImpl instanceof NBSSocketImplTransInterface) {
                logger.debug("socketImpl is NBSSocketImplTransInterface");
                return (NBSSocketImplTransInterface) socketImpl;
            } else {
                logger.debug("socketImpl is " + (socketImpl == null ? "null" : socketImpl.getClass().getName()));
            }
        } catch (Throwable e) {
            logger.e("getSocketImpl error: " + e);
        }

        return null;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // All instrumentation sits inside a try that catches Throwable, so a failure here,
        // including a null chain.connection(), never stops the request; proceed stays outside the
        // try, so network IOExceptions still reach the caller.
        try {
            //判断是否开启okHttp抓取
            if (AgentConfig.getInstance().isOkHttpEnabled()) {
                logger.debug("enter intercept");
                //1.获取对应的transactionSate
                NBSTransactionState transactionState = getRequestTransactionState(chain.request());
                if (transactionState != null) {
                    logger.debug("transactionState != null");
                    //2.tracer初始化
                    transactionState.setTraces();
                    //3.把transactionState塞到okHttp socket中
                    NBSSocketImplTransInterface socketImpl = getSocketImpl(chain.connection().socket());
                    // Null means the socket is not an instrumented implementation; the state stays
                    // unbound and only its traces were initialised.
                    if (socketImpl != null) {
                        socketImpl.setTransactionState(transactionState);
                        logger.debug("set transactionState successed in :" + socketImpl.getClass().getName() + ", transactionState:" + transactionState);
                    }
                }
            }
        } catch (Throwable e) {
            logger.debug("error NBSOkHttp3NetworkInterceptor_ intercept:" + e);
        }
        // Reached on every path, including when capture is disabled, no tag is present or binding
        // failed.
        return chain.proceed(chain.request());
    }
}
