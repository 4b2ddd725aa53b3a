/* Part of the server stand-in (see ZhiyueServer): the apps (cities) that the app can switch to. */
package com.dormevio.zhiyue.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AppRoutes {
    static final int PAGE_SIZE = 8;
    /** A location further than this from every app matches none. */
    static final double MATCH_RADIUS = 100000;

    /** The apps of one family, kept under the family's own app id. */
    final Map<String, List<Map<String, Object>>> families = new LinkedHashMap<String, List<Map<String, Object>>>();

    AppRoutes() {
        List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
        String[][] seed = {
                {"228051", "北京", "beijing", "116.40,39.90"}, {"228052", "上海", "shanghai", "121.47,31.23"},
                {"228053", "广州", "guangzhou", "113.26,23.13"}, {"228054", "深圳", "shenzhen", "114.06,22.54"},
                {"228055", "杭州", "hangzhou", "120.15,30.27"}, {"228056", "成都", "chengdu", "104.07,30.57"},
                {"228057", "包头", "baotou", "109.84,40.66"}, {"228058", "重庆", "chongqing", "106.55,29.56"},
                {"228059", "武汉", "wuhan", "114.31,30.59"}, {"228060", "南京", "nanjing", "118.80,32.06"}};
        for (String[] row : seed) {
            Map<String, Object> app = new LinkedHashMap<String, Object>();
            app.put("appId", row[0]);
            app.put("name", row[1]);
            app.put("firstSpell", row[2]);
            app.put("lbs", row[3]);
            apps.add(app);
        }
        families.put("228051", apps);
    }

    void register(ZhiyueServer server) {
        server.route("app/list", this::list);
        server.route("app/match", this::match);
    }

    /** The family that appId heads or belongs to; every app when appId is blank. */
    List<Map<String, Object>> family(String appId) throws ZhiyueServer.ApiError {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, List<Map<String, Object>>> family : families.entrySet()) {
            if (appId == null || appId.isEmpty()) {
                all.addAll(family.getValue());
            } else if (family.getKey().equals(appId)) {
                return family.getValue();
            } else {
                for (Map<String, Object> app : family.getValue()) {
                    if (app.get("appId").equals(appId)) {
                        return family.getValue();
                    }
                }
            }
        }
        if (all.isEmpty()) {
            throw new ZhiyueServer.ApiError(404, "未知应用 " + appId);
        }
        return all;
    }

    /** The nearest app within MATCH_RADIUS of lbs, or null. */
    static Map<String, Object> nearest(List<Map<String, Object>> apps, String lbs) {
        Map<String, Object> best = null;
        for (Map<String, Object> app : apps) {
            double d = ZhiyueServer.distance(lbs, (String) app.get("lbs"));
            if (d <= MATCH_RADIUS && (best == null || d < ZhiyueServer.distance(lbs, (String) best.get("lbs")))) {
                best = app;
            }
        }
        return best;
    }

    static Map<String, Object> brief(Map<String, Object> app) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("appId", app == null ? "" : app.get("appId"));
        out.put("name", app == null ? "" : app.get("name"));
        return out;
    }

    /** One page of the family's apps, nearest first when lbs is given; info carries the nearest app. */
    Object list(Map<String, String> params) throws ZhiyueServer.ApiError {
        List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>(family(params.get("appId")));
        final String lbs = params.get("lbs");
        int offset = ZhiyueServer.intParam(params, "offset", 0);
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        if (lbs != null && !lbs.isEmpty()) {
            apps.sort(Comparator.comparingDouble(app -> ZhiyueServer.distance(lbs, (String) app.get("lbs"))));
            Map<String, Object> near = nearest(apps, lbs);
            if (near != null && offset == 0) {
                page.put("info", Collections.singletonMap("recommendApp", brief(near)));
            }
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = offset; i < Math.min(offset + PAGE_SIZE, apps.size()); i++) {
            Map<String, Object> item = new LinkedHashMap<String, Object>(apps.get(i));
            item.remove("lbs");
            items.add(item);
        }
        page.put("items", items);
        page.put("next", offset + PAGE_SIZE < apps.size() ? offset + PAGE_SIZE : null);
        return page;
    }

    /** The app of hostAppId's family nearest to lbs; a blank appId when none is near. */
    Object match(Map<String, String> params) throws ZhiyueServer.ApiError {
        String lbs = params.get("lbs");
        if (lbs == null || lbs.isEmpty()) {
            throw new ZhiyueServer.ApiError(400, "缺少位置");
        }
        return brief(nearest(family(params.get("hostAppId")), lbs));
    }
}
