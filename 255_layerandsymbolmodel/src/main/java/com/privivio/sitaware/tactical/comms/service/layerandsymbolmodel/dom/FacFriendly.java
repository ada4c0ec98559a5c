/*
 * Carries four optional XML elements, Position, PositionMarkedBy, CardinalHeading and
 * DistanceInMeters, held as a Point, a String, a CardinalDirection and a Double. It has no
 * superclass, so toString, equals, hashCode and copyTo each walk the four fields themselves, in
 * the same order as the XML propOrder. Each no-argument form picks the JAXB2 Basics default
 * strategy and hands it, with a null root locator, to the locator-taking form that does the work.
 * The locator only labels each property path for the strategy and plays no part in the values.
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
 * <p>Java class for FacFriendly complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacFriendly", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", propOrder = {"position", "positionMarkedBy", "cardinalHeading", "distanceInMeters"})
public class FacFriendly
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed stream version; changing it makes previously serialized instances fail to deserialize.
    private final static long serialVersionUID = 100L;
    // Field access binding means JAXB reads and writes these fields directly, so the setters below
    // are bypassed during marshalling and unmarshalling; a null field is left out of the XML.
    @XmlElement(name = "Position", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected Point position;
    @XmlElement(name = "PositionMarkedBy", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected String positionMarkedBy;
    @XmlElement(name = "CardinalHeading", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected CardinalDirection cardinalHeading;
    @XmlElement(name = "DistanceInMeters", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected Double distanceInMeters;

    public FacFriendly() {
    }

    // Stores the four references as given, with no checks or copying; passing null leaves the
    // matching element unset.
    public FacFriendly(final Point position, final String positionMarkedBy, final CardinalDirection cardinalHeading, final Double distanceInMeters) {
        this.position = position;
        this.positionMarkedBy = positionMarkedBy;
        this.cardinalHeading = cardinalHeading;
        this.distanceInMeters = distanceInMeters;
    }

    public Point getPosition() {
        return position;
    }

    public void setPosition(Point value) {
        this.position = value;
    }

    public String getPositionMarkedBy() {
        return positionMarkedBy;
    }

    public void setPositionMarkedBy(String value) {
        this.positionMarkedBy = value;
    }

    public CardinalDirection getCardinalHeading() {
        return cardinalHeading;
    }

    public void setCardinalHeading(CardinalDirection value) {
        this.cardinalHeading = value;
    }

    public Double getDistanceInMeters() {
        return distanceInMeters;
    }

    public void setDistanceInMeters(Double value) {
        this.distanceInMeters = value;
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // The buffer is filled by append and converted once at the end, so the result reflects
        // field values at the moment of the call.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields are emitted in propOrder order, and null values are passed to the strategy as well,
    // so how a missing value prints is decided there.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Point thePosition;
            thePosition = this.position;
            strategy.appendField(locator, this, "position", buffer, thePosition);
        }
        {
            String thePositionMarkedBy;
            thePositionMarkedBy = this.positionMarkedBy;
            strategy.appendField(locator, this, "positionMarkedBy", buffer, thePositionMarkedBy);
        }
        {
            CardinalDirection theCardinalHeading;
            theCardinalHeading = this.cardinalHeading;
            strategy.appendField(locator, this, "cardinalHeading", buffer, theCardinalHeading);
        }
        {
            Double theDistanceInMeters;
            theDistanceInMeters = this.distanceInMeters;
            strategy.appendField(locator, this, "distanceInMeters", buffer, theDistanceInMeters);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test comes first, so null or an object of another type gives false before any
        // field is read.
        if (!(object instanceof FacFriendly)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Each field is compared through the strategy under a locator naming the property; the
        // first mismatch returns false, and later fields are not examined.
        final FacFriendly that = ((FacFriendly) object);
        {
            Point lhsPosition;
            lhsPosition = this.position;
            Point rhsPosition;
            rhsPosition = that.position;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "position", lhsPosition), LocatorUtils.property(thatLocator, "position", rhsPosition), lhsPosition, rhsPosition)) {
                return false;
            }
        }
        {
            String lhsPositionMarkedBy;
            lhsPositionMarkedBy = this.positionMarkedBy;
            String rhsPositionMarkedBy;
            rhsPositionMarkedBy = that.positionMarkedBy;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "positionMarkedBy", lhsPositionMarkedBy), LocatorUtils.property(thatLocator, "positionMarkedBy", rhsPositionMarkedBy), lhsPositionMarkedBy, rhsPositionMarkedBy)) {
                return false;
            }
        }
        {
            CardinalDirection lhsCardinalHeading;
            lhsCardinalHeading = this.cardinalHeading;
            CardinalDirection rhsCardinalHeading;
            rhsCardinalHeading = that.cardinalHeading;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cardinalHeading", lhsCardinalHeading), LocatorUtils.property(thatLocator, "cardinalHeading", rhsCardinalHeading), lhsCardinalHeading, rhsCardinalHeading)) {
                return false;
            }
        }
        {
            Double lhsDistanceInMeters;
            lhsDistanceInMeters = this.distanceInMeters;
            Double rhsDistanceInMeters;
            rhsDistanceInMeters = that.distanceInMeters;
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
        // Seeded with 1, then each field is folded into the running value in propOrder order;
        // moving a block changes every resulting hash. Equals compares the same four fields, so
        // the two must change together when a field is added.
        int currentHashCode = 1;
        {
            Point thePosition;
            thePosition = this.position;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "position", thePosition), currentHashCode, thePosition);
        }
        {
            String thePositionMarkedBy;
            thePositionMarkedBy = this.positionMarkedBy;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "positionMarkedBy", thePositionMarkedBy), currentHashCode, thePositionMarkedBy);
        }
        {
            CardinalDirection theCardinalHeading;
            theCardinalHeading = this.cardinalHeading;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "cardinalHeading", theCardinalHeading), currentHashCode, theCardinalHeading);
        }
        {
            Double theDistanceInMeters;
            theDistanceInMeters = this.distanceInMeters;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "distanceInMeters", theDistanceInMeters), currentHashCode, theDistanceInMeters);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // Uses copyTo on a new FacFriendly rather than Object.clone, so each non-null field goes
        // through the copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new FacFriendly; a target of any other type is returned untouched,
        // because the instanceof test skips all copying.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FacFriendly) {
            final FacFriendly copy = ((FacFriendly) draftCopy);
            // A non-null value goes through the strategy, and its result is cast back to the field
            // type; a null source value explicitly nulls the target field. For example, copying a
            // source whose cardinalHeading is null into a reused target that held one leaves the
            // target's cardinalHeading null, so stale values do not survive.
            if (this.position!= null) {
                Point sourcePosition;
                sourcePosition = this.position;
                Point copyPosition = ((Point) strategy.copy(LocatorUtils.property(locator, "position", sourcePosition), sourcePosition));
                copy.position = copyPosition;
            } else {
                copy.position = null;
            }
            if (this.positionMarkedBy!= null) {
                String sourcePositionMarkedBy;
                sourcePositionMarkedBy = this.positionMarkedBy;
                String copyPositionMarkedBy = ((String) strategy.copy(LocatorUtils.property(locator, "positionMarkedBy", sourcePositionMarkedBy), sourcePositionMarkedBy));
                copy.positionMarkedBy = copyPositionMarkedBy;
            } else {
                copy.positionMarkedBy = null;
            }
            if (this.cardinalHeading!= null) {
                CardinalDirection sourceCardinalHeading;
                sourceCardinalHeading = this.cardinalHeading;
                CardinalDirection copyCardinalHeading = ((CardinalDirection) strategy.copy(LocatorUtils.property(locator, "cardinalHeading", sourceCardinalHeading), sourceCardinalHeading));
                copy.cardinalHeading = copyCardinalHeading;
            } else {
                copy.cardinalHeading = null;
            }
            if (this.distanceInMeters!= null) {
                Double sourceDistanceInMeters;
                sourceDistanceInMeters = this.distanceInMeters;
                Double copyDistanceInMeters = ((Double) strategy.copy(LocatorUtils.property(locator, "distanceInMeters", sourceDistanceInMeters), sourceDistanceInMeters));
                copy.distanceInMeters = copyDistanceInMeters;
            } else {
                copy.distanceInMeters = null;
            }
        }
        return draftCopy;
    }

    // clone and a null-target copyTo both obtain their new object here.
    public Object createNewInstance() {
        return new FacFriendly();
    }

}
