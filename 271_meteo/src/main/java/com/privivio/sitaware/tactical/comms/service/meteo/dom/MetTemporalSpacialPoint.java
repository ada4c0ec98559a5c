/*
 * A JAXB-bound value class for a time and place: hours and minutes as ints, a MetHorizontalPoint
 * position and a double altitude, serialised in that order under the v1 meteo namespace.
 * MeteoService's point-based create operations take it as their argument. Like MetHorizontalBox,
 * its public equals, hashCode, toString, copyTo and clone each pick a jaxb2-basics JAXB strategy
 * singleton and hand off to a locator-taking overload that walks all four fields in the same
 * order. No ranges are enforced: any int hours or minutes and any altitude are stored as given.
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
 * <p>Java class for MetTemporalSpacialPoint complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetTemporalSpacialPoint", namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", propOrder = {
    "hours",
    "minutes",
    "point",
    "altitude"
})
public class MetTemporalSpacialPoint
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // This is the same serialVersionUID as MetHorizontalBox; change it only when older serialised
    // forms must stop being accepted.
    private final static long serialVersionUID = 400L;
    // Hours and minutes are primitive ints without required, so with FIELD access an absent
    // element leaves them at 0, which can't be told apart from an explicit 0.
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1")
    protected int hours;
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1")
    protected int minutes;
    // This is the only required element and the only field that can be null, so copyTo and the
    // strategies must cope with a missing point.
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", required = true)
    protected MetHorizontalPoint point;
    // As a primitive double, altitude also stays 0.0 when its element is absent.
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1")
    protected double altitude;

    /**
     * Default no-arg constructor
     * 
     */
    public MetTemporalSpacialPoint() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public MetTemporalSpacialPoint(final int hours, final int minutes, final MetHorizontalPoint point, final double altitude) {
        // Stores the point by reference, so the new object shares it with the caller, and applies
        // no range check to hours, minutes or altitude.
        super();
        this.hours = hours;
        this.minutes = minutes;
        this.point = point;
        this.altitude = altitude;
    }

    /**
     * Gets the value of the hours property.
     * 
     */
    public int getHours() {
        return hours;
    }

    /**
     * Sets the value of the hours property.
     * 
     */
    public void setHours(int value) {
        this.hours = value;
    }

    /**
     * Gets the value of the minutes property.
     * 
     */
    public int getMinutes() {
        return minutes;
    }

    /**
     * Sets the value of the minutes property.
     * 
     */
    public void setMinutes(int value) {
        this.minutes = value;
    }

    /**
     * Gets the value of the point property.
     * 
     * @return
     *     possible object is
     *     {@link MetHorizontalPoint }
     *     
     */
    public MetHorizontalPoint getPoint() {
        return point;
    }

    /**
     * Sets the value of the point property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetHorizontalPoint }
     *     
     */
    public void setPoint(MetHorizontalPoint value) {
        this.point = value;
    }

    /**
     * Gets the value of the altitude property.
     * 
     */
    public double getAltitude() {
        return altitude;
    }

    /**
     * Sets the value of the altitude property.
     * 
     */
    public void setAltitude(double value) {
        this.altitude = value;
    }

    // Renders with JAXBToStringStrategy and a null locator, treating this object as the root.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Writes the start marker, the four fields and the end marker into the caller's buffer, then
    // returns that buffer for chaining.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Hours, minutes and altitude go to the strategy's int and double appendField overloads, and
    // the field order matches propOrder.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            int theHours;
            theHours = this.getHours();
            strategy.appendField(locator, this, "hours", buffer, theHours);
        }
        {
            int theMinutes;
            theMinutes = this.getMinutes();
            strategy.appendField(locator, this, "minutes", buffer, theMinutes);
        }
        {
            MetHorizontalPoint thePoint;
            thePoint = this.getPoint();
            strategy.appendField(locator, this, "point", buffer, thePoint);
        }
        {
            double theAltitude;
            theAltitude = this.getAltitude();
            strategy.appendField(locator, this, "altitude", buffer, theAltitude);
        }
        return buffer;
    }

    // Null or a non-MetTemporalSpacialPoint yields false before the identity shortcut. Then hours,
    // minutes, point and altitude are compared in that order, stopping at the first difference.
    // For example, 10:30 and 10:31 at the same point differ at minutes, so point and altitude are
    // never compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MetTemporalSpacialPoint)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MetTemporalSpacialPoint that = ((MetTemporalSpacialPoint) object);
        {
            int lhsHours;
            lhsHours = this.getHours();
            int rhsHours;
            rhsHours = that.getHours();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "hours", lhsHours), LocatorUtils.property(thatLocator, "hours", rhsHours), lhsHours, rhsHours)) {
                return false;
            }
        }
        {
            int lhsMinutes;
            lhsMinutes = this.getMinutes();
            int rhsMinutes;
            rhsMinutes = that.getMinutes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "minutes", lhsMinutes), LocatorUtils.property(thatLocator, "minutes", rhsMinutes), lhsMinutes, rhsMinutes)) {
                return false;
            }
        }
        {
            MetHorizontalPoint lhsPoint;
            lhsPoint = this.getPoint();
            MetHorizontalPoint rhsPoint;
            rhsPoint = that.getPoint();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "point", lhsPoint), LocatorUtils.property(thatLocator, "point", rhsPoint), lhsPoint, rhsPoint)) {
                return false;
            }
        }
        {
            double lhsAltitude;
            lhsAltitude = this.getAltitude();
            double rhsAltitude;
            rhsAltitude = that.getAltitude();
            // The doubles are compared through the strategy's double overload, so cases such as
            // 0.0 against -0.0 or NaN against NaN follow that strategy rather than ==.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "altitude", lhsAltitude), LocatorUtils.property(thatLocator, "altitude", rhsAltitude), lhsAltitude, rhsAltitude)) {
                return false;
            }
        }
        return true;
    }

    // This is the default entry point; hashCode below uses the same four fields, so equal objects
    // get equal hash codes.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Seeds the value with 1 and folds in hours, minutes, point and altitude in order; point is
    // passed even when null, leaving that case to the strategy.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            int theHours;
            theHours = this.getHours();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "hours", theHours), currentHashCode, theHours);
        }
        {
            int theMinutes;
            theMinutes = this.getMinutes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "minutes", theMinutes), currentHashCode, theMinutes);
        }
        {
            MetHorizontalPoint thePoint;
            thePoint = this.getPoint();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "point", thePoint), currentHashCode, thePoint);
        }
        {
            double theAltitude;
            theAltitude = this.getAltitude();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "altitude", theAltitude), currentHashCode, theAltitude);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the clone by copying into a fresh instance through JAXBCopyStrategy, not through
    // Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target that isn't a MetTemporalSpacialPoint comes
    // back unchanged. Primitive fields are always written onto the target, while point goes
    // through the strategy only when non-null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MetTemporalSpacialPoint) {
            final MetTemporalSpacialPoint copy = ((MetTemporalSpacialPoint) draftCopy);
            {
                int sourceHours;
                sourceHours = this.getHours();
                // The value passes through the strategy's int overload and is always set on the
                // target, overwriting whatever hours it held before.
                int copyHours = strategy.copy(LocatorUtils.property(locator, "hours", sourceHours), sourceHours);
                copy.setHours(copyHours);
            }
            {
                int sourceMinutes;
                sourceMinutes = this.getMinutes();
                int copyMinutes = strategy.copy(LocatorUtils.property(locator, "minutes", sourceMinutes), sourceMinutes);
                copy.setMinutes(copyMinutes);
            }
            // A null source point sets the target field to null directly, so copying onto an
            // existing object clears its point instead of keeping the old one.
            if (this.point!= null) {
                MetHorizontalPoint sourcePoint;
                sourcePoint = this.getPoint();
                MetHorizontalPoint copyPoint = ((MetHorizontalPoint) strategy.copy(LocatorUtils.property(locator, "point", sourcePoint), sourcePoint));
                copy.setPoint(copyPoint);
            } else {
                copy.point = null;
            }
            {
                double sourceAltitude;
                sourceAltitude = this.getAltitude();
                double copyAltitude = strategy.copy(LocatorUtils.property(locator, "altitude", sourceAltitude), sourceAltitude);
                copy.setAltitude(copyAltitude);
            }
        }
        return draftCopy;
    }

    // A factory used by clone, and by copyTo when no target is given.
    public Object createNewInstance() {
        return new MetTemporalSpacialPoint();
    }

}
