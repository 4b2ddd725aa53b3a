/*
 * Stand-in for OkHttpUtil's callback (okhttplib, not served), under the name the app calls: it is
 * handed the answered request (a_2) and names the bean the body is parsed to.
 */
package com.okhttplib.a;

import com.okhttplib.a_2;

import java.io.IOException;

public class e<T> {

    public void onResponse(a_2 info) throws IOException {
    }

    /** The class the answer's body is parsed to; null leaves it unparsed. */
    public Class parserResultBean() {
        return null;
    }
}
