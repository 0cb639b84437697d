/*
 * Source-retention annotation type holding three type labels: Title, Author and Concept.
 */
package com.valronor.cs.ck.data.autocomplete.entities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Type {
    String TITLE = "Title";
    String AUTHOR = "Author";
    String CONCEPT = "Concept";
}
