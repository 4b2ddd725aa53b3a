/*
 * Read-only shop details. hourBegin and hourEnd are text; while both keep the two-digit "HH:mm"
 * form they order correctly with compareTo, e.g. "09:30" comes before "18:00", whereas "9:30"
 * would sort after it.
 */
package com.dormevio.zhiyue.android.model.meta.order;

/** The order details a shop shows its customers: description, opening hours ("HH:mm") and pictures. */
public class OrderShopMeta {
    private String itemId;
    private String name;
    private String desc;
    private String hourBegin;
    private String hourEnd;
    private boolean allDay;
    private String[] images;

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getHourBegin() {
        return hourBegin;
    }

    public String getHourEnd() {
        return hourEnd;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public String[] getImages() {
        return images;
    }
}
