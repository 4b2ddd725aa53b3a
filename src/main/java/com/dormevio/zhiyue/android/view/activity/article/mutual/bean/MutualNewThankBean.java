/*
 * Holds the answer's code, message and data; only code and data have getters here.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.bean;

/** The server's answer to "new thanks": code 0 is success, with the thanks in data. */
public class MutualNewThankBean {
    private int code;
    private String message;
    private MutualNewThankData data;

    public int getCode() {
        return code;
    }

    public MutualNewThankData getData() {
        return data;
    }
}
