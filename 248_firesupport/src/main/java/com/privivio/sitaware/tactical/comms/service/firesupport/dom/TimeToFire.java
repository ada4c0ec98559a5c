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
 * <p>Java class for TimeToFire complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * {@code
 * <complexType name="TimeToFire">
 *   <complexContent>
 *     <extension base="{http://schemas.privivio.com/2013/products/fire-support-definition-v1}MethodOfControl">
 *       <sequence>
 *         <element name="timeToFire" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeToFire", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "timeToFire"
})
public class TimeToFire
        extends MethodOfControl

        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Serialized TimeToFire objects written with 400L can only be deserialized while this value is
    // unchanged.
    private static final long serialVersionUID = 400L;

    // With field access, JAXB uses this field directly rather than the getter and setter. The
    // primitive long cannot express "unset", so 0 stands for both zero and absent.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long timeToFire;

    /**
     * Constructs an instance of the TimeToFire class with a timeToFire of 0.
     */
    public TimeToFire()
    {
    }

    /**
     * Constructs an instance of the TimeToFire class with the specified parameters.
     *
     * @param extraData The extra data to be added to this object.
     * @param extension The extension point.
     * @param timeToFire The time to fire.
     */
    public TimeToFire(final byte[] extraData, final ExtensionPoint extension, final long timeToFire)
    {
        // The inherited extraData and extension are passed to MethodOfControl, and only timeToFire
        // is stored at this level.
        super(extraData, extension);
        this.timeToFire = timeToFire;
    }

    /**
     * Gets the value of the timeToFire property.
     *
     * @return The time to fire. If no time to fire is set, the value will equal to 0.
     */
    public long getTimeToFire()
    {
        return timeToFire;
    }

    /**
     * Sets the value of the timeToFire property.
     *
     * @param value The time to fire.
     */
    public void setTimeToFire(long value)
    {
        this.timeToFire = value;
    }

    /**
     * Generates a String representation of the contents of this type.
     */
    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator treats this object as the root when building the text.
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
        // Superclass fields are written first, followed by timeToFire, which fixes the order seen
        // in toString() output.
        super.appendFields(locator, buffer, strategy);
        {
            long theTimeToFire = this.getTimeToFire();
            strategy.appendField(locator, this, "timeToFire", buffer, theTimeToFire);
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
        // This check runs before the identity test and also returns false for null.
        if (!(object instanceof TimeToFire)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        // MethodOfControl state must match before timeToFire is compared at all.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }

        final TimeToFire that = ((TimeToFire) object);
        {
            long lhsTimeToFire = this.getTimeToFire();
            long rhsTimeToFire = that.getTimeToFire();
            // Locators carry the property name so the strategy can identify which value differed,
            // e.g. timeToFire 10 against 12.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeToFire", lhsTimeToFire), LocatorUtils.property(thatLocator, "timeToFire", rhsTimeToFire), lhsTimeToFire, rhsTimeToFire)) {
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
        // Begins from the inherited hash so equal objects, which also match on superclass state,
        // produce equal hash codes.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            long theTimeToFire = this.getTimeToFire();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timeToFire", theTimeToFire), currentHashCode, theTimeToFire);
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
        // Uses copyTo on a new instance instead of Object.clone, which avoids
        // CloneNotSupportedException and goes through the same path as explicit copies.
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
        // A null target causes a new instance to be created. A supplied target is modified in
        // place and returned as the result.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        // If the target is not a TimeToFire, timeToFire is not copied and no error is raised.
        if (draftCopy instanceof TimeToFire) {
            final TimeToFire copy = ((TimeToFire) draftCopy);
            {
                long sourceTimeToFire = this.getTimeToFire();
                // The long value is routed through the strategy so it is copied the same way as
                // the other properties.
                long copyTimeToFire = strategy.copy(LocatorUtils.property(locator, "timeToFire", sourceTimeToFire), sourceTimeToFire);
                copy.setTimeToFire(copyTimeToFire);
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
        // clone() and copyTo(null) create copies through this, so subclasses must override it to
        // keep their runtime type.
        return new TimeToFire();
    }

}
