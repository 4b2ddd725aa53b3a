/*
 * Stand-in for BGA's adapter item click listener (bingoogolapple androidcommon, not served), under
 * the name the app calls: a click on the item at position of the list parent.
 */
package cn.bingoogolapple.a.a;

import android.view.View;
import android.view.ViewGroup;

public interface k {
    void c(ViewGroup parent, View view, int position);
}
