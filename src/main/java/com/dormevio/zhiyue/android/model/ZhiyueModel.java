package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.ApiClient;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.selectApp.RecommendApp;
import com.dormevio.zhiyue.android.model.meta.selectApp.SelectAppMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;

import org.apache.http.HttpException;

/** The app's data, each call answered by the server through {@link ApiClient}. */
public class ZhiyueModel {
    final ApiClient client = new ApiClient();
    private User user = User.anonymous();

    /** The signed-in user, or the anonymous one. */
    public User getUser() {
        return user;
    }

    public String getUserId() {
        return user.getId();
    }

    public boolean isUserAnonymous() {
        return user.isAnonymous();
    }

    public boolean isMe(String userId) {
        return !user.isAnonymous() && StringUtils.equals(user.getId(), userId);
    }

    /** Signs in with the phone number; the server's user becomes the app's. */
    public User login(String phone) throws HttpException, ApiException {
        user = client.call(User.class, "user/login", "phone", phone);
        return user;
    }

    /** Binds the phone number to the signed-in user. */
    public User bindPhone(String phone) throws HttpException, ApiException {
        user = client.call(User.class, "user/bindPhone", "phone", phone);
        return user;
    }

    /** The apps of the host app appId, nearest first when lbs ("lng,lat") is given, from offset. */
    public SelectAppMeta getSelectApps(String appId, String lbs, int offset) throws HttpException, ApiException {
        return client.call(SelectAppMeta.class, "app/list", "appId", appId, "lbs", lbs, "offset", offset);
    }

    public RecommendApp getMatchApp(String location, String category, String age, String hostAppId)
            throws HttpException, ApiException {
        return client.call(RecommendApp.class, "app/match", "lbs", location, "category", category, "age", age,
                "hostAppId", hostAppId);
    }

    private com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList appClips =
            new com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList();

    /** The app's clips as last loaded; none before the first load. */
    public com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList getAppClips() {
        return appClips;
    }

    /** Loads the clips of the app appId from the server; they become the app's. */
    public com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList loadAppClips(String appId)
            throws HttpException, ApiException {
        appClips = client.call(com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList.class, "clip/list",
                "appId", appId);
        return appClips;
    }

    /** Counts a click on the clip of the "more" sheet at position pos. */
    public com.dormevio.zhiyue.android.api.model.meta.ActionMessage sendClipClick(String pos, String clipId)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class, "clip/click",
                "pos", pos, "clipId", clipId);
    }

    /** Tells the server where the user is ("lng,lat") and what asked (source). */
    public com.dormevio.zhiyue.android.api.model.meta.ActionMessage uploadLocation(String lbs, String source)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class, "location/upload",
                "lbs", lbs, "source", source);
    }

    /** Asks for the thanks the user hasn't seen; the callback gets the answer on the main thread. */
    public void getNewThanks(com.okhttplib.a.e callback) {
        new com.okhttplib.a_2(com.dormevio.zhiyue.android.api.ApiUrls.getBaseUrl() + "mutual/newThanks")
                .post(callback);
    }

    /** The signed-in user's messages, newest first. */
    public java.util.List<com.dormevio.zhiyue.android.model.meta.message.Message> getMessages()
            throws HttpException, ApiException {
        return java.util.Arrays.asList(client.call(com.dormevio.zhiyue.android.model.meta.message.Message[].class,
                "message/list"));
    }

    /** Marks the message handled. */
    public com.dormevio.zhiyue.android.api.model.meta.ActionMessage handleMessage(String messageId)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class, "message/handle",
                "id", messageId);
    }
}
