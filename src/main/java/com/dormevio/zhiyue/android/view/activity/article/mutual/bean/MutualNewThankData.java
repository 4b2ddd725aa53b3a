/*
 * Wraps the list of thanks; getItems returns the held list itself.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.bean;

import java.util.List;

public class MutualNewThankData {
    private List<MutualNewThankItem> items;

    public List<MutualNewThankItem> getItems() {
        return items;
    }
}
