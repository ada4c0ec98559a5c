/*
 * Holds one gun as a JAXB-bound value made of a numeric id, a status, an opaque byte array and an
 * extension, written to XML in that order. The jaxb2-basics interfaces give it value semantics
 * that run through pluggable strategies. toString, equals, hashCode and clone each pick the
 * library's JAXB strategy singleton and hand off to an overload that takes a locator and walks the
 * four fields in the same order. clone runs through createNewInstance and copyTo. Setters and
 * constructors keep the references they are given, and getters return the stored objects.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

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
 * <p>Java class for Gun complex type: a gun system with its status; the extension holds the track id of the gun.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Gun", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {"fftId", "status", "extraData", "extension"})
public class Gun implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private static final long serialVersionUID = 400L;
    // This is a primitive, so an absent element leaves it at 0 and it can never be null. For that
    // reason equals, hashCode and copyTo handle it without a null check.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long fftId;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected GunStatus status;
    // The field is bound by the name ExtraData, and JAXB writes a byte array as base64 text. The
    // array is shared with whoever passed it in or read it out, because nothing here copies it.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected GunExtensionPoint1 extension;

    /**
     * Default constructor.
     */
    public Gun()
    {
    }

    /**
     * Fully-initialising constructor.
     *
     * @param fftId the FFT id of the gun
     * @param status the status of the gun
     * @param extraData the placeholder for future data
     * @param extension the extension
     */
    public Gun(final long fftId, final GunStatus status, final byte[] extraData, final GunExtensionPoint1 extension)
    {
        // References are kept as passed, so the caller's byte array stays linked to this object
        // and later writes to it show here.
        this.fftId = fftId;
        this.status = status;
        this.extraData = extraData;
        this.extension = extension;
    }

    public long getFftId()
    {
        return fftId;
    }

    public void setFftId(long value)
    {
        this.fftId = value;
    }

    public GunStatus getStatus()
    {
        return status;
    }

    public void setStatus(GunStatus value)
    {
        this.status = value;
    }

    // Returns the stored array itself, so a caller that writes into it changes this gun and its
    // equals and hashCode results.
    public byte[] getExtraData()
    {
        return extraData;
    }

    public void setExtraData(byte[] value)
    {
        this.extraData = value;
    }

    public GunExtensionPoint1 getExtension()
    {
        return extension;
    }

    public void setExtension(GunExtensionPoint1 value)
    {
        this.extension = value;
    }

    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator means there is no parent property path for the strategy to report. append
        // places the fields between the strategy's start and end markers.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            // Fields are appended in the same order as the XML propOrder.
            long theFftId = this.getFftId();
            strategy.appendField(locator, this, "fftId", buffer, theFftId);
        }
        {
            GunStatus theStatus = this.getStatus();
            strategy.appendField(locator, this, "status", buffer, theStatus);
        }
        {
            byte[] theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            GunExtensionPoint1 theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The type test comes first, so a null argument or an object of another class returns
        // false before the identity check runs.
        if (!(object instanceof Gun)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final Gun that = ((Gun) object);
        {
            // Fields are compared in declaration order, and the method stops at the first one the
            // strategy reports as unequal. The locators only label each property path for the
            // strategy.
            long lhsFftId = this.getFftId();
            long rhsFftId = that.getFftId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fftId", lhsFftId), LocatorUtils.property(thatLocator, "fftId", rhsFftId), lhsFftId, rhsFftId)) {
                return false;
            }
        }
        {
            GunStatus lhsStatus = this.getStatus();
            GunStatus rhsStatus = that.getStatus();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "status", lhsStatus), LocatorUtils.property(thatLocator, "status", rhsStatus), lhsStatus, rhsStatus)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData = this.getExtraData();
            byte[] rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            GunExtensionPoint1 lhsExtension = this.getExtension();
            GunExtensionPoint1 rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object)
    {
        // Comparison goes through the JAXB strategy singleton with no locators, so two distinct
        // Gun objects with equal field values are equal.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // The hash starts at 1, and the strategy folds in each field in the same order and over
        // the same four fields that equals compares.
        int currentHashCode = 1;
        {
            long theFftId = this.getFftId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fftId", theFftId), currentHashCode, theFftId);
        }
        {
            GunStatus theStatus = this.getStatus();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "status", theStatus), currentHashCode, theStatus);
        }
        {
            byte[] theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            GunExtensionPoint1 theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone()
    {
        // This fills a fresh instance through copyTo instead of calling Object.clone, so no
        // CloneNotSupportedException path exists.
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
        // A null target makes a new Gun. A target supplied by the caller is filled in place, and a
        // target that is not a Gun is returned untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof Gun) {
            final Gun copy = ((Gun) draftCopy);
            {
                long sourceFftId = this.getFftId();
                long copyFftId = strategy.copy(LocatorUtils.property(locator, "fftId", sourceFftId), sourceFftId);
                copy.setFftId(copyFftId);
            }
            // Null source fields are cleared on the copy by assigning the field directly, so
            // copying into an existing target also removes values the source lacks. For example, a
            // target that has a status, copied from a source with none, ends with a null status.
            if (this.status != null) {
                GunStatus sourceStatus = this.getStatus();
                // A strategy that returned another type would make this cast throw
                // ClassCastException.
                GunStatus copyStatus = ((GunStatus) strategy.copy(LocatorUtils.property(locator, "status", sourceStatus), sourceStatus));
                copy.setStatus(copyStatus);
            } else {
                copy.status = null;
            }
            if (this.extraData != null) {
                byte[] sourceExtraData = this.getExtraData();
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                GunExtensionPoint1 sourceExtension = this.getExtension();
                GunExtensionPoint1 copyExtension = ((GunExtensionPoint1) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance()
    {
        // clone, and copyTo with a null target, get the object they fill from here.
        return new Gun();
    }

}
