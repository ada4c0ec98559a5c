/*
 * Holds one position as two required coordinates and an altitude that may be absent, written in
 * the order latitude, longitude, altitude. The fields are set by a constructor or by JAXB on
 * unmarshal. After that they are only read, since there are no setters.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PointItem complex type. A position: latitude and longitude in degrees (WGS 84), altitude in metres, nil when not known.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointItem", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "latitude",
    "longitude",
    "altitude"
})
public class PointItem implements Serializable
{

    private static final long serialVersionUID = 400L;
    // Primitive doubles default to 0.0, so a missing value cannot be told apart from a real zero
    // coordinate.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected double latitude;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected double longitude;
    // The type is a boxed Double so that null can stand for an unknown altitude. Because nillable
    // is set, JAXB writes a null as an element marked xsi:nil instead of leaving the element out.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected Double altitude;

    public PointItem() {
        super();
    }

    public PointItem(final double latitude, final double longitude, final Double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Double getAltitude() {
        return altitude;
    }

}
