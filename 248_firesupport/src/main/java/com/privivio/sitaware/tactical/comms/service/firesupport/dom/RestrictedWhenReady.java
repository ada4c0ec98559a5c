/*
 * A method-of-control variant that adds a start time and an optional duration to the fields
 * inherited from MethodOfControl. toString, equals, hashCode and copyTo each call the parent
 * version first for the inherited data and then handle fromTime and duration. As a result, parent
 * fields lead the text output, must match before the own fields are compared, and seed the hash.
 * clone goes through createNewInstance, which returns this class, and then through copyTo.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 * <p>Java class for RestrictedWhenReady complex type: the guns fire when they are ready, from a time and within a duration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RestrictedWhenReady", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {"fromTime", "duration"})
public class RestrictedWhenReady extends MethodOfControl implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private static final long serialVersionUID = 400L;
    // This is a primitive, so an element missing on unmarshal leaves 0 and copyTo needs no null
    // check for it.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long fromTime;
    // The schema types this as unsignedInt, which runs from 0 to 4294967295 and fits in a Long.
    // The boxed type lets null mean no duration, which is written as a nil element. The setter
    // does not check the range.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    @XmlSchemaType(name = "unsignedInt")
    protected Long duration;

    /**
     * Default constructor.
     */
    public RestrictedWhenReady()
    {
    }

    /**
     * Fully-initialising constructor.
     *
     * @param extraData the placeholder for future data
     * @param extension the extension
     * @param fromTime the time from which the guns may fire
     * @param duration the duration
     */
    public RestrictedWhenReady(final byte[] extraData, final ExtensionPoint extension, final long fromTime, final Long duration)
    {
        // The extra data and the extension belong to the parent type and are stored by its
        // constructor.
        super(extraData, extension);
        this.fromTime = fromTime;
        this.duration = duration;
    }

    public long getFromTime()
    {
        return fromTime;
    }

    public void setFromTime(long value)
    {
        this.fromTime = value;
    }

    public Long getDuration()
    {
        return duration;
    }

    public void setDuration(Long value)
    {
        this.duration = value;
    }

    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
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
        // Parent fields are appended first, so they appear before fromTime and duration in the
        // output.
        super.appendFields(locator, buffer, strategy);
        {
            long theFromTime = this.getFromTime();
            strategy.appendField(locator, this, "fromTime", buffer, theFromTime);
        }
        {
            Long theDuration = this.getDuration();
            strategy.appendField(locator, this, "duration", buffer, theDuration);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // A null argument or one of another type fails the instanceof test before the parent
        // comparison runs.
        if (!(object instanceof RestrictedWhenReady)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The parent check runs before the own fields are compared, so objects that differ in
        // inherited data are rejected without looking at fromTime or duration.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final RestrictedWhenReady that = ((RestrictedWhenReady) object);
        {
            long lhsFromTime = this.getFromTime();
            long rhsFromTime = that.getFromTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fromTime", lhsFromTime), LocatorUtils.property(thatLocator, "fromTime", rhsFromTime), lhsFromTime, rhsFromTime)) {
                return false;
            }
        }
        {
            Long lhsDuration = this.getDuration();
            Long rhsDuration = that.getDuration();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "duration", lhsDuration), LocatorUtils.property(thatLocator, "duration", rhsDuration), lhsDuration, rhsDuration)) {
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
        // The hash starts from the parent's hash instead of 1, so inherited fields take part just
        // as they do in equals.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            long theFromTime = this.getFromTime();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fromTime", theFromTime), currentHashCode, theFromTime);
        }
        {
            Long theDuration = this.getDuration();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "duration", theDuration), currentHashCode, theDuration);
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
        // Copies into a new instance through the JAXB copy strategy instead of Object.clone.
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
        // The target must exist before super.copyTo runs, so that the parent fills this same
        // object with its fields.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        // fromTime and duration are written only when the target is a RestrictedWhenReady. Any
        // other target is returned after the parent step alone.
        if (draftCopy instanceof RestrictedWhenReady) {
            final RestrictedWhenReady copy = ((RestrictedWhenReady) draftCopy);
            {
                long sourceFromTime = this.getFromTime();
                long copyFromTime = strategy.copy(LocatorUtils.property(locator, "fromTime", sourceFromTime), sourceFromTime);
                copy.setFromTime(copyFromTime);
            }
            // A null duration is cleared on the target directly. Copying into an existing object
            // that has a duration of 60, from a source without one, leaves null rather than 60.
            if (this.duration != null) {
                Long sourceDuration = this.getDuration();
                Long copyDuration = ((Long) strategy.copy(LocatorUtils.property(locator, "duration", sourceDuration), sourceDuration));
                copy.setDuration(copyDuration);
            } else {
                copy.duration = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance()
    {
        // clone, and copyTo with a null target, get their new object from here, so the copy is a
        // RestrictedWhenReady.
        return new RestrictedWhenReady();
    }

}
