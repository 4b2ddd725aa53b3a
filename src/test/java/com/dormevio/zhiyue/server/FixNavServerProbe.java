/*
 * Static helpers that reach into a ZhiyueServer's fixNav state, so tests can read uploaded
 * locations and clip click counts, or strip a clip's params.
 */
package com.dormevio.zhiyue.server;

import java.util.Map;

/** What the server stand-in holds of the fixed navigation, for the tests to check. */
public final class FixNavServerProbe {
    private FixNavServerProbe() {
    }

    /** The last location the user ("0": anonymous) uploaded, or null. */
    public static String location(ZhiyueServer server, String userId) {
        return server.fixNav.locations.get(userId);
    }

    public static int clicks(ZhiyueServer server, String clipId) {
        // Returns -1 when no clip has the id; every clip must have a non-null id, or the equals
        // call throws.
        for (Map<String, Object> clip : server.fixNav.clips) {
            if (clip.get("id").equals(clipId)) {
                return (Integer) clip.get("clicks");
            }
        }
        return -1;
    }

    /** Stores the clip without its params. */
    public static void dropParams(ZhiyueServer server, String clipId) {
        // Strips params from every clip with that id, not just the first; does nothing when none
        // matches.
        for (Map<String, Object> clip : server.fixNav.clips) {
            if (clip.get("id").equals(clipId)) {
                clip.remove("params");
            }
        }
    }
}
