package com.dormevio.zhiyue.android.view.stats;

/** Builds the statistics records of opened articles and notices. */
public class ArticleLinkBuilder {

    public enum LinkType {
        ARTICLE_LINK
    }

    /** The record of a link followed from one article item to another. */
    public static class LinkRecord {
        public final String fromItemId;
        public final String toId;
        public final LinkType type;

        LinkRecord(String fromItemId, String toId, LinkType type) {
            this.fromItemId = fromItemId;
            this.toId = toId;
            this.type = type;
        }

        @Override
        public String toString() {
            return type + " " + fromItemId + " -> " + toId;
        }
    }

    public static LinkRecord build(String fromItemId, String toId, LinkType type) {
        return new LinkRecord(fromItemId, toId, type);
    }
}
