/*
 * Serves as a base with empty callbacks, so a listener overrides only the filter panels it
 * handles. FilterCondition carries the condition panel's state and can tell whether that state is
 * the default.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

/**
 * What the goods filter reports, one method a panel. Each does nothing here; a listener
 * overrides the ones it takes.
 */
public class ITABImp {

    /** The condition panel: new only, the extra option, and a price range (-1 = open end). */
    public static class FilterCondition {
        public boolean isNew;
        public boolean extraOption;
        /**
         * -1 marks an open end, so 0 is a real bound. rangeMin 100 with rangeMax -1 means 100 and
         * up.
         */
        public int rangeMin = -1;
        public int rangeMax = -1;

        /**
         * True only in exactly the state that reset() leaves, so the two methods must name the
         * same fields and values.
         */
        public boolean isDefault() {
            return !isNew && !extraOption && rangeMin == -1 && rangeMax == -1;
        }

        public void reset() {
            isNew = false;
            extraOption = false;
            rangeMin = -1;
            rangeMax = -1;
        }
    }

    public void selectOrder(String id, String name) {
    }

    public void selectCategory(String id, String name) {
    }

    public void selectRegion(String id, String name) {
    }

    public void selectTradeType(int position, String text) {
    }

    public void selectCondition(FilterCondition condition) {
    }
}
