/*
 * Holds two optional Double XML elements, Heading then Deviation, and has no superclass. Each
 * no-argument operation supplies the JAXB2 Basics default strategy and a null root locator to its
 * locator-taking form, which handles the two fields in that fixed order. That form prints them,
 * compares them until the first mismatch, folds them into a hash seeded with 1, or copies them
 * with nulls carried across to the target.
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
 * <p>Java class for FacMandatoryAttackHeading complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacMandatoryAttackHeading", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", propOrder = {"heading", "deviation"})
public class FacMandatoryAttackHeading
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed stream version; changing it breaks deserialization of instances written under the old
    // value.
    private final static long serialVersionUID = 100L;
    // Bound by field access, so unmarshalling sets these fields directly without the setters; a
    // null field means the element is absent, kept apart from 0.0 by the boxed type.
    @XmlElement(name = "Heading", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected Double heading;
    @XmlElement(name = "Deviation", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected Double deviation;

    public FacMandatoryAttackHeading() {
    }

    // Both parameters are Double, so swapping heading and deviation at a call site compiles
    // without complaint; the values are stored as given, without checks.
    public FacMandatoryAttackHeading(final Double heading, final Double deviation) {
        this.heading = heading;
        this.deviation = deviation;
    }

    public Double getHeading() {
        return heading;
    }

    public void setHeading(Double value) {
        this.heading = value;
    }

    public Double getDeviation() {
        return deviation;
    }

    public void setDeviation(Double value) {
        this.deviation = value;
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

    // Heading is printed before deviation, and null values are still handed to the strategy, so
    // how a missing value appears is decided there.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Double theHeading;
            theHeading = this.heading;
            strategy.appendField(locator, this, "heading", buffer, theHeading);
        }
        {
            Double theDeviation;
            theDeviation = this.deviation;
            strategy.appendField(locator, this, "deviation", buffer, theDeviation);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test runs first, so null or an object of another type gives false before either
        // field is read.
        if (!(object instanceof FacMandatoryAttackHeading)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Heading is compared before deviation and the first mismatch returns false. For example,
        // heading 90.0 with deviation 5.0 against heading 90.0 with deviation 10.0 passes the
        // heading step and fails on deviation.
        final FacMandatoryAttackHeading that = ((FacMandatoryAttackHeading) object);
        {
            Double lhsHeading;
            lhsHeading = this.heading;
            Double rhsHeading;
            rhsHeading = that.heading;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "heading", lhsHeading), LocatorUtils.property(thatLocator, "heading", rhsHeading), lhsHeading, rhsHeading)) {
                return false;
            }
        }
        {
            Double lhsDeviation;
            lhsDeviation = this.deviation;
            Double rhsDeviation;
            rhsDeviation = that.deviation;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deviation", lhsDeviation), LocatorUtils.property(thatLocator, "deviation", rhsDeviation), lhsDeviation, rhsDeviation)) {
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
        // Seeded with 1, heading is folded in first and deviation second; changing that order
        // changes every resulting hash.
        int currentHashCode = 1;
        {
            Double theHeading;
            theHeading = this.heading;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "heading", theHeading), currentHashCode, theHeading);
        }
        {
            Double theDeviation;
            theDeviation = this.deviation;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "deviation", theDeviation), currentHashCode, theDeviation);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // Uses copyTo on a new instance rather than Object.clone, so each non-null field passes
        // through the copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new FacMandatoryAttackHeading; a target of another type is returned
        // unchanged, because the instanceof test skips the copying.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FacMandatoryAttackHeading) {
            final FacMandatoryAttackHeading copy = ((FacMandatoryAttackHeading) draftCopy);
            // A non-null value is copied through the strategy and cast back to Double; a null
            // source value is written as null, so a reused target does not keep its old heading or
            // deviation.
            if (this.heading!= null) {
                Double sourceHeading;
                sourceHeading = this.heading;
                Double copyHeading = ((Double) strategy.copy(LocatorUtils.property(locator, "heading", sourceHeading), sourceHeading));
                copy.heading = copyHeading;
            } else {
                copy.heading = null;
            }
            if (this.deviation!= null) {
                Double sourceDeviation;
                sourceDeviation = this.deviation;
                Double copyDeviation = ((Double) strategy.copy(LocatorUtils.property(locator, "deviation", sourceDeviation), sourceDeviation));
                copy.deviation = copyDeviation;
            } else {
                copy.deviation = null;
            }
        }
        return draftCopy;
    }

    // clone and a null-target copyTo both obtain their new object here.
    public Object createNewInstance() {
        return new FacMandatoryAttackHeading();
    }

}
