/*
 * Holds one route position as an optional Altitude plus required latitude and longitude doubles,
 * bound to XML elements in the order altitude, latitude, longitude. appendFields, the field-wise
 * equals, hashCode and copyTo all walk these three fields in that same order. Each passes every
 * field through a jaxb2-commons strategy together with a property locator for that field. The
 * parameterless toString, equals, hashCode and copyTo supply the library's JAXB strategy singleton
 * and a null locator. The @XmlSeeAlso entry lets a JAXB context built from this type also bind
 * WayPoint.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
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
 * <p>Java class for RoutePoint complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoutePoint", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"altitude", "latitude", "longitude"})
@XmlSeeAlso({WayPoint.class})
public class RoutePoint
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // May be null: the element is not marked required, and copyTo explicitly carries a null
    // through to the copy.
    @XmlElement(name = "Altitude", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Altitude altitude;
    // Declared required in XML, but as a primitive it is 0.0 in a point built with the no-argument
    // constructor until it is set.
    @XmlElement(name = "Latitude", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected double latitude;
    @XmlElement(name = "Longitude", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected double longitude;

    public RoutePoint() {
    }

    // Stores the Altitude reference as given, so the caller and this point share that object; the
    // setter behaves the same way.
    public RoutePoint(final Altitude altitude, final double latitude, final double longitude) {
        this.altitude = altitude;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Altitude getAltitude() {
        return altitude;
    }

    public void setAltitude(Altitude value) {
        this.altitude = value;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double value) {
        this.latitude = value;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double value) {
        this.longitude = value;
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

    // Each field is read into a local and handed to the strategy with its property name, so the
    // order of these blocks fixes the order of the text.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Altitude theAltitude;
            theAltitude = this.altitude;
            strategy.appendField(locator, this, "altitude", buffer, theAltitude);
        }
        {
            double theLatitude;
            theLatitude = this.latitude;
            strategy.appendField(locator, this, "latitude", buffer, theLatitude);
        }
        {
            double theLongitude;
            theLongitude = this.longitude;
            strategy.appendField(locator, this, "longitude", buffer, theLongitude);
        }
        return buffer;
    }

    // Null and non-RoutePoint arguments return false. A subtype instance passes the instanceof
    // test and is compared only on these three fields. Fields are compared altitude, then
    // latitude, then longitude, and the method returns false at the first mismatch; the strategy
    // decides how Altitude objects and doubles compare.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof RoutePoint)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RoutePoint that = ((RoutePoint) object);
        {
            Altitude lhsAltitude;
            lhsAltitude = this.altitude;
            Altitude rhsAltitude;
            rhsAltitude = that.altitude;
            // LocatorUtils.property builds a child locator that names the field, giving the
            // strategy a path to the property being compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "altitude", lhsAltitude), LocatorUtils.property(thatLocator, "altitude", rhsAltitude), lhsAltitude, rhsAltitude)) {
                return false;
            }
        }
        {
            double lhsLatitude;
            lhsLatitude = this.latitude;
            double rhsLatitude;
            rhsLatitude = that.latitude;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "latitude", lhsLatitude), LocatorUtils.property(thatLocator, "latitude", rhsLatitude), lhsLatitude, rhsLatitude)) {
                return false;
            }
        }
        {
            double lhsLongitude;
            lhsLongitude = this.longitude;
            double rhsLongitude;
            rhsLongitude = that.longitude;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "longitude", lhsLongitude), LocatorUtils.property(thatLocator, "longitude", rhsLongitude), lhsLongitude, rhsLongitude)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts at 1 and folds each field into the running value through the strategy, in the same
    // order equals uses. Points that are equal field by field therefore get the same hash;
    // reordering the blocks changes the hash values.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            Altitude theAltitude;
            theAltitude = this.altitude;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "altitude", theAltitude), currentHashCode, theAltitude);
        }
        {
            double theLatitude;
            theLatitude = this.latitude;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "latitude", theLatitude), currentHashCode, theLatitude);
        }
        {
            double theLongitude;
            theLongitude = this.longitude;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "longitude", theLongitude), currentHashCode, theLongitude);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Uses createNewInstance() for the target, so a subclass that overrides that method gets a
    // clone of its own type.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance. A target that is not a RoutePoint is returned untouched,
    // with nothing copied into it.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof RoutePoint) {
            final RoutePoint copy = ((RoutePoint) draftCopy);
            // The explicit null in the else branch clears any altitude left in a reused target, so
            // the copy always mirrors this point.
            if (this.altitude!= null) {
                Altitude sourceAltitude;
                sourceAltitude = this.altitude;
                // The strategy decides how deeply the Altitude is copied; the cast relies on it
                // returning an Altitude.
                Altitude copyAltitude = ((Altitude) strategy.copy(LocatorUtils.property(locator, "altitude", sourceAltitude), sourceAltitude));
                copy.altitude = copyAltitude;
            } else {
                copy.altitude = null;
            }
            {
                double sourceLatitude;
                sourceLatitude = this.latitude;
                // Doubles go through the strategy's primitive overload and are stored exactly as
                // it returns them.
                double copyLatitude = strategy.copy(LocatorUtils.property(locator, "latitude", sourceLatitude), sourceLatitude);
                copy.latitude = copyLatitude;
            }
            {
                double sourceLongitude;
                sourceLongitude = this.longitude;
                double copyLongitude = strategy.copy(LocatorUtils.property(locator, "longitude", sourceLongitude), sourceLongitude);
                copy.longitude = copyLongitude;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new RoutePoint();
    }

}
