/*
 * Carries the name of one profile tag, read-only.
 */
package com.dormevio.zhiyue.android.model.meta.jiaoyou;

/** A tag a dating profile shows. */
public class JiaoYouTagsBean {
    private String name;

    public String getName() {
        return name;
    }
}
