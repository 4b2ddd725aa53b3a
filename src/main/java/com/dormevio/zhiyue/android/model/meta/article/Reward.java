/*
 * Carries the experience and score points an action earned, as two read-only ints.
 */
package com.dormevio.zhiyue.android.model.meta.article;

/** The points an action earned: experience and score. */
public class Reward {
    private int exp;
    private int score;

    public int getExp() {
        return exp;
    }

    public int getScore() {
        return score;
    }
}
