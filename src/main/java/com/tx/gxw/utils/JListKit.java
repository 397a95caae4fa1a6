/*
 * Creates an empty, mutable ArrayList whose element type is inferred at the call site.
 */
package com.tx.gxw.utils;

import java.util.ArrayList;
import java.util.List;

public class JListKit {

    public static <T> List<T> newArrayList() {
        return new ArrayList<T>();
    }
}
