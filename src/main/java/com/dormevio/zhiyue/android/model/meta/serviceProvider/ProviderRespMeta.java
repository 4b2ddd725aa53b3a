/*
 * Read-only answer. Check getCode() before getData(), because data stays null unless it was
 * filled.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/** The server's answer with one provider: code 0 and data, else code tells why there is none. */
public class ProviderRespMeta {
    private int code;
    private String message;
    private ProviderMeta data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ProviderMeta getData() {
        return data;
    }
}
