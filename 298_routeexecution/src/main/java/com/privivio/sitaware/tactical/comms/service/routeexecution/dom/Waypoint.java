package com.privivio.sitaware.tactical.comms.service.routeexecution.dom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * A waypoint for the route to run along.
 *
 *
 * <p>
 * Java class for Waypoint complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Waypoint">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.privivio.com/2011/products/routeexecution-definition}Point">
 *       &lt;sequence>
 *         &lt;element name="Index" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ArrivalTime" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="Comment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="type" type="{http://schemas.privivio.com/2011/products/routeexecution-definition}WayPointType" minOccurs="0"/>
 *         &lt;element name="Extension" type="{http://schemas.privivio.com/2011/products/routeexecution-definition}ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Waypoint", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition",
        propOrder = {
            "index",
            "name",
            "arrivalTime",
            "comment",
            "type",
            "extension"
        })
public class Waypoint
        extends Point {

    // Primitive int: always written, and 0 when the element is absent on input. A missing index is
    // indistinguishable from index 0.
    @XmlElement(name = "Index", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected int index;
    // Own field, not inherited from Point; Route's Name is a separate element on the route.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected String name;
    // Optional; null means no arrival time was given and the element is omitted. Nothing here
    // checks its sign or range.
    @XmlElement(name = "ArrivalTime", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected Integer arrivalTime;
    @XmlElement(name = "Comment", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected String comment;
    // With no name given, the XML element name comes from the field name "type", lowercase unlike
    // its siblings. Renaming the field changes the XML and breaks the schema match.
    @XmlElement(namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected WayPointType type;
    // Per-waypoint extension, separate from Route's own Extension element.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected ExtensionPoint extension;

    /**
     * Gets the value of the index property.
     *
     */
    public int getIndex() {
        // Inherited Point elements (Altitude, Latitude, Longitude) are written before Index, since
        // Waypoint extends Point's sequence.
        return index;
    }

    /**
     * Sets the value of the index property.
     *
     */
    public void setIndex(int value) {
        this.index = value;
    }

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
     * Gets the value of the arrivalTime property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getArrivalTime() {
        return arrivalTime;
    }

    /**
     * Sets the value of the arrivalTime property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setArrivalTime(Integer value) {
        this.arrivalTime = value;
    }

    /**
     * Gets the value of the comment property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is {@link WayPointType }
     *
     */
    public WayPointType getType() {
        // Null when the optional element is absent; no default type is applied.
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is {@link WayPointType }
     *
     */
    public void setType(WayPointType value) {
        this.type = value;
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
