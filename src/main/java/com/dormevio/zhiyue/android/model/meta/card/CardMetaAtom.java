/*
 * Only nests LinkParam, a plain holder whose two public fields are set and read directly.
 */
package com.dormevio.zhiyue.android.model.meta.card;

/** A part of a card. */
public class CardMetaAtom {

    /** Where a link was opened from, for the statistics of the page it opens. */
    public static class LinkParam {
        public String entry;
        public String subEntry;
    }
}
