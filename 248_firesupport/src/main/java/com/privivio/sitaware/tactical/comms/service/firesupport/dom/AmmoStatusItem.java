/*
 * Carries one ammunition entry, made up of a type, an integer amount, a lot number, opaque extra
 * bytes and an extension point, as a JAXB-bound serializable value. JAXB reads and writes the
 * fields directly, in propOrder sequence. toString, equals, hashCode and copying each go through a
 * locator-and-strategy overload from the jaxb2-basics library. Each overload walks the five fields
 * in the same order. The no-locator overloads plug in the library's default JAXB strategy instance
 * and a null locator. clone builds a blank instance with createNewInstance and fills it through
 * copyTo.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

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
 * A container for reporting the amount of ammo of a certain type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmmoStatusItem", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "type",
    "amount",
    "lotNumber",
    "extraData",
    "extension"
})
public class AmmoStatusItem
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version; changing it stops previously serialized instances from deserializing.
    private final static long serialVersionUID = 400L;
    // type is a required element in the schema.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String type;
    // amount is a primitive int, so it can never be null and stays 0 when it is not set.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected int amount;
    // Required but nillable: the element must appear but may be marked nil to carry a null lot
    // number.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String lotNumber;
    // Bound under the capitalised element name ExtraData; JAXB represents a byte[] as base64Binary
    // in XML.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // Bound under the capitalised element name Extension.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Default no-arg constructor
     * 
     */
    public AmmoStatusItem() {
        // The no-arg form is the one JAXB needs for unmarshalling and the one createNewInstance
        // calls; every reference field starts null and amount starts at 0.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public AmmoStatusItem(final String type, final int amount, final String lotNumber, final byte[] extraData, final ExtensionPoint extension) {
        this.type = type;
        this.amount = amount;
        this.lotNumber = lotNumber;
        // The array is stored by reference, so later writes to the caller's array show through in
        // this item.
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the amount property.
     * 
     */
    public int getAmount() {
        return amount;
    }

    /**
     * Sets the value of the amount property.
     * 
     */
    public void setAmount(int value) {
        this.amount = value;
    }

    /**
     * Gets the value of the lotNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLotNumber() {
        return lotNumber;
    }

    /**
     * Sets the value of the lotNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLotNumber(String value) {
        this.lotNumber = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, so a caller that writes into it changes this item.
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
        // Keeps the given array by reference, not a copy.
        this.extraData = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link ExtensionPoint }
     *     
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtensionPoint }
     *     
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    public String toString() {
        // Uses the library's shared default strategy, so the text format is whatever
        // JAXBToStringStrategy produces.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the output.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Field output is wrapped between the strategy's start and end markers for this object.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends the fields in the fixed order type, amount, lotNumber, extraData, extension;
    // reordering changes the text output.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theType;
            theType = this.getType();
            strategy.appendField(locator, this, "type", buffer, theType);
        }
        {
            int theAmount;
            theAmount = this.getAmount();
            strategy.appendField(locator, this, "amount", buffer, theAmount);
        }
        {
            String theLotNumber;
            theLotNumber = this.getLotNumber();
            strategy.appendField(locator, this, "lotNumber", buffer, theLotNumber);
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

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Runs before the identity test and also rejects null, because null instanceof anything is
        // false.
        if (!(object instanceof AmmoStatusItem)) {
            return false;
        }
        // Same reference: equal without comparing any field.
        if (this == object) {
            return true;
        }
        final AmmoStatusItem that = ((AmmoStatusItem) object);
        {
            String lhsType;
            lhsType = this.getType();
            String rhsType;
            rhsType = that.getType();
            // Each field is compared through the strategy with a locator naming the property; the
            // first mismatch returns false and later fields are not examined.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "type", lhsType), LocatorUtils.property(thatLocator, "type", rhsType), lhsType, rhsType)) {
                return false;
            }
        }
        {
            int lhsAmount;
            lhsAmount = this.getAmount();
            int rhsAmount;
            rhsAmount = that.getAmount();
            // amount is compared as an int through the strategy's primitive overload.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "amount", lhsAmount), LocatorUtils.property(thatLocator, "amount", rhsAmount), lhsAmount, rhsAmount)) {
                return false;
            }
        }
        {
            String lhsLotNumber;
            lhsLotNumber = this.getLotNumber();
            String rhsLotNumber;
            rhsLotNumber = that.getLotNumber();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lotNumber", lhsLotNumber), LocatorUtils.property(thatLocator, "lotNumber", rhsLotNumber), lhsLotNumber, rhsLotNumber)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // The byte arrays are handed to the strategy, which decides how their contents are
            // compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        // Reached only when all five fields match under the strategy.
        return true;
    }

    public boolean equals(Object object) {
        // Plain equals delegates with null locators and the default JAXB strategy, keeping it
        // consistent with hashCode below.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 and folds in each field in the same order equals checks them, so objects
        // equal under the default strategies hash alike.
        int currentHashCode = 1;
        {
            String theType;
            theType = this.getType();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "type", theType), currentHashCode, theType);
        }
        {
            int theAmount;
            theAmount = this.getAmount();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "amount", theAmount), currentHashCode, theAmount);
        }
        {
            String theLotNumber;
            theLotNumber = this.getLotNumber();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lotNumber", theLotNumber), currentHashCode, theLotNumber);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        // Uses the default JAXB hash strategy with a null locator, the same pairing that
        // equals(Object) uses.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // createNewInstance supplies a blank AmmoStatusItem, which copyTo then fills field by
        // field.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Copies with the default JAXB copy strategy and a null locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a fresh instance; otherwise the caller's object is filled in place.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned unchanged, with nothing copied into it.
        if (draftCopy instanceof AmmoStatusItem) {
            final AmmoStatusItem copy = ((AmmoStatusItem) draftCopy);
            if (this.type!= null) {
                String sourceType;
                sourceType = this.getType();
                String copyType = ((String) strategy.copy(LocatorUtils.property(locator, "type", sourceType), sourceType));
                copy.setType(copyType);
            } else {
                // A null source field is written as null, so a reused target has its old value
                // cleared rather than left behind.
                copy.type = null;
            }
            // amount is primitive and is copied on every call, with no null branch.
            int sourceAmount;
            sourceAmount = this.getAmount();
            int copyAmount = strategy.copy(LocatorUtils.property(locator, "amount", sourceAmount), sourceAmount);
            copy.setAmount(copyAmount);
            if (this.lotNumber!= null) {
                String sourceLotNumber;
                sourceLotNumber = this.getLotNumber();
                String copyLotNumber = ((String) strategy.copy(LocatorUtils.property(locator, "lotNumber", sourceLotNumber), sourceLotNumber));
                copy.setLotNumber(copyLotNumber);
            } else {
                copy.lotNumber = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // The copy strategy decides whether the byte array is duplicated or shared.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the filled target itself when one was given, else the new instance.
        return draftCopy;
    }

    public Object createNewInstance() {
        // Called by clone and by copyTo when no target is supplied.
        return new AmmoStatusItem();
    }

}
