/*
 * Holds the app's custom maps-receive permission name as a string constant.
 */
package com.belnenia.liferescuer;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.belnenia.liferescuer.permission.MAPS_RECEIVE";
    }
}
