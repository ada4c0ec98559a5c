/*
 * Holds the result of a transaction as a JAXB-bound value: a timed-out flag, an optional byte
 * array and an optional ExtensionPoint, marshalled in that order. Equality, hashing, text
 * rendering and copying all go through jaxb2_commons strategy objects. Each plain entry point
 * (equals(Object), hashCode(), toString(), copyTo(Object)) picks the library's JAXB strategy
 * singleton and hands off to a locator-aware overload. That overload walks the three fields in the
 * same fixed order. clone() makes a fresh object with createNewInstance() and fills it through
 * copyTo, and instances stay mutable through their setters.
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
 * With FIELD access JAXB reads and writes the three protected fields directly, so the getters and
 * setters below are not on the marshalling path; propOrder fixes the element order in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionResultExtensionPoint1", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
        "timedOut",
        "extraData",
        "extension"
})
public class TransactionResultExtensionPoint1
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Changing this value makes streams serialized with the old value fail to deserialize into
    // this class.
    private final static long serialVersionUID = 400L;
    // A primitive, so it is false until set and cannot be null; an element missing from the XML
    // leaves it false, and copyTo copies it with no null check.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected boolean timedOut;
    // Optional payload; JAXB maps a byte[] field to base64Binary content, and a null array means
    // the element is left out.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    // JAXB needs this no-argument constructor to create the object while unmarshalling; the fields
    // start as false and null.
    public TransactionResultExtensionPoint1() {
        super();
    }

    // Stores the array and the extension by reference, so later writes to the caller's array show
    // up in this object, its equality and its hash code.
    public TransactionResultExtensionPoint1(final boolean timedOut, final byte[] extraData, final ExtensionPoint extension) {
        super();
        this.timedOut = timedOut;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the timedOut property.
     * 
     */
    public boolean isTimedOut() {
        return timedOut;
    }

    /**
     * Sets the value of the timedOut property.
     * 
     */
    public void setTimedOut(boolean value) {
        this.timedOut = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, not a copy, so writes through it change this object.
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     */
    public void setExtraData(byte[] value) {
        // Keeps the caller's array by reference, like the constructor.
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
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the path the strategy tracks.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy supplies the opening and closing text; this class only supplies the fields
        // in between.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Public and separate from append so a subtype can call it through super and add its own
    // fields inside the same framing, as WeaponItem does.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            boolean theTimedOut;
            theTimedOut = this.isTimedOut();
            strategy.appendField(locator, this, "timedOut", buffer, theTimedOut);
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
        // Testing instanceof first also makes a null argument return false, before the identity
        // shortcut is reached.
        if (!(object instanceof TransactionResultExtensionPoint1)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TransactionResultExtensionPoint1 that = ((TransactionResultExtensionPoint1) object);
        {
            boolean lhsTimedOut;
            lhsTimedOut = this.isTimedOut();
            boolean rhsTimedOut;
            rhsTimedOut = that.isTimedOut();
            // Each comparison passes property locators that name the field, so the strategy knows
            // which property of which object it is comparing; the first mismatch returns false at
            // once.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timedOut", lhsTimedOut), LocatorUtils.property(thatLocator, "timedOut", rhsTimedOut), lhsTimedOut, rhsTimedOut)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // The arrays are handed to the strategy rather than compared with ==, so whether two
            // arrays match depends on the strategy's rule for arrays.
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
        // Reached only when all three fields matched under the strategy.
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 and folds each field into the running value in the order timedOut,
        // extraData, extension, the same fields and order that equals checks.
        int currentHashCode = 1;
        {
            boolean theTimedOut;
            theTimedOut = this.isTimedOut();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timedOut", theTimedOut), currentHashCode, theTimedOut);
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
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // Does not call Object.clone(); a new instance from createNewInstance is filled by copyTo
        // with the JAXB copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance; a target of another type is returned unchanged
        // because the instanceof test below skips all copying.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TransactionResultExtensionPoint1) {
            final TransactionResultExtensionPoint1 copy = ((TransactionResultExtensionPoint1) draftCopy);
            {
                boolean sourceTimedOut;
                sourceTimedOut = this.isTimedOut();
                boolean copyTimedOut;
                // The primitive flag is always copied, with no null branch.
                copyTimedOut = strategy.copy(LocatorUtils.property(locator, "timedOut", sourceTimedOut), sourceTimedOut);
                copy.setTimedOut(copyTimedOut);
            }
            // A null source value sets the copy's field to null directly, which clears any array
            // the given target held before.
            if (extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData;
                copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            // Same rule as extraData: a non-null extension is passed through the strategy and cast
            // back to ExtensionPoint, a null one clears the target.
            if (extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension;
                copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the target itself when one was given, so a caller passing its own object can
        // ignore the result.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new TransactionResultExtensionPoint1();
    }

}
