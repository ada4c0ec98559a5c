/*
 * Sector is an XML-bound location described by a centre Point, two bearings and two radii, added
 * to the extension and extra data held by Location. The four numbers are primitive doubles, so
 * they are never null, default to 0.0, and are copied, compared and hashed without the null
 * handling used for center. Every value method runs the Location version first and then processes
 * the five fields in propOrder order: center, startBearing, endBearing, innerRadius, outerRadius.
 * The no-argument overloads of toString, equals, hashCode and copyTo pass the JAXB default
 * strategy and a null locator.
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
 * propOrder fixes the element order in the XML; the value methods below walk the fields in this
 * same order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Sector", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "center",
    "startBearing",
    "endBearing",
    "innerRadius",
    "outerRadius"
})
public class Sector
    extends Location
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version; changing it makes previously serialized Sector objects fail to
    // deserialize.
    private static final long serialVersionUID = 100L;
    // The schema marks Center as required, but as an object reference it is null after the
    // no-argument constructor until set.
    @XmlElement(name = "Center", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Point center;
    // As a primitive, a missing StartBearing element leaves 0.0, which cannot be told apart from
    // an explicit zero.
    @XmlElement(name = "StartBearing", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected double startBearing;
    @XmlElement(name = "EndBearing", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected double endBearing;
    // Any double is accepted here, including negative values and NaN; nothing in this class
    // relates innerRadius to outerRadius.
    @XmlElement(name = "InnerRadius", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected double innerRadius;
    @XmlElement(name = "OuterRadius", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected double outerRadius;

    // Used by JAXB and by createNewInstance; the four doubles start at 0.0 and center at null.
    public Sector() {
        super();
    }

    /**
     * 
     * @param extension
     * @param endBearing
     * @param innerRadius
     * @param startBearing
     * @param center
     * @param outerRadius
     * @param extraData
     */
    public Sector(final LocationExtensionPoint1 extension, final byte[] extraData, final Point center, final double startBearing, final double endBearing, final double innerRadius, final double outerRadius) {
        // Location receives extension and extraData; the five shape values are then stored exactly
        // as given.
        super(extension, extraData);
        // center is kept by reference, so later changes to the passed Point are visible through
        // this Sector.
        this.center = center;
        this.startBearing = startBearing;
        this.endBearing = endBearing;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
    }

    /**
     * Gets the value of the center property.
     * 
     * @return
     *     possible object is
     *     {@link Point }
     *     
     */
    public Point getCenter() {
        return center;
    }

    /**
     * Sets the value of the center property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point }
     *     
     */
    public void setCenter(Point value) {
        // Stores the reference as passed; null is accepted.
        this.center = value;
    }

    /**
     * Gets the value of the startBearing property.
     * 
     */
    public double getStartBearing() {
        return startBearing;
    }

    /**
     * Sets the value of the startBearing property.
     * 
     */
    public void setStartBearing(double value) {
        // No normalisation is applied; any double is stored unchanged, and the same holds for the
        // other three setters.
        this.startBearing = value;
    }

    /**
     * Gets the value of the endBearing property.
     * 
     */
    public double getEndBearing() {
        return endBearing;
    }

    /**
     * Sets the value of the endBearing property.
     * 
     */
    public void setEndBearing(double value) {
        this.endBearing = value;
    }

    /**
     * Gets the value of the innerRadius property.
     * 
     */
    public double getInnerRadius() {
        return innerRadius;
    }

    /**
     * Sets the value of the innerRadius property.
     * 
     */
    public void setInnerRadius(double value) {
        this.innerRadius = value;
    }

    /**
     * Gets the value of the outerRadius property.
     * 
     */
    public double getOuterRadius() {
        return outerRadius;
    }

    /**
     * Sets the value of the outerRadius property.
     * 
     */
    public void setOuterRadius(double value) {
        this.outerRadius = value;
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

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Location fields are written first, then the five local fields in propOrder order.
        super.appendFields(locator, buffer, strategy);
        {
            Point theCenter;
            theCenter = this.getCenter();
            strategy.appendField(locator, this, "center", buffer, theCenter);
        }
        {
            double theStartBearing;
            theStartBearing = this.getStartBearing();
            strategy.appendField(locator, this, "startBearing", buffer, theStartBearing);
        }
        {
            double theEndBearing;
            theEndBearing = this.getEndBearing();
            strategy.appendField(locator, this, "endBearing", buffer, theEndBearing);
        }
        {
            double theInnerRadius;
            theInnerRadius = this.getInnerRadius();
            strategy.appendField(locator, this, "innerRadius", buffer, theInnerRadius);
        }
        {
            double theOuterRadius;
            theOuterRadius = this.getOuterRadius();
            strategy.appendField(locator, this, "outerRadius", buffer, theOuterRadius);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test also rejects null, so equals(null) returns false before any field is read.
        if (!(object instanceof Sector)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Location fields are compared first; a difference there skips all five local checks.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Sector that = ((Sector) object);
        {
            Point lhsCenter;
            lhsCenter = this.getCenter();
            Point rhsCenter;
            rhsCenter = that.getCenter();
            // center is compared through the strategy, not by reference.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "center", lhsCenter), LocatorUtils.property(thatLocator, "center", rhsCenter), lhsCenter, rhsCenter)) {
                return false;
            }
        }
        {
            double lhsStartBearing;
            lhsStartBearing = this.getStartBearing();
            double rhsStartBearing;
            rhsStartBearing = that.getStartBearing();
            // Example: a Sector with bearings 30 and 90 against one with 90 and 30 fails here,
            // because start is compared with start, not as an unordered pair.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "startBearing", lhsStartBearing), LocatorUtils.property(thatLocator, "startBearing", rhsStartBearing), lhsStartBearing, rhsStartBearing)) {
                return false;
            }
        }
        {
            double lhsEndBearing;
            lhsEndBearing = this.getEndBearing();
            double rhsEndBearing;
            rhsEndBearing = that.getEndBearing();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endBearing", lhsEndBearing), LocatorUtils.property(thatLocator, "endBearing", rhsEndBearing), lhsEndBearing, rhsEndBearing)) {
                return false;
            }
        }
        {
            double lhsInnerRadius;
            lhsInnerRadius = this.getInnerRadius();
            double rhsInnerRadius;
            rhsInnerRadius = that.getInnerRadius();
            // Radii are also matched by position, so swapping inner and outer values gives unequal
            // Sectors.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "innerRadius", lhsInnerRadius), LocatorUtils.property(thatLocator, "innerRadius", rhsInnerRadius), lhsInnerRadius, rhsInnerRadius)) {
                return false;
            }
        }
        {
            double lhsOuterRadius;
            lhsOuterRadius = this.getOuterRadius();
            double rhsOuterRadius;
            rhsOuterRadius = that.getOuterRadius();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "outerRadius", lhsOuterRadius), LocatorUtils.property(thatLocator, "outerRadius", rhsOuterRadius), lhsOuterRadius, rhsOuterRadius)) {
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
        // The hash begins with the Location result and folds in each field in propOrder order; the
        // same five fields feed equals, so equal Sectors hash alike.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            Point theCenter;
            theCenter = this.getCenter();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "center", theCenter), currentHashCode, theCenter);
        }
        {
            double theStartBearing;
            theStartBearing = this.getStartBearing();
            // Start and end bearings are mixed in at different steps, so swapping their values
            // usually changes the hash.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "startBearing", theStartBearing), currentHashCode, theStartBearing);
        }
        {
            double theEndBearing;
            theEndBearing = this.getEndBearing();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "endBearing", theEndBearing), currentHashCode, theEndBearing);
        }
        {
            double theInnerRadius;
            theInnerRadius = this.getInnerRadius();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "innerRadius", theInnerRadius), currentHashCode, theInnerRadius);
        }
        {
            double theOuterRadius;
            theOuterRadius = this.getOuterRadius();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "outerRadius", theOuterRadius), currentHashCode, theOuterRadius);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // Builds a fresh Sector and fills it through copyTo.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance from createNewInstance; a non-null target is filled in
        // place and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof Sector) {
            final Sector copy = ((Sector) draftCopy);
            // Only center needs a null branch; the four doubles below are copied unconditionally.
            if (this.center!= null) {
                Point sourceCenter;
                sourceCenter = this.getCenter();
                Point copyCenter = ((Point) strategy.copy(LocatorUtils.property(locator, "center", sourceCenter), sourceCenter));
                copy.setCenter(copyCenter);
            } else {
                // Clears a reused target's center so it keeps no leftover Point.
                copy.center = null;
            }
            {
                double sourceStartBearing;
                sourceStartBearing = this.getStartBearing();
                // Primitive values also pass through the strategy; the returned double is stored
                // with the setter.
                double copyStartBearing = (strategy.copy(LocatorUtils.property(locator, "startBearing", sourceStartBearing), sourceStartBearing));
                copy.setStartBearing(copyStartBearing);
            }
            {
                double sourceEndBearing;
                sourceEndBearing = this.getEndBearing();
                double copyEndBearing = (strategy.copy(LocatorUtils.property(locator, "endBearing", sourceEndBearing), sourceEndBearing));
                copy.setEndBearing(copyEndBearing);
            }
            {
                double sourceInnerRadius;
                sourceInnerRadius = this.getInnerRadius();
                double copyInnerRadius = (strategy.copy(LocatorUtils.property(locator, "innerRadius", sourceInnerRadius), sourceInnerRadius));
                copy.setInnerRadius(copyInnerRadius);
            }
            {
                double sourceOuterRadius;
                sourceOuterRadius = this.getOuterRadius();
                double copyOuterRadius = (strategy.copy(LocatorUtils.property(locator, "outerRadius", sourceOuterRadius), sourceOuterRadius));
                // All four doubles are always written to a Sector target, overwriting whatever it
                // held before.
                copy.setOuterRadius(copyOuterRadius);
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Supplies the blank instance used by clone and by copyTo when no target is given.
        return new Sector();
    }

}
