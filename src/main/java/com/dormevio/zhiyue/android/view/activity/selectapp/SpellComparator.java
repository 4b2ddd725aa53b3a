/*
 * Orders items by the first character of getFirstSpell, compared as character codes. Items that
 * share that character compare equal, so the stable Collections.sort keeps their input order.
 */
package com.dormevio.zhiyue.android.view.activity.selectapp;

import com.dormevio.zhiyue.android.model.meta.selectApp.SelectAppItemMeta;

import java.util.Comparator;

class SpellComparator implements Comparator<SelectAppItemMeta> {

    final SelectAppListActivity activity;

    SpellComparator(SelectAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(SelectAppItemMeta lhs, SelectAppItemMeta rhs) {
        return compareFirstSpell(lhs, rhs);
    }

    public int compareFirstSpell(SelectAppItemMeta o1,
                                 SelectAppItemMeta o2) {
        // Both chars lie in 0–65535, so the subtraction cannot overflow an int; for example, 'b'
        // minus 'c' gives -1.
        return (o1.getFirstSpell().charAt(0))
                - (o2.getFirstSpell().charAt(0));
    }

}
