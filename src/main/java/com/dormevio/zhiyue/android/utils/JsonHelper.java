/*
 * One shared Jackson ObjectMapper reads and writes all JSON here, and parse, JsonMapper and
 * ObjectSerializer are thin entry points over it. The mapper ignores getters and setters and sees
 * only fields, of any visibility, so a class's JSON is exactly its fields. Unknown properties in
 * the input are skipped instead of failing, and an object with nothing to write comes out as {}
 * instead of throwing. A read failure reaches the caller as IOException from parse and fromJson,
 * or as ApiException from parseMap; a write failure reaches it as SerializeException.
 */
package com.dormevio.zhiyue.android.utils;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.SerializeException;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.util.Map;

/** JSON of the meta classes: their fields are read and written as they stand. */
public final class JsonHelper {
    /**
     * The two visibility calls must stay in this order: ALL to NONE first turns every accessor
     * off, then FIELD to ANY turns fields back on. Swapped, the NONE would switch fields off
     * again. Package-private, so other classes in this package share the same configuration.
     */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private JsonHelper() {
    }

    public static <T> T parse(String json, Class<T> type) throws IOException {
        return MAPPER.readValue(json, type);
    }

    public static class JsonMapper {
        /**
         * Reads the same way as parse; the only difference is that it is reached through this
         * nested class.
         */
        public static <T> T fromJson(String json, Class<T> type) throws IOException {
            return MAPPER.readValue(json, type);
        }

        /** A JSON object as a map of keyType to valueType. */
        public Map parseMap(String json, Class<?> keyType, Class<?> valueType)
                throws ApiException {
            try {
                // constructMapType builds Map<keyType, valueType>, so the values are converted to
                // valueType and not left as plain nested maps; with String and Integer, {"a":1}
                // becomes a map from "a" to 1.
                return MAPPER.readValue(json, MAPPER.getTypeFactory().constructMapType(Map.class, keyType,
                        valueType));
            } catch (IOException e) {
                // The Jackson error is kept as the cause, so its details stay reachable from the
                // ApiException.
                throw new ApiException(e.getMessage(), e);
            }
        }
    }

    public static class ObjectSerializer {
        public static String toJson(Object value) throws SerializeException {
            try {
                return MAPPER.writeValueAsString(value);
            } catch (IOException e) {
                throw new SerializeException(e.getMessage(), e);
            }
        }
    }
}
