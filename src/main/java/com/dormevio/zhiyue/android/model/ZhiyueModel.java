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

    /** Jobs pages already loaded, by the corporate owner's id. */
    private final java.util.Map<String, com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas> corporateJobs =
            new java.util.HashMap<String, com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas>();

    /** The corporate page of the user userId; lbs ("lng,lat" or "") is where the viewer is. */
    public com.dormevio.zhiyue.android.api.model.meta.VoCorporateProfile getCorporateProfile(String userId, String lbs)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.VoCorporateProfile.class, "corporate/profile",
                "userId", userId, "lbs", lbs);
    }

    /** A page of the posts of userId from the cursor next (0: the first); jobsOnly keeps the job posts. */
    public com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas getCorporateArticles(String userId, boolean jobsOnly,
            long next) throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas.class, "corporate/articles",
                "userId", userId, "jobs", jobsOnly, "next", next);
    }

    /** The job posts of userId loaded so far and the next page's cursor; refresh starts again at the first page. */
    public com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas getCorporateJobs(String userId, boolean refresh)
            throws HttpException, ApiException {
        com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas loaded = refresh ? null : corporateJobs.get(userId);
        com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas page =
                getCorporateArticles(userId, true, loaded == null ? 0 : loaded.getLongNext());
        java.util.List<com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo> items =
                new java.util.ArrayList<com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo>();
        if (loaded != null) {
            items.addAll(loaded.getItems());
        }
        if (page.getItems() != null) {
            items.addAll(page.getItems());
        }
        loaded = new com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas(items, page.getLongNext());
        corporateJobs.put(userId, loaded);
        return loaded;
    }

    /** Stores the corporate page id's description, address, lbs ("lng,lat") and telephone. */
    public com.dormevio.zhiyue.android.api.model.meta.ActionMessage updateCorporate(String id, String desc, String address,
            String lbs, String telephone) throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class, "corporate/update",
                "id", id, "desc", desc, "address", address, "lbs", lbs, "telephone", telephone);
    }

    public com.dormevio.zhiyue.android.api.model.meta.ActionMessage follow(String userId, boolean follow)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class,
                follow ? "user/follow" : "user/unfollow", "userId", userId);
    }

    public com.dormevio.zhiyue.android.api.model.meta.ActionMessage blacklist(String userId, boolean add)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class,
                add ? "user/blacklist/add" : "user/blacklist/remove", "userId", userId);
    }

    /** 1: the app shows tickets (coupons) on corporate pages. */
    public int getTicketSwitch() {
        return com.dormevio.zhiyue.android.ZhiyueApplication.getInstance().getResources()
                .getInteger(com.dormevio.zhiyue.android.R.integer.ticket_switch);
    }

    /** Creates a ticket, or with a ticketId saves the ticket's basic information; it goes to review. */
    public com.dormevio.zhiyue.android.api.model.meta.NormalResultCode createTicket(
            com.dormevio.zhiyue.android.api.model.meta.ticket.PostTicket ticket) throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.NormalResultCode.class, "ticket/create",
                "ticketId", ticket.getTicketId(), "title", ticket.getTitle(), "slogan", ticket.getSlogan(),
                "introduce", ticket.getIntroduce(), "images", ticket.getImages(), "price", ticket.getPrice(),
                "rawPrice", ticket.getRawPrice(), "shopName", ticket.getShopName(), "address", ticket.getAddress(),
                "lbs", ticket.getLbs(), "telephone", ticket.getTelephone());
    }

    /** Saves the shop and contact information of the ticket; a null lbs keeps the ticket's own. */
    public com.dormevio.zhiyue.android.api.model.meta.NormalResultCode ticketEditInfo(
            com.dormevio.zhiyue.android.api.model.meta.ticket.PostTicket ticket) throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.NormalResultCode.class, "ticket/editInfo",
                "ticketId", ticket.getTicketId(), "shopName", ticket.getShopName(), "address", ticket.getAddress(),
                "lbs", ticket.getLbs(), "telephone", ticket.getTelephone());
    }

    /** Uploads the image's bytes (base64); the answer carries the image's address. */
    public com.dormevio.zhiyue.android.api.model.meta.ImageInfo uploadImage(String data)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ImageInfo.class, "image/upload", "data", data);
    }

    /** The ticket list page of type (1 nearby, 2 and 3 recommended) near lbs ("lng,lat"), for tabId (0: the first tab). */
    public com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommend ticketRecommend(int type, String lbs,
            int tabId) throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommend.class, "ticket/recommend",
                "type", type, "lbs", lbs, "tabId", tabId);
    }

    /** The ticket as the user holds it; with sid, as the sell sid holds it. */
    public com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket getTicket(long ticketId, String sid)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket.class, "ticket/get",
                "ticketId", ticketId, "sid", sid);
    }

    /** Places the user's order for the ticket. */
    public com.dormevio.zhiyue.android.api.model.meta.ticket.TicketBuyResult ticketBuy(long ticketId)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.ticket.TicketBuyResult.class, "ticket/buy",
                "ticketId", ticketId);
    }

    /** The state of the sell as its result: 0 unpaid, 1 valid, 2 used, 3 refunded. */
    public com.dormevio.zhiyue.android.api.model.meta.NormalResultCode ticketQuerySell(String sellId)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.NormalResultCode.class, "ticket/querySell",
                "sellId", sellId);
    }

    public com.dormevio.zhiyue.android.api.model.meta.NormalResultCode ticketRefund(String sellId, long ticketId)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.NormalResultCode.class, "ticket/refund",
                "sellId", sellId, "ticketId", ticketId);
    }

    /** The merchant confirms (uses up) the sell whose code was scanned. */
    public com.dormevio.zhiyue.android.api.model.meta.NormalResultCode ticketConfirm(String sellId)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.NormalResultCode.class, "ticket/confirm",
                "sellId", sellId);
    }

    /** The merchant opens (1) or closes (0) the ticket for sale. */
    public com.dormevio.zhiyue.android.api.model.meta.NormalResultCode openTicket(long ticketId, int status)
            throws HttpException, ApiException {
        return client.call(com.dormevio.zhiyue.android.api.model.meta.NormalResultCode.class, "ticket/open",
                "ticketId", ticketId, "status", status);
    }
}
