/*
 * An immutable message pairing a clip event type with the clip it concerns, with a compact string
 * form.
 */
package com.dormevio.zhiyue.android.view.stats;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/** Events of channels (clips) for the statistics. */
public class ClipEvent {

    public enum ClipEventType {
        /** A clip was picked on the fixed navigation bar. */
        FIX_NAV
    }

    public static class ClipEventMessage {
        public final ClipEventType type;
        /** The picked clip; null for the bar's "more" tab. */
        public final ClipMeta clip;

        public ClipEventMessage(ClipEventType type, ClipMeta clip) {
            this.type = type;
            this.clip = clip;
        }

        @Override
        public String toString() {
            // Type, then the clip id, or nothing after the bar when clip is null: FIX_NAV| for the
            // more tab.
            return type + "|" + (clip == null ? "" : clip.getId());
        }
    }
}
