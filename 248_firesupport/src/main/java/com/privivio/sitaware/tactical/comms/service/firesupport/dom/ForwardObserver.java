/*
 * Holds one forward observer record as a JAXB-bound bean whose five fields map to XML elements in
 * the fixed propOrder sequence. The toString, equals, hashCode and clone entry points each pick a
 * jaxb2-commons strategy singleton and pass it, with a null root locator, to a locator-taking
 * overload. Those overloads all walk the fields in the same order: callSign, lastModified,
 * customAttributes, extraData, extension. The class has no state beyond these fields, and its
 * constructors and setters store the references they are given.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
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
 * <p>
 * Java class for ForwardObserver complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ForwardObserver", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "callSign",
    "lastModified",
    "customAttributes",
    "extraData",
    "extension"
})
@SuppressWarnings({"all"})
public class ForwardObserver implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed at 400 so that Java serialization accepts streams written by builds of this class with
    // the same value; changing it makes older serialized instances fail to deserialize.
    private static final long serialVersionUID = 400L;
    // The schema mapping marks callSign as required, but nothing in this class rejects null: the
    // constructors and setter accept it, and copyTo copies it as null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String callSign;
    // Because this is a primitive long, it defaults to 0 and can never be absent, so equals,
    // hashCode and copyTo handle it without any null branch.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long lastModified;
    // Both required and nillable, so under standard JAXB rules a null value is written as a nil
    // element rather than being left out of the XML.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected ArrayOfCustomAttributes customAttributes;
    // The XML element name is capitalised, unlike the field name; JAXB maps a byte[] field to
    // base64 binary content by default.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // Like ExtraData, this element uses a capitalised name that differs from the Java field name.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Default no-arg constructor
     *
     */
    public ForwardObserver()
    {
        // JAXB needs this no-arg constructor to unmarshal, and createNewInstance uses it;
        // afterwards every reference field is null and lastModified is 0.
        super();
    }

    /**
     * Fully-initialising value constructor
     *
     */
    public ForwardObserver(
            final String callSign,
            final long lastModified,
            final ArrayOfCustomAttributes customAttributes,
            final byte[] extraData,
            final ExtensionPoint extension)
    {
        // Arguments are stored as given, with no null checks or copying, so the caller's extraData
        // array and attribute objects are shared with this instance.
        this.callSign = callSign;
        this.lastModified = lastModified;
        this.customAttributes = customAttributes;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the callSign property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCallSign() {
        return callSign;
    }

    /**
     * Sets the value of the callSign property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCallSign(String value) {
        this.callSign = value;
    }

    /**
     * Gets the value of the lastModified property.
     *
     */
    public long getLastModified() {
        return lastModified;
    }

    /**
     * Sets the value of the lastModified property.
     *
     */
    public void setLastModified(long value) {
        this.lastModified = value;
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
     * Gets the value of the extraData property.
     *
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, so writing into it changes this object, including its
        // later equals and hashCode results.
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
        // Keeps the caller's array reference, not a copy of it.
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
        // Uses the JAXB toString strategy singleton, and passes a null locator because this object
        // is the root of the output.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The start and end markers come from the strategy, while appendFields emits only the
        // field entries, which lets a caller embed the fields inside its own framing.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            // Fields are appended in the same order as propOrder, starting with callSign.
            String theCallSign;
            theCallSign = this.getCallSign();
            strategy.appendField(locator, this, "callSign", buffer, theCallSign);
        }
        {
            long theLastModified;
            theLastModified = this.getLastModified();
            strategy.appendField(locator, this, "lastModified", buffer, theLastModified);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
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
        // The type check comes before the identity check, so null and objects of other types
        // return false; instances of subclasses pass this check.
        if (!(object instanceof ForwardObserver)) {
            return false;
        }
        // When the same instance is passed in, equality is decided here without comparing any
        // fields.
        if (this == object) {
            return true;
        }
        final ForwardObserver that = ((ForwardObserver) object);
        {
            String lhsCallSign;
            lhsCallSign = this.getCallSign();
            String rhsCallSign;
            rhsCallSign = that.getCallSign();
            // Each comparison goes through the strategy with property locators for both sides; the
            // method returns false on the first mismatch and never examines the later fields.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "callSign", lhsCallSign), LocatorUtils.property(thatLocator, "callSign", rhsCallSign), lhsCallSign, rhsCallSign)) {
                return false;
            }
        }
        {
            long lhsLastModified;
            lhsLastModified = this.getLastModified();
            long rhsLastModified;
            rhsLastModified = that.getLastModified();
            // lastModified is compared as a primitive value, so two instances that both keep the
            // default of 0 match on this field.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModified", lhsLastModified), LocatorUtils.property(thatLocator, "lastModified", rhsLastModified), lhsLastModified, rhsLastModified)) {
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
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // How two arrays are compared, by content or by reference, is left entirely to the
            // supplied strategy.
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
        // Reached only when every field has matched under the strategy.
        return true;
    }

    public boolean equals(Object object) {
        // Uses the JAXB equals strategy and covers the same five fields that hashCode folds in.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts at 1, and each field is folded into the running value by the strategy in
        // declaration order, so reordering these blocks changes every hash value produced.
        int currentHashCode = 1;
        {
            String theCallSign;
            theCallSign = this.getCallSign();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "callSign", theCallSign), currentHashCode, theCallSign);
        }
        {
            long theLastModified;
            theLastModified = this.getLastModified();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModified", theLastModified), currentHashCode, theLastModified);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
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
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Uses the JAXB hashCode strategy with a null root locator, walking the same five fields
        // as equals.
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // Builds the clone through createNewInstance and copyTo, not through Object.clone, so the
        // copy depth follows the JAXB copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Uses the JAXB copy strategy and passes a null root locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance, while a non-null target is reused and its fields
        // are overwritten.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // When the target is not a ForwardObserver, nothing is copied and the target is returned
        // unchanged.
        if (draftCopy instanceof ForwardObserver) {
            final ForwardObserver copy = ((ForwardObserver) draftCopy);
            // A null source field is written as null directly on the copy, so a reused target does
            // not keep a stale value from before.
            if (this.callSign != null) {
                String sourceCallSign;
                sourceCallSign = this.getCallSign();
                String copyCallSign = ((String) strategy.copy(LocatorUtils.property(locator, "callSign", sourceCallSign), sourceCallSign));
                copy.setCallSign(copyCallSign);
            } else {
                copy.callSign = null;
            }
            {
                long sourceLastModified;
                sourceLastModified = this.getLastModified();
                // Copied on every call with no null branch, because the field is a primitive.
                long copyLastModified = (strategy.copy(LocatorUtils.property(locator, "lastModified", sourceLastModified), sourceLastModified));
                copy.setLastModified(copyLastModified);
            }
            if (this.customAttributes != null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // Whether the copy gets a new array or the same one depends on the strategy's copy
                // of byte arrays.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns either the caller's target or the newly created instance, even when the type
        // check failed.
        return draftCopy;
    }

    public Object createNewInstance() {
        // Both clone and a copyTo call with a null target get their fresh object from here.
        return new ForwardObserver();
    }

}
