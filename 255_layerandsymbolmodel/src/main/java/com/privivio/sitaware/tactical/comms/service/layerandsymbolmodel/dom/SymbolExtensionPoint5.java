/*
 * Represents one JAXB-bound XML element of the layer-definition-v4 schema that carries a guard
 * zone: an active flag, an effective-from and an effective-to timestamp, an opaque byte payload
 * and a nested SymbolExtensionPoint6 that continues the extension chain. JAXB reads and writes the
 * five fields directly, in the element order given by propOrder. toString, equals, hashCode and
 * clone add no logic of their own. Each hands the five fields, always in the same order, to a
 * jaxb2-commons strategy singleton, which does the formatting, comparing, hashing or copying. The
 * only state is the instance fields, and nothing checks how the two timestamps relate or what the
 * payload holds.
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
 * XmlAccessType.FIELD binds the fields rather than the accessors, so unmarshalling never calls the
 * setters. propOrder must list every bound field name exactly, or JAXB rejects the class when the
 * context is created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SymbolExtensionPoint5", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "isGuardZoneActive",
    "guardZoneEffectiveFrom",
    "guardZoneEffectiveTo",
    "extraData",
    "extension"
})
public class SymbolExtensionPoint5
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed at 100, so changing it makes previously serialized instances fail to deserialize.
    private final static long serialVersionUID = 100L;
    @XmlElement(name = "IsGuardZoneActive", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Boolean isGuardZoneActive;
    @XmlElement(name = "GuardZoneEffectiveFrom", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar guardZoneEffectiveFrom;
    @XmlElement(name = "GuardZoneEffectiveTo", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar guardZoneEffectiveTo;
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected SymbolExtensionPoint6 extension;

    /**
     * Default no-arg constructor
     */
    public SymbolExtensionPoint5() {
        // Leaves all five fields null, which is the state JAXB fills in during unmarshalling.
        super();
    }

    /**
     * Fully-initialising value constructor
     */
    public SymbolExtensionPoint5(final Boolean isGuardZoneActive, final XMLGregorianCalendar guardZoneEffectiveFrom, final XMLGregorianCalendar guardZoneEffectiveTo, final byte[] extraData, final SymbolExtensionPoint6 extension) {
        // Stores each argument as given with no null checks, and keeps the caller's array itself
        // rather than a copy.
        this.isGuardZoneActive = isGuardZoneActive;
        this.guardZoneEffectiveFrom = guardZoneEffectiveFrom;
        this.guardZoneEffectiveTo = guardZoneEffectiveTo;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the isGuardZoneActive property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsGuardZoneActive() {
        // Returns null when the flag was never set or the element was absent, so auto-unboxing the
        // result to boolean throws a NullPointerException.
        return isGuardZoneActive;
    }

    /**
     * Sets the value of the isGuardZoneActive property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsGuardZoneActive(Boolean value) {
        this.isGuardZoneActive = value;
    }

    /**
     * Gets the value of the guardZoneEffectiveFrom property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getGuardZoneEffectiveFrom() {
        return guardZoneEffectiveFrom;
    }

    /**
     * Sets the value of the guardZoneEffectiveFrom property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setGuardZoneEffectiveFrom(XMLGregorianCalendar value) {
        this.guardZoneEffectiveFrom = value;
    }

    /**
     * Gets the value of the guardZoneEffectiveTo property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getGuardZoneEffectiveTo() {
        return guardZoneEffectiveTo;
    }

    /**
     * Sets the value of the guardZoneEffectiveTo property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setGuardZoneEffectiveTo(XMLGregorianCalendar value) {
        this.guardZoneEffectiveTo = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        // Returns the internal array itself. Writing into it changes this object's state, its
        // equals result and its hashCode.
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
        // Keeps the caller's array reference, so later changes the caller makes to that array show
        // through this object.
        this.extraData = (value);
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link SymbolExtensionPoint6 }
     *     
     */
    public SymbolExtensionPoint6 getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link SymbolExtensionPoint6 }
     *     
     */
    public void setExtension(SymbolExtensionPoint6 value) {
        this.extension = value;
    }

    @Override
    public String toString() {
        // Starts the traversal at the root with a null locator, using the shared JAXB string
        // strategy.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        this.append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy writes the opening, then each field, then the closing, so appendFields must
        // run between appendStart and appendEnd.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields are appended in the same order as propOrder, and null values are passed to the
    // strategy as they are rather than skipped.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Boolean theIsGuardZoneActive;
            theIsGuardZoneActive = this.isIsGuardZoneActive();
            strategy.appendField(locator, this, "isGuardZoneActive", buffer, theIsGuardZoneActive);
        }
        {
            XMLGregorianCalendar theGuardZoneEffectiveFrom;
            theGuardZoneEffectiveFrom = this.getGuardZoneEffectiveFrom();
            strategy.appendField(locator, this, "guardZoneEffectiveFrom", buffer, theGuardZoneEffectiveFrom);
        }
        {
            XMLGregorianCalendar theGuardZoneEffectiveTo;
            theGuardZoneEffectiveTo = this.getGuardZoneEffectiveTo();
            strategy.appendField(locator, this, "guardZoneEffectiveTo", buffer, theGuardZoneEffectiveTo);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            SymbolExtensionPoint6 theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also rejects null, and it accepts subclass instances.
        if (!(object instanceof SymbolExtensionPoint5)) {
            return false;
        }
        // Identity shortcut, placed after the type check so that a null argument has already been
        // rejected.
        if (this == object) {
            return true;
        }
        final SymbolExtensionPoint5 that = ((SymbolExtensionPoint5) object);
        {
            Boolean lhsIsGuardZoneActive;
            lhsIsGuardZoneActive = this.isIsGuardZoneActive();
            Boolean rhsIsGuardZoneActive;
            rhsIsGuardZoneActive = that.isIsGuardZoneActive();
            // LocatorUtils.property builds a child locator naming the field, so the strategy can
            // report which property differed. The first field that differs ends the comparison
            // with false.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "isGuardZoneActive", lhsIsGuardZoneActive), LocatorUtils.property(thatLocator, "isGuardZoneActive", rhsIsGuardZoneActive), lhsIsGuardZoneActive, rhsIsGuardZoneActive)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsGuardZoneEffectiveFrom;
            lhsGuardZoneEffectiveFrom = this.getGuardZoneEffectiveFrom();
            XMLGregorianCalendar rhsGuardZoneEffectiveFrom;
            rhsGuardZoneEffectiveFrom = that.getGuardZoneEffectiveFrom();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "guardZoneEffectiveFrom", lhsGuardZoneEffectiveFrom), LocatorUtils.property(thatLocator, "guardZoneEffectiveFrom", rhsGuardZoneEffectiveFrom), lhsGuardZoneEffectiveFrom, rhsGuardZoneEffectiveFrom)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsGuardZoneEffectiveTo;
            lhsGuardZoneEffectiveTo = this.getGuardZoneEffectiveTo();
            XMLGregorianCalendar rhsGuardZoneEffectiveTo;
            rhsGuardZoneEffectiveTo = that.getGuardZoneEffectiveTo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "guardZoneEffectiveTo", lhsGuardZoneEffectiveTo), LocatorUtils.property(thatLocator, "guardZoneEffectiveTo", rhsGuardZoneEffectiveTo), lhsGuardZoneEffectiveTo, rhsGuardZoneEffectiveTo)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            SymbolExtensionPoint6 lhsExtension;
            lhsExtension = this.getExtension();
            SymbolExtensionPoint6 rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Uses the same five fields and a matching JAXB strategy as hashCode, which keeps objects that
    // compare equal at equal hash codes.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts at 1, and each field's hash folds into the running value in propOrder order, so
        // the result depends on both the field values and their order.
        int currentHashCode = 1;
        {
            Boolean theIsGuardZoneActive;
            theIsGuardZoneActive = this.isIsGuardZoneActive();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "isGuardZoneActive", theIsGuardZoneActive), currentHashCode, theIsGuardZoneActive);
        }
        {
            XMLGregorianCalendar theGuardZoneEffectiveFrom;
            theGuardZoneEffectiveFrom = this.getGuardZoneEffectiveFrom();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "guardZoneEffectiveFrom", theGuardZoneEffectiveFrom), currentHashCode, theGuardZoneEffectiveFrom);
        }
        {
            XMLGregorianCalendar theGuardZoneEffectiveTo;
            theGuardZoneEffectiveTo = this.getGuardZoneEffectiveTo();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "guardZoneEffectiveTo", theGuardZoneEffectiveTo), currentHashCode, theGuardZoneEffectiveTo);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            // The hash covers the current array contents as the strategy sees them, so changing
            // the array after the object is placed in a hash-based collection can make it
            // unfindable there.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            SymbolExtensionPoint6 theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Root call with a null locator, the counterpart of the null locators passed by
        // equals(Object).
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // Builds the clone through createNewInstance and copyTo instead of super.clone, so no
        // CloneNotSupportedException can arise and the copy depth is whatever JAXBCopyStrategy
        // applies.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Convenience overload that uses the shared JAXB copy strategy, starting with a null root
        // locator.
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A target of an unrelated type fails the instanceof
        // test below and is returned untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SymbolExtensionPoint5) {
            final SymbolExtensionPoint5 copy = ((SymbolExtensionPoint5) draftCopy);
            // A null source field is written straight to the copy as null, so a reused target does
            // not keep a stale old value.
            if (this.isGuardZoneActive!= null) {
                Boolean sourceIsGuardZoneActive;
                sourceIsGuardZoneActive = this.isIsGuardZoneActive();
                Boolean copyIsGuardZoneActive = ((Boolean) strategy.copy(LocatorUtils.property(locator, "isGuardZoneActive", sourceIsGuardZoneActive), sourceIsGuardZoneActive));
                copy.setIsGuardZoneActive(copyIsGuardZoneActive);
            } else {
                copy.isGuardZoneActive = null;
            }
            if (this.guardZoneEffectiveFrom!= null) {
                XMLGregorianCalendar sourceGuardZoneEffectiveFrom;
                sourceGuardZoneEffectiveFrom = this.getGuardZoneEffectiveFrom();
                XMLGregorianCalendar copyGuardZoneEffectiveFrom = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "guardZoneEffectiveFrom", sourceGuardZoneEffectiveFrom), sourceGuardZoneEffectiveFrom));
                copy.setGuardZoneEffectiveFrom(copyGuardZoneEffectiveFrom);
            } else {
                copy.guardZoneEffectiveFrom = null;
            }
            if (this.guardZoneEffectiveTo!= null) {
                XMLGregorianCalendar sourceGuardZoneEffectiveTo;
                sourceGuardZoneEffectiveTo = this.getGuardZoneEffectiveTo();
                XMLGregorianCalendar copyGuardZoneEffectiveTo = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "guardZoneEffectiveTo", sourceGuardZoneEffectiveTo), sourceGuardZoneEffectiveTo));
                copy.setGuardZoneEffectiveTo(copyGuardZoneEffectiveTo);
            } else {
                copy.guardZoneEffectiveTo = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // No cast is needed because the byte[] overload of strategy.copy returns byte[].
                // Whether the array is duplicated depends on that strategy.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension!= null) {
                SymbolExtensionPoint6 sourceExtension;
                sourceExtension = this.getExtension();
                // The nested extension is copied through the same strategy, so its depth follows
                // the strategy too; the result is cast back to SymbolExtensionPoint6.
                SymbolExtensionPoint6 copyExtension = ((SymbolExtensionPoint6) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the filled target, typed as Object, so callers of clone or copyTo must cast the
        // result.
        return draftCopy;
    }

    public Object createNewInstance() {
        // Always creates exactly SymbolExtensionPoint5, so unless a subclass overrides this
        // method, clone and copyTo with a null target yield the base type.
        return new SymbolExtensionPoint5();
    }

}
