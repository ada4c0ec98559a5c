/*
 * Holds a named entry with an optional description and two double values as a JAXB-bound bean with
 * field access, and gives it value semantics through the jaxb2-commons strategy interfaces. The
 * no-argument toString, equals, hashCode and copyTo each pick the default JAXB strategy and pass a
 * null locator to the overload that does the work. Those overloads visit the four fields in the
 * XML propOrder (name, description, pi10Percent, pi1Promille), so equality, hashing, printing and
 * copying all cover the same state. clone and copyTo build new instances only through
 * createNewInstance.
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
 * <p>Java class for WeaponType complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeaponType", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", propOrder = {"name", "description", "pi10Percent", "pi1Promille"})
public class WeaponType
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Serialization version for the Serializable form; changing it makes previously serialized
    // instances unreadable.
    private final static long serialVersionUID = 100L;
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true)
    protected String name;
    @XmlElement(name = "Description", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected String description;
    // Primitive doubles: an unmarshalled document without these elements leaves them at 0.0, and
    // they can never be null, which is why copyTo copies them without a null check.
    @XmlElement(name = "Pi10Percent", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true)
    protected double pi10Percent;
    @XmlElement(name = "Pi1Promille", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true)
    protected double pi1Promille;

    public WeaponType() {
    }

    // Sets all four fields as given, with no null or range checks.
    public WeaponType(final String name, final String description, final double pi10Percent, final double pi1Promille) {
        this.name = name;
        this.description = description;
        this.pi10Percent = pi10Percent;
        this.pi1Promille = pi1Promille;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public double getPi10Percent() {
        return pi10Percent;
    }

    public void setPi10Percent(double value) {
        this.pi10Percent = value;
    }

    public double getPi1Promille() {
        return pi1Promille;
    }

    public void setPi1Promille(double value) {
        this.pi1Promille = value;
    }

    // Builds text with the shared JAXBToStringStrategy and a null locator, so the output is the
    // strategy's start marker, the four fields and its end marker.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // The strategy writes the start and the end around the fields that appendFields adds; the
    // caller's buffer is filled in place and returned.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends each field under its Java property name, in propOrder order; null strings are passed
    // as they are, and the strategy decides how to print them.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theName;
            theName = this.name;
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            String theDescription;
            theDescription = this.description;
            strategy.appendField(locator, this, "description", buffer, theDescription);
        }
        {
            double thePi10Percent;
            thePi10Percent = this.pi10Percent;
            strategy.appendField(locator, this, "pi10Percent", buffer, thePi10Percent);
        }
        {
            double thePi1Promille;
            thePi1Promille = this.pi1Promille;
            strategy.appendField(locator, this, "pi1Promille", buffer, thePi1Promille);
        }
        return buffer;
    }

    // Compares the four fields in order through the given strategy, each wrapped in a property
    // locator named after the field, and returns false at the first difference.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Runs before the identity test, so a null argument returns false; a subclass instance
        // passes this test and is compared on these four fields only.
        if (!(object instanceof WeaponType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WeaponType that = ((WeaponType) object);
        {
            String lhsName;
            lhsName = this.name;
            String rhsName;
            rhsName = that.name;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsDescription;
            lhsDescription = this.description;
            String rhsDescription;
            rhsDescription = that.description;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            double lhsPi10Percent;
            lhsPi10Percent = this.pi10Percent;
            double rhsPi10Percent;
            rhsPi10Percent = that.pi10Percent;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pi10Percent", lhsPi10Percent), LocatorUtils.property(thatLocator, "pi10Percent", rhsPi10Percent), lhsPi10Percent, rhsPi10Percent)) {
                return false;
            }
        }
        {
            double lhsPi1Promille;
            lhsPi1Promille = this.pi1Promille;
            double rhsPi1Promille;
            rhsPi1Promille = that.pi1Promille;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pi1Promille", lhsPi1Promille), LocatorUtils.property(thatLocator, "pi1Promille", rhsPi1Promille), lhsPi1Promille, rhsPi1Promille)) {
                return false;
            }
        }
        return true;
    }

    // Uses JAXBEqualsStrategy with null locators; two instances built with the same four values
    // are equal, and a non-WeaponType is never equal.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts at 1 and folds each field into the running value through the strategy, in the same
    // order and over the same fields as equals, which the equals and hashCode contract needs.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theName;
            theName = this.name;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            String theDescription;
            theDescription = this.description;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "description", theDescription), currentHashCode, theDescription);
        }
        {
            double thePi10Percent;
            thePi10Percent = this.pi10Percent;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "pi10Percent", thePi10Percent), currentHashCode, thePi10Percent);
        }
        {
            double thePi1Promille;
            thePi1Promille = this.pi1Promille;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "pi1Promille", thePi1Promille), currentHashCode, thePi1Promille);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Creates a fresh instance with createNewInstance and copies into it, so the result is a
    // separate WeaponType with the same field values; Cloneable is implemented but super.clone()
    // is not used.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Copies into the given target with JAXBCopyStrategy; a null target gets a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a new instance; a target that is not a WeaponType fails the
        // instanceof check and is returned untouched, with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WeaponType) {
            final WeaponType copy = ((WeaponType) draftCopy);
            // Null strings are written as null rather than skipped, so copying onto an existing
            // target clears values it held before.
            if (this.name!= null) {
                String sourceName;
                sourceName = this.name;
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.name = copyName;
            } else {
                copy.name = null;
            }
            if (this.description!= null) {
                String sourceDescription;
                sourceDescription = this.description;
                String copyDescription = ((String) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.description = copyDescription;
            } else {
                copy.description = null;
            }
            {
                // Doubles cannot be null, so they are always copied through the strategy.
                double sourcePi10Percent;
                sourcePi10Percent = this.pi10Percent;
                double copyPi10Percent = strategy.copy(LocatorUtils.property(locator, "pi10Percent", sourcePi10Percent), sourcePi10Percent);
                copy.pi10Percent = copyPi10Percent;
            }
            {
                double sourcePi1Promille;
                sourcePi1Promille = this.pi1Promille;
                double copyPi1Promille = strategy.copy(LocatorUtils.property(locator, "pi1Promille", sourcePi1Promille), sourcePi1Promille);
                copy.pi1Promille = copyPi1Promille;
            }
        }
        return draftCopy;
    }

    // The single place new instances come from for clone and for a null copyTo target.
    public Object createNewInstance() {
        return new WeaponType();
    }

}
