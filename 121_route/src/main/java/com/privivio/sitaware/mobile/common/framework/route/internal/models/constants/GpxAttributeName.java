/*
 * Attribute names for the longitude and latitude of GPX points; the class cannot be instantiated.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.models.constants;

public class GpxAttributeName {

    public static final String LON = "lon";
    public static final String LAT = "lat";

    private GpxAttributeName() {
    }
}
