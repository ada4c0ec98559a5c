/*
 * A JAXB-bound value class for an area given by two MetHorizontalPoint corners, lowerLeft and
 * upperRight, serialised as elements in that order under the v1 meteo namespace. Beyond plain
 * getters and setters, it implements the jaxb2-basics Equals, HashCode, ToString and CopyTo
 * contracts. Each public no-strategy method (equals, hashCode, toString, copyTo, clone) picks the
 * library's JAXB strategy singleton and hands off to a locator-taking overload, which walks the
 * two fields in the same fixed order. Both corners may be null in memory; required=true only
 * shapes the schema.
 */
package com.privivio.sitaware.tactical.comms.service.meteo.dom;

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
 * <p>Java class for MetHorizontalBox complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetHorizontalBox", namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", propOrder = {
    "lowerLeft",
    "upperRight"
})
public class MetHorizontalBox
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // A fixed serialVersionUID keeps Java-serialised instances compatible across builds that keep
    // this field layout; MetTemporalSpacialPoint uses the same value.
    private final static long serialVersionUID = 400L;
    // FIELD access makes JAXB read and write this field directly, bypassing setLowerLeft;
    // required=true marks the element mandatory in the schema, but the Java field can still hold
    // null.
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", required = true)
    protected MetHorizontalPoint lowerLeft;
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", required = true)
    protected MetHorizontalPoint upperRight;

    /**
     * Default no-arg constructor
     * 
     */
    public MetHorizontalBox() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public MetHorizontalBox(final MetHorizontalPoint lowerLeft, final MetHorizontalPoint upperRight) {
        // Stores the given corners by reference, with no copying or checks, so the box shares
        // those point objects with the caller.
        super();
        this.lowerLeft = lowerLeft;
        this.upperRight = upperRight;
    }

    /**
     * Gets the value of the lowerLeft property.
     * 
     * @return
     *     possible object is
     *     {@link MetHorizontalPoint }
     *     
     */
    public MetHorizontalPoint getLowerLeft() {
        return lowerLeft;
    }

    /**
     * Sets the value of the lowerLeft property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetHorizontalPoint }
     *     
     */
    public void setLowerLeft(MetHorizontalPoint value) {
        this.lowerLeft = value;
    }

    /**
     * Gets the value of the upperRight property.
     * 
     * @return
     *     possible object is
     *     {@link MetHorizontalPoint }
     *     
     */
    public MetHorizontalPoint getUpperRight() {
        return upperRight;
    }

    /**
     * Sets the value of the upperRight property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetHorizontalPoint }
     *     
     */
    public void setUpperRight(MetHorizontalPoint value) {
        this.upperRight = value;
    }

    // Uses JAXBToStringStrategy with a null locator, so this box is treated as the root of the
    // traversal.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Writes the strategy's start marker, the fields and the end marker into the caller's buffer,
    // and returns that same buffer so calls can chain.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields are emitted in schema order, lowerLeft then upperRight, and the strategy decides how
    // a null corner is shown.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            MetHorizontalPoint theLowerLeft;
            theLowerLeft = this.getLowerLeft();
            strategy.appendField(locator, this, "lowerLeft", buffer, theLowerLeft);
        }
        {
            MetHorizontalPoint theUpperRight;
            theUpperRight = this.getUpperRight();
            strategy.appendField(locator, this, "upperRight", buffer, theUpperRight);
        }
        return buffer;
    }

    // The instanceof test runs before the identity check, so null or any non-MetHorizontalBox
    // gives false. Each corner is then compared through the strategy with its own property
    // locator, and the first mismatch returns false without checking the rest.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MetHorizontalBox)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MetHorizontalBox that = ((MetHorizontalBox) object);
        {
            MetHorizontalPoint lhsLowerLeft;
            lhsLowerLeft = this.getLowerLeft();
            MetHorizontalPoint rhsLowerLeft;
            rhsLowerLeft = that.getLowerLeft();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lowerLeft", lhsLowerLeft), LocatorUtils.property(thatLocator, "lowerLeft", rhsLowerLeft), lhsLowerLeft, rhsLowerLeft)) {
                return false;
            }
        }
        {
            MetHorizontalPoint lhsUpperRight;
            lhsUpperRight = this.getUpperRight();
            MetHorizontalPoint rhsUpperRight;
            rhsUpperRight = that.getUpperRight();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "upperRight", lhsUpperRight), LocatorUtils.property(thatLocator, "upperRight", rhsUpperRight), lhsUpperRight, rhsUpperRight)) {
                return false;
            }
        }
        return true;
    }

    // Uses JAXBEqualsStrategy with null locators; hashCode is built from the same two fields, so
    // boxes that are equal here also get equal hash codes.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts at 1 and lets the strategy fold in lowerLeft and then upperRight; because the order
    // matters, swapping the two corners generally changes the hash.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            MetHorizontalPoint theLowerLeft;
            theLowerLeft = this.getLowerLeft();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lowerLeft", theLowerLeft), currentHashCode, theLowerLeft);
        }
        {
            MetHorizontalPoint theUpperRight;
            theUpperRight = this.getUpperRight();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "upperRight", theUpperRight), currentHashCode, theUpperRight);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Clones by copying into a fresh instance through JAXBCopyStrategy, not through Object.clone,
    // so the corners are copied by the strategy instead of shared.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new MetHorizontalBox, and a target of any other type is returned
    // untouched; for example, copyTo(null, "s", strategy) returns "s" with nothing copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MetHorizontalBox) {
            final MetHorizontalBox copy = ((MetHorizontalBox) draftCopy);
            // A null corner is written straight to the target's field instead of going through the
            // strategy, so copying onto an existing box also clears any corner the source lacks.
            if (this.lowerLeft!= null) {
                MetHorizontalPoint sourceLowerLeft;
                sourceLowerLeft = this.getLowerLeft();
                MetHorizontalPoint copyLowerLeft = ((MetHorizontalPoint) strategy.copy(LocatorUtils.property(locator, "lowerLeft", sourceLowerLeft), sourceLowerLeft));
                copy.setLowerLeft(copyLowerLeft);
            } else {
                copy.lowerLeft = null;
            }
            if (this.upperRight!= null) {
                MetHorizontalPoint sourceUpperRight;
                sourceUpperRight = this.getUpperRight();
                MetHorizontalPoint copyUpperRight = ((MetHorizontalPoint) strategy.copy(LocatorUtils.property(locator, "upperRight", sourceUpperRight), sourceUpperRight));
                copy.setUpperRight(copyUpperRight);
            } else {
                copy.upperRight = null;
            }
        }
        return draftCopy;
    }

    // Called by clone, and by copyTo when no target is given, to supply the empty object that
    // receives the copy.
    public Object createNewInstance() {
        return new MetHorizontalBox();
    }

}
