/*
 * Holds the centre and the two semi-axis points of an elliptical location, bound to XML as the
 * elements Center, SemiMajor and SemiMinor, in that order, after the fields of the base Location.
 * Text rendering, equality, hashing and copying each work in two layers: a public method picks a
 * shared strategy instance and calls an overload that takes a locator. That overload first lets
 * Location handle its own fields, then visits the three points in the same fixed order. ArcEllipse
 * and Ellipse are declared as subtypes. clone builds a new instance through createNewInstance and
 * fills it through copyTo.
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
 * http://schemas.privivio.com/2011/products/layer-definition-v4:EllipticShape
 * 
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="EllipticShape">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.privivio.com/2011/products/layer-definition-v4}Location">
 *       &lt;sequence>
 *         &lt;element name="Center" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}Point"/>
 *         &lt;element name="SemiMajor" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}Point"/>
 *         &lt;element name="SemiMinor" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}Point"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EllipticShape", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "center",
    "semiMajor",
    "semiMinor"
})
@XmlSeeAlso({
    // Listing these subtypes makes a JAXB context built for this class also know ArcEllipse and
    // Ellipse, so either can be marshalled or unmarshalled where an EllipticShape is expected.
    ArcEllipse.class,
    Ellipse.class
})
public class EllipticShape
    extends Location
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixes the serialized class version; changing it makes instances serialized under the old
    // value fail to deserialize.
    private final static long serialVersionUID = 100L;
    // All three point elements are marked required in the XML mapping, but neither the setters nor
    // the constructor reject null, so an object in memory can still hold null points.
    @XmlElement(name = "Center", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Point center;
    @XmlElement(name = "SemiMajor", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Point semiMajor;
    @XmlElement(name = "SemiMinor", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Point semiMinor;

    /**
     * Default no-arg constructor
     * 
     */
    public EllipticShape() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public EllipticShape(final LocationExtensionPoint1 extension, final byte[] extraData, final Point center, final Point semiMajor, final Point semiMinor) {
        // The first two arguments go to the Location constructor; the three points are stored as
        // the references given.
        super(extension, extraData);
        this.center = center;
        this.semiMajor = semiMajor;
        this.semiMinor = semiMinor;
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
        // Stores the reference as is, so a caller who later changes the passed Point through its
        // setters also changes this shape.
        this.center = value;
    }

    /**
     * Gets the value of the semiMajor property.
     * 
     * @return
     *     possible object is
     *     {@link Point }
     *     
     */
    public Point getSemiMajor() {
        return semiMajor;
    }

    /**
     * Sets the value of the semiMajor property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point }
     *     
     */
    public void setSemiMajor(Point value) {
        this.semiMajor = value;
    }

    /**
     * Gets the value of the semiMinor property.
     * 
     * @return
     *     possible object is
     *     {@link Point }
     *     
     */
    public Point getSemiMinor() {
        return semiMinor;
    }

    /**
     * Sets the value of the semiMinor property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point }
     *     
     */
    public void setSemiMinor(Point value) {
        this.semiMinor = value;
    }

    @Override
    public String toString() {
        // Starts the traversal with no locator, since this object is rendered on its own rather
        // than as a property of a parent.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        // The strategy writes the opening and closing around the field list, so a subclass only
        // needs to override appendFields to add its own fields inside the same brackets.
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Base-class fields are appended first, so the output lists Location's fields before
        // center, semiMajor and semiMinor.
        super.appendFields(locator, buffer, strategy);
        {
            Point theCenter;
            theCenter = this.getCenter();
            strategy.appendField(locator, this, "center", buffer, theCenter);
        }
        {
            Point theSemiMajor;
            theSemiMajor = this.getSemiMajor();
            strategy.appendField(locator, this, "semiMajor", buffer, theSemiMajor);
        }
        {
            Point theSemiMinor;
            theSemiMinor = this.getSemiMinor();
            strategy.appendField(locator, this, "semiMinor", buffer, theSemiMinor);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test comes before everything else, so null or an unrelated object returns false
        // before any cast; an instance of a subclass such as Ellipse passes this test.
        if (!(object instanceof EllipticShape)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Location's fields must match before any point is compared; a difference there ends the
        // comparison early.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final EllipticShape that = ((EllipticShape) object);
        {
            Point lhsCenter;
            lhsCenter = this.getCenter();
            Point rhsCenter;
            rhsCenter = that.getCenter();
            // Each point is compared through the strategy, with locators naming the property, and
            // the first mismatch returns false without checking the remaining points.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "center", lhsCenter), LocatorUtils.property(thatLocator, "center", rhsCenter), lhsCenter, rhsCenter)) {
                return false;
            }
        }
        {
            Point lhsSemiMajor;
            lhsSemiMajor = this.getSemiMajor();
            Point rhsSemiMajor;
            rhsSemiMajor = that.getSemiMajor();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "semiMajor", lhsSemiMajor), LocatorUtils.property(thatLocator, "semiMajor", rhsSemiMajor), lhsSemiMajor, rhsSemiMajor)) {
                return false;
            }
        }
        {
            Point lhsSemiMinor;
            lhsSemiMinor = this.getSemiMinor();
            Point rhsSemiMinor;
            rhsSemiMinor = that.getSemiMinor();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "semiMinor", lhsSemiMinor), LocatorUtils.property(thatLocator, "semiMinor", rhsSemiMinor), lhsSemiMinor, rhsSemiMinor)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators start the comparison at this object, and the same shared strategy instance
        // serves every call.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts from Location's result and folds in each point in the same order that
        // equals compares them, so two objects that match field by field also get the same hash.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            Point theCenter;
            theCenter = this.getCenter();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "center", theCenter), currentHashCode, theCenter);
        }
        {
            Point theSemiMajor;
            theSemiMajor = this.getSemiMajor();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "semiMajor", theSemiMajor), currentHashCode, theSemiMajor);
        }
        {
            Point theSemiMinor;
            theSemiMinor = this.getSemiMinor();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "semiMinor", theSemiMinor), currentHashCode, theSemiMinor);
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
        // createNewInstance is dispatched virtually, so a subclass that overrides it gets a clone
        // of its own type; copyTo then fills that instance.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With no target, a fresh instance is created; a supplied target is filled in place and is
        // the object returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Location's fields are copied before this class's own, whatever type the target has.
        super.copyTo(locator, draftCopy, strategy);
        // A target that is not an EllipticShape gets only the base-class fields copied above and
        // none of the three points.
        if (draftCopy instanceof EllipticShape) {
            final EllipticShape copy = ((EllipticShape) draftCopy);
            if (this.center!= null) {
                Point sourceCenter;
                sourceCenter = this.getCenter();
                // The point is passed through the copy strategy and its result is stored, so what
                // the copy shares with the source depends on that strategy.
                Point copyCenter = ((Point) strategy.copy(LocatorUtils.property(locator, "center", sourceCenter), sourceCenter));
                copy.setCenter(copyCenter);
            } else {
                // A null source field is written as null on the target too, so copying into an
                // existing object clears any point it held there.
                copy.center = null;
            }
            if (this.semiMajor!= null) {
                Point sourceSemiMajor;
                sourceSemiMajor = this.getSemiMajor();
                Point copySemiMajor = ((Point) strategy.copy(LocatorUtils.property(locator, "semiMajor", sourceSemiMajor), sourceSemiMajor));
                copy.setSemiMajor(copySemiMajor);
            } else {
                copy.semiMajor = null;
            }
            if (this.semiMinor!= null) {
                Point sourceSemiMinor;
                sourceSemiMinor = this.getSemiMinor();
                Point copySemiMinor = ((Point) strategy.copy(LocatorUtils.property(locator, "semiMinor", sourceSemiMinor), sourceSemiMinor));
                copy.setSemiMinor(copySemiMinor);
            } else {
                copy.semiMinor = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Used by clone and by copyTo when no target is given; it returns a plain EllipticShape
        // unless a subclass overrides it.
        return new EllipticShape();
    }

}
