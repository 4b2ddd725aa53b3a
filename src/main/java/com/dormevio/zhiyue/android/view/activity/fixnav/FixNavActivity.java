package com.dormevio.zhiyue.android.view.activity.fixnav;

/** The main screen with a fixed navigation bar. */
public class FixNavActivity extends android.support.v4.app.FragmentActivity {
}
