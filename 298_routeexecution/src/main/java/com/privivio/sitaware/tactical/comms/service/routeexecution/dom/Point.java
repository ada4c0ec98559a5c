package com.privivio.sitaware.tactical.comms.service.routeexecution.dom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Point attributes, defines a position in 3D space.
 *
 *
 * <p>
 * Java class for Point complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Point">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Altitude" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Latitude" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="Longitude" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Point", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition",
        propOrder = {
            "altitude",
            "latitude",
            "longitude"
        })
@XmlSeeAlso({
    // Lets a JAXB context built from Point also know Waypoint, so subclass instances are written
    // and read with xsi:type.
    Waypoint.class
})
public class Point {

    // Boxed Integer, so a null altitude is omitted from the output even though the schema lists
    // the element without minOccurs="0".
    @XmlElement(name = "Altitude", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected Integer altitude;
    // Latitude and longitude are primitive doubles: always written, 0.0 when unset, and not
    // range-checked here.
    @XmlElement(name = "Latitude", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected double latitude;
    @XmlElement(name = "Longitude", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected double longitude;

    /**
     * Gets the value of the altitude property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getAltitude() {
        return altitude;
    }

    /**
     * Sets the value of the altitude property.
     *
     * @param value possible object is {@link Integer }
     *
     */
    public void setAltitude(Integer value) {
        this.altitude = value;
    }

    /**
     * Gets the value of the latitude property.
     *
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Sets the value of the latitude property.
     *
     */
    public void setLatitude(double value) {
        this.latitude = value;
    }

    /**
     * Gets the value of the longitude property.
     *
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Sets the value of the longitude property.
     *
     */
    public void setLongitude(double value) {
        this.longitude = value;
    }

}
