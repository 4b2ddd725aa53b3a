/*
 * Turns JSON text into meta objects through the injected JsonMapper. parseImageInfoList reads a
 * JSON array of ImageInfo and copies it into a growable ArrayList. It turns any IOException into
 * an ApiException with the same message and cause.
 */
package com.dormevio.zhiyue.android.api.model.parser;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.JsonHelper.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reads meta objects from JSON. */
public class MetaParser {
    private final JsonMapper mapper;

    public MetaParser(JsonMapper mapper) {
        this.mapper = mapper;
    }

    public List<ImageInfo> parseImageInfoList(String json) throws ApiException {
        try {
            return new ArrayList<ImageInfo>(Arrays.asList(mapper.fromJson(json, ImageInfo[].class)));
        } catch (IOException e) {
            throw new ApiException(e.getMessage(), e);
        }
    }
}
