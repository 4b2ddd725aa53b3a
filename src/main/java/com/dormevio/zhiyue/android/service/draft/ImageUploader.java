/*
 * Uploads a draft's files in order through the model and appends each returned id. The list is
 * never cleared here, so reusing the object appends after earlier ids.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import org.apache.http.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Uploads a draft's local images; uploadedImages holds the server's ids of those uploaded. */
public class ImageUploader {
    public final List<String> uploadedImages = new ArrayList<String>();

    /** Null when every image is up, else the message of the one that is not. */
    public ActionMessage upload(ZhiyueModel model, List<String> images) throws HttpException, ApiException {
        if (images != null) {
            for (String path : images) {
                File file = new File(path);
                // A missing file stops the loop at once with a -1 message naming the path. Ids of
                // the files before it stay in the list, and an exception from uploadFile leaves
                // them there the same way.
                if (!file.isFile()) {
                    return new ActionMessage(-1, "图片不存在：" + path);
                }
                uploadedImages.add(model.uploadFile(file));
            }
        }
        return null;
    }
}
