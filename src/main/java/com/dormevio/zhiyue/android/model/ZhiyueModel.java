package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.ApiClient;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.selectApp.RecommendApp;
import com.dormevio.zhiyue.android.model.meta.selectApp.SelectAppMeta;

import org.apache.http.HttpException;

/** The app's data, each call answered by the server through {@link ApiClient}. */
public class ZhiyueModel {
    final ApiClient client = new ApiClient();

    /** The apps of the host app appId, nearest first when lbs ("lng,lat") is given, from offset. */
    public SelectAppMeta getSelectApps(String appId, String lbs, int offset) throws HttpException, ApiException {
        return client.call(SelectAppMeta.class, "app/list", "appId", appId, "lbs", lbs, "offset", offset);
    }

    public RecommendApp getMatchApp(String location, String category, String age, String hostAppId)
            throws HttpException, ApiException {
        return client.call(RecommendApp.class, "app/match", "lbs", location, "category", category, "age", age,
                "hostAppId", hostAppId);
    }
}
