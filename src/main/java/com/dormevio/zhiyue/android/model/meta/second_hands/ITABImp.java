package com.dormevio.zhiyue.android.model.meta.second_hands;

/**
 * What the goods filter reports, one method a panel: switch1 the order, switch2 the category,
 * switch3 the region, switch4 the trade option, switch5 the condition. Each does nothing here;
 * a listener overrides the ones it takes.
 */
public class ITABImp {

    /** The condition panel: new only, the extra option, and a price range (-1 = open end). */
    public static class FilterCondition {
        public boolean isNew;
        public boolean extraOption;
        public int rangeMin = -1;
        public int rangeMax = -1;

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

    public void switch1(String id, String name) {
    }

    public void switch2(String id, String name) {
    }

    public void switch3(String id, String name) {
    }

    public void switch4(int position, String text) {
    }

    public void switch5(FilterCondition condition) {
    }
}
