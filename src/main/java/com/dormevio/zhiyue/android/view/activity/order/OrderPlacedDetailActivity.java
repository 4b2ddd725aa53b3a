package com.dormevio.zhiyue.android.view.activity.order;

/** The detail of a placed order. */
public class OrderPlacedDetailActivity extends android.app.Activity {
}
