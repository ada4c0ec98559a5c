/*
 * Holds the weapon part of a firing solution as a JAXB-bound value object: a location, the number
 * of weapons and an angle of fire, mapped to a schema complex type. JAXB binds the fields directly
 * in propOrder order, and toString, equals, hashCode, clone and copyTo each walk the three fields
 * in that same order through a jaxb2-basics strategy. The no-strategy overloads supply the default
 * JAXB strategy and a null locator. Unlike the two reference fields, weaponCount is a primitive
 * int, so it has no null state and is handled without null checks throughout.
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
 * Data about a weapon sent as part of firing solution.
 *
 *
 * <p>
 * Java class for FiringSolutionWeaponData complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="FiringSolutionWeaponData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="location" type="PointItem"/&gt;
 *         &lt;element name="weaponCount" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="angleOfFire" type="AngleOfFire"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FiringSolutionWeaponData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "location",
    "weaponCount",
    "angleOfFire"
})
public class FiringSolutionWeaponData implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Java serialization version; changing it makes instances serialized under the old value fail
    // to deserialize.
    private final static long serialVersionUID = 400L;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected PointItem location;
    // As a primitive without a required flag, an unset count is 0, and if the element is missing
    // during unmarshalling the field keeps 0, which cannot be told apart from an explicit zero.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected int weaponCount;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected AngleOfFire angleOfFire;

    /**
     * Default no-arg constructor
     *
     */
    public FiringSolutionWeaponData()
    {
        // Needed by JAXB and by createNewInstance; the count starts at 0 and both references at
        // null.
        super();

    }

    /**
     * Fully-initialising value constructor
     *
     */
    public FiringSolutionWeaponData(final PointItem location, final int weaponCount, final AngleOfFire angleOfFire)
    {
        // Arguments are stored as given, with no check that the count is positive or that the
        // references are non-null.
        super();
        this.location = location;
        this.weaponCount = weaponCount;
        this.angleOfFire = angleOfFire;
    }

    /**
     * Gets the value of the location property.
     *
     * @return possible object is {@link PointItem }
     *
     */
    public PointItem getLocation()
    {
        return location;
    }

    /**
     * Sets the value of the location property.
     *
     * @param value allowed object is {@link PointItem }
     *
     */
    public void setLocation(PointItem value)
    {
        // Keeps the caller's PointItem reference, so later changes to that object show through
        // here; null is accepted.
        this.location = value;
    }

    /**
     * Gets the value of the weaponCount property.
     *
     */
    public int getWeaponCount()
    {
        return weaponCount;
    }

    /**
     * Sets the value of the weaponCount property.
     *
     */
    public void setWeaponCount(int value)
    {
        // Any int is accepted, including zero and negative values.
        this.weaponCount = value;
    }

    /**
     * Gets the value of the angleOfFire property.
     *
     * @return possible object is {@link AngleOfFire }
     *
     */
    public AngleOfFire getAngleOfFire()
    {
        return angleOfFire;
    }

    /**
     * Sets the value of the angleOfFire property.
     *
     * @param value allowed object is {@link AngleOfFire }
     *
     */
    public void setAngleOfFire(AngleOfFire value)
    {
        // Stores the reference as given; null is accepted even though the element is marked
        // required.
        this.angleOfFire = value;
    }

    /**
     * Generates a String representation of the contents of this type.
     *
     */
    @Override
    public String toString()
    {
        // A null locator marks this object as the root of the printing traversal.
        ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends a String representation of the contents of this type to the
     * 'buffer' parameter.
     *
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
     * Appends fields to a String representation of the contents of this type to
     * the 'buffer' parameter.
     *
     */
    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            PointItem theLocation;
            theLocation = this.getLocation();
            strategy.appendField(locator, this, "location", buffer, theLocation);
        }
        {
            int theWeaponCount;
            theWeaponCount = this.getWeaponCount();
            // The count is always printed, since as an int it can never be null.
            strategy.appendField(locator, this, "weaponCount", buffer, theWeaponCount);
        }
        {
            AngleOfFire theAngleOfFire;
            theAngleOfFire = this.getAngleOfFire();
            strategy.appendField(locator, this, "angleOfFire", buffer, theAngleOfFire);
        }
        return buffer;
    }

    /**
     * Compares the equality of two graphs of objects, using a strategy.
     *
     */
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // A null argument or another type yields false before any field is read; a subclass
        // instance passes and is compared on these three fields only.
        if(!(object instanceof FiringSolutionWeaponData))
        {
            return false;
        }
        if(this == object)
        {
            return true;
        }
        final FiringSolutionWeaponData that = ((FiringSolutionWeaponData) object);
        {
            PointItem lhsLocation;
            lhsLocation = this.getLocation();
            PointItem rhsLocation;
            rhsLocation = that.getLocation();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "location", lhsLocation), LocatorUtils.property(thatLocator, "location", rhsLocation), lhsLocation, rhsLocation))
            {
                return false;
            }
        }
        {
            // The counts go through the int overload of the strategy and are compared by value.
            int lhsWeaponCount;
            lhsWeaponCount = this.getWeaponCount();
            int rhsWeaponCount;
            rhsWeaponCount = that.getWeaponCount();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "weaponCount", lhsWeaponCount), LocatorUtils.property(thatLocator, "weaponCount", rhsWeaponCount), lhsWeaponCount, rhsWeaponCount))
            {
                return false;
            }
        }
        {
            AngleOfFire lhsAngleOfFire;
            lhsAngleOfFire = this.getAngleOfFire();
            AngleOfFire rhsAngleOfFire;
            rhsAngleOfFire = that.getAngleOfFire();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "angleOfFire", lhsAngleOfFire), LocatorUtils.property(thatLocator, "angleOfFire", rhsAngleOfFire), lhsAngleOfFire, rhsAngleOfFire))
            {
                return false;
            }
        }
        // Reached only when location, count and angle of fire have all matched.
        return true;
    }

    @Override
    public boolean equals(Object object)
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    /**
     * Returns a hash code for this object, using a strategy.
     *
     */
    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // The hash starts at 1 and folds in location, count and angle of fire in that order, so
        // reordering the blocks changes every hash produced.
        int currentHashCode = 1;
        {
            PointItem theLocation;
            theLocation = this.getLocation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "location", theLocation), currentHashCode, theLocation);
        }
        {
            int theWeaponCount;
            theWeaponCount = this.getWeaponCount();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "weaponCount", theWeaponCount), currentHashCode, theWeaponCount);
        }
        {
            AngleOfFire theAngleOfFire;
            theAngleOfFire = this.getAngleOfFire();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "angleOfFire", theAngleOfFire), currentHashCode, theAngleOfFire);
        }
        return currentHashCode;
    }

    // Uses the JAXB hash strategy that pairs with the equals strategy in equals(Object), keeping
    // the two consistent.
    @Override
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return hashCode(null, strategy);
    }

    // Copies through createNewInstance and copyTo instead of Object.clone, so no
    // CloneNotSupportedException can arise.
    @Override
    public Object clone()
    {
        return copyTo(createNewInstance());
    }

    /**
     * Copies the content of this object into a cloned object, using the
     * default copy strategy.
     *
     */
    @Override
    public Object copyTo(Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
    {
        // A null target gets a fresh instance; a target of another type is returned with nothing
        // copied into it.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if(draftCopy instanceof FiringSolutionWeaponData)
        {
            final FiringSolutionWeaponData copy = ((FiringSolutionWeaponData) draftCopy);
            // A null location writes null straight into the copy, clearing any value a reused
            // target already held.
            if(this.location != null)
            {
                PointItem sourceLocation;
                sourceLocation = this.getLocation();
                PointItem copyLocation = ((PointItem) strategy.copy(LocatorUtils.property(locator, "location", sourceLocation), sourceLocation));
                copy.setLocation(copyLocation);
            } else
            {
                copy.location = null;
            }
            // The count has no null case, so it always overwrites the target's value, and the int
            // overload of strategy.copy means no cast is needed.
            int sourceWeaponCount;
            sourceWeaponCount = this.getWeaponCount();
            int copyWeaponCount = strategy.copy(LocatorUtils.property(locator, "weaponCount", sourceWeaponCount), sourceWeaponCount);
            copy.setWeaponCount(copyWeaponCount);
            // As with location, a null angle of fire is written straight into the copy rather than
            // skipped.
            if(this.angleOfFire != null)
            {
                AngleOfFire sourceAngleOfFire;
                sourceAngleOfFire = this.getAngleOfFire();
                AngleOfFire copyAngleOfFire = ((AngleOfFire) strategy.copy(LocatorUtils.property(locator, "angleOfFire", sourceAngleOfFire), sourceAngleOfFire));
                copy.setAngleOfFire(copyAngleOfFire);
            } else
            {
                copy.angleOfFire = null;
            }
        }
        // Returns the target that was passed in, or the new instance.
        return draftCopy;
    }

    @Override
    public Object createNewInstance()
    {
        // clone and copyTo with a null target both call this, so a subclass that does not override
        // it gets a plain FiringSolutionWeaponData back.
        return new FiringSolutionWeaponData();
    }

}
