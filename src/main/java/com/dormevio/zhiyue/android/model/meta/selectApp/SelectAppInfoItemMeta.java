/*
 * Wraps the recommended app, which stays null unless it was filled.
 */
package com.dormevio.zhiyue.android.model.meta.selectApp;

public class SelectAppInfoItemMeta {
    private RecommendApp recommendApp;

    public RecommendApp getRecommendApp() {
        return recommendApp;
    }
}
