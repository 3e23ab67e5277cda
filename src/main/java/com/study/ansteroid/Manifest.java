/*
 * Holds the app's custom push-receive permission name as a constant.
 */
package com.study.ansteroid;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.study.ansteroid.permission.MIPUSH_RECEIVE";
    }
}
