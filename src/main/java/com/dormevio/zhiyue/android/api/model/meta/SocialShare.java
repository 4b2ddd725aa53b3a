/*
 * Read-only text of a share: title, description, link and images, plus a separate description for
 * Weibo.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** What a share of a page says; image holds the images' JSON. */
public class SocialShare {
    private String title;
    private String desc;
    private String url;
    private String image;
    private String weiboDesc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getWeiboDesc() {
        return weiboDesc;
    }
}
