/*
 * Models a circle as a Location with a centre point and a perimeter point, each bound to a
 * required XML element in the layer-definition namespace. Every strategy-based method first
 * delegates to Location for the inherited fields and then handles the two points. Field-wise
 * printing, equality, hashing and copying therefore cover the inherited state as well as the
 * points, in the same order. Copying allocates the target once, so the Location part and the
 * Circle part are written into the same object.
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
 * <p>Java class for Circle complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Circle">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.privivio.com/2011/products/layer-definition-v4}Location">
 *       &lt;sequence>
 *         &lt;element name="CenterPoint" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}Point"/>
 *         &lt;element name="PerimeterPoint" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}Point"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Circle", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "centerPoint",
    "perimeterPoint"
})
public class Circle
    extends Location
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version; changing it breaks reading of streams serialized under the old value.
    private final static long serialVersionUID = 100L;
    // Field access on the class means JAXB sets this field directly from the CenterPoint element
    // without calling the setter.
    @XmlElement(name = "CenterPoint", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Point centerPoint;
    @XmlElement(name = "PerimeterPoint", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Point perimeterPoint;

    /**
     * Default no-arg constructor
     * 
     */
    public Circle() {
        // Leaves both points null and the inherited Location state at whatever Location's
        // no-argument constructor sets.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public Circle(final LocationExtensionPoint1 extension, final byte[] extraData, final Point centerPoint, final Point perimeterPoint) {
        // Location receives the extension and extraData as given; both points are stored without
        // null checks.
        super(extension, extraData);
        this.centerPoint = centerPoint;
        this.perimeterPoint = perimeterPoint;
    }

    /**
     * Gets the value of the centerPoint property.
     * 
     * @return
     *     possible object is
     *     {@link Point }
     *     
     */
    public Point getCenterPoint() {
        return centerPoint;
    }

    /**
     * Sets the value of the centerPoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point }
     *     
     */
    public void setCenterPoint(Point value) {
        this.centerPoint = value;
    }

    /**
     * Gets the value of the perimeterPoint property.
     * 
     * @return
     *     possible object is
     *     {@link Point }
     *     
     */
    public Point getPerimeterPoint() {
        return perimeterPoint;
    }

    /**
     * Sets the value of the perimeterPoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point }
     *     
     */
    public void setPerimeterPoint(Point value) {
        this.perimeterPoint = value;
    }

    public String toString() {
        // Null locator marks this circle as the root of the printed structure.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Start and end markers come from the strategy; the fields between them include those
    // inherited from Location.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are printed first, so the output lists Location's fields before
        // centerPoint and perimeterPoint.
        super.appendFields(locator, buffer, strategy);
        {
            Point theCenterPoint;
            theCenterPoint = this.getCenterPoint();
            strategy.appendField(locator, this, "centerPoint", buffer, theCenterPoint);
        }
        {
            Point thePerimeterPoint;
            thePerimeterPoint = this.getPerimeterPoint();
            strategy.appendField(locator, this, "perimeterPoint", buffer, thePerimeterPoint);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null or non-Circle argument returns false here, before Location's comparison runs.
        if (!(object instanceof Circle)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited fields are compared before the points; a difference there returns false
        // without examining either point.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Circle that = ((Circle) object);
        {
            Point lhsCenterPoint;
            lhsCenterPoint = this.getCenterPoint();
            Point rhsCenterPoint;
            rhsCenterPoint = that.getCenterPoint();
            // The centre point is compared before the perimeter point, and the first mismatch ends
            // the comparison.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "centerPoint", lhsCenterPoint), LocatorUtils.property(thatLocator, "centerPoint", rhsCenterPoint), lhsCenterPoint, rhsCenterPoint)) {
                return false;
            }
        }
        {
            Point lhsPerimeterPoint;
            lhsPerimeterPoint = this.getPerimeterPoint();
            Point rhsPerimeterPoint;
            rhsPerimeterPoint = that.getPerimeterPoint();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "perimeterPoint", lhsPerimeterPoint), LocatorUtils.property(thatLocator, "perimeterPoint", rhsPerimeterPoint), lhsPerimeterPoint, rhsPerimeterPoint)) {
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
        // Hash is seeded with Location's hash, so two circles with equal points but different
        // inherited fields usually hash differently.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            Point theCenterPoint;
            theCenterPoint = this.getCenterPoint();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "centerPoint", theCenterPoint), currentHashCode, theCenterPoint);
        }
        {
            Point thePerimeterPoint;
            thePerimeterPoint = this.getPerimeterPoint();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "perimeterPoint", thePerimeterPoint), currentHashCode, thePerimeterPoint);
        }
        return currentHashCode;
    }

    public int hashCode() {
        // Pairs with equals(Object) by using the JAXB strategy singletons on both sides.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // createNewInstance here returns a Circle, so the copy carries both the Location fields
        // and the points.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Default JAXB copy strategy with a null root locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // Allocating before the super call makes Location.copyTo receive this non-null target, so
        // it fills the same object instead of creating a second one.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Copies the inherited Location fields into the target before the points are handled.
        super.copyTo(locator, draftCopy, strategy);
        // A target that is not a Circle gets only whatever Location.copyTo wrote into it, and no
        // points.
        if (draftCopy instanceof Circle) {
            final Circle copy = ((Circle) draftCopy);
            if (this.centerPoint!= null) {
                Point sourceCenterPoint;
                sourceCenterPoint = this.getCenterPoint();
                Point copyCenterPoint = ((Point) strategy.copy(LocatorUtils.property(locator, "centerPoint", sourceCenterPoint), sourceCenterPoint));
                copy.setCenterPoint(copyCenterPoint);
            } else {
                // A null source point is assigned directly, clearing any point a reused target
                // already held.
                copy.centerPoint = null;
            }
            if (this.perimeterPoint!= null) {
                Point sourcePerimeterPoint;
                sourcePerimeterPoint = this.getPerimeterPoint();
                Point copyPerimeterPoint = ((Point) strategy.copy(LocatorUtils.property(locator, "perimeterPoint", sourcePerimeterPoint), sourcePerimeterPoint));
                copy.setPerimeterPoint(copyPerimeterPoint);
            } else {
                copy.perimeterPoint = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new Circle();
    }

}
