/*
 * Declares the app's custom push-message permission name as a string constant.
 */
package com.sytavik.appcan11452662;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.sytavik.appcan11452662.permission.JPUSH_MESSAGE";
    }
}
