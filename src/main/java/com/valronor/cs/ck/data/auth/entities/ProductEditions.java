/*
 * Product edition string constants. SOURCE retention drops the annotation after compilation.
 */
package com.valronor.cs.ck.data.auth.entities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Strings representing the available ProductEditions.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ProductEditions {
    String GLOBAL = "GLOBAL";
    String AUSTRALIA = "AUSTRALIA";
}
