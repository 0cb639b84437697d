/*
 * Navigation entry with exactly Data's fields, listed under TabData.subNavData.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

public class SubNavData extends Data
{

}
