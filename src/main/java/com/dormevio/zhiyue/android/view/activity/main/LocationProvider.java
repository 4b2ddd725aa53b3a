package com.dormevio.zhiyue.android.view.activity.main;

/** The main screen's meta, handed on to the screens that pick an app or a region. */
public class LocationProvider {
}
