/*
 * Factories for two statistic records. LinkRecord holds a link from one item to another.
 * NoticeRecord holds an opened link or notice with its type, clip id, list position, source and
 * detail text. The build overloads fill defaults: -1 when no position is known, an empty clip id
 * or detail, and the ARTICLE_LINK type name for the clip-based records.
 */
package com.dormevio.zhiyue.android.view.stats;

import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;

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
            // Prints as, for example, ARTICLE_LINK a -> b.
            return type + " " + fromItemId + " -> " + toId;
        }
    }

    public static LinkRecord build(String fromItemId, String toId, LinkType type) {
        return new LinkRecord(fromItemId, toId, type);
    }

    public enum NoticeType {
        MESSAGE_NOTICE
    }

    public enum NoticeSource {
        UNKNOW, NORMAL, PRODUCT
    }

    /** One opened link: what kind, which id, from where; detail says more where the caller knows it. */
    public static class NoticeRecord {
        public final String type;
        public final String clipId;
        public final String id;
        public final int position;
        public final String source;
        /**
         * The only non-final field, so a caller can add detail after the record is built.
         */
        public String detail;

        NoticeRecord(String type, String clipId, String id, int position, String source, String detail) {
            this.type = type;
            this.clipId = clipId;
            this.id = id;
            this.position = position;
            this.source = source;
            this.detail = detail;
        }

        @Override
        public String toString() {
            // Fields joined by "|": build(MESSAGE_NOTICE, "7", NORMAL) prints
            // MESSAGE_NOTICE||7|-1|NORMAL| with an empty clip id and detail.
            return type + "|" + clipId + "|" + id + "|" + position + "|" + source + "|" + detail;
        }
    }

    public static NoticeRecord build(NoticeType type, String id, NoticeSource source) {
        // Delegates with position -1, the value used when no list position is known.
        return buildWithPosition(type, id, -1, source);
    }

    public static NoticeRecord buildWithPosition(NoticeType type, String id, int position, NoticeSource source) {
        // Enums are stored by name, so the record holds only strings; a null type or source throws
        // here.
        return new NoticeRecord(type.name(), "", id, position, source.name(), "");
    }

    /** A link opened in a channel (catId) or under a parent item. */
    public static NoticeRecord build(String clipId, String id, NoticeSource source) {
        // Stored with the ARTICLE_LINK type name and position -1.
        return new NoticeRecord(LinkType.ARTICLE_LINK.name(), clipId, id, -1, source.name(), "");
    }

    public static NoticeRecord build(String clipId, String id, int position, String extra) {
        // The source is fixed to NORMAL, and extra becomes the detail, such as a title from
        // extraOf.
        return new NoticeRecord(LinkType.ARTICLE_LINK.name(), clipId, id, position, NoticeSource.NORMAL.name(), extra);
    }

    /** What a feed record tells of the article beside its ids: its title. */
    public static String extraOf(VoArticleDetail article) {
        return article.getTitle();
    }
}
