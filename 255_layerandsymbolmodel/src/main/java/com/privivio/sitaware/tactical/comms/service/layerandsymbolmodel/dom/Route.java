/*
 * Route is an XML-bound shape record that adds one optional integer, marchSpeed, to everything it
 * inherits from GenericShape. Each value method (toString, equals, hashCode, copyTo) first calls
 * the GenericShape version and then handles marchSpeed, so inherited fields are always processed
 * before the local one. The no-argument overloads pick the JAXB default strategy and a null
 * locator and forward to the strategy-taking overloads, which do the work. clone and copyTo with a
 * null target both start from createNewInstance, so a copy is built on a fresh Route.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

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
 * Field access means JAXB reads and writes marchSpeed directly rather than through getMarchSpeed
 * or setMarchSpeed, so logic added to those accessors does not run during marshalling or
 * unmarshalling; propOrder lists only marchSpeed because inherited elements are placed by the
 * parent type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Route", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "marchSpeed"
})
public class Route
    extends GenericShape
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version; changing it makes previously serialized Route objects fail to
    // deserialize.
    private static final long serialVersionUID = 100L;
    // Being a wrapper Integer it can be null, which JAXB treats as an absent MarchSpeed element
    // and leaves out when marshalling; equals, hashCode and copyTo all carry null through as its
    // own value.
    @XmlElement(name = "MarchSpeed", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Integer marchSpeed;

    // Used by JAXB when unmarshalling and by createNewInstance; marchSpeed starts as null.
    public Route() {
        super();
    }

    /**
     * 
     * @param extension
     * @param extraData
     * @param fontStyle
     * @param fontFamily
     * @param fontWeight
     * @param fontOpacity
     * @param fontColor
     * @param fillPattern
     * @param fill
     * @param geopoliticalAffiliation
     * @param strokeLineJoin
     * @param name
     * @param strokeLineCap
     * @param timestamp
     * @param staffComments
     * @param addresses
     * @param id
     * @param fillOpacity
     * @param symbolCode
     * @param aliases
     * @param stroke
     * @param strokeDashArray
     * @param strokeWidth
     * @param customAttributes
     * @param strokeOpacity
     * @param report
     * @param strokeDashOffset
     * @param strokeMiterLimit
     * @param priority
     * @param location
     */
    @Deprecated
    public Route(ArrayOfCustomAttributes customAttributes, GeopoliticalAffiliation geopoliticalAffiliation, Location location, Priority priority, String name, Report report, SymbolCode symbolCode, ArrayOfAddress addresses, ArrayOfAlias aliases, String staffComments, Id id, XMLGregorianCalendar timestamp, ExtensionPoint extension, byte[] extraData, String stroke, Float strokeOpacity, Float strokeWidth, String strokeLineCap, String strokeLineJoin, Float strokeMiterLimit, String strokeDashArray, Float strokeDashOffset, String fill, Float fillOpacity, String fontColor, Float fontOpacity, String fontFamily, String fontStyle, String fontWeight, String fillPattern, Integer marchSpeed) {
        // This constructor takes a plain ExtensionPoint; the thirty values go to GenericShape in
        // exactly this order, and because many neighbours share a type (String, Float), swapping
        // two of them still compiles but stores data in the wrong property.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData, stroke, strokeOpacity, strokeWidth, strokeLineCap, strokeLineJoin, strokeMiterLimit, strokeDashArray, strokeDashOffset, fill, fillOpacity, fontColor, fontOpacity, fontFamily, fontStyle, fontWeight, fillPattern);
        // Only marchSpeed is kept locally; every other argument has already been handed to the
        // GenericShape constructor.
        this.marchSpeed = marchSpeed;
    }

    /**
     * 
     * @param extension
     * @param extraData
     * @param fontStyle
     * @param fontFamily
     * @param fontWeight
     * @param fontOpacity
     * @param fontColor
     * @param fillPattern
     * @param fill
     * @param geopoliticalAffiliation
     * @param strokeLineJoin
     * @param name
     * @param strokeLineCap
     * @param timestamp
     * @param staffComments
     * @param addresses
     * @param id
     * @param fillOpacity
     * @param symbolCode
     * @param aliases
     * @param stroke
     * @param strokeDashArray
     * @param strokeWidth
     * @param customAttributes
     * @param strokeOpacity
     * @param report
     * @param strokeDashOffset
     * @param strokeMiterLimit
     * @param priority
     * @param location
     */
    public Route(
            final ArrayOfCustomAttributes customAttributes,
            final GeopoliticalAffiliation geopoliticalAffiliation,
            final Location location,
            final Priority priority,
            final String name,
            final Report report,
            final SymbolCode symbolCode,
            final ArrayOfAddress addresses,
            final ArrayOfAlias aliases,
            final String staffComments,
            final Id id,
            final XMLGregorianCalendar timestamp,
            final SymbolExtensionPoint extension,
            final byte[] extraData,
            final String stroke,
            final Float strokeOpacity,
            final Float strokeWidth,
            final String strokeLineCap,
            final String strokeLineJoin,
            final Float strokeMiterLimit,
            final String strokeDashArray,
            final Float strokeDashOffset,
            final String fill,
            final Float fillOpacity,
            final String fontColor,
            final Float fontOpacity,
            final String fontFamily,
            final String fontStyle,
            final String fontWeight,
            final String fillPattern,
            final Integer marchSpeed) {
        // Same forwarding as the deprecated constructor but with a SymbolExtensionPoint extension;
        // the argument order must match the GenericShape constructor exactly, since a swap between
        // same-typed neighbours would compile without error.
        super(customAttributes,
                geopoliticalAffiliation,
                location,
                priority,
                name,
                report,
                symbolCode,
                addresses,
                aliases,
                staffComments,
                id,
                timestamp,
                extension,
                extraData,
                stroke,
                strokeOpacity,
                strokeWidth,
                strokeLineCap,
                strokeLineJoin,
                strokeMiterLimit,
                strokeDashArray,
                strokeDashOffset,
                fill,
                fillOpacity,
                fontColor,
                fontOpacity,
                fontFamily,
                fontStyle,
                fontWeight,
                fillPattern);
        // A null marchSpeed is stored as is and means no march speed element.
        this.marchSpeed = marchSpeed;
    }

    /**
     * Gets the value of the marchSpeed property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMarchSpeed() {
        return marchSpeed;
    }

    /**
     * Sets the value of the marchSpeed property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMarchSpeed(Integer value) {
        // Accepts null, which clears the value and drops the element from marshalled output.
        this.marchSpeed = value;
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the rendered path.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // appendStart opens the object's text, appendFields writes the fields, and appendEnd
        // closes it; the same buffer is returned so calls can chain.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited GenericShape fields are written first, so marchSpeed appears last in the
        // output.
        super.appendFields(locator, buffer, strategy);
        {
            Integer theMarchSpeed;
            theMarchSpeed = this.getMarchSpeed();
            strategy.appendField(locator, this, "marchSpeed", buffer, theMarchSpeed);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test also rejects null, so equals(null) returns false before any field is read.
        if (!(object instanceof Route)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited fields are compared first and any difference there ends the comparison early.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Route that = ((Route) object);
        {
            Integer lhsMarchSpeed;
            lhsMarchSpeed = this.getMarchSpeed();
            Integer rhsMarchSpeed;
            rhsMarchSpeed = that.getMarchSpeed();
            // Example: two Routes equal in every inherited field but with marchSpeed 20 and 25
            // reach this check and return false.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "marchSpeed", lhsMarchSpeed), LocatorUtils.property(thatLocator, "marchSpeed", rhsMarchSpeed), lhsMarchSpeed, rhsMarchSpeed)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators are passed because a plain equality check needs no property path.
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts from the GenericShape result and folds in marchSpeed, covering the same
        // fields that equals compares, so equal Routes hash alike.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            Integer theMarchSpeed;
            theMarchSpeed = this.getMarchSpeed();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "marchSpeed", theMarchSpeed), currentHashCode, theMarchSpeed);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Uses the JAXB default hash strategy, matching the default equals strategy above.
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // The copy is made field by field through copyTo on a fresh Route rather than through
        // Object.clone.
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
        // The parent copies inherited fields first; the block below adds marchSpeed only when the
        // target is a Route.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof Route) {
            final Route copy = ((Route) draftCopy);
            // Both branches write the target's field, so a reused target never keeps an old
            // marchSpeed.
            if (this.marchSpeed!= null) {
                Integer sourceMarchSpeed;
                sourceMarchSpeed = this.getMarchSpeed();
                Integer copyMarchSpeed = ((Integer) strategy.copy(LocatorUtils.property(locator, "marchSpeed", sourceMarchSpeed), sourceMarchSpeed));
                copy.setMarchSpeed(copyMarchSpeed);
            } else {
                // Written directly to the field, bypassing the setter.
                copy.marchSpeed = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // A subclass that overrides this makes clone and copyTo with a null target produce its own
        // type.
        return new Route();
    }

}
