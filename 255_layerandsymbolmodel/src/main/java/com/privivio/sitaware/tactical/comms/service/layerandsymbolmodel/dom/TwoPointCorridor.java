/*
 * Describes a corridor by an endpoint, a start point and a numeric width on top of the inherited
 * location state. These are mapped by field access to required XML elements in that order.
 * Rectangle is listed with @XmlSeeAlso, so binding this class also makes Rectangle known to the
 * JAXB context. toString, equals, hashCode and copyTo each handle superclass state first and then
 * the three fields in that order. Their no-argument forms delegate with the library's shared
 * default strategy and a null locator.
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
 * <p>Java class for TwoPointCorridor complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TwoPointCorridor", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"endpoint", "startPoint", "width"})
@XmlSeeAlso({Rectangle.class})
public class TwoPointCorridor extends Location
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Leave unchanged while previously serialized corridors must still deserialize; a different
    // value makes Java reject them.
    private final static long serialVersionUID = 100L;
    // Both points are marked required for the schema, but a corridor built with the no-argument
    // constructor holds null points until they are set.
    @XmlElement(name = "Endpoint", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Point endpoint;
    @XmlElement(name = "StartPoint", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Point startPoint;
    // A primitive double, so it is 0.0 when never set or when absent on unmarshalling, and it can
    // never be null, unlike the two points.
    @XmlElement(name = "Width", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected double width;

    public TwoPointCorridor() {
        super();
    }

    // After the superclass's pair, arguments follow propOrder: endpoint before startPoint, then
    // width. Swapping the two Point arguments compiles fine but exchanges the corridor's ends.
    public TwoPointCorridor(final LocationExtensionPoint1 extension, final byte[] extraData, final Point endpoint, final Point startPoint, final double width) {
        super(extension, extraData);
        this.endpoint = endpoint;
        this.startPoint = startPoint;
        this.width = width;
    }

    public Point getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Point value) {
        this.endpoint = value;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Point value) {
        this.startPoint = value;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double value) {
        this.width = value;
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Surrounds the field output with the strategy's start and end markers and returns the same
    // buffer, so calls can be chained.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Writes inherited fields, then endpoint, startPoint and width in XML order; width is handed
    // over as a plain double value.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        super.appendFields(locator, buffer, strategy);
        {
            Point theEndpoint;
            theEndpoint = this.endpoint;
            strategy.appendField(locator, this, "endpoint", buffer, theEndpoint);
        }
        {
            Point theStartPoint;
            theStartPoint = this.startPoint;
            strategy.appendField(locator, this, "startPoint", buffer, theStartPoint);
        }
        {
            double theWidth;
            theWidth = this.width;
            strategy.appendField(locator, this, "width", buffer, theWidth);
        }
        return buffer;
    }

    // Rejects null and other types, shortcuts identity, then requires equal inherited state before
    // comparing endpoint, startPoint and width in turn. For example, two corridors with the same
    // points and widths 2.0 and 2.5 pass both point checks and return false at the width step.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TwoPointCorridor)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final TwoPointCorridor that = ((TwoPointCorridor) object);
        {
            Point lhsEndpoint;
            lhsEndpoint = this.endpoint;
            Point rhsEndpoint;
            rhsEndpoint = that.endpoint;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endpoint", lhsEndpoint), LocatorUtils.property(thatLocator, "endpoint", rhsEndpoint), lhsEndpoint, rhsEndpoint)) {
                return false;
            }
        }
        {
            Point lhsStartPoint;
            lhsStartPoint = this.startPoint;
            Point rhsStartPoint;
            rhsStartPoint = that.startPoint;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "startPoint", lhsStartPoint), LocatorUtils.property(thatLocator, "startPoint", rhsStartPoint), lhsStartPoint, rhsStartPoint)) {
                return false;
            }
        }
        {
            double lhsWidth;
            lhsWidth = this.width;
            double rhsWidth;
            rhsWidth = that.width;
            // How two doubles compare, including NaN and signed zero, is left entirely to the
            // strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "width", lhsWidth), LocatorUtils.property(thatLocator, "width", rhsWidth), lhsWidth, rhsWidth)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Chains from the superclass hash through endpoint, startPoint and width, mirroring equals.
    // Width must stay in this chain, or corridors that differ only in width would collide more
    // often. A field added to equals belongs here too.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = super.hashCode(locator, strategy);
        {
            Point theEndpoint;
            theEndpoint = this.endpoint;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "endpoint", theEndpoint), currentHashCode, theEndpoint);
        }
        {
            Point theStartPoint;
            theStartPoint = this.startPoint;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "startPoint", theStartPoint), currentHashCode, theStartPoint);
        }
        {
            double theWidth;
            theWidth = this.width;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "width", theWidth), currentHashCode, theWidth);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the clone via createNewInstance, so a subclass overriding that method gets a clone of
    // its own class.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by createNewInstance. A target that is not a TwoPointCorridor
    // receives only the superclass copy. The points are null-checked and copied through the
    // strategy with a cast back to Point, while a null point clears the target's field.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof TwoPointCorridor) {
            final TwoPointCorridor copy = ((TwoPointCorridor) draftCopy);
            if (this.endpoint!= null) {
                Point sourceEndpoint;
                sourceEndpoint = this.endpoint;
                Point copyEndpoint = ((Point) strategy.copy(LocatorUtils.property(locator, "endpoint", sourceEndpoint), sourceEndpoint));
                copy.endpoint = copyEndpoint;
            } else {
                copy.endpoint = null;
            }
            if (this.startPoint!= null) {
                Point sourceStartPoint;
                sourceStartPoint = this.startPoint;
                Point copyStartPoint = ((Point) strategy.copy(LocatorUtils.property(locator, "startPoint", sourceStartPoint), sourceStartPoint));
                copy.startPoint = copyStartPoint;
            } else {
                copy.startPoint = null;
            }
            {
                // Width is copied unconditionally because a primitive cannot be null; the
                // strategy's double copy returns a double directly, so no cast is needed here.
                double sourceWidth;
                sourceWidth = this.width;
                double copyWidth = strategy.copy(LocatorUtils.property(locator, "width", sourceWidth), sourceWidth);
                copy.width = copyWidth;
            }
        }
        return draftCopy;
    }

    // Supplies the object that clone and a null-target copyTo fill in; subclasses override it to
    // get their own type.
    public Object createNewInstance() {
        return new TwoPointCorridor();
    }

}
