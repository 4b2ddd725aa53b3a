package com.dormevio.zhiyue.android.view.activity.vip;

/** The message center. */
public class VipMessageCenterActivity extends android.support.v4.app.FragmentActivity {
}
