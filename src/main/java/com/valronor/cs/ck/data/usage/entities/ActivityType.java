/*
 * Lint-checked set of seven allowed activity strings, each equal to its constant name. StringDef
 * with SOURCE retention limits annotated String values at compile time and leaves nothing at
 * runtime.
 */
package com.valronor.cs.ck.data.usage.entities;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
    ActivityType.EXPORT_TO_PPT, ActivityType.EMAIL, ActivityType.PRINT, ActivityType.DOWNLOAD,
    ActivityType.VIEW_ONLY, ActivityType.ADD_TO_LIST, ActivityType.TOPIC_PAGE
})
@Retention(RetentionPolicy.SOURCE)
public @interface ActivityType {
  String EXPORT_TO_PPT = "EXPORT_TO_PPT";
  String EMAIL = "EMAIL";
  String PRINT = "PRINT";
  String DOWNLOAD = "DOWNLOAD";
  String VIEW_ONLY = "VIEW_ONLY";
  String ADD_TO_LIST = "ADD_TO_LIST";
  String TOPIC_PAGE = "TOPIC_PAGE";
}
