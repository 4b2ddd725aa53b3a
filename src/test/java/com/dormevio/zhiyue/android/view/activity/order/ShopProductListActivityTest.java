package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopProductListActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    ShopProductListActivity activity;

    @Before
    public void signInAndOpen() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopProductListActivity.start(host, "1001", "clip9", "shop.png", "张记小馆", "幸福路1号", "13800000001", "面馆");
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(ShopProductListActivity.class, intent).setup().get();
        ServerRule.await(() -> activity.productList.size() == 5);
    }

    View row(int position) {
        ListView list = ((LoadMoreListView) activity.findViewById(R.id.list_product)).getRefreshableView();
        return activity.productAdapter.getView(position, null, list);
    }

    List<String> names() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < activity.productAdapter.getCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.text_product_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsPinnedFirstThenNewestAndCreateTagTurnsTheOrder() throws Exception {
        assertEquals(Arrays.asList("招牌牛肉面", "豆浆", "凉皮", "小笼包团购", "酸辣粉"), names());
        View first = row(0);
        ServerRule.await(() -> first.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        activity.findViewById(R.id.lay_tag_create).performClick();
        ServerRule.await(() -> "酸辣粉".equals(activity.productList.get(1).getName()));
        assertEquals(Arrays.asList("招牌牛肉面", "酸辣粉", "小笼包团购", "凉皮", "豆浆"), names());
        assertEquals(R.drawable.ico_up_product,
                shadowOf(((android.widget.ImageView) activity.findViewById(R.id.img_tag_create)).getDrawable())
                        .getCreatedFromResId());
    }

    @Test
    public void rowPanelPinsAndTheNextLoadKeepsIt() throws Exception {
        View row = row(1);
        row.findViewById(R.id.lay_product_row).performClick();
        ServerRule.await(() -> activity.selectedProduct != null);
        assertEquals("豆浆", activity.selectedProduct.getName());
        View open = row(1);
        assertEquals(View.VISIBLE, open.findViewById(R.id.lay_product_option).getVisibility());
        TextView top = (TextView) open.findViewById(R.id.lay_product_option).findViewById(R.id.text_product_top);
        assertEquals("置顶", top.getText().toString());
        top.performClick();
        ServerRule.await(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消置顶", top.getText().toString());
        activity.reloadProducts();
        ServerRule.await(() -> activity.selectedProduct == null && activity.productList.size() == 5);
        assertEquals(Arrays.asList("豆浆", "招牌牛肉面", "凉皮", "小笼包团购", "酸辣粉"), names());
        assertTrue(activity.productList.get(0).isProductPin());
    }
}
