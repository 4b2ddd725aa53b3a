/*
 * Part of the server stand-in (see ZhiyueServer): the tag trees of clips, contributions and their
 * contacts, articles' comments (text, images, voice) and grab requests, the user's replies, the
 * uploaded files, and the dating profiles with their likes.
 */
package com.dormevio.zhiyue.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HelpRoutes {
    final UserRoutes users;
    /** The tag tree of each clip: one root whose children are the groups. */
    final Map<String, Map<String, Object>> tagTrees = new LinkedHashMap<String, Map<String, Object>>();

    HelpRoutes(UserRoutes users) {
        this.users = users;
        tagTrees.put("help", tag("0", "全部", tag("g1", "求助类型", tag("t11", "求职"), tag("t12", "租房"),
                tag("t13", "交友")), tag("g2", "区域", tag("t21", "城东"), tag("t22", "城西"))));
    }

    private static Map<String, Object> tag(String id, String name, Map<?, ?>... children) {
        Map<String, Object> tag = new LinkedHashMap<String, Object>();
        tag.put("tagId", id);
        tag.put("name", name);
        tag.put("children", Arrays.asList(children));
        return tag;
    }

    void register(ZhiyueServer server) {
        server.route("tag/tree", this::tagTree);
    }

    /** The clip's tag tree as a list of its root; empty for a clip without tags. */
    Object tagTree(Map<String, String> params) {
        List<Object> roots = new ArrayList<Object>();
        Map<String, Object> root = tagTrees.get(params.get("clipId"));
        if (root != null) {
            roots.add(root);
        }
        return roots;
    }
}
