/*
 * Serves as the abstract base for the forward-observer ammunition types InternalAmmoFields and
 * AscaAmmoFields, and holds the extraData and extension fields they share. @XmlSeeAlso brings both
 * subclasses into any JAXB context built on this type, so either can stand where FoAmmoFields
 * appears. Subclasses are expected to build on these appendFields, equals, hashCode and copyTo
 * versions, adding their own fields after the shared ones. Copying needs a target object, since
 * this class cannot instantiate itself and createNewInstance must come from a subclass.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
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
 * <p>Java class for FoAmmoFields complex type: the ammunition a forward observer asks for, as
 * {@link InternalAmmoFields} or {@link AscaAmmoFields}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FoAmmoFields", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {"extraData", "extension"})
@XmlSeeAlso({InternalAmmoFields.class, AscaAmmoFields.class})
public abstract class FoAmmoFields implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Serialization version; altering it invalidates previously serialized instances.
    private static final long serialVersionUID = 400L;
    // Not marked required, so an XML document may leave it out and the field is then null.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // Also optional; this class never reads its content directly, only through the strategies.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Default constructor.
     */
    public FoAmmoFields()
    {
    }

    /**
     * Fully-initialising constructor.
     *
     * @param extraData the placeholder for future data
     * @param extension the extension
     */
    public FoAmmoFields(final byte[] extraData, final ExtensionPoint extension)
    {
        // Both references are kept as passed, without copying the array.
        this.extraData = extraData;
        this.extension = extension;
    }

    public byte[] getExtraData()
    {
        return extraData;
    }

    public void setExtraData(byte[] value)
    {
        this.extraData = value;
    }

    public ExtensionPoint getExtension()
    {
        return extension;
    }

    public void setExtension(ExtensionPoint value)
    {
        this.extension = value;
    }

    @Override
    public String toString()
    {
        // The library's default strategy, with a null locator as the root position.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        // The strategy brackets the output around appendFields, which is the method subclasses
        // extend.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            byte[] theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // A null or foreign object fails here. Any subclass instance passes, so subclasses compare
        // their own fields after this check.
        if (!(object instanceof FoAmmoFields)) {
            return false;
        }
        // Returns true for the same instance, skipping the field comparisons.
        if (this == object) {
            return true;
        }
        final FoAmmoFields that = ((FoAmmoFields) object);
        {
            byte[] lhsExtraData = this.getExtraData();
            byte[] rhsExtraData = that.getExtraData();
            // The strategy compares the array, treating two nulls as equal and giving it a locator
            // that names the extraData property.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object)
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators start the comparison path at this object.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // Starts at 1 and folds in extraData, then extension, through the strategy. Subclass
        // hashes begin from this result.
        int currentHashCode = 1;
        {
            byte[] theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Uses the same default JAXB strategies as equals(Object), which keeps equal objects on
        // equal hashes.
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone()
    {
        // The new instance comes from createNewInstance, which a concrete subclass provides
        // through the CopyTo interface.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
    {
        // A null target cannot be replaced here because the class is abstract. Calling code must
        // pass an object, as subclass copyTo does.
        if (null == target) {
            throw new IllegalArgumentException("Target argument must not be null for abstract copyable classes.");
        }
        final Object draftCopy = target;
        // Targets of other types come back unchanged, without an exception.
        if (draftCopy instanceof FoAmmoFields) {
            final FoAmmoFields copy = ((FoAmmoFields) draftCopy);
            if (this.extraData != null) {
                byte[] sourceExtraData = this.getExtraData();
                // The strategy makes the array copy; the result is stored through the setter.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                ExtensionPoint sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                // Clearing the field makes a null source field overwrite any value the target
                // already held.
                copy.extension = null;
            }
        }
        return draftCopy;
    }

}
