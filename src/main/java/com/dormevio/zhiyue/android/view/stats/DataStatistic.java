/*
 * Keeps the current center path and logs it whenever it is set.
 */
package com.dormevio.zhiyue.android.view.stats;

import com.dormevio.zhiyue.android.utils.Logger;

/** Statistics of where the user is: the center (section) the next pages open from. */
public class DataStatistic {
    private String currentCenter;

    public void setCurrentCenter(String center, String subCenter) {
        // ("home", "news") gives home/news; a null subCenter gives just home.
        currentCenter = subCenter == null ? center : center + "/" + subCenter;
        Logger.d("DataStatistic", "center " + currentCenter);
    }
}
