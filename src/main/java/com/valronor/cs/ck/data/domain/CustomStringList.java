/*
 * An ArrayList of strings with nothing added, used as a named type.
 */
package com.valronor.cs.ck.data.domain;

import java.util.ArrayList;

public class CustomStringList extends ArrayList<String> {
}
