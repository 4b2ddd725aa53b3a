/*
 * Adds sub-categories to IdNameMeta's id and name. subs starts empty, and the getter returns the
 * live list rather than a copy.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;

import java.util.ArrayList;
import java.util.List;

/** A category of second-hand goods with its sub-categories. */
public class SecondHandType extends IdNameMeta {
    private List<IdNameMeta> subs = new ArrayList<IdNameMeta>();

    public List<IdNameMeta> getSubs() {
        return subs;
    }
}
