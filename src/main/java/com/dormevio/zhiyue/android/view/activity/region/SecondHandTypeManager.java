/*
 * Holds the goods categories of a channel for the filter panel. getAllSecondHandTypes fills the
 * list from the model, and the two list getters read it. Until that load succeeds, both getters
 * return empty lists.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandType;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The goods categories of a channel, loaded once from the server and kept for the filter panel. */
class SecondHandTypeManager {
    final ZhiyueModel model;
    /** The name of the first sub-category row, which stands for its whole category. */
    final String allName;
    List<SecondHandType> types = new ArrayList<SecondHandType>();

    SecondHandTypeManager(ZhiyueModel model, String allName) {
        this.model = model;
        this.allName = allName;
    }

    Boolean getAllSecondHandTypes(String clipId) throws Exception {
        // Replaces the whole list; an exception from the model passes up and leaves the old list
        // in place.
        types = Arrays.asList(model.getSecondHandTypes(clipId));
        // Always TRUE when the load did not throw.
        return Boolean.TRUE;
    }

    List<IdNameMeta> getSortList() {
        // A new list, so changes by the caller do not reach types.
        return new ArrayList<IdNameMeta>(types);
    }

    /** The sub-categories of parentId, after a row for the whole category (with parentId). */
    List<IdNameMeta> getSortSubList(String parentId) {
        List<IdNameMeta> list = new ArrayList<IdNameMeta>();
        for (SecondHandType type : types) {
            // Every type with a matching id adds its own "all" row and subs. An id with no match
            // gives an empty list.
            if (type.getId().equals(parentId)) {
                list.add(new IdNameMeta(parentId, allName));
                list.addAll(type.getSubs());
            }
        }
        return list;
    }
}
