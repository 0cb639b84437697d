/*
 * Plain key and value pair with public fields and no checks.
 */
package com.valronor.cs.ck.data.search.requests;

public class FilterQuery {
  public String key;
  public String value;
}
