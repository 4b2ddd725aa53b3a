package com.dormevio.zhiyue.android.view.activity.help;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

/**
 * 标签选择回调
 * 
 * 
 */
class TagSelectorLoadCallback extends com.okhttplib.a.e<ClipTagFilterMeta> {
    final HelpTagSelectorActivity activity;

    TagSelectorLoadCallback(HelpTagSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Only the first returned group is used, and its children go to both showTagGroups() and
     * onTagsLoaded(). A null or empty list shows the failure toast; when azj() is false nothing is
     * shown.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        if (response.azj()) {
            List<ClipTagFilterMeta> result = (List<ClipTagFilterMeta>) response.getData();
            if (result != null && result.size() > 0) {
                activity.showTagGroups(result.get(0).getChildren());
                activity.onTagsLoaded(result.get(0).getChildren());
            } else {
                ToastUtils.showToast(activity.getActivity(),
                        activity.getString(R.string.error_get_fail));
            }
        }
    }

    @Override
    public Class parserResultListOrMap() {
        return List.class;
    }

    @Override
    public Class<ClipTagFilterMeta> parserResultBean() {
        return ClipTagFilterMeta.class;
    }
}
