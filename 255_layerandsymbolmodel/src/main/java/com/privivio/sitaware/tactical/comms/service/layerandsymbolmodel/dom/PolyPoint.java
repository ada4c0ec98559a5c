/*
 * PolyPoint binds the PolyPoint schema type, a Location subtype that carries one required Points
 * element of type ArrayOfPoint. Its structure matches PointListLocation field for field, yet each
 * class's equals tests for its own type, so a PolyPoint and a PointListLocation holding the same
 * points are never equal in either direction. Each value operation runs Location's part first and
 * then the points field. The plain overloads supply null locators and the JAXB strategy
 * singletons.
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
 * <p>Java class for PolyPoint complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PolyPoint", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"points"})
public class PolyPoint extends Location
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // Required in the schema, but null after the no-argument constructor; every value method here
    // accepts a null points field.
    @XmlElement(name = "Points", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected ArrayOfPoint points;

    public PolyPoint() {
        super();
    }

    // Extension and extraData go to the Location constructor, and points is stored by reference.
    public PolyPoint(final LocationExtensionPoint1 extension, final byte[] extraData, final ArrayOfPoint points) {
        super(extension, extraData);
        this.points = points;
    }

    public ArrayOfPoint getPoints() {
        return points;
    }

    public void setPoints(ArrayOfPoint value) {
        this.points = value;
    }

    // A null locator is used because this call is the root; the JAXB to-string strategy sets the
    // text format.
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

    // Inherited fields first, then points.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        super.appendFields(locator, buffer, strategy);
        {
            ArrayOfPoint thePoints;
            thePoints = this.points;
            strategy.appendField(locator, this, "points", buffer, thePoints);
        }
        return buffer;
    }

    // Checks run in this order: type (which also rejects null), identity, inherited fields, then
    // points. Any failure returns false immediately.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PolyPoint)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final PolyPoint that = ((PolyPoint) object);
        {
            ArrayOfPoint lhsPoints;
            lhsPoints = this.points;
            ArrayOfPoint rhsPoints;
            rhsPoints = that.points;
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

    // Folds points into Location's hash; this is the same field set that equals compares, so
    // objects that are equal also hash alike.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = super.hashCode(locator, strategy);
        {
            ArrayOfPoint thePoints;
            thePoints = this.points;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "points", thePoints), currentHashCode, thePoints);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the copy through createNewInstance and copyTo rather than Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // When target is null a new PolyPoint is made; otherwise the target is reused and returned. If
    // the target is not a PolyPoint, only Location's fields are copied into it.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof PolyPoint) {
            final PolyPoint copy = ((PolyPoint) draftCopy);
            if (this.points!= null) {
                ArrayOfPoint sourcePoints;
                sourcePoints = this.points;
                ArrayOfPoint copyPoints = ((ArrayOfPoint) strategy.copy(LocatorUtils.property(locator, "points", sourcePoints), sourcePoints));
                copy.points = copyPoints;
            } else {
                // Clears any value left over in a reused target.
                copy.points = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new PolyPoint();
    }

}
