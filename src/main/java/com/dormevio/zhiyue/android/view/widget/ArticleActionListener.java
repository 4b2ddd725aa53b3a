/*
 * Click handler for one article item: a click opens that article through a LinkHandler built on
 * the activity reached via the holder's owner, between the instrumentation enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.utils.LinkHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ArticleActionListener implements View.OnClickListener {
    /**
     * Holder and article are fixed here, so each listener instance always opens the same article.
     */
    ArticleActionListener(ArticleItemHolder holder, ArticleBvo article) {
        super();
        this.holder = holder;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        (new LinkHandler(holder.owner.activity, false)).openArticle(article.getId(), false, 1);
        NBSActionInstrumentation.onClickEventExit();
    }

    final ArticleItemHolder holder;
    final ArticleBvo article;
}
