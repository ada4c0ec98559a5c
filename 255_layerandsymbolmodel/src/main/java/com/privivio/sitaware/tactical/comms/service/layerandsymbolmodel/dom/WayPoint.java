/*
 * Describes one point of a route. It adds a name, an integer estimated arrival time, a comment,
 * custom attributes, an extension, raw extra bytes and a type to the altitude, latitude and
 * longitude kept by RoutePoint. JAXB binds the six local values as elements in the listed order
 * and binds the type as an XML attribute. Text output, equality and hashing first delegate to
 * RoutePoint and then read every local field through its getter, while copying tests the raw
 * fields. Because getWayPointType substitutes FOLLOW_ROUTE for null, a missing type looks like
 * FOLLOW_ROUTE everywhere except inside a copy, where the field stays null.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * The details of a Way Point.
 * 
 * <p>Java class for WayPoint complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WayPoint", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "wayPointName",
    "estimatedArrivalTime",
    "comment",
    "customAttributes",
    "extension",
    "extraData"
})
public class WayPoint
    extends RoutePoint
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version. Changing it makes earlier serialized WayPoint instances fail to
    // deserialize.
    private static final long serialVersionUID = 100L;
    // Elements are written in propOrder sequence: name, arrival time, comment, custom attributes,
    // extension, extra data. Each is an object reference that starts as null.
    @XmlElement(name = "WayPointName", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String wayPointName;
    // Integer rather than int, so an absent arrival time stays null instead of becoming 0. This
    // class does not fix the unit of the number.
    @XmlElement(name = "EstimatedArrivalTime", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Integer estimatedArrivalTime;
    @XmlElement(name = "Comment", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String comment;
    // Custom attributes and extension are each held as a single wrapper object. This class
    // compares and copies them only through the strategy.
    @XmlElement(name = "CustomAttributes", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ArrayOfCustomAttributes customAttributes;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected WayPointExtensionPoint extension;
    // Raw bytes carried as the ExtraData element. The array is stored and returned by reference,
    // so changing its contents after setExtraData or getExtraData changes this object as well.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    // Bound as an attribute rather than an element, which is why it is absent from propOrder. The
    // field itself may stay null; only getWayPointType replaces null with FOLLOW_ROUTE.
    @XmlAttribute(name = "WayPointType")
    protected WayPointType wayPointType;

    /**
     * Default constructor
     * 
     */
    public WayPoint() {
        // Leaves all local fields null, but getWayPointType still reports FOLLOW_ROUTE for such an
        // instance.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public WayPoint(final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude altitude, final double latitude, final double longitude, final String wayPointName, final Integer estimatedArrivalTime, final String comment, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes customAttributes, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointExtensionPoint extension, final byte[] extraData, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointType wayPointType) {
        // Latitude and longitude are primitives and so cannot be null. They go to RoutePoint
        // together with altitude before the local fields are assigned.
        super(altitude, latitude, longitude);
        // The remaining arguments are stored as given, with no null checks. The caller's extraData
        // array is kept itself rather than copied.
        this.wayPointName = wayPointName;
        this.estimatedArrivalTime = estimatedArrivalTime;
        this.comment = comment;
        this.customAttributes = customAttributes;
        this.extension = extension;
        this.extraData = extraData;
        this.wayPointType = wayPointType;
    }

    /**
     * Gets the value of the wayPointName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWayPointName() {
        return wayPointName;
    }

    /**
     * Sets the value of the wayPointName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWayPointName(String value) {
        this.wayPointName = value;
    }

    /**
     * Gets the value of the estimatedArrivalTime property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getEstimatedArrivalTime() {
        return estimatedArrivalTime;
    }

    /**
     * Sets the value of the estimatedArrivalTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setEstimatedArrivalTime(Integer value) {
        this.estimatedArrivalTime = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * Gets the value of the customAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfCustomAttributes }
     *     
     */
    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfCustomAttributes }
     *     
     */
    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        this.customAttributes = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link WayPointExtensionPoint }
     *     
     */
    public WayPointExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link WayPointExtensionPoint }
     *     
     */
    public void setExtension(WayPointExtensionPoint value) {
        this.extension = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setExtraData(byte[] value) {
        // Keeps the caller's array, not a copy of it; passing null clears the value.
        this.extraData = (value);
    }

    /**
     * Gets the value of the wayPointType property.
     * 
     * @return
     *     possible object is
     *     {@link WayPointType }
     *     
     */
    public WayPointType getWayPointType() {
        // A null field reads as FOLLOW_ROUTE, so this getter never returns null. For example, new
        // WayPoint().getWayPointType() returns FOLLOW_ROUTE even though the field is null.
        if (wayPointType == null) {
            return WayPointType.FOLLOW_ROUTE;
        } else {
            return wayPointType;
        }
    }

    /**
     * Sets the value of the wayPointType property.
     * 
     * @param value
     *     allowed object is
     *     {@link WayPointType }
     *     
     */
    public void setWayPointType(WayPointType value) {
        // Passing null does not give callers a visible null: afterwards getWayPointType reports
        // FOLLOW_ROUTE again.
        this.wayPointType = value;
    }

    @Override
    public String toString() {
        // Uses the shared JAXB text strategy with a null locator; the rendering itself is built by
        // append.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Writes an opening marker, the fields and a closing marker. appendFields stays separate
        // so subclasses can add fields inside the same markers.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // RoutePoint's fields are written first, followed by the seven local ones in declaration
        // order.
        super.appendFields(locator, buffer, strategy);
        {
            String theWayPointName;
            theWayPointName = this.getWayPointName();
            strategy.appendField(locator, this, "wayPointName", buffer, theWayPointName);
        }
        {
            Integer theEstimatedArrivalTime;
            theEstimatedArrivalTime = this.getEstimatedArrivalTime();
            strategy.appendField(locator, this, "estimatedArrivalTime", buffer, theEstimatedArrivalTime);
        }
        {
            String theComment;
            theComment = this.getComment();
            strategy.appendField(locator, this, "comment", buffer, theComment);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            WayPointExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            WayPointType theWayPointType;
            theWayPointType = this.getWayPointType();
            // Reads through the getter, so an unset type prints as FOLLOW_ROUTE rather than null.
            strategy.appendField(locator, this, "wayPointType", buffer, theWayPointType);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also rejects null, so equals(null) returns false without reading any
        // field.
        if (!(object instanceof WayPoint)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // RoutePoint's fields, including the position, are compared first. A difference there
        // returns false before any local field is examined.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final WayPoint that = ((WayPoint) object);
        {
            String lhsWayPointName;
            lhsWayPointName = this.getWayPointName();
            String rhsWayPointName;
            rhsWayPointName = that.getWayPointName();
            // Each field is compared through the strategy, with locators naming the property. The
            // first mismatch returns false, and the later fields are then never compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wayPointName", lhsWayPointName), LocatorUtils.property(thatLocator, "wayPointName", rhsWayPointName), lhsWayPointName, rhsWayPointName)) {
                return false;
            }
        }
        {
            Integer lhsEstimatedArrivalTime;
            lhsEstimatedArrivalTime = this.getEstimatedArrivalTime();
            Integer rhsEstimatedArrivalTime;
            rhsEstimatedArrivalTime = that.getEstimatedArrivalTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "estimatedArrivalTime", lhsEstimatedArrivalTime), LocatorUtils.property(thatLocator, "estimatedArrivalTime", rhsEstimatedArrivalTime), lhsEstimatedArrivalTime, rhsEstimatedArrivalTime)) {
                return false;
            }
        }
        {
            String lhsComment;
            lhsComment = this.getComment();
            String rhsComment;
            rhsComment = that.getComment();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "comment", lhsComment), LocatorUtils.property(thatLocator, "comment", rhsComment), lhsComment, rhsComment)) {
                return false;
            }
        }
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.getCustomAttributes();
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.getCustomAttributes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes), LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes, rhsCustomAttributes)) {
                return false;
            }
        }
        {
            WayPointExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            WayPointExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // Extra data is handed to the strategy as two byte arrays. The result is whatever that
            // strategy does for byte[] values.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            WayPointType lhsWayPointType;
            lhsWayPointType = this.getWayPointType();
            WayPointType rhsWayPointType;
            rhsWayPointType = that.getWayPointType();
            // Both sides go through getWayPointType. A point with a null type therefore equals an
            // otherwise identical point whose type was set to FOLLOW_ROUTE.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wayPointType", lhsWayPointType), LocatorUtils.property(thatLocator, "wayPointType", rhsWayPointType), lhsWayPointType, rhsWayPointType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Delegates with null locators and the shared JAXB strategy, so this overload agrees with
        // the locator version.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from RoutePoint's hash and folds in the same seven values that equals compares,
        // in the same order. Reordering the folds changes every hash value.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            String theWayPointName;
            theWayPointName = this.getWayPointName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "wayPointName", theWayPointName), currentHashCode, theWayPointName);
        }
        {
            Integer theEstimatedArrivalTime;
            theEstimatedArrivalTime = this.getEstimatedArrivalTime();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "estimatedArrivalTime", theEstimatedArrivalTime), currentHashCode, theEstimatedArrivalTime);
        }
        {
            String theComment;
            theComment = this.getComment();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "comment", theComment), currentHashCode, theComment);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            WayPointExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            WayPointType theWayPointType;
            theWayPointType = this.getWayPointType();
            // Uses the getter, so a null type and FOLLOW_ROUTE produce the same hash. This keeps
            // hashCode consistent with equals for that case.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "wayPointType", theWayPointType), currentHashCode, theWayPointType);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Uses the shared JAXB hash strategy with no locator, matching equals(Object).
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Does not call Object.clone: a new WayPoint from createNewInstance is filled by copyTo.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Copies with the shared JAXB copy strategy and no locator.
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance from createNewInstance, so an overriding subclass
        // gets a copy of its own type.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // RoutePoint copies its fields into the draft before the local ones are handled.
        super.copyTo(locator, draftCopy, strategy);
        // If the target is not a WayPoint, it receives only the RoutePoint fields.
        if (draftCopy instanceof WayPoint) {
            final WayPoint copy = ((WayPoint) draftCopy);
            // Fields are tested directly rather than through getters. Each non-null value is
            // copied through the strategy, and each null one is written as null, so a reused
            // target loses its earlier value.
            if (this.wayPointName!= null) {
                String sourceWayPointName;
                sourceWayPointName = this.getWayPointName();
                String copyWayPointName = ((String) strategy.copy(LocatorUtils.property(locator, "wayPointName", sourceWayPointName), sourceWayPointName));
                copy.setWayPointName(copyWayPointName);
            } else {
                copy.wayPointName = null;
            }
            if (this.estimatedArrivalTime!= null) {
                Integer sourceEstimatedArrivalTime;
                sourceEstimatedArrivalTime = this.getEstimatedArrivalTime();
                Integer copyEstimatedArrivalTime = ((Integer) strategy.copy(LocatorUtils.property(locator, "estimatedArrivalTime", sourceEstimatedArrivalTime), sourceEstimatedArrivalTime));
                copy.setEstimatedArrivalTime(copyEstimatedArrivalTime);
            } else {
                copy.estimatedArrivalTime = null;
            }
            if (this.comment!= null) {
                String sourceComment;
                sourceComment = this.getComment();
                String copyComment = ((String) strategy.copy(LocatorUtils.property(locator, "comment", sourceComment), sourceComment));
                copy.setComment(copyComment);
            } else {
                copy.comment = null;
            }
            if (this.customAttributes!= null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
            if (this.extension!= null) {
                WayPointExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                WayPointExtensionPoint copyExtension = ((WayPointExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // No cast is needed here because the call resolves to the strategy's byte[]
                // overload.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            // This tests the raw field, not the getter. An unset type therefore stays null in the
            // copy instead of becoming FOLLOW_ROUTE, though the copy's getter still reports
            // FOLLOW_ROUTE.
            if (this.wayPointType!= null) {
                WayPointType sourceWayPointType;
                sourceWayPointType = this.getWayPointType();
                WayPointType copyWayPointType = ((WayPointType) strategy.copy(LocatorUtils.property(locator, "wayPointType", sourceWayPointType), sourceWayPointType));
                copy.setWayPointType(copyWayPointType);
            } else {
                copy.wayPointType = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Factory used by clone, and by copyTo when no target is given.
        return new WayPoint();
    }

}
