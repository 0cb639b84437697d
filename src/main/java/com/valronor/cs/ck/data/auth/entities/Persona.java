/*
 * Persona string constants. SOURCE retention keeps the annotation out of compiled classes.
 */
package com.valronor.cs.ck.data.auth.entities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Strings representing the available personas.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Persona {

     String NURSING  = "NURSING";
     String PHYSICIAN = "PHYSICIAN";
     String PHARMA = "PHARMA";

}
