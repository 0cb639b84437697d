/*
 * Static helpers that treat a null collection like an empty one, so a possibly missing list can be
 * tested or sized in one call.
 */
package com.valronor.cs.ck.data.utils;

import androidx.annotation.Nullable;

import java.util.Collection;

/**
 * Null-safe checks on collections.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Defined as the negation of isEmpty, so null gives false.
     */
    public static boolean isNotEmpty(@Nullable Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * @return the collection's size, 0 for null
     */
    public static int getSize(@Nullable Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
