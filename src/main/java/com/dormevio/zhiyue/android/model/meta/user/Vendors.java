package com.dormevio.zhiyue.android.model.meta.user;

/** The share platforms (such as "sina") whose accounts the user has bound. */
public class Vendors {
}
