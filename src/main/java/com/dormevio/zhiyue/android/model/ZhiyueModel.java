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

    /** The tag tree of the clip, handed to the callback: a list of its root (empty without tags). */
    public void getClipTags(android.app.Activity activity, String clipId,
            com.okhttplib.a.e<com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta> callback) {
        client.enqueue("tag/tree", callback, "clipId", clipId);
    }

    /** The signed-in user's replies, newest first, each with the article it replies to. */
    public java.util.List<com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo> getMyReplies()
            throws HttpException, ApiException {
        return java.util.Arrays.asList(client.call(com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo[].class,
                "comment/mine"));
    }

    /** Saves how the signed-in user is reached about contributions. */
    public com.dormevio.zhiyue.android.model.meta.user.Contact saveContact(
            com.dormevio.zhiyue.android.model.meta.user.Contact contact) throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.model.meta.user.Contact.class, "contact/save",
                "name", contact.getName(), "phone", contact.getPhone());
    }

    /** Uploads a local file (an image or a recording); the server's id of it. */
    public String uploadFile(java.io.File file) throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class, "file/upload",
                "data", base64(file)).getExtra();
    }

    static String base64(java.io.File file) throws HttpException {
        try {
            return android.util.Base64.encodeToString(java.nio.file.Files.readAllBytes(file.toPath()),
                    android.util.Base64.NO_WRAP);
        } catch (java.io.IOException e) {
            throw new HttpException(e.getMessage(), e);
        }
    }

    /** Posts the contribution with the ids of its uploaded images; extra is the new article's id. */
    public com.dormevio.zhiyue.android.api.model.meta.ActionMessage submitTougao(
            com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft draft, java.util.List<String> imageIds)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class, "tougao/submit",
                "title", draft.getTitle(), "description", draft.getDescription(), "address", draft.getAddress(),
                "latLng", draft.getLatLng(), "images", String.join(",", imageIds));
    }

    /** Posts a voice comment on the article (a reply when commentId is given); the comment made. */
    public com.dormevio.zhiyue.android.model.meta.article.ArticleComment uploadAudio(java.io.File audioFile,
            int commentType, long duration, String articleId, String commentId, String postText, String areaId,
            String entry) throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.model.meta.article.ArticleComment.class, "comment/audio",
                "data", base64(audioFile), "commentType", commentType, "duration", duration, "articleId", articleId,
                "commentId", commentId, "text", postText, "areaId", areaId, "entry", entry);
    }

    /** Posts a text comment with the uploaded images' ids (a reply when commentId is given). */
    public com.dormevio.zhiyue.android.api.model.meta.ActionMessage commentArticle(String articleId,
            String articleItemId, String commentId, String postText, boolean anonymous, java.util.List<String> images,
            int commentType, String areaId, String entry, String atUserIds) throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class, "comment/post",
                "articleId", articleId, "articleItemId", articleItemId, "commentId", commentId, "text", postText,
                "anonymous", anonymous, "images", String.join(",", images), "commentType", commentType,
                "areaId", areaId, "entry", entry, "atUserIds", atUserIds);
    }

    /** Asks to grab (take on) what the article offers. */
    public com.dormevio.zhiyue.android.api.model.meta.ActionMessage commentGrab(String articleId)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class, "comment/grab",
                "articleId", articleId);
    }

    /** The bytes of an uploaded file. */
    public byte[] getFile(String id) throws HttpException, ApiException {
        return android.util.Base64.decode(client.call(com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class,
                "file/get", "id", id).getExtra(), android.util.Base64.DEFAULT);
    }

    /** Whether the signed-in user may still rate the user (result 0), handed to the callback. */
    public void datingAboutUser(android.app.Activity activity, String userId, com.okhttplib.a.e callback) {
        client.enqueue("dating/about", callback, "userId", userId);
    }

    /** Rates the user: "1" like, "2" dislike, "3" super like; a match answers the chat in data. */
    public void setIsLike(android.app.Activity activity, String type, String userId, com.okhttplib.a.e callback) {
        client.enqueue("dating/like", callback, "type", type, "userId", userId);
    }

    /** An action on one of the signed-in user's addresses: "default:id", "check:id" or "uncheck:id". */
    public com.dormevio.zhiyue.android.api.model.meta.ActionMessage addressAction(String key)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class, "address/action", "key", key);
    }
}
