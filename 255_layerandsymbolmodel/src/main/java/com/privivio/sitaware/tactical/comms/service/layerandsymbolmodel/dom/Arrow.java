/*
 * Represents an arrow location as an arrowhead Point plus an ArrayOfPoint of points, on top of the
 * inherited Location state. Printing, equality, hashing and copying each run the Location version
 * first and then handle the two own fields, so inherited data always comes before arrowhead and
 * points and is compared, hashed and copied the same way. The no-argument public forms use the
 * default JAXB strategy and call the locator-taking overloads. Unlike the list wrappers, a null
 * field here stays null and is passed to the strategy as is.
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
 * <p>Java class for Arrow complex type.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Arrow", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"arrowhead", "points"})
public class Arrow extends Location implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed stream version for Serializable; must stay the same for earlier serialized arrows to
    // load.
    private final static long serialVersionUID = 100L;
    // Marked required in the schema mapping, yet the constructor and setter accept null, and every
    // method here handles a null arrowhead.
    @XmlElement(name = "Arrowhead", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Point arrowhead;
    @XmlElement(name = "Points", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected ArrayOfPoint points;

    public Arrow() {
    }

    // Extension and extra data go to the Location constructor; arrowhead and points are stored by
    // reference, so changes to those objects show in this arrow.
    public Arrow(final LocationExtensionPoint1 extension, final byte[] extraData, final Point arrowhead, final ArrayOfPoint points) {
        super(extension, extraData);
        this.arrowhead = arrowhead;
        this.points = points;
    }

    /**
     * Gets the value of the arrowhead property.
     * 
     * @return 
     *     possible object is
     *     {@link Point }
     *     
     */
    public Point getArrowhead() {
        return arrowhead;
    }

    /**
     * Sets the value of the arrowhead property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point }
     *     
     */
    public void setArrowhead(Point value) {
        this.arrowhead = value;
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

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        // Location fields are written first, so the text lists inherited state before arrowhead
        // and then points.
        super.appendFields(locator, buffer, strategy);
        {
            Point theArrowhead;
            theArrowhead = this.getArrowhead();
            strategy.appendField(locator, this, "arrowhead", buffer, theArrowhead);
        }
        {
            ArrayOfPoint thePoints;
            thePoints = this.getPoints();
            strategy.appendField(locator, this, "points", buffer, thePoints);
        }
        return buffer;
    }

    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        // The type test first makes a null or non-Arrow argument return false; the identity
        // shortcut after it skips all field work.
        if (!(object instanceof Arrow)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited state must match before the own fields are checked, so two arrows with equal
        // points but different Location data are unequal.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Arrow that = ((Arrow) object);
        {
            Point lhsArrowhead;
            lhsArrowhead = this.getArrowhead();
            Point rhsArrowhead;
            rhsArrowhead = that.getArrowhead();
            // The strategy decides equality of the arrowheads, including when one or both are
            // null.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "arrowhead", lhsArrowhead), LocatorUtils.property(thatLocator, "arrowhead", rhsArrowhead), lhsArrowhead, rhsArrowhead)) {
                return false;
            }
        }
        {
            ArrayOfPoint lhsPoints;
            lhsPoints = this.getPoints();
            ArrayOfPoint rhsPoints;
            rhsPoints = that.getPoints();
            // Points are compared as whole ArrayOfPoint values, using whatever equality that class
            // supplies.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "points", lhsPoints), LocatorUtils.property(thatLocator, "points", rhsPoints), lhsPoints, rhsPoints)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy) {
        // Seeding with the Location hash ties the result to inherited state, matching equals,
        // which also checks that state.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            Point theArrowhead;
            theArrowhead = this.getArrowhead();
            // Arrowhead is folded in before points; changing this order changes every hash value.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "arrowhead", theArrowhead), currentHashCode, theArrowhead);
        }
        {
            ArrayOfPoint thePoints;
            thePoints = this.getPoints();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "points", thePoints), currentHashCode, thePoints);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // The clone is a new Arrow filled by copyTo, so its arrowhead and points are strategy
        // copies rather than shared objects.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(final Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target gets a new Arrow; any other target is still passed to Location.copyTo even
        // when it is not an Arrow.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Inherited fields are copied before the own ones, so a new instance is fully set up as a
        // Location before the Arrow-specific fields are filled in.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof Arrow) {
            final Arrow copy = ((Arrow) draftCopy);
            if (this.arrowhead != null) {
                Point sourceArrowhead;
                sourceArrowhead = this.getArrowhead();
                // The strategy makes the copied Point, so the copy does not share the source
                // arrowhead object.
                Point copyArrowhead = ((Point) strategy.copy(LocatorUtils.property(locator, "arrowhead", sourceArrowhead), sourceArrowhead));
                copy.setArrowhead(copyArrowhead);
            } else {
                // Writing null explicitly clears an arrowhead a reused target may already hold.
                copy.arrowhead = null;
            }
            if (this.points != null) {
                ArrayOfPoint sourcePoints;
                sourcePoints = this.getPoints();
                ArrayOfPoint copyPoints = ((ArrayOfPoint) strategy.copy(LocatorUtils.property(locator, "points", sourcePoints), sourcePoints));
                copy.setPoints(copyPoints);
            } else {
                // Same for points: a null source field clears the target's points rather than
                // keeping its old value.
                copy.points = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new Arrow();
    }

}
