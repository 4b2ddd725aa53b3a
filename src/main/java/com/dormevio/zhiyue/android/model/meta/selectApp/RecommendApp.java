/*
 * Read-only result. Test appId for blank, not only for null, before treating it as a match.
 */
package com.dormevio.zhiyue.android.model.meta.selectApp;

/** The app matched to a location; a blank appId means no match. */
public class RecommendApp {
    private String appId;
    private String name;

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }
}
