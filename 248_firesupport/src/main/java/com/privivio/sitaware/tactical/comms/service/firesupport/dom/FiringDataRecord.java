/*
 * Holds one firing-data record: an aim point object plus eight double values. JAXB binds it to XML
 * elements of a fixed namespace, and it can also be saved with plain Java serialization. The value
 * methods go through jaxb2-commons strategies. Each public no-argument form (toString, equals,
 * hashCode, copyTo) calls a locator-taking form with a null locator and the library's singleton
 * JAXB strategy. That form visits the nine fields in the same order as the XML property order, and
 * clone fills an empty instance from createNewInstance through copyTo, so copying, comparing,
 * hashing and printing all work on the same fields.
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
 * FIELD access makes JAXB read and write the protected fields directly, bypassing the getters and
 * setters, so logic added to a setter would not run during unmarshalling. propOrder fixes the
 * element order on output and must name every mapped field; renaming or adding a field without
 * updating this list makes the JAXB context fail to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FiringDataRecord", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "aimPoint",
    "timeOfFlight",
    "maximumOrdinate",
    "probableErrorRange",
    "quadElevation",
    "azFire",
    "azAimpoint",
    "rangeToAimpoint",
    "rangeToImpact"
})
public class FiringDataRecord implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString{
    
    // Fixed stream version for Java serialization; changing it makes instances written under the
    // old value fail to deserialize with an InvalidClassException.
    private static final long serialVersionUID = 400L;
    // required marks the element as mandatory in the described schema, but the field itself can
    // still be null here, for example after the no-argument constructor, and copyTo handles that
    // case.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected PointItem aimPoint;
    // The eight measurements are primitive doubles, so a record can't tell an absent value from
    // zero: they start at 0.0 in a new instance and keep that value when the XML leaves an element
    // out.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected double timeOfFlight;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected double maximumOrdinate;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected double probableErrorRange;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected double quadElevation;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected double azFire;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected double azAimpoint;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected double rangeToAimpoint;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected double rangeToImpact;

    // JAXB needs this no-argument constructor to unmarshal, and createNewInstance uses it to make
    // empty copy targets; it leaves aimPoint null and every double at 0.0.
    public FiringDataRecord() {
    }

    // Stores every argument as given with no range or null check; the aimPoint reference is kept,
    // not copied, so the caller and this record share one PointItem.
    public FiringDataRecord(final PointItem aimPoint, final double timeOfFlight, final double maximumOrdinate, final double probableErrorRange, final double quadElevation, final double azFire, final double azAimpoint, final double rangeToAimpoint, final double rangeToImpact) {
        this.aimPoint = aimPoint;
        this.timeOfFlight = timeOfFlight;
        this.maximumOrdinate = maximumOrdinate;
        this.probableErrorRange = probableErrorRange;
        this.quadElevation = quadElevation;
        this.azFire = azFire;
        this.azAimpoint = azAimpoint;
        this.rangeToAimpoint = rangeToAimpoint;
        this.rangeToImpact = rangeToImpact;
    }

    /**
     * Gets the value of the aimPoint property.
     * 
     * @return
     *     possible object is
     *     {@link PointItem }
     *     
     */
    public PointItem getAimPoint() {
        // Returns the stored reference itself, so changes made through it show up in this record,
        // in equals and in hashCode.
        return aimPoint;
    }

    /**
     * Sets the value of the aimPoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link PointItem }
     *     
     */
    public void setAimPoint(PointItem value) {
        // Stores the reference without a copy or null check; null is allowed and copyTo treats it
        // as an absent aim point.
        this.aimPoint = value;
    }

    /**
     * Gets the value of the timeOfFlight property.
     * 
     */
    public double getTimeOfFlight() {
        return timeOfFlight;
    }

    /**
     * Sets the value of the timeOfFlight property.
     * 
     */
    public void setTimeOfFlight(double value) {
        // The setters of the double fields accept any value, including NaN, negatives and
        // infinities, with no check.
        this.timeOfFlight = value;
    }

    /**
     * Gets the value of the maximumOrdinate property.
     * 
     */
    public double getMaximumOrdinate() {
        return maximumOrdinate;
    }

    /** 
     * Sets the value of the maximumOrdinate property.
     */
    public void setMaximumOrdinate(double value) {
        this.maximumOrdinate = value;
    }

    /**
     * Gets the value of the probableErrorRange property.
     */
    public double getProbableErrorRange() {
        return probableErrorRange;
    }

    /**
     * Sets the value of the probableErrorRange property.
     */
    public void setProbableErrorRange(double value) {
        this.probableErrorRange = value;
    }

    /**
     * Gets the value of the quadElevation property.
     * 
     */
    public double getQuadElevation() {
        return quadElevation;
    }

    /**
     * Sets the value of the quadElevation property.
     * 
     */
    public void setQuadElevation(double value) {
        this.quadElevation = value;
    }

    /**
     * Gets the value of the azFire property.
     * 
     */
    public double getAzFire() {
        return azFire;
    }

    /**
     * Sets the value of the azFire property.
     * 
     */
    public void setAzFire(double value) {
        this.azFire = value;
    }

    /**
     * Gets the value of the azAimpoint property.
     * 
     */
    public double getAzAimpoint() {
        return azAimpoint;
    }

    /**
     * Sets the value of the azAimpoint property.
     * 
     */
    public void setAzAimpoint(double value) {
        this.azAimpoint = value;
    }

    /**
     * Gets the value of the rangeToAimpoint property.
     * 
     */
    public double getRangeToAimpoint() {
        return rangeToAimpoint;
    }

    /**
     * Sets the value of the rangeToAimpoint property.
     * 
     */
    public void setRangeToAimpoint(double value) {
        this.rangeToAimpoint = value;
    }

    /**
     * Gets the value of the rangeToImpact property.
     * 
     */
    public double getRangeToImpact() {
        return rangeToImpact;
    }

    /**
     * Sets the value of the rangeToImpact property.
     * 
     */
    public void setRangeToImpact(double value) {
        this.rangeToImpact = value;
    }

    public String toString() {
        // Uses the library's shared singleton, so the printed format is decided by that strategy,
        // not here.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the printout; a parent that prints this
        // record as a nested value calls append with its own locator instead.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field list in the strategy's start and end markers and returns the same buffer it
    // was given, so a caller can keep appending to it.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends the fields in propOrder order; aimPoint is handed over as an object so the strategy
    // decides how a null aim point is printed, while the doubles always reach it as numbers.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            PointItem theAimPoint;
            theAimPoint = this.getAimPoint();
            strategy.appendField(locator, this, "aimPoint", buffer, theAimPoint);
        }
        {
            double theTimeOfFlight;
            theTimeOfFlight = this.getTimeOfFlight();
            strategy.appendField(locator, this, "timeOfFlight", buffer, theTimeOfFlight);
        }
        {
            double theMaximumOrdinate;
            theMaximumOrdinate = this.getMaximumOrdinate();
            strategy.appendField(locator, this, "maximumOrdinate", buffer, theMaximumOrdinate);
        }
        
        {
            double theProbableErrorRange;
            theProbableErrorRange = this.getProbableErrorRange();
            strategy.appendField(locator, this, "probableErrorRange", buffer, theProbableErrorRange);
        }
        {
            double theQuadElevation;
            theQuadElevation = this.getQuadElevation();
            strategy.appendField(locator, this, "quadElevation", buffer, theQuadElevation);
        }
        {
            double theAzFire;
            theAzFire = this.getAzFire();
            strategy.appendField(locator, this, "azFire", buffer, theAzFire);
        }
        {
            double theAzAimpoint;
            theAzAimpoint = this.getAzAimpoint();
            strategy.appendField(locator, this, "azAimpoint", buffer, theAzAimpoint);
        }
        {
            double theRangeToAimpoint;
            theRangeToAimpoint = this.getRangeToAimpoint();
            strategy.appendField(locator, this, "rangeToAimpoint", buffer, theRangeToAimpoint);
        }
        {
            double theRangeToImpact;
            theRangeToImpact = this.getRangeToImpact();
            strategy.appendField(locator, this, "rangeToImpact", buffer, theRangeToImpact);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // This test also covers a null argument, since instanceof is false for null, so null
        // yields false before any field is read.
        if (!(object instanceof FiringDataRecord)) {
            return false;
        }
        // Identity shortcut: the same instance is equal to itself without walking the fields.
        if (this == object) {
            return true;
        }
        final FiringDataRecord that = ((FiringDataRecord) object);
        {
            PointItem lhsAimPoint;
            lhsAimPoint = this.getAimPoint();
            PointItem rhsAimPoint;
            rhsAimPoint = that.getAimPoint();
            // Each comparison gets a locator naming the property on both sides, so the strategy
            // knows which field it is comparing. The method returns false at the first field that
            // differs and skips the rest.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "aimPoint", lhsAimPoint), LocatorUtils.property(thatLocator, "aimPoint", rhsAimPoint), lhsAimPoint, rhsAimPoint)) {
                return false;
            }
        }
        {
            double lhsTimeOfFlight;
            lhsTimeOfFlight = this.getTimeOfFlight();
            double rhsTimeOfFlight;
            rhsTimeOfFlight = that.getTimeOfFlight();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeOfFlight", lhsTimeOfFlight), LocatorUtils.property(thatLocator, "timeOfFlight", rhsTimeOfFlight), lhsTimeOfFlight, rhsTimeOfFlight)) {
                return false;
            }
        }
        {
            double lhsMaximumOrdinate;
            lhsMaximumOrdinate = this.getMaximumOrdinate();
            double rhsMaximumOrdinate;
            rhsMaximumOrdinate = that.getMaximumOrdinate();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maximumOrdinate", lhsMaximumOrdinate), LocatorUtils.property(thatLocator, "maximumOrdinate", rhsMaximumOrdinate), lhsMaximumOrdinate, rhsMaximumOrdinate)) {
                return false;
            }
        }
        {
            double lhsProbableErrorRange;
            lhsProbableErrorRange = this.getProbableErrorRange();
            double rhsProbableErrorRange;
            rhsProbableErrorRange = that.getProbableErrorRange();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "probableErrorRange", lhsProbableErrorRange), LocatorUtils.property(thatLocator, "probableErrorRange", rhsProbableErrorRange), lhsProbableErrorRange, rhsProbableErrorRange)) {
                return false;
            }
        }
        {
            double lhsQuadElevation;
            lhsQuadElevation = this.getQuadElevation();
            double rhsQuadElevation;
            rhsQuadElevation = that.getQuadElevation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "quadElevation", lhsQuadElevation), LocatorUtils.property(thatLocator, "quadElevation", rhsQuadElevation), lhsQuadElevation, rhsQuadElevation)) {
                return false;
            }
        }
        {
            double lhsAzFire;
            lhsAzFire = this.getAzFire();
            double rhsAzFire;
            rhsAzFire = that.getAzFire();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "azFire", lhsAzFire), LocatorUtils.property(thatLocator, "azFire", rhsAzFire), lhsAzFire, rhsAzFire)) {
                return false;
            }
        }
        {
            double lhsAzAimpoint;
            lhsAzAimpoint = this.getAzAimpoint();
            double rhsAzAimpoint;
            rhsAzAimpoint = that.getAzAimpoint();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "azAimpoint", lhsAzAimpoint), LocatorUtils.property(thatLocator, "azAimpoint", rhsAzAimpoint), lhsAzAimpoint, rhsAzAimpoint)) {
                return false;
            }
        }
        {
            double lhsRangeToAimpoint;
            lhsRangeToAimpoint = this.getRangeToAimpoint();
            double rhsRangeToAimpoint;
            rhsRangeToAimpoint = that.getRangeToAimpoint();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rangeToAimpoint", lhsRangeToAimpoint), LocatorUtils.property(thatLocator, "rangeToAimpoint", rhsRangeToAimpoint), lhsRangeToAimpoint, rhsRangeToAimpoint)) {
                return false;
            }
        }
        {
            double lhsRangeToImpact;
            lhsRangeToImpact = this.getRangeToImpact();
            double rhsRangeToImpact;
            rhsRangeToImpact = that.getRangeToImpact();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rangeToImpact", lhsRangeToImpact), LocatorUtils.property(thatLocator, "rangeToImpact", rhsRangeToImpact), lhsRangeToImpact, rhsRangeToImpact)) {
                return false;
            }
        }
        // Reached only when all nine fields matched under the strategy.
        return true;
    }

    // Compares with the shared equality strategy and no locators; it checks the same nine fields
    // that hashCode folds in, which keeps equal records hashing alike.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The running value starts at 1, and the strategy folds each field into it in a fixed
        // order. Swapping two blocks here changes every hash, but equal records still hash alike
        // as long as equals checks the same fields.
        int currentHashCode = 1;
        {
            PointItem theAimPoint;
            theAimPoint = this.getAimPoint();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "aimPoint", theAimPoint), currentHashCode, theAimPoint);
        }
        {
            double theTimeOfFlight;
            theTimeOfFlight = this.getTimeOfFlight();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timeOfFlight", theTimeOfFlight), currentHashCode, theTimeOfFlight);
        }
        {
            double theMaximumOrdinate;
            theMaximumOrdinate = this.getMaximumOrdinate();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "maximumOrdinate", theMaximumOrdinate), currentHashCode, theMaximumOrdinate);
        }
        {
            double theProbableErrorRange;
            theProbableErrorRange = this.getProbableErrorRange();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "probableErrorRange", theProbableErrorRange), currentHashCode, theProbableErrorRange);
        }
        {
            double theQuadElevation;
            theQuadElevation = this.getQuadElevation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "quadElevation", theQuadElevation), currentHashCode, theQuadElevation);
        }
        {
            double theAzFire;
            theAzFire = this.getAzFire();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "azFire", theAzFire), currentHashCode, theAzFire);
        }
        {
            double theAzAimpoint;
            theAzAimpoint = this.getAzAimpoint();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "azAimpoint", theAzAimpoint), currentHashCode, theAzAimpoint);
        }
        {
            double theRangeToAimpoint;
            theRangeToAimpoint = this.getRangeToAimpoint();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "rangeToAimpoint", theRangeToAimpoint), currentHashCode, theRangeToAimpoint);
        }
        {
            double theRangeToImpact;
            theRangeToImpact = this.getRangeToImpact();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "rangeToImpact", theRangeToImpact), currentHashCode, theRangeToImpact);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // A null locator marks this record as the root; the shared strategy decides how each
        // value, including a null aim point, contributes.
        return this.hashCode(null, strategy);
    }

    // Does not call Object.clone, so CloneNotSupportedException never arises. It fills a fresh
    // instance from createNewInstance through copyTo, so the aim point is passed through the copy
    // strategy rather than assigned directly.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Copies into the given target with the shared copy strategy and no locator; a null target
        // makes the three-argument form create one.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance; a non-null target is filled in place and returned,
        // so an existing object can be reused.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target that is not a FiringDataRecord is returned unchanged with nothing copied.
        if (draftCopy instanceof FiringDataRecord) {
            final FiringDataRecord copy = ((FiringDataRecord) draftCopy);
            // A non-null aim point is handed to the strategy to copy, and the cast requires the
            // strategy to give back a PointItem.
            if ((this.aimPoint!= null)) {
                PointItem sourceAimPoint;
                sourceAimPoint = this.getAimPoint();
                PointItem copyAimPoint = ((PointItem) strategy.copy(LocatorUtils.property(locator, "aimPoint", sourceAimPoint), sourceAimPoint));
                copy.setAimPoint(copyAimPoint);
            } else {
                // Written straight to the field so a reused target loses any aim point it had;
                // without this, the target would keep its old value.
                copy.aimPoint = null;
            }
            {
                double sourceTimeOfFlight;
                sourceTimeOfFlight = this.getTimeOfFlight();
                // The doubles also pass through the strategy and then the setters, overwriting
                // whatever the target held. As a result every field of a reused target ends up
                // matching this record.
                double copyTimeOfFlight = (strategy.copy(LocatorUtils.property(locator, "timeOfFlight", sourceTimeOfFlight), sourceTimeOfFlight));
                copy.setTimeOfFlight(copyTimeOfFlight);
            }
            {
                double sourceMaximumOrdinate;
                sourceMaximumOrdinate = this.getMaximumOrdinate();
                double copyMaximumOrdinate = (strategy.copy(LocatorUtils.property(locator, "maximumOrdinate", sourceMaximumOrdinate), sourceMaximumOrdinate));
                copy.setMaximumOrdinate(copyMaximumOrdinate);
            }
            
            {
                double sourceProbableErrorRange;
                sourceProbableErrorRange = this.getProbableErrorRange();
                double copyProbableErrorRange = (strategy.copy(LocatorUtils.property(locator, "probableErrorRange", sourceProbableErrorRange), sourceProbableErrorRange));
                copy.setProbableErrorRange(copyProbableErrorRange);
            }
            {
                double sourceQuadElevation;
                sourceQuadElevation = this.getQuadElevation();
                double copyQuadElevation = (strategy.copy(LocatorUtils.property(locator, "quadElevation", sourceQuadElevation), sourceQuadElevation));
                copy.setQuadElevation(copyQuadElevation);
            }
            {
                double sourceAzFire;
                sourceAzFire = this.getAzFire();
                double copyAzFire = (strategy.copy(LocatorUtils.property(locator, "azFire", sourceAzFire), sourceAzFire));
                copy.setAzFire(copyAzFire);
            }
            {
                double sourceAzAimpoint;
                sourceAzAimpoint = this.getAzAimpoint();
                double copyAzAimpoint = (strategy.copy(LocatorUtils.property(locator, "azAimpoint", sourceAzAimpoint), sourceAzAimpoint));
                copy.setAzAimpoint(copyAzAimpoint);
            }
            {
                double sourceRangeToAimpoint;
                sourceRangeToAimpoint = this.getRangeToAimpoint();
                double copyRangeToAimpoint = (strategy.copy(LocatorUtils.property(locator, "rangeToAimpoint", sourceRangeToAimpoint), sourceRangeToAimpoint));
                copy.setRangeToAimpoint(copyRangeToAimpoint);
            }
            {
                double sourceRangeToImpact;
                sourceRangeToImpact = this.getRangeToImpact();
                double copyRangeToImpact = (strategy.copy(LocatorUtils.property(locator, "rangeToImpact", sourceRangeToImpact), sourceRangeToImpact));
                copy.setRangeToImpact(copyRangeToImpact);
            }
        }
        // Returns the filled target, or the untouched target when it was not a FiringDataRecord.
        return draftCopy;
    }

    public Object createNewInstance() {
        // Supplies the empty target for clone and for copyTo with a null target; it returns a
        // plain FiringDataRecord with default field values.
        return new FiringDataRecord();
    }

    
}
