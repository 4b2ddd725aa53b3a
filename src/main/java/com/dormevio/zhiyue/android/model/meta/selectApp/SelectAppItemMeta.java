/*
 * One row of the app picker. Only firstLetter can be changed, so the code that builds the list can
 * mark the head of each letter group.
 */
package com.dormevio.zhiyue.android.model.meta.selectApp;

/** One selectable app (a city); firstSpell is its name in pinyin. */
public class SelectAppItemMeta {
    private String appId;
    private String name;
    private String firstSpell;
    private String firstLetter;

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public String getFirstSpell() {
        return firstSpell;
    }

    /** Set on the first row of each letter group; null on the others. */
    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * A row keeps whatever letter was set last, so a row that is grouped again must be cleared
     * back to null when it is no longer a group head.
     */
    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
