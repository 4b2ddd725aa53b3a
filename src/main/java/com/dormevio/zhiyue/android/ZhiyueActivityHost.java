/*
 * ZhiyueApplication keeps the current implementation; getParentHost returns another host, so hosts
 * can nest.
 */
package com.dormevio.zhiyue.android;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

/** A program that runs this app inside it (a host app) and lends it its model. */
public interface ZhiyueActivityHost {
    ZhiyueModel getZhiyueModel();

    ZhiyueActivityHost getParentHost();

    void finish();

    void onTerminate();
}
