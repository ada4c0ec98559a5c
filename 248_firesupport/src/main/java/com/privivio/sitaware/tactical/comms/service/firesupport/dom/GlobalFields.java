/*
 * Holds a record of six values: an int maxOrdinate, a long lastModified timestamp value, the
 * string lastModifiedBy, a custom-attribute list, an opaque byte array and an extension point. It
 * is bound to XML by field with JAXB and given value semantics through jaxb2-commons strategies.
 * As in the other data classes here, each no-argument toString, equals, hashCode, clone and copyTo
 * picks the default JAXB strategy and a null locator and delegates to the strategy-taking
 * overload. That overload visits the six fields in the propOrder sequence. The two primitives can
 * never be null, while the four reference fields can, and the copy, compare and hash paths handle
 * both cases.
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
 * Java class for GlobalFields complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 *     &lt;complexType name="GlobalFields"&gt;
 *         &lt;complexContent&gt;
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                     &lt;element name="maxOrdinate" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *                     &lt;element name="lastModified" type="{http://www.w3.org/2001/XMLSchema}long"/&gt;
 *                     &lt;element name="lastModifiedBy" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/&gt;
 *                     &lt;element name="customAttributes" type="ArrayOfCustomAttributes" nillable="true"/&gt;
 *                     &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/&gt;
 *                     &lt;element name="Extension" type="ExtensionPoint"/&gt;
 *                 &lt;/sequence&gt;
 *             &lt;/restriction&gt;
 *         &lt;/complexContent&gt;
 *     &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GlobalFields", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
        "maxOrdinate",
        "lastModified",
        "lastModifiedBy",
        "customAttributes",
        "extraData",
        "extension"
})
public class GlobalFields implements Serializable,
  Cloneable, CopyTo, Equals, HashCode, ToString {

	// Fixed serial version; keep it unchanged only while the serialized field set stays
	// compatible.
	private static final long serialVersionUID = 400L;
	// Primitive int, so an unset value is 0 rather than absent, and copyTo copies it without a
	// null check.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected int maxOrdinate;
    // Primitive long, defaulting to 0. The class does not interpret it as a time, it only stores,
    // compares and hashes the number.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long lastModified;
    // Required and nillable: under JAXB a null value is marshalled as an element marked xsi:nil
    // instead of being left out.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String lastModifiedBy;
    // Same required-and-nillable rule as lastModifiedBy. A null list is written as a nil element
    // rather than omitted.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected ArrayOfCustomAttributes customAttributes;
    // The element name ExtraData differs from the field name. As a byte array it is marshalled as
    // base64Binary text, and since it is not required, a null array is left out of the output.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // Element name Extension differs from the field name; not required, so a null value is omitted
    // on marshalling.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    // No-argument constructor for JAXB and createNewInstance. The primitives start at 0 and every
    // reference field at null.
    public GlobalFields() {
        super();
    }

    // Stores every reference as given. The extraData array in particular is kept by reference, so
    // later writes by the caller to that array show through this object.
    public GlobalFields(final int maxOrdinate, final long lastModified, final String lastModifiedBy, final ArrayOfCustomAttributes customAttributes, final byte[] extraData, final ExtensionPoint extension) {
        this.maxOrdinate = maxOrdinate;
        this.lastModified = lastModified;
        this.lastModifiedBy = (lastModifiedBy);
        this.customAttributes = (customAttributes);
        this.extraData = (extraData);
        this.extension = (extension);
    }

    /**
     * Gets the value of the maxOrdinate property.
     * 
     */
    public int getMaxOrdinate() {
        return maxOrdinate;
    }

    /**
     * Sets the value of the maxOrdinate property.
     * 
     */
    public void setMaxOrdinate(int value) {
        this.maxOrdinate = value;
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
     * Gets the value of the lastModifiedBy property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    /**
     * Sets the value of the lastModifiedBy property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLastModifiedBy(String value) {
        this.lastModifiedBy = value;
    }

    /**
     * Gets the value of the customAttributes property.
     * 
     * @return possible object is {@link ArrayOfCustomAttributes }
     * 
     */
    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     * 
     * @param value allowed object is {@link ArrayOfCustomAttributes }
     * 
     */
    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        this.customAttributes = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, so writes into it change this object's state and its
        // hash and equality results.
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     * @param value allowed object is byte[]
     */
    public void setExtraData(byte[] value) {
        // Keeps the caller's array by reference, with no copy or length check.
        this.extraData = (value);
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

    // Produces the strategy's start marker, then the six fields in propOrder order, then its end
    // marker, starting from a null locator.
    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps appendFields in the strategy's start and end markers and returns the same buffer for
    // chaining.
    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // The two primitives are boxed when passed to the strategy. The byte array, the attribute list
    // and the extension are handed over as objects and rendered as the strategy chooses.
    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            int theMaxOrdinate;
            theMaxOrdinate = this.getMaxOrdinate();
            strategy.appendField(locator, this, "maxOrdinate", buffer, theMaxOrdinate);
        }
        {
            long theLastModified;
            theLastModified = this.getLastModified();
            strategy.appendField(locator, this, "lastModified", buffer, theLastModified);
        }
        {
            String theLastModifiedBy;
            theLastModifiedBy = this.getLastModifiedBy();
            strategy.appendField(locator, this, "lastModifiedBy", buffer, theLastModifiedBy);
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

    // Field-by-field comparison that returns false at the first mismatch. Both primitives are
    // compared by value through the strategy, so two instances both left at the 0 defaults match
    // on those fields.
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Checked before identity, so null returns false and a subclass instance passes.
        if (!(object instanceof GlobalFields)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final GlobalFields that = ((GlobalFields) object);
        {
            int lhsMaxOrdinate;
            lhsMaxOrdinate = this.getMaxOrdinate();
            int rhsMaxOrdinate;
            rhsMaxOrdinate = that.getMaxOrdinate();
            // The locators carry the property name for each side; with equals(Object) they start
            // null.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxOrdinate", lhsMaxOrdinate), LocatorUtils.property(thatLocator, "maxOrdinate", rhsMaxOrdinate), lhsMaxOrdinate, rhsMaxOrdinate)) {
                return false;
            }
        }
        {
            long lhsLastModified;
            lhsLastModified = this.getLastModified();
            long rhsLastModified;
            rhsLastModified = that.getLastModified();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModified", lhsLastModified), LocatorUtils.property(thatLocator, "lastModified", rhsLastModified), lhsLastModified, rhsLastModified)) {
                return false;
            }
        }
        {
            String lhsLastModifiedBy;
            lhsLastModifiedBy = this.getLastModifiedBy();
            String rhsLastModifiedBy;
            rhsLastModifiedBy = that.getLastModifiedBy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModifiedBy", lhsLastModifiedBy), LocatorUtils.property(thatLocator, "lastModifiedBy", rhsLastModifiedBy), lhsLastModifiedBy, rhsLastModifiedBy)) {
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
            // The strategy receives the two arrays, not their references alone; what counts as
            // equal content is decided by the strategy passed in.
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
        // Reached only when all six fields matched.
        return true;
    }

    // Uses the default JAXB strategy and null locators, matching the rules of hashCode().
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts at 1 and folds in each field in propOrder order. Moving a field block changes every
    // hash produced, and anything that stores these hashes would see different values.
    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            int theMaxOrdinate;
            theMaxOrdinate = this.getMaxOrdinate();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "maxOrdinate", theMaxOrdinate), currentHashCode, theMaxOrdinate);
        }
        {
            long theLastModified;
            theLastModified = this.getLastModified();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModified", theLastModified), currentHashCode, theLastModified);
        }
        {
            String theLastModifiedBy;
            theLastModifiedBy = this.getLastModifiedBy();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModifiedBy", theLastModifiedBy), currentHashCode, theLastModifiedBy);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            // The array is hashed by whatever the strategy does with a byte array. A caller who
            // mutates the array returned by getExtraData while this object sits in a hash-based
            // collection can change its hash.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    // Default JAXB hash strategy, kept in step with equals(Object).
    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the copy through copyTo on a new instance rather than through Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Default JAXB copy strategy with a null locator.
    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target, or a new instance when target is null. A target of another type is returned
    // unchanged with none of the fields copied.
    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof GlobalFields) {
            final GlobalFields copy = ((GlobalFields) draftCopy);
            {
                // The primitives are always copied, since they have no null state; a value of 0 is
                // copied like any other.
                int sourceMaxOrdinate;
                sourceMaxOrdinate = this.getMaxOrdinate();
                int copyMaxOrdinate = strategy.copy(LocatorUtils.property(locator, "maxOrdinate", sourceMaxOrdinate), sourceMaxOrdinate);
                copy.setMaxOrdinate(copyMaxOrdinate);
            }
            {
                long sourceLastModified;
                sourceLastModified = this.getLastModified();
                long copyLastModified = strategy.copy(LocatorUtils.property(locator, "lastModified", sourceLastModified), sourceLastModified);
                copy.setLastModified(copyLastModified);
            }
            // Non-null reference fields go through the strategy and the setter. A null field is
            // assigned directly on the copy, which clears any earlier value in a reused target.
            if (this.lastModifiedBy != null) {
                String sourceLastModifiedBy;
                sourceLastModifiedBy = this.getLastModifiedBy();
                String copyLastModifiedBy = ((String) strategy.copy(LocatorUtils.property(locator, "lastModifiedBy", sourceLastModifiedBy), sourceLastModifiedBy));
                copy.setLastModifiedBy(copyLastModifiedBy);
            } else {
                copy.lastModifiedBy = null;
            }
            if (this.customAttributes != null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
            // The copied array comes from the strategy, so whether the copy shares storage with
            // this object's array depends on the strategy used.
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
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
        // Returns the target object filled in, or the new instance. Callers cast it to
        // GlobalFields.
        return draftCopy;
    }

    // Factory for clone and copyTo. Overriding it in a subclass keeps copies of that subclass
    // type.
    @Override
    public Object createNewInstance() {
        return new GlobalFields();
    }

}
