/*
 * Holds the second level of a way point's extension chain as a JAXB-bound object: an optional
 * arrival time, a raw byte payload and a further ExtensionPoint, each mapped by field access to an
 * element in the layer-definition namespace. It extends no model class, so its equals, hashCode,
 * toString and copyTo cover only these three fields. The no-locator forms of those methods each
 * take a shared jaxb2-basics strategy instance and delegate to the locator-taking overloads, which
 * visit the fields in the same fixed order. None of the fields has a default, so null is a normal
 * value for each of them throughout.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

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
 * <p>
 * Java class for WayPointExtensionPoint2 complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="WayPointExtensionPoint2">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ArrivalTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *         &lt;element name="Extension" type="ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WayPointExtensionPoint2", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
        "arrivalTime",
        "extraData",
        "extension"
})
public class WayPointExtensionPoint2
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serialization version; changing it makes previously serialized instances fail to
    // deserialize with an InvalidClassException.
    private final static long serialVersionUID = 100L;
    // Bound to an xs:dateTime element; XMLGregorianCalendar is mutable, and the getter and setter
    // pass the same instance in and out.
    @XmlElement(name = "ArrivalTime", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar arrivalTime;
    // The schema types this as base64Binary, so the bytes appear as base64 text in XML; null when
    // the element is absent.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    // Further extension point at the end of the chain; null when the optional Extension element is
    // absent.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ExtensionPoint extension;

    /**
     * Default no-arg constructor
     * 
     */
    public WayPointExtensionPoint2() {
        // Only Object's constructor runs, so every field starts null.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public WayPointExtensionPoint2(final XMLGregorianCalendar arrivalTime, final byte[] extraData,
            final ExtensionPoint extension) {
        // All three references are stored as given, so later changes the caller makes to the
        // calendar or the array show through in this object.
        this.arrivalTime = arrivalTime;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the arrivalTime property.
     * 
     * @return
     *         possible object is
     *         {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getArrivalTime() {
        // Returns the stored calendar itself, so changing it changes this object.
        return arrivalTime;
    }

    /**
     * Sets the value of the arrivalTime property.
     * 
     * @param value
     *            allowed object is
     *            {@link XMLGregorianCalendar }
     */
    public void setArrivalTime(XMLGregorianCalendar value) {
        this.arrivalTime = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return
     *         possible object is
     *         byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, so writing into it changes this object.
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     * @param value
     *            allowed object is
     *            byte[]
     */
    public void setExtraData(byte[] value) {
        // Stores the reference as given; passing null removes the element.
        this.extraData = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *         possible object is
     *         {@link ExtensionPoint }
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *            allowed object is
     *            {@link ExtensionPoint }
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    // Renders through the shared JAXBToStringStrategy, starting with a null locator for the root
    // object.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field text in the strategy's start and end markers; the per-field work sits in
    // appendFields.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Emits arrivalTime, extraData and extension in schema order, null values included.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            XMLGregorianCalendar theArrivalTime;
            theArrivalTime = this.getArrivalTime();
            strategy.appendField(locator, this, "arrivalTime", buffer, theArrivalTime);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // The instanceof test is false for null, so null and foreign types return false before the
    // identity shortcut; then the fields are compared in schema order and the first difference
    // ends the method.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object,
            EqualsStrategy strategy) {
        if (!(object instanceof WayPointExtensionPoint2)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WayPointExtensionPoint2 that = ((WayPointExtensionPoint2) object);
        {
            XMLGregorianCalendar lhsArrivalTime;
            lhsArrivalTime = this.getArrivalTime();
            XMLGregorianCalendar rhsArrivalTime;
            rhsArrivalTime = that.getArrivalTime();
            // Each comparison is handed a property locator naming the field, built from the
            // caller's locator, along with the two values.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "arrivalTime", lhsArrivalTime),
                    LocatorUtils.property(thatLocator, "arrivalTime", rhsArrivalTime), lhsArrivalTime,
                    rhsArrivalTime)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData),
                    LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension),
                    LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXBEqualsStrategy with null locators and the same three fields as
    // hashCode().
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 and feeds each field value with the running total through the strategy, so
        // the result depends on field order; reordering these blocks changes every hash.
        int currentHashCode = 1;
        {
            XMLGregorianCalendar theArrivalTime;
            theArrivalTime = this.getArrivalTime();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "arrivalTime", theArrivalTime),
                    currentHashCode, theArrivalTime);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData),
                    currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension),
                    currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    // Uses the shared JAXBHashCodeStrategy with a null locator.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the copy through copyTo on a fresh instance instead of Object.clone, so the result's
    // class is whatever createNewInstance returns.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance; a target that is not a WayPointExtensionPoint2 is
        // returned unchanged with nothing copied.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof WayPointExtensionPoint2) {
            final WayPointExtensionPoint2 copy = ((WayPointExtensionPoint2) draftCopy);
            // Every field of the target is overwritten: it takes the strategy's copy when this
            // field is set, and is set to null when this field is null, so stale target values
            // never survive.
            if (this.arrivalTime != null) {
                XMLGregorianCalendar sourceArrivalTime;
                sourceArrivalTime = this.getArrivalTime();
                // The strategy returns Object, so the result is cast back to XMLGregorianCalendar
                // before it is stored.
                XMLGregorianCalendar copyArrivalTime = ((XMLGregorianCalendar) strategy
                        .copy(LocatorUtils.property(locator, "arrivalTime", sourceArrivalTime), sourceArrivalTime));
                copy.setArrivalTime(copyArrivalTime);
            } else {
                copy.arrivalTime = null;
            }
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // The array goes through the strategy like the other fields, and the result is
                // stored with the setter.
                byte[] copyExtraData = (strategy
                        .copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                // The nested ExtensionPoint is passed to the strategy and its result cast back
                // before it is stored.
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy
                        .copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank target for clone and for copyTo when no target is given.
    public Object createNewInstance() {
        return new WayPointExtensionPoint2();
    }

}
