/* Part of the server stand-in (see ZhiyueServer): the users and who is signed in. */
package com.dormevio.zhiyue.server;

import java.util.LinkedHashMap;
import java.util.Map;

class UserRoutes {
    /** The users by id, each signed in by his phone. */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
    /** The signed-in user; null while the app is anonymous. */
    Map<String, Object> current;

    UserRoutes() {
        add("10001", "张三", "13800000001");
        add("10002", "李四", "13800000002");
    }

    private Map<String, Object> add(String id, String name, String phone) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("id", id);
        user.put("name", name);
        user.put("phone", phone);
        user.put("anonymous", false);
        users.put(id, user);
        return user;
    }

    void register(ZhiyueServer server) {
        server.route("user/login", this::login);
        server.route("user/bindPhone", this::bindPhone);
    }

    /** Signs in the user with the phone; a number no one has makes a new user without a name. */
    Object login(Map<String, String> params) throws ZhiyueServer.ApiError {
        String phone = params.get("phone");
        if (phone == null || phone.isEmpty()) {
            throw new ZhiyueServer.ApiError(400, "请输入手机号");
        }
        for (Map<String, Object> user : users.values()) {
            if (phone.equals(user.get("phone"))) {
                current = user;
                return user;
            }
        }
        current = add(String.valueOf(10001 + users.size()), "", phone);
        return current;
    }

    Map<String, Object> signedIn() throws ZhiyueServer.ApiError {
        if (current == null) {
            throw new ZhiyueServer.ApiError(401, "请先登录");
        }
        return current;
    }

    Object bindPhone(Map<String, String> params) throws ZhiyueServer.ApiError {
        String phone = params.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ZhiyueServer.ApiError(400, "手机号格式不正确");
        }
        Map<String, Object> user = signedIn();
        user.put("phone", phone);
        return user;
    }
}
