package com.privivio.sitaware.tactical.comms.service.routeexecution.dom;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 *
 * Contains the data needed to define and display a route.
 *
 *
 * <p>
 * Java class for Route complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Route">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="Id" type="{http://schemas.privivio.com/2011/products/routeexecution-definition}Id"/>
 *         &lt;element name="StartTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="DistanceBuffer" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="TimeBuffer" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="OwnUnitID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="AllPoints" type="{http://schemas.privivio.com/2011/products/routeexecution-definition}Point" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Waypoints" type="{http://schemas.privivio.com/2011/products/routeexecution-definition}Waypoint" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Extension" type="{http://schemas.privivio.com/2011/products/routeexecution-definition}ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Route", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition",
        propOrder = {
            "name",
            "id",
            "startTime",
            "distanceBuffer",
            "timeBuffer",
            "ownUnitID",
            "allPoints",
            "waypoints",
            "extension"
        })
public class Route {

    // Required but nillable: a null name is written as xsi:nil rather than omitted, so the element
    // is always present.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true, nillable = true)
    protected String name;
    // A null Id is omitted from the output despite required = true; JAXB does not validate it.
    @XmlElement(name = "Id", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true)
    protected Id id;
    // xs:dateTime may or may not carry a time zone, and XMLGregorianCalendar keeps whichever was
    // received. Compare instants only after checking the time zone is set.
    @XmlElement(name = "StartTime", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;
    // Optional. Null means the route does not specify a buffer, and
    // RouteExecutionService.getDefaultDistanceBufferInMeters supplies the value instead, so null
    // must stay distinct from 0.0.
    @XmlElement(name = "DistanceBuffer", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected Double distanceBuffer;
    // xs:integer is unbounded and may be negative, hence BigInteger. intValue silently truncates
    // large values, while intValueExact throws instead.
    @XmlElement(name = "TimeBuffer", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected BigInteger timeBuffer;
    // Optional; a null unit id is omitted from the output.
    @XmlElement(name = "OwnUnitID", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected String ownUnitID;
    // Typed as Point, so Waypoint instances placed here are written with xsi:type and read back as
    // Waypoint.
    @XmlElement(name = "AllPoints", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected List<Point> allPoints;
    // List order is the XML order. Each Waypoint also carries its own index, which this class does
    // not keep in step with its position in the list.
    @XmlElement(name = "Waypoints", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected List<Waypoint> waypoints;
    // Separate from the extension on each Waypoint; this one belongs to the route as a whole.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected ExtensionPoint extension;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link Id }
     *
     */
    public Id getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link Id }
     *
     */
    public void setId(Id value) {
        this.id = value;
    }

    /**
     * Gets the value of the startTime property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getStartTime() {
        return startTime;
    }

    /**
     * Sets the value of the startTime property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setStartTime(XMLGregorianCalendar value) {
        this.startTime = value;
    }

    /**
     * Gets the value of the distanceBuffer property.
     *
     * @return possible object is {@link Double }
     *
     */
    public Double getDistanceBuffer() {
        return distanceBuffer;
    }

    /**
     * Sets the value of the distanceBuffer property.
     *
     * @param value allowed object is {@link Double }
     *
     */
    public void setDistanceBuffer(Double value) {
        this.distanceBuffer = value;
    }

    /**
     * Gets the value of the timeBuffer property.
     *
     * @return possible object is {@link BigInteger }
     *
     */
    public BigInteger getTimeBuffer() {
        return timeBuffer;
    }

    /**
     * Sets the value of the timeBuffer property.
     *
     * @param value allowed object is {@link BigInteger }
     *
     */
    public void setTimeBuffer(BigInteger value) {
        this.timeBuffer = value;
    }

    /**
     * Gets the value of the ownUnitID property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getOwnUnitID() {
        return ownUnitID;
    }

    /**
     * Sets the value of the ownUnitID property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setOwnUnitID(String value) {
        this.ownUnitID = value;
    }

    /**
     * Gets the value of the allPoints property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the allPoints property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAllPoints().add(newItem);
     * </pre>
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Point }
     * </p>
     *
     *
     * @return {@link List } {@link Point }
     */
    public List<Point> getAllPoints() {
        // Created on first access so callers never see null; unmarshalling leaves it null when no
        // AllPoints elements are present.
        if (allPoints == null) {
            allPoints = new ArrayList<Point>();
        }
        return this.allPoints;
    }

    /**
     * Gets the value of the waypoints property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the waypoints property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWaypoints().add(newItem);
     * </pre>
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Waypoint }
     * </p>
     *
     *
     * @return {@link List } {@link Waypoint }
     */
    public List<Waypoint> getWaypoints() {
        // Same lazy creation as getAllPoints; the returned list is live, and edits change this
        // route.
        if (waypoints == null) {
            waypoints = new ArrayList<Waypoint>();
        }
        return this.waypoints;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is {@link ExtensionPoint }
     *
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed object is {@link ExtensionPoint }
     *
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

}
