/*
 * Splits a list of channels into the "more" sheet ones (fixCollection true) and the bar ones (the
 * rest). Each comes back as a new list in the original order.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.ArrayList;
import java.util.LinkedList;

/** The app's channels: those of the fixed navigation bar, and those of its "more" sheet. */
public class ClipMetaList extends ArrayList<ClipMeta> {

    /** The clips of the "more" sheet, in the order the server gave. */
    public LinkedList<ClipMeta> getFixCollectionClip() {
        LinkedList<ClipMeta> out = new LinkedList<ClipMeta>();
        for (ClipMeta clip : this) {
            if (clip.isFixCollection()) {
                out.add(clip);
            }
        }
        return out;
    }

    /** The clips of the bar. */
    public LinkedList<ClipMeta> getFixNavClip() {
        LinkedList<ClipMeta> out = new LinkedList<ClipMeta>(this);
        // Uses identity equality, since ClipMeta has no equals of its own, so each clip lands in
        // exactly one of the two lists.
        out.removeAll(getFixCollectionClip());
        return out;
    }
}
