/*
 * Models a line as a Location subclass holding an ArrayOfPoint, bound by JAXB to the
 * layer-definition-v4 Line type. Each value method runs the parent's version first and then
 * handles points. appendFields prints the parent's fields before points, and equals returns false
 * as soon as the parent's comparison fails. hashCode seeds its running value from the parent's
 * code, and copyTo lets the parent fill the target before setting points. The no-argument
 * overloads pick the JAXB default strategies and a null locator.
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
 * The required flag applies to the XML schema binding; in memory, the constructor, setPoints and
 * copyTo all keep a null points value as it is.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Line", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "points"
})
public class Line
    extends Location
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    @XmlElement(name = "Points", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected ArrayOfPoint points;

    public Line() {
        super();
    }

    // extension and extraData go to Location's constructor; the points reference is stored without
    // copying, so it stays shared with the caller.
    public Line(final LocationExtensionPoint1 extension, final byte[] extraData, final ArrayOfPoint points) {
        super(extension, extraData);
        this.points = points;
    }

    /**
     * Gets the value of the points property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfPoint }
     *     
     */
    public ArrayOfPoint getPoints() {
        return points;
    }

    /**
     * Sets the value of the points property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfPoint }
     *     
     */
    public void setPoints(ArrayOfPoint value) {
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

    // Calls the parent first so Location's fields are printed inside this object's start and end
    // markers, ahead of points.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        super.appendFields(locator, buffer, strategy);
        {
            ArrayOfPoint thePoints;
            thePoints = this.getPoints();
            strategy.appendField(locator, this, "points", buffer, thePoints);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof Line)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The parent comparison runs before points, so a mismatch in Location's fields ends the
        // check without examining the points.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Line that = ((Line) object);
        {
            ArrayOfPoint lhsPoints;
            lhsPoints = this.getPoints();
            ArrayOfPoint rhsPoints;
            rhsPoints = that.getPoints();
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
        // Seeding with the parent's hash makes the result depend on Location's fields as well as
        // points, in the same order equals checks them.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            ArrayOfPoint thePoints;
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
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // draftCopy is passed to the parent first, so Location's fields are handled by its copyTo
        // whatever the target's type; only the points step below is skipped for a target that is
        // not a Line.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof Line) {
            final Line copy = ((Line) draftCopy);
            if (this.points!= null) {
                ArrayOfPoint sourcePoints;
                sourcePoints = this.getPoints();
                ArrayOfPoint copyPoints = ((ArrayOfPoint) strategy.copy(LocatorUtils.property(locator, "points", sourcePoints), sourcePoints));
                copy.setPoints(copyPoints);
            } else {
                // Clearing points on an existing target prevents its old point list from surviving
                // the copy.
                copy.points = null;
            }
        }
        return draftCopy;
    }

    // Because clone and copyTo with a null target use this factory, super.copyTo receives a Line
    // rather than a bare Location.
    public Object createNewInstance() {
        return new Line();
    }

}
