/*
 * Lists the providers of one category. onCreateContent reads CAT_ID and MAP_MODE from the intent
 * and builds an SpListAdapter. An AsyncQueryTask then asks the model for that category's items.
 * The list stays empty until the answer, which either fills the adapter or shows the error.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

import java.util.Arrays;

/** The service providers of a category, loaded from the server. */
public class SpListActivity extends ZhiyueActivity {
    SpListAdapter adapter;

    public static void start(Context context, String catId, boolean mapMode) {
        context.startActivity(new Intent(context, SpListActivity.class).putExtra("CAT_ID", catId)
                .putExtra("MAP_MODE", mapMode));
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.sp_list);
        final String catId = getIntent().getStringExtra("CAT_ID");
        // detailExtra, typeList and detailOptions are null here, so rows opened from this screen
        // carry no such extras.
        adapter = new SpListAdapter(this, catId, getIntent().getBooleanExtra("MAP_MODE", false), null, null, null);
        ((ListView) findViewById(R.id.list_sp)).setAdapter(adapter);
        new AsyncQueryTask<SpItem[]>() {
            @Override
            protected void query(AsyncQueryTask<SpItem[]>.QueryResult result) throws Exception {
                // The category id is captured from onCreateContent; the model comes from the
                // application instance.
                result.result = ZhiyueApplication.getInstance().getZhiyueModel().getSpItems(catId);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<SpItem[]>() {
            @Override
            public void handle(Exception e, SpItem[] items, int count) {
                if (e != null) {
                    // On failure the adapter keeps its empty list and only a message is shown.
                    showMessage(getString(R.string.action_fail) + ":" + e.getMessage());
                } else {
                    // The array is wrapped with Arrays.asList, so the adapter's list has a fixed
                    // size.
                    adapter.setItems(Arrays.asList(items));
                }
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }
}
