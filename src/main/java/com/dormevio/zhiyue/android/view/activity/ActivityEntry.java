package com.dormevio.zhiyue.android.view.activity;

/** An entry that a link or a web page opens: its route name and where it was opened from. */
public abstract class ActivityEntry {
    private final String name;
    private final int sourceType;

    public ActivityEntry(String name, int sourceType) {
        this.name = name;
        this.sourceType = sourceType;
    }

    public String getName() {
        return name;
    }

    public int getSourceType() {
        return sourceType;
    }

    /** Whether the user must sign in before the entry opens. */
    public boolean needLoginIn() {
        return false;
    }
}
