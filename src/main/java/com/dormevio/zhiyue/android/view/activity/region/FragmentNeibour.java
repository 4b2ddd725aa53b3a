/*
 * Holds one NeibourFilterListener, built with this fragment, as its filter-select listener; the
 * fragment has no other members.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.support.v4.app.Fragment;

import com.dormevio.zhiyue.android.view.FilterCallbacks;

/** The neighbourhood page; no screen of the app shows it. Its filter choices change nothing. */
public class FragmentNeibour extends Fragment {
    final FilterCallbacks.OnFilterSelectListener filterListener = new NeibourFilterListener(this);
}
