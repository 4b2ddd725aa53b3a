/*
 * Lets the user pick tags of a clip and hands them back to the caller through setResult.
 * onCreateContent reads the single-choice flag, disables confirm and sets up a list of tag groups
 * whose rows are bound by TagSelectorAdapterBinder. It then asks the model for the clip's tags
 * with a TagSelectorLoadCallback. Selection state lives in fields shared with the listeners: tagId
 * for single choice, and parallel id and name lists for multiple choice. submitTags packs
 * whichever applies and finishes.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks tags of a clip from its tag tree: the groups are listed, each with a grid of its tags. Up to
 * three tags, or one in single choice; confirm returns them as the result (tagIds and tagNames, or
 * tagId), close returns nothing.
 */
public class HelpTagSelectorActivity extends ZhiyueActivity {
    public static final String EXTRA_CLIP_ID = "clipId";
    /**
     * Read as a boolean that is false when absent; it decides which result submitTags returns.
     */
    public static final String EXTRA_SINGLE_CHOICE = "singleChoice";

    TextView confirmButton;
    View progressBar;
    boolean singleChoice;
    final Map<View, View> selectedViews = new HashMap<View, View>();
    /**
     * Parallel to selectedTagNames, and submitTags returns both as they stand, so any code that
     * adds or removes a tag must change both lists at the same index to keep each id paired with
     * its name.
     */
    final ArrayList<String> selectedTagIds = new ArrayList<String>();
    final ArrayList<String> selectedTagNames = new ArrayList<String>();
    View selectedTagView;
    /**
     * The single-choice result, which submitTags puts under "tagId" whether or not a tag was
     * picked.
     */
    String tagId = "";
    TagSelectorGroupAdapter adapter;

    public static void start(Activity activity, String clipId, boolean singleChoice, int requestCode) {
        Intent intent = new Intent(activity, HelpTagSelectorActivity.class);
        intent.putExtra(EXTRA_CLIP_ID, clipId);
        intent.putExtra(EXTRA_SINGLE_CHOICE, singleChoice);
        // Started for a result, so the caller receives RESULT_OK and the tags in onActivityResult
        // under this request code.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.help_tag_selector);
        singleChoice = getIntent().getBooleanExtra(EXTRA_SINGLE_CHOICE, false);
        confirmButton = (TextView) findViewById(R.id.tv_huts_confirm);
        progressBar = findViewById(R.id.pb_huts);
        confirmButton.setOnClickListener(new TagSelectorConfirmListener(this));
        findViewById(R.id.tv_huts_close).setOnClickListener(new TagSelectorCloseListener(this));
        // No footer, no progress view and no load-more handler, so the group list is filled by
        // setList and never paged.
        adapter = new TagSelectorGroupAdapter(this, getActivity(), R.layout.help_tag_selector_item, null,
                null, (ListView) findViewById(R.id.lv_huts), null);
        adapter.setBinder(new TagSelectorAdapterBinder(this));
        // Confirm starts disabled and grey, and stays that way until setConfirmEnabled(true) is
        // called.
        setConfirmEnabled(false);
        ZhiyueApplication.getInstance().getZhiyueModel().getClipTags(this,
                getIntent().getStringExtra(EXTRA_CLIP_ID), new TagSelectorLoadCallback(this));
    }

    /** Shows the tag groups. */
    void showTagGroups(List<ClipTagFilterMeta> groups) {
        adapter.setList(groups, false);
    }

    /** The tags are in: loading ends and confirm shows. */
    void onTagsLoaded(List<ClipTagFilterMeta> groups) {
        progressBar.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        confirmButton.setClickable(enabled);
        // The colour follows the state, so the button's look always matches whether it takes
        // clicks.
        confirmButton.setTextColor(getResources().getColor(enabled ? R.color.iOS7_h0__district : R.color.iOS7_b));
    }

    void submitTags() {
        Intent data = new Intent();
        if (singleChoice) {
            data.putExtra("tagId", tagId);
        } else {
            data.putStringArrayListExtra("tagIds", selectedTagIds);
            data.putStringArrayListExtra("tagNames", selectedTagNames);
        }
        // The result must be set before finish for it to reach the caller.
        setResult(RESULT_OK, data);
        finish();
    }

    class TagViewHolder extends BaseListAdapter.ViewHolder {
        View root;
        TextView tagName;
        GridView tagGrid;
    }

    /** The tags of one group; each tag view toggles through its TagItemClickListener. */
    class TagAdapter extends BaseAdapter {
        final HelpTagSelectorActivity activity = HelpTagSelectorActivity.this;
        final LayoutInflater inflater;
        List<ClipTagFilterMeta> tags = new ArrayList<ClipTagFilterMeta>();
        String parentTagId;

        TagAdapter(Activity context) {
            inflater = context.getLayoutInflater();
        }

        void setData(List<ClipTagFilterMeta> children, String parentTagId) {
            // A null child list becomes an empty one, so getCount returns 0 instead of throwing.
            tags = children == null ? new ArrayList<ClipTagFilterMeta>() : children;
            this.parentTagId = parentTagId;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public ClipTagFilterMeta getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TagItemHolder holder;
            if (convertView == null) {
                // The root of the inflated layout is itself the tag's text, and it is cast to
                // TextView below, so the layout must keep a TextView as its root.
                convertView = inflater.inflate(R.layout.help_tag_item, parent, false);
                holder = new TagItemHolder();
                holder.tagView = convertView;
                convertView.setTag(holder);
            } else {
                holder = (TagItemHolder) convertView.getTag();
            }
            ClipTagFilterMeta meta = getItem(position);
            ((TextView) holder.tagView).setText(meta.getName());
            // A new listener on every bind, because a recycled view may now show a different tag;
            // the listener receives the adapter, the holder and this tag.
            holder.tagView.setOnClickListener(new TagItemClickListener(this, holder, meta));
            return convertView;
        }

        class TagItemHolder {
            View tagView;
        }
    }
}
