/*
 * Drives the load of a service product into the edit fragment. onBegin hides the content and shows
 * the loading view; handle swaps them back, then either hands the data to the fragment or shows a
 * failure toast. Success needs no exception, a non-null response, code 0 and non-null data. In
 * that case providerData is set before initData is called.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class ProductEditLoadCallback implements AsyncQueryTask.QueryCallback {
    final ServiceProductEditFragment fragment;

    ProductEditLoadCallback(final ServiceProductEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(Exception ex, final Object result, int code) {
        showResult(ex, (ProviderRespMeta) result, code);
    }

    @Override
    public void onBegin() {
        fragment.contentView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.VISIBLE);
    }

    public void showResult(Exception ex, final ProviderRespMeta result, int code) {
        // The loading view becomes INVISIBLE rather than GONE, so it keeps its layout space.
        fragment.loadingView.setVisibility(View.INVISIBLE);
        fragment.contentView.setVisibility(View.VISIBLE);

        if (ex != null) {
            ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.get_fail) + ex.getMessage());
        } else if ((result != null) && (result.getCode() == 0) && (result.getData() != null)) {
            fragment.providerData = result.getData();
            fragment.initData();
        } else {
            // A non-null response with, for example, code 3 appends ":3" to the failure text. A
            // null response adds nothing.
            ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.get_fail)
                    + (result != null ? ":" + result.getCode() : ""));
        }
    }
}
