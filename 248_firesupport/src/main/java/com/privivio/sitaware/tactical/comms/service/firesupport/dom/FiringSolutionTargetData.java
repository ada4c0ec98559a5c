/*
 * Holds the target part of a firing solution as a JAXB-bound value object: a location, a target
 * shape and five optional numeric measures, each mapped to one element of a schema complex type.
 * Under field access JAXB reads and writes the fields directly, in the element order fixed by
 * propOrder, while the getters and setters serve Java callers. toString, equals, hashCode, clone
 * and copyTo each walk the same seven fields in the same order through a jaxb2-basics strategy.
 * Each no-strategy overload supplies the default JAXB strategy and a null root locator, then
 * delegates to its strategy-taking form. A new field has to be added to propOrder and to every one
 * of these walks, or it will be silently left out of comparison, hashing, copying and printing.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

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
 * Data about the target for a firing solution.
 *
 *
 * <p>
 * Java class for FiringSolutionTargetData complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="FiringSolutionTargetData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="location" type="PointItem"/&gt;
 *         &lt;element name="targetShape" type="TargetShape"/&gt;
 *         &lt;element name="targetLength" type="{http://www.w3.org/2001/XMLSchema}double" nillable="true"/&gt;
 *         &lt;element name="targetWidth" type="{http://www.w3.org/2001/XMLSchema}double" nillable="true"/&gt;
 *         &lt;element name="border" type="{http://www.w3.org/2001/XMLSchema}double" nillable="true"/&gt;
 *         &lt;element name="radius" type="{http://www.w3.org/2001/XMLSchema}double" nillable="true"/&gt;
 *         &lt;element name="azimuth" type="{http://www.w3.org/2001/XMLSchema}double" nillable="true"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FiringSolutionTargetData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "location",
    "targetShape",
    "targetLength",
    "targetWidth",
    "border",
    "radius",
    "azimuth"
})
public class FiringSolutionTargetData implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Java serialization version; changing it makes instances serialized under the old value fail
    // to deserialize.
    private final static long serialVersionUID = 400L;
    // Under field access JAXB binds this field itself, so any logic put into setLocation is
    // bypassed while unmarshalling.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected PointItem location;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected TargetShape targetShape;
    // These five Double elements are both required and nillable, so the element is always expected
    // in the XML and a null value stands for an explicit nil element rather than an absent one;
    // the boxed Double type is what lets the field hold that null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Double.class, nillable = true)
    protected Double targetLength;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Double.class, nillable = true)
    protected Double targetWidth;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Double.class, nillable = true)
    protected Double border;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Double.class, nillable = true)
    protected Double radius;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Double.class, nillable = true)
    protected Double azimuth;

    /**
     * Default no-arg constructor
     *
     */
    public FiringSolutionTargetData()
    {
        // JAXB and createNewInstance both depend on this no-argument constructor; every field
        // starts as null.
        super();

    }

    /**
     * Fully-initialising value constructor
     *
     */
    public FiringSolutionTargetData(final PointItem location, final TargetShape targetShape, final Double targetLength, final Double targetWidth, final Double border, final Double radius, final Double azimuth)
    {
        // Each argument is stored as given, with no null or range check, and references are shared
        // with the caller rather than copied, so later changes to the passed PointItem show
        // through this object.
        super();
        this.location = location;
        this.targetShape = targetShape;
        this.targetLength = targetLength;
        this.targetWidth = targetWidth;
        this.border = border;
        this.radius = radius;
        this.azimuth = azimuth;
    }

    /**
     * Gets the value of the location property.
     *
     * @return possible object is {@link PointItem }
     *
     */
    public PointItem getLocation()
    {
        return location;
    }

    /**
     * Sets the value of the location property.
     *
     * @param value allowed object is {@link PointItem }
     *
     */
    public void setLocation(PointItem value)
    {
        // Keeps the caller's reference and accepts null; nothing here checks that a required
        // element is present.
        this.location = value;
    }

    /**
     * Gets the value of the targetShape property.
     *
     * @return possible object is {@link TargetShape }
     *
     */
    public TargetShape getTargetShape()
    {
        return targetShape;
    }

    /**
     * Sets the value of the targetShape property.
     *
     * @param value allowed object is {@link TargetShape }
     *
     */
    public void setTargetShape(TargetShape value)
    {
        this.targetShape = value;
    }

    /**
     * Gets the value of the targetLength property.
     *
     * @return possible object is {@link Double }
     *
     */
    public Double getTargetLength()
    {
        return targetLength;
    }

    /**
     * Sets the value of the targetLength property.
     *
     * @param value allowed object is {@link Double }
     *
     */
    public void setTargetLength(Double value)
    {
        // No sign or range check is made on the length, and null is accepted and means a nil
        // element.
        this.targetLength = value;
    }

    /**
     * Gets the value of the targetWidth property.
     *
     * @return possible object is {@link Double }
     *
     */
    public Double getTargetWidth()
    {
        return targetWidth;
    }

    /**
     * Sets the value of the targetWidth property.
     *
     * @param value allowed object is {@link Double }
     *
     */
    public void setTargetWidth(Double value)
    {
        this.targetWidth = value;
    }

    /**
     * Gets the value of the border property.
     *
     * @return possible object is {@link Double }
     *
     */
    public Double getBorder()
    {
        return border;
    }

    /**
     * Sets the value of the border property.
     *
     * @param value allowed object is {@link Double }
     *
     */
    public void setBorder(Double value)
    {
        this.border = value;
    }

    /**
     * Gets the value of the radius property.
     *
     * @return possible object is {@link Double }
     *
     */
    public Double getRadius()
    {
        return radius;
    }

    /**
     * Sets the value of the radius property.
     *
     * @param value allowed object is {@link Double }
     *
     */
    public void setRadius(Double value)
    {
        this.radius = value;
    }

    /**
     * Gets the value of the azimuth property.
     *
     * @return possible object is {@link Double }
     *
     */
    public Double getAzimuth()
    {
        return azimuth;
    }

    /**
     * Sets the value of the azimuth property.
     *
     * @param value allowed object is {@link Double }
     *
     */
    public void setAzimuth(Double value)
    {
        // The angle is stored as given, with no normalisation into any range.
        this.azimuth = value;
    }

    /**
     * Generates a String representation of the contents of this type.
     *
     */
    @Override
    public String toString()
    {
        // A null locator marks this object as the root of the printing traversal; the shared JAXB
        // strategy decides the layout.
        ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends a String representation of the contents of this type to the
     * 'buffer' parameter.
     *
     */
    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        // The strategy writes the opening and closing text around the fields, which lets
        // appendFields be reused on its own without the framing.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    /**
     * Appends fields to a String representation of the contents of this type to
     * the 'buffer' parameter.
     *
     */
    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            // Each block reads one field through its getter and passes its name and value to the
            // strategy, nulls included; the blocks follow propOrder, which fixes the order in
            // which fields appear in the text.
            PointItem theLocation;
            theLocation = this.getLocation();
            strategy.appendField(locator, this, "location", buffer, theLocation);
        }
        {
            TargetShape theTargetShape;
            theTargetShape = this.getTargetShape();
            strategy.appendField(locator, this, "targetShape", buffer, theTargetShape);
        }
        {
            Double theTargetLength;
            theTargetLength = this.getTargetLength();
            strategy.appendField(locator, this, "targetLength", buffer, theTargetLength);
        }
        {
            Double theTargetWidth;
            theTargetWidth = this.getTargetWidth();
            strategy.appendField(locator, this, "targetWidth", buffer, theTargetWidth);
        }
        {
            Double theBorder;
            theBorder = this.getBorder();
            strategy.appendField(locator, this, "border", buffer, theBorder);
        }
        {
            Double theRadius;
            theRadius = this.getRadius();
            strategy.appendField(locator, this, "radius", buffer, theRadius);
        }
        {
            Double theAzimuth;
            theAzimuth = this.getAzimuth();
            strategy.appendField(locator, this, "azimuth", buffer, theAzimuth);
        }
        return buffer;
    }

    /**
     * Compares the equality of two graphs of objects, using a strategy.
     *
     */
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The instanceof test runs first, so a null argument or an object of another type yields
        // false, while a subclass instance passes and is compared on these seven fields only.
        if(!(object instanceof FiringSolutionTargetData))
        {
            return false;
        }
        // An object compared with itself returns at once without walking the fields.
        if(this == object)
        {
            return true;
        }
        final FiringSolutionTargetData that = ((FiringSolutionTargetData) object);
        {
            // Each field is compared by the strategy with locators naming the property on both
            // sides, and the first mismatch returns false, so later fields are never visited.
            PointItem lhsLocation;
            lhsLocation = this.getLocation();
            PointItem rhsLocation;
            rhsLocation = that.getLocation();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "location", lhsLocation), LocatorUtils.property(thatLocator, "location", rhsLocation), lhsLocation, rhsLocation))
            {
                return false;
            }
        }
        {
            TargetShape lhsTargetShape;
            lhsTargetShape = this.getTargetShape();
            TargetShape rhsTargetShape;
            rhsTargetShape = that.getTargetShape();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "targetShape", lhsTargetShape), LocatorUtils.property(thatLocator, "targetShape", rhsTargetShape), lhsTargetShape, rhsTargetShape))
            {
                return false;
            }
        }
        {
            // The boxed measures are compared as objects, so two nulls count as equal and a null
            // never equals a number.
            Double lhsTargetLength;
            lhsTargetLength = this.getTargetLength();
            Double rhsTargetLength;
            rhsTargetLength = that.getTargetLength();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "targetLength", lhsTargetLength), LocatorUtils.property(thatLocator, "targetLength", rhsTargetLength), lhsTargetLength, rhsTargetLength))
            {
                return false;
            }
        }
        {
            Double lhsTargetWidth;
            lhsTargetWidth = this.getTargetWidth();
            Double rhsTargetWidth;
            rhsTargetWidth = that.getTargetWidth();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "targetWidth", lhsTargetWidth), LocatorUtils.property(thatLocator, "targetWidth", rhsTargetWidth), lhsTargetWidth, rhsTargetWidth))
            {
                return false;
            }
        }
        {
            Double lhsBorder;
            lhsBorder = this.getBorder();
            Double rhsBorder;
            rhsBorder = that.getBorder();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "border", lhsBorder), LocatorUtils.property(thatLocator, "border", rhsBorder), lhsBorder, rhsBorder))
            {
                return false;
            }
        }
        {
            Double lhsRadius;
            lhsRadius = this.getRadius();
            Double rhsRadius;
            rhsRadius = that.getRadius();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "radius", lhsRadius), LocatorUtils.property(thatLocator, "radius", rhsRadius), lhsRadius, rhsRadius))
            {
                return false;
            }
        }
        {
            Double lhsAzimuth;
            lhsAzimuth = this.getAzimuth();
            Double rhsAzimuth;
            rhsAzimuth = that.getAzimuth();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "azimuth", lhsAzimuth), LocatorUtils.property(thatLocator, "azimuth", rhsAzimuth), lhsAzimuth, rhsAzimuth))
            {
                return false;
            }
        }
        // Reached only when all seven fields have matched.
        return true;
    }

    // Pairs the JAXB equals strategy with the JAXB hash strategy used in hashCode(), so objects
    // that compare equal here also produce the same hash in hash-based collections.
    @Override
    public boolean equals(Object object)
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    /**
     * Returns a hash code for this object, using a strategy.
     *
     */
    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // The hash starts at 1 and each field's value is folded into the running result in turn,
        // so reordering these blocks changes every hash produced even though equality is
        // unaffected.
        int currentHashCode = 1;
        {
            PointItem theLocation;
            theLocation = this.getLocation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "location", theLocation), currentHashCode, theLocation);
        }
        {
            TargetShape theTargetShape;
            theTargetShape = this.getTargetShape();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "targetShape", theTargetShape), currentHashCode, theTargetShape);
        }
        {
            Double theTargetLength;
            theTargetLength = this.getTargetLength();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "targetLength", theTargetLength), currentHashCode, theTargetLength);
        }
        {
            Double theTargetWidth;
            theTargetWidth = this.getTargetWidth();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "targetWidth", theTargetWidth), currentHashCode, theTargetWidth);
        }
        {
            Double theBorder;
            theBorder = this.getBorder();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "border", theBorder), currentHashCode, theBorder);
        }
        {
            Double theRadius;
            theRadius = this.getRadius();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "radius", theRadius), currentHashCode, theRadius);
        }
        {
            Double theAzimuth;
            theAzimuth = this.getAzimuth();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "azimuth", theAzimuth), currentHashCode, theAzimuth);
        }
        return currentHashCode;
    }

    // Delegates with a null locator and the default JAXB hash strategy, the same pairing that
    // equals(Object) relies on.
    @Override
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return hashCode(null, strategy);
    }

    // Builds the copy through createNewInstance and copyTo rather than Object.clone, so no
    // CloneNotSupportedException can arise and the result is filled field by field by the copy
    // strategy.
    @Override
    public Object clone()
    {
        return copyTo(createNewInstance());
    }

    /**
     * Copies the content of this object into a cloned object, using the
     * default copy strategy.
     *
     */
    @Override
    public Object copyTo(Object target)
    {
        // Default entry point: the shared JAXB copy strategy and a null root locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
    {
        // A null target gets a fresh instance; a target of any other type is returned untouched,
        // with nothing copied into it.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if(draftCopy instanceof FiringSolutionTargetData)
        {
            final FiringSolutionTargetData copy = ((FiringSolutionTargetData) draftCopy);
            // A non-null field is copied through the strategy and stored via the setter, while a
            // null field writes null straight into the copy, so a reused target loses its old
            // value instead of keeping it.
            if(this.location != null)
            {
                PointItem sourceLocation;
                sourceLocation = this.getLocation();
                PointItem copyLocation = ((PointItem) strategy.copy(LocatorUtils.property(locator, "location", sourceLocation), sourceLocation));
                copy.setLocation(copyLocation);
            } else
            {
                copy.location = null;
            }
            if(this.targetShape != null)
            {
                TargetShape sourceTargetShape;
                sourceTargetShape = this.getTargetShape();
                TargetShape copyTargetShape = ((TargetShape) strategy.copy(LocatorUtils.property(locator, "targetShape", sourceTargetShape), sourceTargetShape));
                copy.setTargetShape(copyTargetShape);
            } else
            {
                copy.targetShape = null;
            }
            if(this.targetLength != null)
            {
                Double sourceTargetLength;
                sourceTargetLength = this.getTargetLength();
                // The cast assumes the strategy returns a value of the same type it was given.
                Double copyTargetLength = ((Double) strategy.copy(LocatorUtils.property(locator, "targetLength", sourceTargetLength), sourceTargetLength));
                copy.setTargetLength(copyTargetLength);
            } else
            {
                copy.targetLength = null;
            }
            if(this.targetWidth != null)
            {
                Double sourceTargetWidth;
                sourceTargetWidth = this.getTargetWidth();
                Double copyTargetWidth = ((Double) strategy.copy(LocatorUtils.property(locator, "targetWidth", sourceTargetWidth), sourceTargetWidth));
                copy.setTargetWidth(copyTargetWidth);
            } else
            {
                copy.targetWidth = null;
            }
            if(this.border != null)
            {
                Double sourceBorder;
                sourceBorder = this.getBorder();
                Double copyBorder = ((Double) strategy.copy(LocatorUtils.property(locator, "border", sourceBorder), sourceBorder));
                copy.setBorder(copyBorder);
            } else
            {
                copy.border = null;
            }
            if(this.radius != null)
            {
                Double sourceRadius;
                sourceRadius = this.getRadius();
                Double copyRadius = ((Double) strategy.copy(LocatorUtils.property(locator, "radius", sourceRadius), sourceRadius));
                copy.setRadius(copyRadius);
            } else
            {
                copy.radius = null;
            }
            if(this.azimuth != null)
            {
                Double sourceAzimuth;
                sourceAzimuth = this.getAzimuth();
                Double copyAzimuth = ((Double) strategy.copy(LocatorUtils.property(locator, "azimuth", sourceAzimuth), sourceAzimuth));
                copy.setAzimuth(copyAzimuth);
            } else
            {
                copy.azimuth = null;
            }
        }
        // Returns the target that was passed in, or the new instance, so a caller that supplied a
        // target may ignore the result.
        return draftCopy;
    }

    @Override
    public Object createNewInstance()
    {
        // clone and copyTo with a null target both call this, so a subclass that does not override
        // it gets a plain FiringSolutionTargetData back.
        return new FiringSolutionTargetData();
    }

}
