/*
 * JAXB-bound value for the Address element: an optional address type, a required text and optional
 * binary extra data, written in that order as propOrder fixes. Equality, hashing, string rendering
 * and copying are each delegated to a jaxb2-commons strategy. Each of these visits the three
 * fields in the same order and tags each value with a locator naming its property. The no-argument
 * overloads supply the shared JAXB strategy instance and a null locator. clone and copyTo both
 * start from createNewInstance, so the copy logic lives in one method.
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
 * Address
 * <p>
 * <p>
 * Java class for Address complex type.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="Address">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AddressType" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}AddressType" minOccurs="0"/>
 *         &lt;element name="Text" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Address", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "addressType",
    "text",
    "extraData"
})
@SuppressWarnings("all")
public class Address implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Keeping this value fixed lets serialized instances be read by builds that declare the same
    // value.
    private static final long serialVersionUID = 100L;
    // Optional in the schema, so it may be null both after unmarshalling and in code.
    @XmlElement(name = "AddressType", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected AddressType addressType;
    // required only shapes the XML mapping; nothing here stops the field from being null.
    @XmlElement(name = "Text", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected String text;
    // JAXB maps this byte array to base64 text in the XML.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;

    /**
     * Default no-arg constructor
     *
     */
    public Address() {
        super();
    }

    /**
     * Fully-initialising value constructor
     *
     */
    public Address(final AddressType addressType, final String text, final byte[] extraData) {
        // All three arguments are stored as given; the array is kept by reference, not copied.
        super();
        this.addressType = addressType;
        this.text = text;
        this.extraData = extraData;
    }

    /**
     * Gets the value of the addressType property.
     *
     * @return
     *     possible object is
     *     {@link AddressType }
     *    
     */
    public AddressType getAddressType() {
        return addressType;
    }

    /**
     * Sets the value of the addressType property.
     *
     * @param value
     *     allowed object is
     *     {@link AddressType }
     *    
     */
    public void setAddressType(AddressType value) {
        this.addressType = value;
    }

    /**
     * Gets the value of the text property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *    
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *    
     */
    public void setText(String value) {
        this.text = value;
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
        // Keeps the caller's array itself, so later writes to that array show through this object.
        this.extraData = (value);
    }

    @Override
    public String toString() {
        // Renders with a null locator, so the output names no enclosing path.
        ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field output in the strategy's start and end markers and returns the same buffer.
    // This lets an enclosing object render this one inside its own text.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields go out in schema order. Null values are passed to the strategy unchanged, which
    // decides how to print them.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            AddressType theAddressType;
            theAddressType = this.getAddressType();
            strategy.appendField(locator, this, "addressType", buffer, theAddressType);
        }
        {
            String theText;
            theText = this.getText();
            strategy.appendField(locator, this, "text", buffer, theText);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type check runs before the identity check, so null and objects of other types return
        // false. An instance of a subclass can still compare equal.
        if (!(object instanceof Address)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Each block below compares one field through the strategy and returns false on the first
        // mismatch. Fields after it are not checked.
        final Address that = ((Address) object);
        {
            AddressType lhsAddressType;
            lhsAddressType = this.getAddressType();
            AddressType rhsAddressType;
            rhsAddressType = that.getAddressType();
            // The locators carry the property name, so a strategy can report which field differed.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "addressType", lhsAddressType), LocatorUtils.property(thatLocator, "addressType", rhsAddressType), lhsAddressType, rhsAddressType)) {
                return false;
            }
        }
        {
            String lhsText;
            lhsText = this.getText();
            String rhsText;
            rhsText = that.getText();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "text", lhsText), LocatorUtils.property(thatLocator, "text", rhsText), lhsText, rhsText)) {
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

    // This must stay consistent with hashCode. A field added to the comparison must also be folded
    // into the hash.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 and folds each field into the running value through the strategy, in the
        // same order as equals. Reordering these blocks changes the hash numbers but not which
        // objects are equal.
        int currentHashCode = 1;
        {
            AddressType theAddressType;
            theAddressType = this.getAddressType();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "addressType", theAddressType), currentHashCode, theAddressType);
        }
        {
            String theText;
            theText = this.getText();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "text", theText), currentHashCode, theText);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        return currentHashCode;
    }

    public int hashCode() {
        // Uses the same null-locator convention as equals(Object), so equal objects hash alike
        // under the default strategies.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // The copy comes from copyTo on a fresh instance from createNewInstance rather than from
        // Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Copies with the shared JAXB strategy and no locator.
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target makes a fresh instance; otherwise the caller's object is filled in place
        // and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target that is not an Address is returned untouched.
        if (draftCopy instanceof Address) {
            final Address copy = ((Address) draftCopy);
            // A null source field is written straight into the copy instead of going through the
            // strategy. This also clears any value the supplied target already held.
            if (this.addressType!= null) {
                AddressType sourceAddressType;
                sourceAddressType = this.getAddressType();
                AddressType copyAddressType = ((AddressType) strategy.copy(LocatorUtils.property(locator, "addressType", sourceAddressType), sourceAddressType));
                copy.setAddressType(copyAddressType);
            } else {
                copy.addressType = null;
            }
            if (this.text!= null) {
                String sourceText;
                sourceText = this.getText();
                String copyText = ((String) strategy.copy(LocatorUtils.property(locator, "text", sourceText), sourceText));
                copy.setText(copyText);
            } else {
                copy.text = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // Whether the array is duplicated or shared depends on the strategy's copy of a
                // byte array.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Both clone and copyTo with a null target get their object here.
        return new Address();
    }

}
