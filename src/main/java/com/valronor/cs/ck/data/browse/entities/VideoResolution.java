/*
 * Lint-only set of the three allowed video resolution strings. Each value equals its constant's
 * name.
 */
package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({VideoResolution.LOW, VideoResolution.MEDIUM, VideoResolution.HIGH})
@Retention(RetentionPolicy.SOURCE)
public @interface VideoResolution {

    String LOW = "LOW";
    String MEDIUM = "MEDIUM";
    String HIGH = "HIGH";

}
