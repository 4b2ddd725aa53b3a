package com.dormevio.zhiyue.android.view.action;

/** Sends the user's actions on articles and items to the server. */
public class ArticleActionSender {
}
