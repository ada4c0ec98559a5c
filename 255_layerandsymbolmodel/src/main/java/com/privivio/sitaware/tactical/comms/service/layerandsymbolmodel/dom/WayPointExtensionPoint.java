/*
 * Holds a way point's optional extension data as a JAXB-bound object: a list of DataExtension
 * entries, a raw byte payload and a nested WayPointExtensionPoint2, each mapped by field access to
 * an element in the layer-definition namespace. The no-locator forms of toString, equals, hashCode
 * and copyTo each take a shared jaxb2-basics strategy instance and delegate to their
 * locator-taking overloads. Those overloads walk the three fields in the same schema order. A null
 * list and an empty list are treated alike throughout: both render, compare, hash and copy as
 * null. Reading the list through getDataExtensions creates it on first use, so a getter call can
 * change the object's state.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.DataExtensionContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 * <p>
 * Java class for WayPointExtensionPoint complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="WayPointExtensionPoint">
 *   &lt;complexContent>
 *     &lt;extension base="DataExtensionContainer">
 *       &lt;sequence>
 *         &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *         &lt;element name="Extension" type="WayPointExtensionPoint2" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WayPointExtensionPoint", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
        "dataExtensions",
        "extraData",
        "extension"
})
public class WayPointExtensionPoint
        extends DataExtensionContainer
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serialization version; changing it makes previously serialized instances fail to
    // deserialize with an InvalidClassException.
    private final static long serialVersionUID = 100L;
    // Stays null until getDataExtensions is first called or the value constructor supplies a list;
    // null and empty count as the same value in every method below.
    @XmlElement(name = "DataExtensions", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected List<DataExtension> dataExtensions;
    // The schema types this as base64Binary, so the bytes appear as base64 text in XML; the
    // element is optional, so null is a normal value.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    // Next link in the extension chain; null when the optional Extension element is absent.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected WayPointExtensionPoint2 extension;

    /**
     * Default no-arg constructor
     * 
     */
    public WayPointExtensionPoint() {
        // Only the superclass constructor runs, so all three fields here start null.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public WayPointExtensionPoint(final List<DataExtension> dataExtensions, final byte[] extraData,
            final WayPointExtensionPoint2 extension) {
        // The list and array references are stored as given, not copied, so later changes the
        // caller makes to them show through in this object.
        this.dataExtensions = dataExtensions;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the dataExtensions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dataExtensions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDataExtensions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link DataExtension }
     * 
     * 
     */
    @Override
    public List<DataExtension> getDataExtensions() {
        // A first read turns a null field into an empty list; because equals, hashCode, toString
        // and copyTo treat empty as null, this does not change equality or the hash.
        if (dataExtensions == null) {
            dataExtensions = new ArrayList<DataExtension>();
        }
        return this.dataExtensions;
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
     *         {@link WayPointExtensionPoint2 }
     */
    public WayPointExtensionPoint2 getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *            allowed object is
     *            {@link WayPointExtensionPoint2 }
     */
    public void setExtension(WayPointExtensionPoint2 value) {
        // Stores the reference as given, so the nested object is shared with the caller, not
        // copied.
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

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            List<DataExtension> theDataExtensions;
            // The field is tested before the getter is called, so printing never triggers the lazy
            // list creation, and an empty list prints the same as a missing one.
            theDataExtensions = (((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) ? this
                    .getDataExtensions() : null);
            strategy.appendField(locator, this, "dataExtensions", buffer, theDataExtensions);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            WayPointExtensionPoint2 theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // The instanceof test is false for null, so null and foreign types return false before the
    // identity shortcut; fields are then compared in schema order, the first difference ends the
    // method, and no superclass equals is called.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object,
            EqualsStrategy strategy) {
        if (!(object instanceof WayPointExtensionPoint)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WayPointExtensionPoint that = ((WayPointExtensionPoint) object);
        {
            List<DataExtension> lhsDataExtensions;
            // Normalising empty to null on both sides makes, for example, an instance whose list
            // was never touched equal to one whose getDataExtensions() was called with nothing
            // added.
            lhsDataExtensions = (((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) ? this
                    .getDataExtensions() : null);
            List<DataExtension> rhsDataExtensions;
            rhsDataExtensions = (((that.dataExtensions != null) && (!that.dataExtensions.isEmpty())) ? that
                    .getDataExtensions() : null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataExtensions", lhsDataExtensions),
                    LocatorUtils.property(thatLocator, "dataExtensions", rhsDataExtensions), lhsDataExtensions,
                    rhsDataExtensions)) {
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
            WayPointExtensionPoint2 lhsExtension;
            lhsExtension = this.getExtension();
            WayPointExtensionPoint2 rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension),
                    LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXBEqualsStrategy with null locators and the same three fields and
    // normalisation as hashCode().
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 and feeds each field value with the running total through the strategy, so
        // the result depends on field order; reordering these blocks changes every hash.
        int currentHashCode = 1;
        {
            List<DataExtension> theDataExtensions;
            // Null and empty lists both contribute as null, matching equals, so two objects that
            // differ only in that respect get the same hash.
            theDataExtensions = (((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) ? this
                    .getDataExtensions() : null);
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "dataExtensions", theDataExtensions), currentHashCode,
                            theDataExtensions);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData),
                    currentHashCode, theExtraData);
        }
        {
            WayPointExtensionPoint2 theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension),
                    currentHashCode, theExtension);
        }
        return currentHashCode;
    }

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
        // A null target gets a fresh instance; a target that is not a WayPointExtensionPoint is
        // returned unchanged with nothing copied.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof WayPointExtensionPoint) {
            final WayPointExtensionPoint copy = ((WayPointExtensionPoint) draftCopy);
            // Every field of the target is overwritten: it takes the strategy's copy when this
            // object's field is set, and becomes null when this field is null or, for the list,
            // empty.
            if ((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) {
                List<DataExtension> sourceDataExtensions;
                sourceDataExtensions = (((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) ? this
                        .getDataExtensions() : null);
                @SuppressWarnings("unchecked")
                List<DataExtension> copyDataExtensions = ((List<DataExtension>) strategy
                        .copy(LocatorUtils.property(locator, "dataExtensions", sourceDataExtensions),
                                sourceDataExtensions));
                // The strategy's returned list is not kept; the target's field is cleared and
                // refilled through getDataExtensions, so the target ends up with its own new
                // ArrayList, and a null result from the strategy leaves the field null.
                copy.dataExtensions = null;
                if (copyDataExtensions != null) {
                    List<DataExtension> uniqueDataExtensionsl = copy.getDataExtensions();
                    uniqueDataExtensionsl.addAll(copyDataExtensions);
                }
            } else {
                copy.dataExtensions = null;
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
                WayPointExtensionPoint2 sourceExtension;
                sourceExtension = this.getExtension();
                // The strategy returns Object, so the result is cast back to
                // WayPointExtensionPoint2 before it is stored.
                WayPointExtensionPoint2 copyExtension = ((WayPointExtensionPoint2) strategy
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
        return new WayPointExtensionPoint();
    }

}
