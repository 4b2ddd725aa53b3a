/*
 * Marks a screen class with an int feature value. RUNTIME retention lets code read it by
 * reflection while the app runs.
 */
package com.dormevio.zhiyue.android.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The feature of the app a screen belongs to. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityFeature {
    int value();
}
