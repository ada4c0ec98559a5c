/*
 * Holds a deeper level of symbol extension data for XML binding: a fully qualified name, opaque
 * extra bytes, and a nested SymbolExtensionPoint4 that carries the chain one level further. JAXB
 * reads and writes the three fields directly, in the element order the type annotation fixes.
 * toString, equals, hashCode and copyTo each visit those three fields in that order, passing each
 * one with a locator that names it to a pluggable strategy. Their no-argument forms use the
 * default JAXB strategies with a null root locator.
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
 * Field access binds the fields rather than the accessors. propOrder sets the element sequence in
 * the XML and must list every bound field, or building the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SymbolExtensionPoint3", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "fullyQualifiedName",
    "extraData",
    "extension"
})
public class SymbolExtensionPoint3
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Serialization tag. Changing it breaks deserialization of instances written before the
    // change.
    private final static long serialVersionUID = 100L;
    @XmlElement(name = "FullyQualifiedName", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String fullyQualifiedName;
    // Bound as one XML element that JAXB's default byte[] mapping encodes as base64. It is null
    // when the element is absent.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    // Next level of the extension chain. Null ends the chain here.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected SymbolExtensionPoint4 extension;

    // JAXB creates instances through this constructor before filling their fields.
    // createNewInstance relies on it too.
    public SymbolExtensionPoint3() {
    
    }

    // Assigns the arguments as given. The array and the nested object stay shared with the caller,
    // and nothing is validated.
    public SymbolExtensionPoint3(final String fullyQualifiedName, final byte[] extraData, final SymbolExtensionPoint4 extension) {
        this.fullyQualifiedName = fullyQualifiedName;
        this.extraData = extraData;
        this.extension = extension;
    }

    public String getFullyQualifiedName() {
        return fullyQualifiedName;
    }

    public void setFullyQualifiedName( String value) {
        this.fullyQualifiedName = value;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    // Stores the caller's array reference, so later writes to that array show through this object.
    public void setExtraData( byte[] value) {
        this.extraData = (value);
    }

    public SymbolExtensionPoint4 getExtension() {
        return extension;
    }

    public void setExtension( SymbolExtensionPoint4 value) {
        this.extension = value;
    }

    // Starts from a null locator, marking this object as the root of the printed path.
    public String toString() {
        ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field listing in the strategy's start and end markers. An enclosing object calls
    // this form with its own locator so the output nests.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends all three fields in propOrder sequence, nulls included. Rendering of arrays and
    // nested objects is left to the strategy.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theFullyQualifiedName;
            theFullyQualifiedName = this.getFullyQualifiedName();
            strategy.appendField(locator, this, "fullyQualifiedName", buffer, theFullyQualifiedName);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            SymbolExtensionPoint4 theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Null and objects of other types fail the instanceof check before any field is read. The
    // fields are then compared in propOrder sequence, stopping at the first mismatch. For example,
    // two instances with equal names but different extraData return false at the second block, and
    // extension is never compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SymbolExtensionPoint3)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SymbolExtensionPoint3 that = ((SymbolExtensionPoint3) object);
        {
            String lhsFullyQualifiedName;
            lhsFullyQualifiedName = this.getFullyQualifiedName();
            String rhsFullyQualifiedName;
            rhsFullyQualifiedName = that.getFullyQualifiedName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fullyQualifiedName", lhsFullyQualifiedName), LocatorUtils.property(thatLocator, "fullyQualifiedName", rhsFullyQualifiedName), lhsFullyQualifiedName, rhsFullyQualifiedName)) {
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
            SymbolExtensionPoint4 lhsExtension;
            lhsExtension = this.getExtension();
            SymbolExtensionPoint4 rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Default JAXB equals strategy with null root locators. It agrees with hashCode() because both
    // cover the same three fields.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Seeds a running value with 1 and lets the strategy fold in each field in turn, following the
    // order equals uses. Moving a block changes the hash for identical data.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theFullyQualifiedName;
            theFullyQualifiedName = this.getFullyQualifiedName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fullyQualifiedName", theFullyQualifiedName), currentHashCode, theFullyQualifiedName);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            SymbolExtensionPoint4 theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    // Default JAXB hash strategy with a null root locator, matching equals(Object).
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Copies through copyTo on a fresh instance, so it never throws CloneNotSupportedException.
    // The result's type comes from createNewInstance.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the default JAXB copy strategy. A null target gives a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A target that is not a SymbolExtensionPoint3 comes back unchanged. A non-null field is
    // copied through the strategy and set through the setter. A null field is assigned null
    // directly, which clears a reused target's old value.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof SymbolExtensionPoint3) {
            final SymbolExtensionPoint3 copy = ((SymbolExtensionPoint3) draftCopy);
            if (this.fullyQualifiedName!= null) {
                String sourceFullyQualifiedName;
                sourceFullyQualifiedName = this.getFullyQualifiedName();
                String copyFullyQualifiedName = ((String) strategy.copy(LocatorUtils.property(locator, "fullyQualifiedName", sourceFullyQualifiedName), sourceFullyQualifiedName));
                copy.setFullyQualifiedName(copyFullyQualifiedName);
            } else {
                copy.fullyQualifiedName = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // The byte[] overload of the strategy returns byte[], so no cast is needed.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension!= null) {
                SymbolExtensionPoint4 sourceExtension;
                sourceExtension = this.getExtension();
                SymbolExtensionPoint4 copyExtension = ((SymbolExtensionPoint4) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // clone and copyTo call this when they need a fresh target. A subclass overrides it so that
    // copies keep its type.
    public Object createNewInstance() {
        return new SymbolExtensionPoint3();
    }

}
