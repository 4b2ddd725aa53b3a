/*
 * Maps a template string to a link type number through a static helper; the private constructor
 * blocks instances.
 */
package com.dormevio.zhiyue.android.model.meta.card;

import com.dormevio.zhiyue.android.AppConfig;

/** What a card or clip links to, told by its template. */
public final class CardLink {
    /** A clip of posts that members write in (a signed-in user's page). */
    public static final int POST = 9;

    private CardLink() {
    }

    /** The link type that the template names ("9" for posts); 0 for a blank or unknown one. */
    public static int getType(String template, AppConfig appConfig) {
        // Accepts only one to nine digits after trimming, so parseInt cannot overflow. For
        // example, " 9 " gives 9 and "abc" gives 0.
        if (template == null || !template.trim().matches("\\d{1,9}")) {
            return 0;
        }
        return Integer.parseInt(template.trim());
    }
}
