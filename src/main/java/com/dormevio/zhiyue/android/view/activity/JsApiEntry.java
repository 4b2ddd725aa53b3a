/*
 * Wraps a jsapi command from an article page as an ActivityEntry named "share" and keeps its Uri.
 * Each getter reads one query parameter of that Uri, decoded, or null when the parameter is
 * absent. Parser makes the entries from the route text after /jsapi/.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.net.Uri;

/**
 * A command that an article page sends as a link to /jsapi/NAME?type=..&id=..: for example
 * "share?type=1&id=sina&desc=Look" asks to share the article to the "sina" platform.
 */
public class JsApiEntry extends ActivityEntry {
    private final Uri uri;

    JsApiEntry(String name, Uri uri) {
        super(name, 0);
        this.uri = uri;
    }

    public String getImageUrl() {
        return uri.getQueryParameter("imageUrl");
    }

    public String getType() {
        return uri.getQueryParameter("type");
    }

    public String getId() {
        return uri.getQueryParameter("id");
    }

    public String getArticleId() {
        return uri.getQueryParameter("articleId");
    }

    public String getItemId() {
        return uri.getQueryParameter("itemId");
    }

    public String getDesc() {
        return uri.getQueryParameter("desc");
    }

    public String getSubFolder() {
        return uri.getQueryParameter("subFolder");
    }

    /** Reads the route after /jsapi/: "share" is the page's share command; other routes give null. */
    public static class Parser {
        public ActivityEntry parse(String route) {
            // The fake scheme turns the route into a path and a query. For example,
            // "share?type=1&id=sina" gives the path "/share" with the query type=1&id=sina.
            Uri uri = Uri.parse("jsapi:///" + route);
            // Only the exact path "/share" matches. For example, "share/x" gives "/share/x" and
            // yields null.
            return "/share".equals(uri.getPath()) ? new JsApiEntry("share", uri) : null;
        }
    }
}
