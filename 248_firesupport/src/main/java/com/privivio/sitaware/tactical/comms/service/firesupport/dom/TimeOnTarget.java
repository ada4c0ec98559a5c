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
 * Java class for TimeOnTarget complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * {@code
 * <complexType name="TimeOnTarget">
 *   <complexContent>
 *     <extension base="{http://schemas.privivio.com/2013/products/fire-support-definition-v1}MethodOfControl">
 *       <sequence>
 *         <element name="timeOnTarget" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeOnTarget", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "timeOnTarget"
})
public class TimeOnTarget
        extends MethodOfControl

        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Serialized TimeOnTarget objects written with 400L can only be read back while this value
    // stays the same.
    private static final long serialVersionUID = 400L;

    // Field access means JAXB reads and writes this field directly, bypassing the accessors. As a
    // primitive long it has no unset state, so "not set" and 0 are indistinguishable.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long timeOnTarget;

    /**
     * Constructs an instance of the TimeOnTarget class with a timeOnTarget of 0.
     */
    public TimeOnTarget()
    {
    }

    /**
     * Constructs an instance of the TimeOnTarget class.
     *
     * @param extraData The extra data to be added to this object.
     * @param extension The extension point.
     * @param timeOnTarget The time on target to be fired.
     */
    public TimeOnTarget(final byte[] extraData, final ExtensionPoint extension, final long timeOnTarget)
    {
        // The inherited extraData and extension are handed to MethodOfControl, and only the value
        // specific to this type is kept here.
        super(extraData, extension);
        this.timeOnTarget = timeOnTarget;
    }

    /**
     * Gets the value of the timeOnTarget property.
     *
     * @return The time on target to be fired. If no time on target is set, the value will equal to 0.
     */
    public long getTimeOnTarget()
    {
        return timeOnTarget;
    }

    /**
     * Sets the value of the timeOnTarget property.
     *
     * @param value The time on target to be fired.
     */
    public void setTimeOnTarget(long value)
    {
        this.timeOnTarget = value;
    }

    /**
     * Generates a String representation of the contents of this type.
     */
    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the string representation.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends <code>this</code> object to a <code>StringBuilder</code>.
     * @param buffer A non-null string builder reference.
     * @param strategy A non-null <code>ToStringStrategy</code> to perform the append.
     * @param locator A java.lang.Object's locator.
     * @return the resulting <code>StringBuilder</code> object reference.
     * @see org.jvnet.jaxb2_commons.lang.ToString#append
     * @see org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy.INSTANCE
     */
    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    /**
     * Appends the fields of <code>this</code> object reference to a <code>StringBuilder</code>.
     * @param buffer The non-null string builder reference to which to append the contents.
     * @param strategy The non-null to_string strategy to perform the string building.
     * @param locator A non-null object reference's locator.
     * @return the resulting <code>StringBuilder</code> object reference.
     * @see org.jvnet.jaxb2_commons.lang.ToStringStrategy#appendStart
     * @see org.jvnet.jaxb2_commons.lang.ToStringStrategy#appendEnd
     * @see org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy.INSTANCE
     */
    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        // Inherited fields are appended first, so the output lists MethodOfControl state before
        // timeOnTarget.
        super.appendFields(locator, buffer, strategy);
        {
            long theTimeOnTarget= this.getTimeOnTarget();
            strategy.appendField(locator, this, "timeOnTarget", buffer, theTimeOnTarget);
        }
        return buffer;
    }

    /**
     * Determines if <code>this</code> object and a second object are equal.
     * @see JAXBEqualsStrategy.INSTANCE.
     * @param thisLocator This first object reference locator.
     * @param object The second object being compared to this.
     * @param strategy The non-null equals strategy with which to compare the equality of this object and {@code object}.
     * @param thatLocator The second object reference locator.
     * @return true if this and object are equal, otherwise false.
     */
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The type check comes first and also rejects null, because instanceof is false for null.
        if (!(object instanceof TimeOnTarget)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        // Inherited fields are compared before timeOnTarget, so two objects differing only in
        // MethodOfControl state are unequal.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }

        final TimeOnTarget that = ((TimeOnTarget) object);
        {
            long lhsTimeOnTarget = this.getTimeOnTarget();
            long rhsTimeOnTarget = that.getTimeOnTarget();
            // The strategy receives property locators so a mismatch can be reported with its path,
            // e.g. the timeOnTarget values 0 and 5 differ.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeOnTarget", lhsTimeOnTarget), LocatorUtils.property(thatLocator, "timeOnTarget", rhsTimeOnTarget), lhsTimeOnTarget, rhsTimeOnTarget)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determines if <code>this</code> object and a second object are equal.
     * @see JAXBEqualsStrategy.INSTANCE.
     * @param object The second object being compared to this.
     * @return true if this and object are equal, otherwise false.
     */
    @Override
    public boolean equals(Object object)
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    /**
     * Returns a hash code value for <code>this</code> object.
     * @see JAXBHashCodeStrategy.INSTANCE.
     * @see HashCode#hashCode.
     * @param locator Locator for this object.
     * @param strategy Non-null object instance of a HashCodeStrategy.
     * @return a hash code value for <code>this</code> object, produced by the strategy.
     */
    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // Starting from the superclass hash lets inherited fields contribute, keeping hashCode
        // consistent with equals, which also compares them.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            long theTimeOnTarget = this.getTimeOnTarget();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timeOnTarget", theTimeOnTarget), currentHashCode, theTimeOnTarget);
        }
        return currentHashCode;
    }

    /**
     * Returns a hash code value for <code>this</code> object.
     * @see JAXBHashCodeStrategy.INSTANCE.
     * @see HashCode#hashCode.
     * @return a hash code value for <code>this</code> object, produced by the hashCode strategy.
     */
    @Override
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    /**
     * Creates and returns a copy of this object.
     */
    @Override
    public Object clone()
    {
        // Cloning copies into a fresh instance through copyTo rather than Object.clone, so no
        // CloneNotSupportedException can arise.
        return copyTo(createNewInstance());
    }

    /**
     * Copies the state of <code>this</code> object into the target object.
     * @param target The Object into which to copy the state of this object.
     * @return The copy.
     * @see CopyTo#copyTo
     * @see JAXBCopyStrategy.INSTANCE.
     */
    @Override
    public Object copyTo(Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    /**
     * Copies the state of <code>this</code> object into the target object, honoring the copy strategy.
     * @param target Object into which to copy the state of this object.
     * @param strategy The non-null copy strategy to use to perform the clone.
     * @param locator Locator for this object.
     * @return Object The resulting copy.
     * @see CopyTo#copyTo
     * @see JAXBCopyStrategy.INSTANCE.
     */
    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
    {
        // With a null target a new instance is created. Otherwise the caller's object is filled in
        // place and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        // A target of another type receives no timeOnTarget value, and no exception is raised
        // here.
        if (draftCopy instanceof TimeOnTarget) {
            final TimeOnTarget copy = ((TimeOnTarget) draftCopy);
            {
                long sourceTimeOnTarget = this.getTimeOnTarget();
                // The primitive long goes through the strategy so the copy is handled the same way
                // as other properties.
                long copyTimeOnTarget = strategy.copy(LocatorUtils.property(locator, "timeOnTarget", sourceTimeOnTarget), sourceTimeOnTarget);
                copy.setTimeOnTarget(copyTimeOnTarget);
            }
        }
        return draftCopy;
    }

    /**
     * Create a new instance of <code>this</code> object reference.
     * @return a new instance of <code>this</code> object.
     */
    @Override
    public Object createNewInstance()
    {
        // copyTo(null) and clone() rely on this, so a subclass that does not override it would be
        // copied as a plain TimeOnTarget.
        return new TimeOnTarget();
    }

}
