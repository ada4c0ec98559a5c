/*
 * RouteLine is an XML-bound location made of one ArrayOfRoutePoint element, points, added to the
 * extension and extra data held by Location. toString, equals, hashCode and copyTo each run the
 * Location version before handling points, and their no-argument overloads supply the JAXB default
 * strategy with a null locator. clone and copyTo with a null target both start from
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
 * With field access JAXB binds points directly, without calling the getter or setter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RouteLine", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "points"
})
public class RouteLine
    extends Location
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private static final long serialVersionUID = 100L;
    // The schema requires the Points element, while the field itself is null after the no-argument
    // constructor until a constructor argument, the setter or unmarshalling fills it.
    @XmlElement(name = "Points", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected ArrayOfRoutePoint points;

    public RouteLine() {
        super();
    }

    /**
     * 
     * @param extension
     * @param points
     * @param extraData
     */
    public RouteLine(final LocationExtensionPoint1 extension, final byte[] extraData, final ArrayOfRoutePoint points) {
        // extension and extraData go to Location; points is stored by reference, so later changes
        // to the passed object are visible through this RouteLine.
        super(extension, extraData);
        this.points = points;
    }

    /**
     * Gets the value of the points property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfRoutePoint }
     *     
     */
    public ArrayOfRoutePoint getPoints() {
        return points;
    }

    /**
     * Sets the value of the points property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfRoutePoint }
     *     
     */
    public void setPoints(ArrayOfRoutePoint value) {
        // Stores the reference as passed; null is accepted.
        this.points = value;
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
        // Location fields are written first, then points.
        super.appendFields(locator, buffer, strategy);
        {
            ArrayOfRoutePoint thePoints;
            thePoints = this.getPoints();
            strategy.appendField(locator, this, "points", buffer, thePoints);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // null or any object that is not a RouteLine is rejected before anything else.
        if (!(object instanceof RouteLine)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Location fields decide first; points is compared only when they match.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final RouteLine that = ((RouteLine) object);
        {
            ArrayOfRoutePoint lhsPoints;
            lhsPoints = this.getPoints();
            ArrayOfRoutePoint rhsPoints;
            rhsPoints = that.getPoints();
            // Two RouteLines with different points values fail here even when every Location field
            // matches.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "points", lhsPoints), LocatorUtils.property(thatLocator, "points", rhsPoints), lhsPoints, rhsPoints)) {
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
        // Chains the Location hash with points, the same fields equals uses, so equal RouteLines
        // hash alike.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            ArrayOfRoutePoint thePoints;
            thePoints = this.getPoints();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "points", thePoints), currentHashCode, thePoints);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // Builds a fresh RouteLine and fills it through copyTo.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof RouteLine) {
            final RouteLine copy = ((RouteLine) draftCopy);
            if (this.points!= null) {
                ArrayOfRoutePoint sourcePoints;
                sourcePoints = this.getPoints();
                // The copy strategy decides how deep the points copy goes; its result replaces
                // whatever the target held.
                ArrayOfRoutePoint copyPoints = ((ArrayOfRoutePoint) strategy.copy(LocatorUtils.property(locator, "points", sourcePoints), sourcePoints));
                copy.setPoints(copyPoints);
            } else {
                // A null source clears the target's points, so a reused target keeps no leftover
                // value.
                copy.points = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Supplies the blank instance used by clone and by copyTo when no target is given.
        return new RouteLine();
    }

}
