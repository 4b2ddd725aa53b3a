/*
 * Lists the current user's replies, fetched once when the screen is created, with each row showing
 * the reply text and the title of its article. onCreateContent binds an empty list to
 * MyRepliedAdapter. An AsyncQueryTask then loads the replies: on success it swaps them into the
 * adapter and refreshes it, and on error it only shows the error's message. Each time a row is
 * bound, the adapter gives the row and the article title their own fresh click listeners, both
 * holding the adapter and that row's item.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.utils.LinkHandler;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's replies; a reply opens its article. */
public class HelpMyRepliedActivity extends ZhiyueActivity {
    MyRepliedAdapter adapter;

    /**
     * Plain start with no extras, since the screen fetches the user's replies itself.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HelpMyRepliedActivity.class));
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.help_my_replied);
        adapter = new MyRepliedAdapter();
        ListView list = (ListView) findViewById(R.id.lv_hmr);
        // The empty view stays visible while the adapter reports zero rows, which covers the time
        // before the query returns as well as an empty or failed result.
        list.setEmptyView(findViewById(R.id.tv_hmr_empty));
        list.setAdapter(adapter);
        findViewById(R.id.tv_hmr_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new AsyncQueryTask<List<MixFeedItemBvo>>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = ZhiyueApplication.getInstance().getZhiyueModel().getMyReplies();
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<List<MixFeedItemBvo>>() {
            @Override
            public void handle(Exception e, List<MixFeedItemBvo> result, int count) {
                if (e != null) {
                    showMessage(e.getMessage());
                } else {
                    // The fetched list replaces the adapter's list rather than being appended, so
                    // a second run would show only the newer result.
                    adapter.items = result;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }

    class MyRepliedAdapter extends BaseAdapter {
        final HelpMyRepliedActivity activity = HelpMyRepliedActivity.this;
        /**
         * Starts empty so that getCount is 0 and the empty view shows until the query succeeds.
         */
        List<MixFeedItemBvo> items = new ArrayList<MixFeedItemBvo>();

        void showArticle(VoArticleDetail article) {
            new LinkHandler(activity.getActivity()).openArticle(article);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public MixFeedItemBvo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** The reply opens its article and posts the feed record; the quoted article opens it. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered; the text, the title and both listeners
            // are all reset below, so nothing from the row's previous item remains.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.help_my_replied_item, parent, false);
            MixFeedItemBvo item = getItem(position);
            ((TextView) view.findViewById(R.id.tv_hmri_text)).setText(item.getText());
            TextView title = (TextView) view.findViewById(R.id.tv_hmri_article);
            title.setText(item.getArticle().getTitle());
            // New listeners on every bind, because a recycled row may now show another item;
            // item.getArticle() must be non-null, since the title line above already reads it.
            view.setOnClickListener(new MyRepliedArticleClickListener(this, item.getArticle(), item));
            title.setOnClickListener(new MyRepliedArticleOpenListener(this, item));
            return view;
        }
    }
}
