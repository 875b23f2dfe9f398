package com.syredor.little.coloring.book.games.kids.free.princess.girls.pages;

/**
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.syredor.little.coloring.book.games.kids.free.princess.girls.pages.permission.C2D_MESSAGE";
    }
}
