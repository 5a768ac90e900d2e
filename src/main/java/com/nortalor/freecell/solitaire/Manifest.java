/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.nortalor.freecell.solitaire;

public final class Manifest
{

    public static final class permission
    {
        /** The C2D_MESSAGE permission name. */
        public static final String C2D_MESSAGE = "com.nortalor.freecell.solitaire.permission.C2D_MESSAGE";
    }
}
