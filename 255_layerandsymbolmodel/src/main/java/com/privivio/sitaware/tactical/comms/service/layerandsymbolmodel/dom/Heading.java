/*
 * Carries a heading as four optional XML attributes: offset as text, and true, magnetic and
 * distanceInMeters as numbers. The class has no JAXB superclass. Each field is an object
 * reference, so null means the attribute is absent. Every value method visits the fields in the
 * same order: offset, true, magnetic, distanceInMeters. toString, equals, hashCode and clone pick
 * the default JAXB strategies and delegate to the overloads that take a locator, which walk the
 * fields one by one through the strategy. copyTo writes every field of a Heading target, setting
 * it to null wherever the source has no value.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 * <p>Java class for Heading complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Heading", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
public class Heading implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    private final static long serialVersionUID = 100L;
    /**
     * Mapped as an attribute, so it appears as offset="..." on the Heading tag. A null value
     * leaves the attribute out when marshalling.
     */
    @XmlAttribute(name = "offset")
    protected String offset;
    /**
     * true is a reserved literal in Java and cannot name a field, so the attribute true maps to
     * _true and to getTrue and setTrue. The toString, equals and hashCode locators use the name
     * _true.
     */
    @XmlAttribute(name = "true")
    protected Double _true;
    @XmlAttribute(name = "magnetic")
    protected Double magnetic;
    /**
     * No unit conversion or range check is applied to the stored value. Null means no distance was
     * given.
     */
    @XmlAttribute(name = "distanceInMeters")
    protected Double distanceInMeters;

    /**
     * Default no-arg constructor
     * 
     */
    public Heading() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public Heading(final String offset, final Double _true, final Double magnetic, final Double distanceInMeters) {
        // Any of the four arguments may be null, and each is stored without checks.
        this.offset = offset;
        this._true = _true;
        this.magnetic = magnetic;
        this.distanceInMeters = distanceInMeters;
    }

    /**
     * Gets the value of the offset property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOffset() {
        return offset;
    }

    /**
     * Sets the value of the offset property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOffset(String value) {
        this.offset = value;
    }

    /**
     * Gets the value of the true property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getTrue() {
        return _true;
    }

    /**
     * Sets the value of the true property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setTrue(Double value) {
        this._true = value;
    }

    /**
     * Gets the value of the magnetic property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getMagnetic() {
        return magnetic;
    }

    /**
     * Sets the value of the magnetic property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setMagnetic(Double value) {
        this.magnetic = value;
    }

    /**
     * Gets the value of the distanceInMeters property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getDistanceInMeters() {
        return distanceInMeters;
    }

    /**
     * Sets the value of the distanceInMeters property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setDistanceInMeters(Double value) {
        this.distanceInMeters = value;
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, (buffer), strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    /**
     * Null fields are handed to the strategy as null, and the strategy decides how to print them.
     * There is no empty-to-null step here, since none of these fields is a list.
     */
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theOffset;
            theOffset = this.getOffset();
            strategy.appendField(locator, this, "offset", buffer, theOffset);
        }
        {
            Double theTrue;
            theTrue = this.getTrue();
            // The label is _true, the Java field name, not the XML attribute name true.
            strategy.appendField(locator, this, "_true", buffer, theTrue);
        }
        {
            Double theMagnetic;
            theMagnetic = this.getMagnetic();
            strategy.appendField(locator, this, "magnetic", buffer, theMagnetic);
        }
        {
            Double theDistanceInMeters;
            theDistanceInMeters = this.getDistanceInMeters();
            strategy.appendField(locator, this, "distanceInMeters", buffer, theDistanceInMeters);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails the type test and returns false before the identity check.
        if (!(object instanceof Heading)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Fields are compared in declaration order, and the first difference ends the comparison
        // with false. Two absent values of the same field pass under the default strategy.
        final Heading that = ((Heading) object);
        {
            String lhsOffset;
            lhsOffset = this.getOffset();
            String rhsOffset;
            rhsOffset = that.getOffset();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "offset", lhsOffset), LocatorUtils.property(thatLocator, "offset", rhsOffset), lhsOffset, rhsOffset)) {
                return false;
            }
        }
        {
            Double lhsTrue;
            lhsTrue = this.getTrue();
            Double rhsTrue;
            rhsTrue = that.getTrue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "_true", lhsTrue), LocatorUtils.property(thatLocator, "_true", rhsTrue), lhsTrue, rhsTrue)) {
                return false;
            }
        }
        {
            Double lhsMagnetic;
            lhsMagnetic = this.getMagnetic();
            Double rhsMagnetic;
            rhsMagnetic = that.getMagnetic();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "magnetic", lhsMagnetic), LocatorUtils.property(thatLocator, "magnetic", rhsMagnetic), lhsMagnetic, rhsMagnetic)) {
                return false;
            }
        }
        {
            Double lhsDistanceInMeters;
            lhsDistanceInMeters = this.getDistanceInMeters();
            Double rhsDistanceInMeters;
            rhsDistanceInMeters = that.getDistanceInMeters();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "distanceInMeters", lhsDistanceInMeters), LocatorUtils.property(thatLocator, "distanceInMeters", rhsDistanceInMeters), lhsDistanceInMeters, rhsDistanceInMeters)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // There is no superclass hash to start from, so the seed is 1. Each field's contribution
        // is combined with the running total, so reordering these blocks changes the resulting
        // hash values.
        int currentHashCode = 1;
        {
            String theOffset;
            theOffset = this.getOffset();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "offset", theOffset), currentHashCode, theOffset);
        }
        {
            Double theTrue;
            theTrue = this.getTrue();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "_true", theTrue), currentHashCode, theTrue);
        }
        {
            Double theMagnetic;
            theMagnetic = this.getMagnetic();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "magnetic", theMagnetic), currentHashCode, theMagnetic);
        }
        {
            Double theDistanceInMeters;
            theDistanceInMeters = this.getDistanceInMeters();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "distanceInMeters", theDistanceInMeters), currentHashCode, theDistanceInMeters);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // The fresh target from createNewInstance starts with all four fields null, and copyTo
        // then fills in each one the source has.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new Heading. Otherwise the given object is filled in and returned
        // as it is.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned unchanged, because no superclass copy runs in this
        // class.
        if (draftCopy instanceof Heading) {
            final Heading copy = ((Heading) draftCopy);
            // Only non-null values go through the copy strategy. The cast back to String relies on
            // the strategy returning the same type it was given.
            if (this.offset!= null) {
                String sourceOffset;
                sourceOffset = this.getOffset();
                String copyOffset = ((String) strategy.copy(LocatorUtils.property(locator, "offset", sourceOffset), sourceOffset));
                copy.setOffset(copyOffset);
            } else {
                // Setting null explicitly clears any value a reused target already had, so the
                // copy never keeps a stale attribute.
                copy.offset = null;
            }
            if (this._true!= null) {
                Double sourceTrue;
                sourceTrue = this.getTrue();
                Double copyTrue = ((Double) strategy.copy(LocatorUtils.property(locator, "_true", sourceTrue), sourceTrue));
                copy.setTrue(copyTrue);
            } else {
                // Same clearing rule as offset: a target reused across copies loses its old true
                // value here when the source has none.
                copy._true = null;
            }
            if (this.magnetic!= null) {
                Double sourceMagnetic;
                sourceMagnetic = this.getMagnetic();
                Double copyMagnetic = ((Double) strategy.copy(LocatorUtils.property(locator, "magnetic", sourceMagnetic), sourceMagnetic));
                copy.setMagnetic(copyMagnetic);
            } else {
                // Clears the target's magnetic value when the source has none, instead of leaving
                // whatever the target held before.
                copy.magnetic = null;
            }
            if (this.distanceInMeters!= null) {
                Double sourceDistanceInMeters;
                sourceDistanceInMeters = this.getDistanceInMeters();
                Double copyDistanceInMeters = ((Double) strategy.copy(LocatorUtils.property(locator, "distanceInMeters", sourceDistanceInMeters), sourceDistanceInMeters));
                copy.setDistanceInMeters(copyDistanceInMeters);
            } else {
                // Last field in the order used by all the value methods. An absent source distance
                // also clears the target's distance.
                copy.distanceInMeters = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Used by clone, and by copyTo when no target is given. The new object starts with all
        // four attributes null.
        return new Heading();
    }

}
