/*
 * Plain data object for an action's answer. The no-argument constructor makes an empty one that
 * setters fill, and the two-argument one builds an answer in code.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.article.Reward;

/** The server's answer to an action: code 0 is success, else message tells why. */
public class ActionMessage {
    private int code;
    private String message;

    public ActionMessage() {
    }

    /**
     * For answers made in code, for example new ActionMessage(0, null) for a success.
     */
    public ActionMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The points the action earned, or null. */
    private Reward reward;

    public Reward getReward() {
        return reward;
    }

    /** An action's own answer beside its code, e.g. whether the user may still act. */
    private int result;

    /** What the action made, as text (e.g. its id or JSON). */
    private String extra;

    public int getResult() {
        return result;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The only one of reward, result and extra that has a setter.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }
}
