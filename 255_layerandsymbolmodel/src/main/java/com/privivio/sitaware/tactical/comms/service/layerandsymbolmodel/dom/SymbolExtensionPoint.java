/*
 * Groups three optional parts, an IEDAttributes object, a byte array and a nested
 * SymbolExtensionPoint2, and binds them to XML elements of one schema namespace through field
 * access. toString, equals, hashCode and copyTo all run the fields in the same fixed order through
 * jaxb2-basics strategies, with the plain overloads supplying the shared JAXB strategy and a null
 * root locator. The two nested objects are handed to the strategies as whole values, so how deeply
 * they are compared, hashed or copied depends on the strategy and on those types. Any of the three
 * fields may be null, and every method below accepts that.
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
 * FIELD access makes JAXB bind the protected fields directly instead of the accessors; propOrder
 * sets the XML element order and must name existing fields exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SymbolExtensionPoint", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "iedAttributes",
    "extraData",
    "extension"
})
public class SymbolExtensionPoint
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version; changing it breaks deserialization of instances written before the
    // change.
    private final static long serialVersionUID = 100L;
    @XmlElement(name = "IEDAttributes", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected IEDAttributes iedAttributes;
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    // Typed as SymbolExtensionPoint2, so further optional content nests one level down inside this
    // element.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected SymbolExtensionPoint2 extension;

    // All fields start null; JAXB uses this constructor when unmarshalling, and createNewInstance
    // uses it for copies.
    public SymbolExtensionPoint() {
        super();
    }

    // Stores the references as passed, so the caller's array and nested objects are shared with
    // this instance rather than copied.
    public SymbolExtensionPoint(final IEDAttributes iedAttributes, final byte[] extraData, final SymbolExtensionPoint2 extension) {
        super();
        this.iedAttributes = iedAttributes;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the iedAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link IEDAttributes }
     *     
     */
    public IEDAttributes getIEDAttributes() {
        return iedAttributes;
    }

    /**
     * Sets the value of the iedAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link IEDAttributes }
     *     
     */
    public void setIEDAttributes(IEDAttributes value) {
        this.iedAttributes = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself; writing into it changes this object's equality and hash
        // code.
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

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link SymbolExtensionPoint2 }
     *     
     */
    public SymbolExtensionPoint2 getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link SymbolExtensionPoint2 }
     *     
     */
    public void setExtension(SymbolExtensionPoint2 value) {
        this.extension = value;
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field text in the strategy's start and end markers; a parent object can call this
    // with its own buffer and locator to embed this text.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Each field is appended under its Java field name in propOrder order, and the nested objects
    // are passed whole, so their rendering is left to the strategy.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            IEDAttributes theIEDAttributes;
            theIEDAttributes = this.getIEDAttributes();
            strategy.appendField(locator, this, "iedAttributes", buffer, theIEDAttributes);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            SymbolExtensionPoint2 theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // The instanceof check runs before the identity check, so null yields false and subclass
    // instances are not rejected. Fields are compared in order and the first mismatch ends the
    // comparison; the locators record which property was compared, for strategies that report or
    // use the path.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SymbolExtensionPoint)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SymbolExtensionPoint that = ((SymbolExtensionPoint) object);
        {
            IEDAttributes lhsIEDAttributes;
            lhsIEDAttributes = this.getIEDAttributes();
            IEDAttributes rhsIEDAttributes;
            rhsIEDAttributes = that.getIEDAttributes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "iedAttributes", lhsIEDAttributes), LocatorUtils.property(thatLocator, "iedAttributes", rhsIEDAttributes), lhsIEDAttributes, rhsIEDAttributes)) {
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
            SymbolExtensionPoint2 lhsExtension;
            lhsExtension = this.getExtension();
            SymbolExtensionPoint2 rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXB equals strategy; this must agree with hashCode, which hashes the
        // same three fields.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts at 1 and passes the running value to the strategy for each field in turn, so the
        // result depends on field order; reordering these blocks changes every hash without
        // changing equality.
        int currentHashCode = 1;
        {
            IEDAttributes theIEDAttributes;
            theIEDAttributes = this.getIEDAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "iedAttributes", theIEDAttributes), currentHashCode, theIEDAttributes);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            SymbolExtensionPoint2 theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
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
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Shared JAXB copy strategy with a null root locator; a null target makes copyTo allocate
        // the copy.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance; a target that is not a SymbolExtensionPoint comes
        // back unchanged, since the field copying below is skipped.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SymbolExtensionPoint) {
            final SymbolExtensionPoint copy = ((SymbolExtensionPoint) draftCopy);
            // Each non-null field is passed to the strategy and the result is cast back to its
            // field type; null fields are cleared on the target directly, so copying into an
            // existing object overwrites whatever it held.
            if (this.iedAttributes!= null) {
                IEDAttributes sourceIEDAttributes;
                sourceIEDAttributes = this.getIEDAttributes();
                IEDAttributes copyIEDAttributes = ((IEDAttributes) strategy.copy(LocatorUtils.property(locator, "iedAttributes", sourceIEDAttributes), sourceIEDAttributes));
                copy.setIEDAttributes(copyIEDAttributes);
            } else {
                copy.iedAttributes = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension!= null) {
                SymbolExtensionPoint2 sourceExtension;
                sourceExtension = this.getExtension();
                SymbolExtensionPoint2 copyExtension = ((SymbolExtensionPoint2) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new SymbolExtensionPoint();
    }

}
