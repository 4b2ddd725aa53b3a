/* Stand-in for the JiaoZi video player (an AAR, not served): plain; no video plays here, so there is none to release. */
package cn.jzvd;

public class JZVideoPlayer {

    /** Releases every playing video (the obfuscated name the app calls). */
    public static void kZ() {
    }
}
