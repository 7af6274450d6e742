/*
 * Holds this package's two custom permission names as string constants.
 */
package com.app.fifawc2014;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.app.fifawc2014.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.app.fifawc2014.permission.MAPS_RECEIVE";
    }
}
