/*
 * Empty class with no fields or methods.
 */
package com.valronor.cs.ck.data.multimedia.responses;

public class Multimedia {
}
