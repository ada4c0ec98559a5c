/*
 * Represents one alternative identifier: a required alias kind and name, plus optional raw bytes,
 * bound to XML and given value semantics. The strategy methods walk aliasType, name and extraData
 * in that fixed order for rendering, comparison, hashing and copying. The parameterless overloads
 * supply the JAXB default strategies and null locators. There is no superclass state, so each
 * method starts from its own fields rather than from a super call.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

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
 * Field access binds the three fields directly; propOrder fixes their XML order as aliasType,
 * name, extraData.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Alias", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "aliasType",
    "name",
    "extraData"
})
public class Alias
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Serialization stream identifier; changing it stops previously serialized aliases from
    // deserializing.
    private final static long serialVersionUID = 100L;
    // Required in the schema binding, yet the constructor and setter store null without complaint.
    @XmlElement(name = "AliasType", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected AliasType aliasType;
    // Also marked required, with the same lack of checks as aliasType.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected String name;
    // Optional binary payload; JAXB writes a byte[] element as base64 text by default.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;

    public Alias() {
        super();
    }

    // Stores all three arguments as given. The extraData array is kept by reference, so later
    // writes by the caller show through in this alias.
    public Alias(final AliasType aliasType, final String name, final byte[] extraData) {
        this.aliasType = aliasType;
        this.name = name;
        this.extraData = extraData;
    }

    /**
     * Gets the value of the aliasType property.
     * 
     * @return
     *     possible object is
     *     {@link AliasType }
     *     
     */
    public AliasType getAliasType() {
        return aliasType;
    }

    /**
     * Sets the value of the aliasType property.
     * 
     * @param value
     *     allowed object is
     *     {@link AliasType }
     *     
     */
    public void setAliasType(AliasType value) {
        this.aliasType = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, so writing into it changes this alias, its equality and
        // its hash.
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
        // Keeps the caller's array, not a copy.
        this.extraData = (value);
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field text between the strategy's start and end markers; toString calls this with
    // a null locator.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // No super call, because Alias has only its own three fields to render.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            AliasType theAliasType;
            theAliasType = this.getAliasType();
            strategy.appendField(locator, this, "aliasType", buffer, theAliasType);
        }
        {
            String theName;
            theName = this.getName();
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            // How the byte array is shown is left entirely to the strategy.
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Rejects null and non-Alias objects before any field access.
        if (!(object instanceof Alias)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Fields are compared in propOrder, and the first mismatch returns false without checking
        // the rest.
        final Alias that = ((Alias) object);
        {
            AliasType lhsAliasType;
            lhsAliasType = this.getAliasType();
            AliasType rhsAliasType;
            rhsAliasType = that.getAliasType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "aliasType", lhsAliasType), LocatorUtils.property(thatLocator, "aliasType", rhsAliasType), lhsAliasType, rhsAliasType)) {
                return false;
            }
        }
        {
            String lhsName;
            lhsName = this.getName();
            String rhsName;
            rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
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
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts at 1 because there is no inherited hash. Each field is then folded in, in the
        // same order and over the same fields as equals.
        int currentHashCode = 1;
        {
            AliasType theAliasType;
            theAliasType = this.getAliasType();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "aliasType", theAliasType), currentHashCode, theAliasType);
        }
        {
            String theName;
            theName = this.getName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a new empty Alias through the default JAXB copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target yields a new Alias; a given target is written in place and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target that is not an Alias comes back unchanged.
        if (draftCopy instanceof Alias) {
            final Alias copy = ((Alias) draftCopy);
            if (this.aliasType!= null) {
                AliasType sourceAliasType;
                sourceAliasType = this.getAliasType();
                AliasType copyAliasType = ((AliasType) strategy.copy(LocatorUtils.property(locator, "aliasType", sourceAliasType), sourceAliasType));
                copy.setAliasType(copyAliasType);
            } else {
                // A null source value is written directly, clearing whatever a reused target held.
                copy.aliasType = null;
            }
            if (this.name!= null) {
                String sourceName;
                sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // No cast is needed here because the strategy's byte[] overload is chosen by the
                // static type and returns byte[].
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Supplies the empty target used by clone, and by copyTo when no target is given.
        return new Alias();
    }
}
