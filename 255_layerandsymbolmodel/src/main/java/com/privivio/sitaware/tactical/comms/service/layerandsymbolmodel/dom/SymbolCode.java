/*
 * Holds a symbol code string, an optional subtype code string and an optional byte array, and
 * binds them to XML elements of one schema namespace through field access. Value behaviour comes
 * from jaxb2-basics strategy objects: toString, equals, hashCode and copyTo each walk the three
 * fields in the same fixed order. Their no-argument public overloads only supply the shared JAXB
 * strategy instance and a null root locator. clone goes through copyTo, so a change to the copying
 * rules reaches both. No method synchronizes, so callers that share an instance between threads
 * must guard it themselves.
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
 * With FIELD access JAXB reads and writes the protected fields directly, so the getters and
 * setters take no part in marshalling. propOrder fixes the element order in the XML, and each name
 * in it must match a field name or JAXB rejects the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SymbolCode", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "symbolCodeString",
    "subtypeSymbolCodeString",
    "extraData"
})
public class SymbolCode
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version; changing it makes instances serialized before the change fail to
    // deserialize.
    private final static long serialVersionUID = 100L;
    // required = true marks the element as mandatory in the XML mapping, but nothing here keeps
    // the field non-null, for example after the no-argument constructor.
    @XmlElement(name = "SymbolCodeString", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected String symbolCodeString;
    @XmlElement(name = "SubtypeSymbolCodeString", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String subtypeSymbolCodeString;
    // JAXB writes a byte array element as base64 text.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;

    // Leaves all three fields null; JAXB needs this constructor for unmarshalling, and
    // createNewInstance uses it for clone and copyTo.
    public SymbolCode() {
        super();
    }

    // Stores the arguments as given, including the array reference, so later writes by the caller
    // into that array show through this object and its equals and hashCode.
    public SymbolCode(final String symbolCodeString, final String subtypeSymbolCodeString, final byte[] extraData) {
        super();
        this.symbolCodeString = symbolCodeString;
        this.subtypeSymbolCodeString = subtypeSymbolCodeString;
        this.extraData = extraData;
    }

    /**
     * Gets the value of the symbolCodeString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSymbolCodeString() {
        return symbolCodeString;
    }

    /**
     * Sets the value of the symbolCodeString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSymbolCodeString(String value) {
        this.symbolCodeString = value;
    }

    /**
     * Gets the value of the subtypeSymbolCodeString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubtypeSymbolCodeString() {
        return subtypeSymbolCodeString;
    }

    /**
     * Sets the value of the subtypeSymbolCodeString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubtypeSymbolCodeString(String value) {
        this.subtypeSymbolCodeString = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, so a caller that writes into it changes this object,
        // including its hash code while it sits in a hash-based collection.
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
        // Keeps the caller's array reference rather than a copy.
        this.extraData = (value);
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the property path the strategy reports.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Brackets the field output with the strategy's start and end markers; a containing object can
    // call this with its own locator and buffer to nest this object's text inside its own.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends the fields in propOrder order, each labelled with its Java field name, and returns
    // the same buffer so calls can chain.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theSymbolCodeString;
            theSymbolCodeString = this.getSymbolCodeString();
            strategy.appendField(locator, this, "symbolCodeString", buffer, theSymbolCodeString);
        }
        {
            String theSubtypeSymbolCodeString;
            theSubtypeSymbolCodeString = this.getSubtypeSymbolCodeString();
            strategy.appendField(locator, this, "subtypeSymbolCodeString", buffer, theSubtypeSymbolCodeString);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        return buffer;
    }

    // The instanceof test comes first, so a null argument gives false and a subclass instance can
    // still compare equal. Fields are then compared in order and the method stops at the first
    // mismatch; each pair goes to the strategy with locators naming the property, so how nulls and
    // the byte arrays compare is up to the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SymbolCode)) {
            return false;
        }
        // Identity shortcut that skips the field comparisons.
        if (this == object) {
            return true;
        }
        final SymbolCode that = ((SymbolCode) object);
        {
            String lhsSymbolCodeString;
            lhsSymbolCodeString = this.getSymbolCodeString();
            String rhsSymbolCodeString;
            rhsSymbolCodeString = that.getSymbolCodeString();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "symbolCodeString", lhsSymbolCodeString), LocatorUtils.property(thatLocator, "symbolCodeString", rhsSymbolCodeString), lhsSymbolCodeString, rhsSymbolCodeString)) {
                return false;
            }
        }
        {
            String lhsSubtypeSymbolCodeString;
            lhsSubtypeSymbolCodeString = this.getSubtypeSymbolCodeString();
            String rhsSubtypeSymbolCodeString;
            rhsSubtypeSymbolCodeString = that.getSubtypeSymbolCodeString();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "subtypeSymbolCodeString", lhsSubtypeSymbolCodeString), LocatorUtils.property(thatLocator, "subtypeSymbolCodeString", rhsSubtypeSymbolCodeString), lhsSubtypeSymbolCodeString, rhsSubtypeSymbolCodeString)) {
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

    // Uses the shared JAXB equals strategy with null locators; it must stay consistent with
    // hashCode, which covers the same three fields through the matching hash code strategy.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 and folds each field into the running value through the strategy, in the
        // same order as equals; reordering these blocks changes every hash value even though
        // equality stays the same.
        int currentHashCode = 1;
        {
            String theSymbolCodeString;
            theSymbolCodeString = this.getSymbolCodeString();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "symbolCodeString", theSymbolCodeString), currentHashCode, theSymbolCodeString);
        }
        {
            String theSubtypeSymbolCodeString;
            theSubtypeSymbolCodeString = this.getSubtypeSymbolCodeString();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "subtypeSymbolCodeString", theSubtypeSymbolCodeString), currentHashCode, theSubtypeSymbolCodeString);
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

    // Never calls Object.clone, so there is no CloneNotSupportedException path; the copy is built
    // by copyTo on a fresh instance from createNewInstance.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the shared JAXB copy strategy with a null root locator; passing a null target makes
    // copyTo create the new instance itself.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance; a target of any other type is returned untouched,
        // because the instanceof branch below is skipped.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SymbolCode) {
            final SymbolCode copy = ((SymbolCode) draftCopy);
            // Non-null fields are copied through the strategy with a locator naming the property,
            // while null fields are cleared on the target directly, so copying into an existing
            // object overwrites every value it held.
            if (this.symbolCodeString!= null) {
                String sourceSymbolCodeString;
                sourceSymbolCodeString = this.getSymbolCodeString();
                String copySymbolCodeString = ((String) strategy.copy(LocatorUtils.property(locator, "symbolCodeString", sourceSymbolCodeString), sourceSymbolCodeString));
                copy.setSymbolCodeString(copySymbolCodeString);
            } else {
                copy.symbolCodeString = null;
            }
            if (this.subtypeSymbolCodeString!= null) {
                String sourceSubtypeSymbolCodeString;
                sourceSubtypeSymbolCodeString = this.getSubtypeSymbolCodeString();
                String copySubtypeSymbolCodeString = ((String) strategy.copy(LocatorUtils.property(locator, "subtypeSymbolCodeString", sourceSubtypeSymbolCodeString), sourceSubtypeSymbolCodeString));
                copy.setSubtypeSymbolCodeString(copySubtypeSymbolCodeString);
            } else {
                copy.subtypeSymbolCodeString = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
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
        return new SymbolCode();
    }

}
