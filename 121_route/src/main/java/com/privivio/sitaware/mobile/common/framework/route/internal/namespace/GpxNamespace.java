/*
 * Namespace constants for writing GPX XML, each pairing a prefix with a namespace URI. A schema
 * location string names the GPX 1.1 XSD.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.namespace;

import com.privivio.sitaware.framework.utility.xml.XmlNamespace;

public class GpxNamespace {

    // XML Schema instance namespace, bound to the "xsi" prefix
    public static final XmlNamespace GPX = new XmlNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");

    // Default (unprefixed) GPX 1.1 namespace
    public static final XmlNamespace GPX_2 = new XmlNamespace("", "http://www.topografix.com/GPX/1/1");

    /**
     * Track point extension namespace, bound to the gpxtpx prefix.
     */
    public static final XmlNamespace GPX_3 = new XmlNamespace("gpxtpx", "http://www.garmin.com/xmlschemas/TrackPointExtension/v1");

    public static final String GPX_3_XSD = "https://www.topografix.com/GPX/1/1/gpx.xsd";



    private GpxNamespace() {
    }
}
