/*
 * Identifies a gun by a single long id, which this class adds to what GunId holds. Each JAXB
 * helper first lets GunId handle the inherited part and then deals with gunId: printing after the
 * superclass fields, comparing after the superclass check passes, and folding into the superclass
 * hash. The methods without a strategy supply the JAXB default strategies and null locators. clone
 * creates a new FftGunId and fills it through copyTo. copyTo writes gunId only when the target is
 * an FftGunId, so a target of another type receives just the superclass part.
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
 * <p>Java class for FftGunId complex type: a gun identified by the FFT id of its track.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FftGunId", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {"gunId"})
public class FftGunId extends GunId implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private static final long serialVersionUID = 400L;
    // A primitive long, so an id that was never set reads as 0 and not null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long gunId;

    /**
     * Default constructor.
     */
    public FftGunId()
    {
    }

    /**
     * Fully-initialising constructor.
     *
     * @param gunId the FFT id of the gun
     */
    public FftGunId(final long gunId)
    {
        // Only gunId is set; the GunId part keeps its defaults.
        this.gunId = gunId;
    }

    public long getGunId()
    {
        return gunId;
    }

    public void setGunId(long value)
    {
        this.gunId = value;
    }

    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the printed tree.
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
        // Superclass fields are printed first, then gunId, so the output keeps the inheritance
        // order.
        super.appendFields(locator, buffer, strategy);
        {
            long theGunId = this.getGunId();
            strategy.appendField(locator, this, "gunId", buffer, theGunId);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // Null and every other type fail the type test, so such objects are never equal.
        if (!(object instanceof FftGunId)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The inherited part is checked before gunId, and a difference there ends the comparison.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        // This cast cannot fail, because the type test above passed.
        final FftGunId that = ((FftGunId) object);
        {
            long lhsGunId = this.getGunId();
            long rhsGunId = that.getGunId();
            // The locators name the "gunId" property on each side, so a strategy that reports
            // where values differ can point to this field.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "gunId", lhsGunId), LocatorUtils.property(thatLocator, "gunId", rhsGunId), lhsGunId, rhsGunId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object)
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // Starts from the GunId hash and folds gunId into it, so equal objects hash alike.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            long theGunId = this.getGunId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "gunId", theGunId), currentHashCode, theGunId);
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
        // clone always starts from a new instance, so it never changes an existing object.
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
        // A null target gets a new FftGunId; otherwise the given target is filled and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        // A target that is not an FftGunId receives only the GunId part, and gunId is skipped.
        if (draftCopy instanceof FftGunId) {
            final FftGunId copy = ((FftGunId) draftCopy);
            {
                long sourceGunId = this.getGunId();
                // The value is passed through the copy strategy with its locator, even though it
                // is a primitive.
                long copyGunId = strategy.copy(LocatorUtils.property(locator, "gunId", sourceGunId), sourceGunId);
                copy.setGunId(copyGunId);
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance()
    {
        // Gives clone and copyTo a target of this exact type.
        return new FftGunId();
    }

}
