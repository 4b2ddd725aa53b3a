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

    /** The user counts as a guest while no one is signed in. */
    public boolean isGuest() {
        return isUserAnonymous();
    }

    /** A page of the app's regions from offset, nearest first when lbs ("lng,lat") is given; keyword filters names. */
    public com.dormevio.zhiyue.android.model.meta.region.PortalRegions getRegions(String appId, String lbs,
            String keyword, int offset) throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.model.meta.region.PortalRegions.class, "region/list",
                "appId", appId, "lbs", lbs, "keyword", keyword, "offset", offset);
    }

    /** Makes the region the user's; the server answers with the region. */
    public com.dormevio.zhiyue.android.model.meta.region.PortalRegion selectRegion(String regionId)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.model.meta.region.PortalRegion.class, "region/select",
                "regionId", regionId);
    }

    /** The channels of the app scope, for the user's region. */
    public com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList getClips(String scope, String filter)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList.class, "clip/list",
                "appId", scope, "filter", filter);
    }

    /**
     * A page of the second-hand goods of channel clipId: by category, area (region), trade type (0 all),
     * new only, extra option and price range (-1 = open end), ordered by sortOrder, size from offset.
     */
    public com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems getSecondHands(String clipId,
            String typeId, String areaId, int tradeType, String sortOrder, boolean isNew, boolean extraOption,
            int rangeMin, int rangeMax, int size, int offset) throws HttpException, ApiException {
        return searchSecondHands(null, clipId, typeId, areaId, tradeType, sortOrder, isNew, extraOption, rangeMin,
                rangeMax, size, offset);
    }

    /** Like getSecondHands, with the titles holding keyword. */
    public com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems searchSecondHands(String keyword,
            String clipId, String typeId, String areaId, int tradeType, String sortOrder, boolean isNew,
            boolean extraOption, int rangeMin, int rangeMax, int size, int offset) throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems.class,
                "goods/list", "keyword", keyword, "clipId", clipId, "typeId", typeId, "areaId", areaId,
                "tradeType", tradeType, "sortOrder", sortOrder, "isNew", isNew, "extraOption", extraOption,
                "rangeMin", rangeMin, "rangeMax", rangeMax, "size", size, "offset", offset);
    }

    /** The categories of the goods of channel clipId, each with its sub-categories. */
    public com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandType[] getSecondHandTypes(String clipId)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandType[].class,
                "goods/types", "clipId", clipId);
    }

    /** The service providers of category catId. */
    public com.dormevio.zhiyue.android.model.meta.sp.SpItem[] getSpItems(String catId)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.model.meta.sp.SpItem[].class, "sp/list", "catId", catId);
    }

    /** Records a call to the provider at tel; the server answers with the provider and its new call count. */
    public com.dormevio.zhiyue.android.model.meta.sp.SpItem reportCall(String tel, String itemId, String catId)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.model.meta.sp.SpItem.class, "sp/call", "tel", tel,
                "itemId", itemId, "catId", catId);
    }
}
