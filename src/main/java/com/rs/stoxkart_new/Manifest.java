/*
 * Holds one permission name as a compile-time string constant in a nested class.
 */
package com.rs.stoxkart_new;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.rs.stoxkart_new.permission.C2D_MESSAGE";
    }

}
