/*
 * Holds only a red packet's id, read through its one getter; it has no setter.
 */
package com.dormevio.zhiyue.android.api.model.meta.redPacket;

/** A red packet (a money gift) that a message tells of. */
public class RedPacketData {
    private String redPacketId;

    public String getRedPacketId() {
        return redPacketId;
    }
}
