/*
 * Delegates to JsonHelper.ObjectSerializer, so writing uses the same field-only mapper that
 * JsonHelper reads with, and failures arrive as SerializeException.
 */
package com.dormevio.zhiyue.android.utils.json;

import com.dormevio.zhiyue.android.api.client.exception.SerializeException;
import com.dormevio.zhiyue.android.utils.JsonHelper;

/** Writes a value as JSON, the way JsonHelper reads it back. */
public final class JsonSerializer {
    private JsonSerializer() {
    }

    public static String serialize(Object value) throws SerializeException {
        return JsonHelper.ObjectSerializer.toJson(value);
    }
}
