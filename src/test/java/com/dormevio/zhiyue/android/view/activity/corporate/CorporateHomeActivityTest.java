package com.dormevio.zhiyue.android.view.activity.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.view.activity.launch.UserProfileLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CorporateHomeActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The profile of userId, opened the way the app opens a user's page. */
    static CorporateHomeActivity open(String userId) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserProfileLauncher.start(from, userId, false);
        Intent intent = shadowOf(from).getNextStartedActivity();
        CorporateHomeActivity activity = Robolectric.buildActivity(CorporateHomeActivity.class, intent).setup().get();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ServerRule.await(() -> activity.corporateProfileView != null
                && activity.corporateProfileView.adapter.getCount() > 0);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensTheProfileWithHeaderJobsAndPosts() throws Exception {
        CorporateHomeActivity activity = open("10002");
        assertEquals("李记茶馆", activity.tvTitle.getText().toString());
        View header = activity.corporateProfileView.header.getHeaderView();
        assertEquals("老北京茶馆，环境安静。", ((TextView) header.findViewById(R.id.ch_tv_corporate_desc)).getText().toString());
        assertEquals(5, ((LinearLayout) header.findViewById(R.id.ch_job_container)).getChildCount());
        assertEquals(View.VISIBLE, header.findViewById(R.id.ch_tv_jobs_more_label).getVisibility());
        assertEquals(1, ((LinearLayout) header.findViewById(R.id.ch_juan_container)).getChildCount());
        assertEquals(5, activity.corporateProfileView.adapter.getCount());
        assertEquals("发消息", text(activity, R.id.tv_ou_message));
        assertEquals("关注", text(activity, R.id.tv_ou_follow));
    }
}
