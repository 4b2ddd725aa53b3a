package com.dormevio.zhiyue.android.utils.json;

import com.dormevio.zhiyue.android.api.client.exception.SerializeException;
import com.dormevio.zhiyue.android.api.model.exception.ApiException2;
import com.dormevio.zhiyue.android.utils.JsonHelper;

/** Writes a value as JSON, the way JsonHelper reads it back. */
public final class JsonSerializer {
    private JsonSerializer() {
    }

    public static String serialize(Object value) throws SerializeException {
        try {
            return JsonHelper.ObjectSerializer.toJson(value);
        } catch (ApiException2 e) {
            throw new SerializeException(e.getMessage(), e);
        }
    }
}
