/*
 * Stand-in for the com.android.core library, which no registry serves: its collection check,
 * written from what the app's callers do.
 */
package com.android.core.util.check;

import java.util.Collection;

public class CollectionHelper {

    /** True for null or a collection without elements. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
