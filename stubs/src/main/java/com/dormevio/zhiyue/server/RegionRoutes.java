/*
 * Part of the server stand-in (see ZhiyueServer): the regions of the apps and each user's pick,
 * the channels, the second-hand goods with their categories, and the service providers with their
 * call counts.
 */
package com.dormevio.zhiyue.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps regions, goods categories, second-hand goods and service providers in in-memory lists and
 * maps filled by the constructor, and answers the routes that register hooks up. Region and goods
 * listings filter their records, can sort them by distance from an lbs point or by price, and cut
 * a page with the shared page helper. That helper's next offset is a string, and goodsList alone
 * turns it into a number. Selecting a region changes the current user's record in UserRoutes, and
 * each provider call raises that provider's times count; this providers map is separate from the
 * one in OrderRoutes.
 */
class RegionRoutes {
    static final int PAGE_SIZE = 8;

    final UserRoutes users;
    final List<Map<String, Object>> regions = new ArrayList<Map<String, Object>>();
    /** The goods categories: each {id, name, subs}. */
    final List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
    /** The service providers, by id. */
    final Map<String, Map<String, Object>> providers = new LinkedHashMap<String, Map<String, Object>>();
    /** The second-hand goods, oldest first. */
    final List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();

    RegionRoutes(UserRoutes users) {
        this.users = users;
        String[][] seed = {
                {"101", "228051", "东城区", "116.42,39.93"}, {"102", "228051", "西城区", "116.37,39.91"},
                {"103", "228051", "朝阳区", "116.44,39.92"}, {"104", "228051", "海淀区", "116.30,39.96"},
                {"105", "228051", "丰台区", "116.29,39.86"}, {"106", "228051", "石景山区", "116.22,39.91"},
                {"107", "228051", "通州区", "116.66,39.91"}, {"108", "228051", "顺义区", "116.65,40.13"},
                {"109", "228051", "昌平区", "116.23,40.22"}, {"110", "228051", "大兴区", "116.34,39.73"},
                {"201", "228052", "黄浦区", "121.49,31.23"}, {"202", "228052", "浦东新区", "121.54,31.22"},
                {"203", "228052", "徐汇区", "121.44,31.19"}, {"301", "228057", "昆都仑区", "109.82,40.66"},
                {"302", "228057", "青山区", "109.88,40.65"}, {"303", "228057", "东河区", "110.04,40.58"}};
        for (String[] row : seed) {
            Map<String, Object> region = new LinkedHashMap<String, Object>();
            region.put("id", row[0]);
            region.put("appId", row[1]);
            region.put("name", row[2]);
            region.put("lbs", row[3]);
            regions.add(region);
        }
        String[][] typeSeed = {{"1", "数码", "11", "手机", "12", "电脑"}, {"2", "家居", "21", "家具", "22", "家电"},
                {"3", "服饰", "31", "男装", "32", "女装"}};
        for (String[] row : typeSeed) {
            List<Map<String, Object>> subs = new ArrayList<Map<String, Object>>();
            for (int i = 2; i < row.length; i += 2) {
                subs.add(idName(row[i], row[i + 1]));
            }
            Map<String, Object> type = idName(row[0], row[1]);
            type.put("subs", subs);
            types.add(type);
        }
        // id, title, price, category, region, trade type (1 sell, 2 buy, 3 give), new, extra option
        Object[][] goodsSeed = {
                {"g1", "旧手机 八成新", 300, "11", "101", 1, false, true},
                {"g2", "笔记本电脑", 2500, "12", "103", 1, false, false},
                {"g3", "全新蓝牙耳机", 120, "11", "101", 1, true, true},
                {"g4", "求购二手书桌", 200, "21", "104", 2, false, false},
                {"g5", "实木衣柜", 800, "21", "103", 1, false, false},
                {"g6", "冰箱 九成新", 600, "22", "105", 1, false, false},
                {"g7", "男士羽绒服", 150, "31", "101", 1, true, false},
                {"g8", "女士连衣裙", 80, "32", "102", 1, true, true},
                {"g9", "免费送旧沙发", 0, "21", "107", 3, false, false},
                {"g10", "平板电脑", 1200, "12", "104", 1, true, true},
                {"g11", "求购洗衣机", 500, "22", "101", 2, false, false},
                {"g12", "儿童外套", 60, "31", "106", 1, false, true}};
        for (Object[] row : goodsSeed) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", row[0]);
            item.put("clipId", "3");
            item.put("title", row[1]);
            item.put("price", row[2]);
            item.put("typeId", row[3]);
            item.put("areaId", row[4]);
            item.put("tradeType", row[5]);
            item.put("isNew", row[6]);
            item.put("extraOption", row[7]);
            goods.add(item);
        }
        addProvider("sp1", "1", "张师傅家电维修", "010-64001234,13800000011", "东城区北新桥三条8号", 39.94, 116.42, 3);
        addProvider("sp2", "1", "安心开锁", "13800000012", "朝阳区工体北路5号", 39.93, 116.45, 0);
        addProvider("sp3", "2", "好邻居搬家", "010-85001234", "海淀区中关村大街1号", 39.98, 116.31, 12);
    }

    void addProvider(String id, String catId, String name, String tel, String address, double lat, double lng,
                     int times) {
        Map<String, Object> provider = new LinkedHashMap<String, Object>();
        provider.put("id", id);
        provider.put("catId", catId);
        provider.put("name", name);
        provider.put("tel", tel);
        provider.put("address", address);
        provider.put("lat", lat);
        provider.put("lng", lng);
        provider.put("times", times);
        providers.put(id, provider);
    }

    static Map<String, Object> idName(String id, String name) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id", id);
        item.put("name", name);
        return item;
    }

    void register(ZhiyueServer server) {
        server.route("region/list", this::regionList);
        server.route("region/select", this::select);
        server.route("goods/types", params -> types);
        server.route("goods/list", this::goodsList);
        server.route("sp/list", this::providerList);
        server.route("sp/call", this::call);
    }

    /**
     * A page of regions: with an lbs the regions of every app, nearest first, each with its
     * distance in metres; without, the regions of appId. A keyword keeps the names holding it.
     */
    Object regionList(Map<String, String> params) {
        final String lbs = params.get("lbs");
        String appId = params.get("appId");
        String keyword = params.get("keyword");
        boolean located = lbs != null && !lbs.isEmpty();
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> region : regions) {
            if ((located || region.get("appId").equals(appId))
                    && (keyword == null || ((String) region.get("name")).contains(keyword))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(region);
                item.put("distance", located ? Math.round(ZhiyueServer.distance(lbs, (String) region.get("lbs"))) : 0);
                item.remove("lbs");
                found.add(item);
            }
        }
        if (located) {
            found.sort(Comparator.comparingLong(item -> (Long) item.get("distance")));
        }
        return page(found, ZhiyueServer.intParam(params, "offset", 0), PAGE_SIZE);
    }

    /** Items from offset, size of them; next is the following offset, 0 at the end. */
    static Map<String, Object> page(List<Map<String, Object>> all, int offset, int size) {
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("items", new ArrayList<Map<String, Object>>(all.subList(Math.min(offset, all.size()),
                Math.min(offset + size, all.size()))));
        page.put("next", offset + size < all.size() ? String.valueOf(offset + size) : "0");
        return page;
    }

    Map<String, Object> region(String id) throws ZhiyueServer.ApiError {
        for (Map<String, Object> region : regions) {
            if (region.get("id").equals(id)) {
                return region;
            }
        }
        throw new ZhiyueServer.ApiError(404, "未知地区 " + id);
    }

    /** Answers with the region; a signed-in user's record carries it as his region from now on. */
    Object select(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> region = new LinkedHashMap<String, Object>(region(params.get("regionId")));
        region.remove("lbs");
        if (users.current != null) {
            users.current.put("region", region);
        }
        return region;
    }

    /** The category that holds the sub-category typeId; null for a top category. */
    @SuppressWarnings("unchecked")
    String parentType(String typeId) {
        for (Map<String, Object> type : types) {
            for (Map<String, Object> sub : (List<Map<String, Object>>) type.get("subs")) {
                if (sub.get("id").equals(typeId)) {
                    return (String) type.get("id");
                }
            }
        }
        return null;
    }

    static boolean blank(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * A page of the goods of clipId that pass every filter given: the category or one of its
     * sub-categories, the region, the trade type (0 any), new only, the extra option, the price
     * range (-1 open) and the keyword in the title; newest first unless sortOrder asks by price.
     */
    Object goodsList(Map<String, String> params) {
        String typeId = params.get("typeId");
        String areaId = params.get("areaId");
        String keyword = params.get("keyword");
        int tradeType = ZhiyueServer.intParam(params, "tradeType", 0);
        int min = ZhiyueServer.intParam(params, "rangeMin", -1);
        int max = ZhiyueServer.intParam(params, "rangeMax", -1);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : goods) {
            String type = (String) item.get("typeId");
            int price = (Integer) item.get("price");
            if (item.get("clipId").equals(params.get("clipId"))
                    && (blank(typeId) || type.equals(typeId) || typeId.equals(parentType(type)))
                    && (blank(areaId) || item.get("areaId").equals(areaId))
                    && (tradeType == 0 || item.get("tradeType").equals(tradeType))
                    && (!"true".equals(params.get("isNew")) || (Boolean) item.get("isNew"))
                    && (!"true".equals(params.get("extraOption")) || (Boolean) item.get("extraOption"))
                    && (min < 0 || price >= min) && (max < 0 || price <= max)
                    && (blank(keyword) || ((String) item.get("title")).contains(keyword))) {
                found.add(0, item);
            }
        }
        if ("price_asc".equals(params.get("sortOrder"))) {
            found.sort(Comparator.comparingInt(item -> (Integer) item.get("price")));
        } else if ("price_desc".equals(params.get("sortOrder"))) {
            found.sort(Comparator.comparingInt(item -> -(Integer) item.get("price")));
        }
        Map<String, Object> page = page(found, ZhiyueServer.intParam(params, "offset", 0),
                ZhiyueServer.intParam(params, "size", PAGE_SIZE));
        page.put("next", Integer.parseInt((String) page.get("next")));
        return page;
    }

    /** The providers of catId. */
    Object providerList(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> provider : providers.values()) {
            if (provider.get("catId").equals(params.get("catId"))) {
                list.add(provider);
            }
        }
        return list;
    }

    /** Counts one more call to the provider and answers with it. */
    Object call(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> provider = providers.get(params.get("itemId"));
        if (provider == null) {
            throw new ZhiyueServer.ApiError(404, "未知服务商 " + params.get("itemId"));
        }
        provider.put("times", (Integer) provider.get("times") + 1);
        return provider;
    }
}
