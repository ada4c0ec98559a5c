package com.privivio.sitaware.tactical.comms.service.routeexecution.dom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * An object that represents the current route status information about:
 * <ol>
 * <li>Coordinates to waypoint on the selected route</li>
 * <li>The distance in meters to the waypoint on the selected route</li>
 * <li>The direction in degrees from 0 degrees from north to waypoint on the selected route.</li>
 * <li>The estimated time in seconds of arrival to waypoint on the selected route.</li>
 * <li>The estimated time in seconds of arrival to the end point on the selected route.</li>
 * <li>A list of alerts.</li>
 * </ol>
 *
 * <p>
 * Java class for CurrentRouteStatus complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CurrentRouteStatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="nextWaypoint" type="{http://schemas.privivio.com/2011/products/routeexecution-definition}Waypoint"/>
 *         &lt;element name="finalWaypoint" type="{http://schemas.privivio.com/2011/products/routeexecution-definition}Waypoint"/>
 *         &lt;element name="distanceToNextWaypoint" type="{http://www.w3.org/2001/XMLSchema}int" nillable="true"/>
 *         &lt;element name="distanceToFinalWaypoint" type="{http://www.w3.org/2001/XMLSchema}int" nillable="true"/>
 *         &lt;element name="bearingToNextWaypoint" type="{http://www.w3.org/2001/XMLSchema}int" nillable="true"/>
 *         &lt;element name="EtaNextWayPoint" type="{http://www.w3.org/2001/XMLSchema}int" nillable="true"/>
 *         &lt;element name="EtaFinalWayPoint" type="{http://www.w3.org/2001/XMLSchema}int" nillable="true"/>
 *         &lt;element name="Alert" type="{http://schemas.privivio.com/2011/products/routeexecution-definition}RouteAlert" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrentRouteStatus", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition",
        propOrder = {
            "nextWaypoint",
            "finalWaypoint",
            "distanceToNextWaypoint",
            "distanceToFinalWaypoint",
            "bearingToNextWaypoint",
            "etaNextWayPoint",
            "etaFinalWayPoint",
            "alert"
        })
public class CurrentRouteStatus {

    // required only shapes the schema; JAXB does not enforce it, so a null waypoint here is left
    // out of the output rather than rejected.
    @XmlElement(namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true)
    protected Waypoint nextWaypoint;
    @XmlElement(namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true)
    protected Waypoint finalWaypoint;
    // nillable lets a null be written as an empty element with xsi:nil="true". Readers then see
    // "cannot be calculated" explicitly instead of a missing element.
    @XmlElement(namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true, type = Integer.class, nillable = true)
    protected Integer distanceToNextWaypoint;
    @XmlElement(namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true, type = Integer.class, nillable = true)
    protected Integer distanceToFinalWaypoint;
    // Degrees measured from north, per the class description; null when no bearing is available.
    // No range check is made here, so callers must not assume 0 to 359.
    @XmlElement(namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true, type = Integer.class, nillable = true)
    protected Integer bearingToNextWaypoint;
    // The XML names start with a capital letter while the field does not. propOrder lists Java
    // field names, so renaming this field also means changing propOrder.
    @XmlElement(name = "EtaNextWayPoint", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true, type = Integer.class, nillable = true)
    protected Integer etaNextWayPoint;
    @XmlElement(name = "EtaFinalWayPoint", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true, type = Integer.class, nillable = true)
    protected Integer etaFinalWayPoint;
    // No wrapper element: each alert becomes its own repeated Alert element. A null or empty list
    // both produce no Alert elements.
    @XmlElement(name = "Alert", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected List<RouteAlert> alert;

    /**
     * Gets the value of the nextWaypoint property.
     * 
     * @return possible object is {@link Waypoint }
     * 
     */
    public Waypoint getNextWaypoint() {
        // Returns the stored reference, so changes to the returned waypoint show up in this
        // status.
        return nextWaypoint;
    }

    /**
     * Sets the value of the nextWaypoint property.
     * 
     * @param value allowed object is {@link Waypoint }
     * 
     */
    public void setNextWaypoint(Waypoint value) {
        this.nextWaypoint = value;
    }

    /**
     * Gets the value of the finalWaypoint property.
     * 
     * @return possible object is {@link Waypoint }
     * 
     */
    public Waypoint getFinalWaypoint() {
        return finalWaypoint;
    }

    /**
     * Sets the value of the finalWaypoint property.
     * 
     * @param value allowed object is {@link Waypoint }
     * 
     */
    public void setFinalWaypoint(Waypoint value) {
        this.finalWaypoint = value;
    }

    /**
     * Gets the distance to the next waypoint in meters
     *
     * @return distance to the next waypoint in meters, null if the distance cannot be calculated.
     *
     */
    public Integer getDistanceToNextWaypoint() {
        // Meters as a whole number; null means the distance could not be calculated, not zero.
        return distanceToNextWaypoint;
    }

    /**
     * Sets the distance to the next waypoint in meters
     *
     * @param value distance to the next waypoint in meters, null if the distance cannot be
     * calculated.
     *
     */
    public void setDistanceToNextWaypoint(Integer value) {
        this.distanceToNextWaypoint = value;
    }

    /**
     * The distance to the final waypoint in meters.
     * @return distance in meter, null if the distance cannot be calculated.
     */
    public Integer getDistanceToFinalWaypoint() {
        return distanceToFinalWaypoint;
    }
    /**
     * Sets the distance to the final waypoint in meters.
     * @param value distance in meters, null if the distance cannot be calculated.
     */
    public void setDistanceToFinalWaypoint(Integer value) {
        this.distanceToFinalWaypoint = value;
    }
    
    /**
     * Gets the value of the bearingToNextWaypoint property.
     * 
     * @return possible value is {@link Integer }
     *
     */
    public Integer getBearingToNextWaypoint() {
        return bearingToNextWaypoint;
    }

    /**
     * Sets the value of the bearingToNextWaypoint property.
     * 
     * @param value allowed value is {@link Integer }
     *
     */
    public void setBearingToNextWaypoint(Integer value) {
        this.bearingToNextWaypoint = value;
    }

    /**
     * Gets the value of the etaNextWayPoint property.
     * 
     * @return possible value is {@link Integer }
     * 
     */
    public Integer getEtaNextWayPoint() {
        // Seconds per the class description; null when no estimate exists.
        return etaNextWayPoint;
    }

    /**
     * Sets the value of the etaNextWayPoint property.
     * 
     * @param value allowed value is {@link Integer }
     * 
     */
    public void setEtaNextWayPoint(Integer value) {
        this.etaNextWayPoint = value;
    }

    /**
     * Gets the value of the etaFinalWayPoint property.
     * 
     * @return possible value is {@link Integer }
     * 
     */
    public Integer getEtaFinalWayPoint() {
        return etaFinalWayPoint;
    }

    /**
     * Sets the value of the etaFinalWayPoint property.
     * 
     * @param value allowed value is {@link Integer }
     * 
     */
    public void setEtaFinalWayPoint(Integer value) {
        this.etaFinalWayPoint = value;
    }

    /**
     * Gets the value of the alert property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the alert property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAlert().add(newItem);
     * </pre>
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link RouteAlert }
     * </p>
     * 
     * 
     * @return {@link List } {@link RouteAlert }
     */
    public List<RouteAlert> getAlert() {
        // The field stays null after construction, or after unmarshalling with no Alert elements.
        // Creating the list on first access means callers never receive null and can add to it
        // directly.
        if (alert == null) {
            alert = new ArrayList<RouteAlert>();
        }
        return this.alert;
    }

}
