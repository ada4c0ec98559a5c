/*
 * Holds one FAC type mark as an XML complex type with four optional child elements: Name, Code and
 * two Double heading values. It has no superclass fields, so equals, hashCode, toString and copyTo
 * each walk the same four fields in the same fixed order themselves. The no-argument forms of
 * those methods supply the JAXB strategy singletons with null locators and defer to the locator
 * overloads. Those overloads build a per-field path with LocatorUtils.property for the strategy to
 * use. createNewInstance backs both clone and copying into a null target, and propOrder fixes the
 * marshalled element order to Name, Code, then the two headings.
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
 * <p>Java class for FacTypeMark complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacTypeMark", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", propOrder = {"name", "code", "laserToTargetLineHeading", "laserToTargetLineMagneticHeading"})
public class FacTypeMark
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Java rejects a serialized stream whose stored value differs from this one, so streams
    // written under another value cannot be read back.
    private final static long serialVersionUID = 100L;
    // With FIELD access, JAXB reads and writes these fields directly rather than through the
    // getters and setters, so any logic added to an accessor is bypassed during marshalling and
    // unmarshalling.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected String name;
    @XmlElement(name = "Code", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected String code;
    // Declared as a Double wrapper so that an absent element stays null; a primitive would default
    // to 0.0 and be indistinguishable from a real heading of zero.
    @XmlElement(name = "LaserToTargetLineHeading", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected Double laserToTargetLineHeading;
    // Held independently of the heading above, since nothing in this class links the two values,
    // so either can be set while the other is null.
    @XmlElement(name = "LaserToTargetLineMagneticHeading", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected Double laserToTargetLineMagneticHeading;

    // Leaves all four fields null; JAXB needs a no-argument constructor to create instances while
    // unmarshalling.
    public FacTypeMark() {
    }

    // Stores each argument as given without validation; nulls are allowed and mean the matching
    // element is omitted when marshalled.
    public FacTypeMark(final String name, final String code, final Double laserToTargetLineHeading, final Double laserToTargetLineMagneticHeading) {
        this.name = name;
        this.code = code;
        this.laserToTargetLineHeading = laserToTargetLineHeading;
        this.laserToTargetLineMagneticHeading = laserToTargetLineMagneticHeading;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public Double getLaserToTargetLineHeading() {
        return laserToTargetLineHeading;
    }

    public void setLaserToTargetLineHeading(Double value) {
        this.laserToTargetLineHeading = value;
    }

    public Double getLaserToTargetLineMagneticHeading() {
        return laserToTargetLineMagneticHeading;
    }

    public void setLaserToTargetLineMagneticHeading(Double value) {
        this.laserToTargetLineMagneticHeading = value;
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Writes the fields in the order name, code, laserToTargetLineHeading,
    // laserToTargetLineMagneticHeading, matching propOrder. Null fields are still passed to the
    // strategy, which decides how to print them.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theName;
            theName = this.name;
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            String theCode;
            theCode = this.code;
            strategy.appendField(locator, this, "code", buffer, theCode);
        }
        {
            Double theLaserToTargetLineHeading;
            theLaserToTargetLineHeading = this.laserToTargetLineHeading;
            strategy.appendField(locator, this, "laserToTargetLineHeading", buffer, theLaserToTargetLineHeading);
        }
        {
            Double theLaserToTargetLineMagneticHeading;
            theLaserToTargetLineMagneticHeading = this.laserToTargetLineMagneticHeading;
            strategy.appendField(locator, this, "laserToTargetLineMagneticHeading", buffer, theLaserToTargetLineMagneticHeading);
        }
        return buffer;
    }

    // Null or non-FacTypeMark arguments return false before the identity check. Fields are then
    // compared one at a time, and the first mismatch returns false without reading the later
    // fields.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FacTypeMark)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FacTypeMark that = ((FacTypeMark) object);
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
            String lhsCode;
            lhsCode = this.code;
            String rhsCode;
            rhsCode = that.code;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "code", lhsCode), LocatorUtils.property(thatLocator, "code", rhsCode), lhsCode, rhsCode)) {
                return false;
            }
        }
        {
            // The headings are compared as Double objects with no tolerance, so 90.0 and
            // 90.0000001 count as different.
            Double lhsLaserToTargetLineHeading;
            lhsLaserToTargetLineHeading = this.laserToTargetLineHeading;
            Double rhsLaserToTargetLineHeading;
            rhsLaserToTargetLineHeading = that.laserToTargetLineHeading;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "laserToTargetLineHeading", lhsLaserToTargetLineHeading), LocatorUtils.property(thatLocator, "laserToTargetLineHeading", rhsLaserToTargetLineHeading), lhsLaserToTargetLineHeading, rhsLaserToTargetLineHeading)) {
                return false;
            }
        }
        {
            Double lhsLaserToTargetLineMagneticHeading;
            lhsLaserToTargetLineMagneticHeading = this.laserToTargetLineMagneticHeading;
            Double rhsLaserToTargetLineMagneticHeading;
            rhsLaserToTargetLineMagneticHeading = that.laserToTargetLineMagneticHeading;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "laserToTargetLineMagneticHeading", lhsLaserToTargetLineMagneticHeading), LocatorUtils.property(thatLocator, "laserToTargetLineMagneticHeading", rhsLaserToTargetLineMagneticHeading), lhsLaserToTargetLineMagneticHeading, rhsLaserToTargetLineMagneticHeading)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Seeds with 1 and folds each field through the strategy in the same order as equals, so
    // objects that are equal field by field hash alike. Reordering these blocks changes every hash
    // value produced.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theName;
            theName = this.name;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            String theCode;
            theCode = this.code;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "code", theCode), currentHashCode, theCode);
        }
        {
            Double theLaserToTargetLineHeading;
            theLaserToTargetLineHeading = this.laserToTargetLineHeading;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "laserToTargetLineHeading", theLaserToTargetLineHeading), currentHashCode, theLaserToTargetLineHeading);
        }
        {
            Double theLaserToTargetLineMagneticHeading;
            theLaserToTargetLineMagneticHeading = this.laserToTargetLineMagneticHeading;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "laserToTargetLineMagneticHeading", theLaserToTargetLineMagneticHeading), currentHashCode, theLaserToTargetLineMagneticHeading);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Only a FacTypeMark target is written to; any other non-null target is returned unchanged
    // with no fields copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FacTypeMark) {
            final FacTypeMark copy = ((FacTypeMark) draftCopy);
            // Each non-null field goes through strategy.copy and is cast back to its own type. A
            // null source field sets the target field to null, so stale values in a reused target
            // are cleared.
            if (this.name!= null) {
                String sourceName;
                sourceName = this.name;
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.name = copyName;
            } else {
                copy.name = null;
            }
            if (this.code!= null) {
                String sourceCode;
                sourceCode = this.code;
                String copyCode = ((String) strategy.copy(LocatorUtils.property(locator, "code", sourceCode), sourceCode));
                copy.code = copyCode;
            } else {
                copy.code = null;
            }
            // The headings follow the same pattern. The copy result is cast to Double, so a
            // strategy returning any other type for a Double input would throw ClassCastException
            // here.
            if (this.laserToTargetLineHeading!= null) {
                Double sourceLaserToTargetLineHeading;
                sourceLaserToTargetLineHeading = this.laserToTargetLineHeading;
                Double copyLaserToTargetLineHeading = ((Double) strategy.copy(LocatorUtils.property(locator, "laserToTargetLineHeading", sourceLaserToTargetLineHeading), sourceLaserToTargetLineHeading));
                copy.laserToTargetLineHeading = copyLaserToTargetLineHeading;
            } else {
                copy.laserToTargetLineHeading = null;
            }
            if (this.laserToTargetLineMagneticHeading!= null) {
                Double sourceLaserToTargetLineMagneticHeading;
                sourceLaserToTargetLineMagneticHeading = this.laserToTargetLineMagneticHeading;
                Double copyLaserToTargetLineMagneticHeading = ((Double) strategy.copy(LocatorUtils.property(locator, "laserToTargetLineMagneticHeading", sourceLaserToTargetLineMagneticHeading), sourceLaserToTargetLineMagneticHeading));
                copy.laserToTargetLineMagneticHeading = copyLaserToTargetLineMagneticHeading;
            } else {
                copy.laserToTargetLineMagneticHeading = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when given a null target; it returns an instance with every
    // field null for copyTo to fill.
    public Object createNewInstance() {
        return new FacTypeMark();
    }

}
