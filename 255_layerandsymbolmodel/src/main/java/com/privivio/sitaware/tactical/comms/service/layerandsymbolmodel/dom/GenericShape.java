/*
 * Holds the drawing style of a map symbol (stroke, fill, font and fill pattern) on top of the data
 * the Symbol base class carries, and JAXB binds it to XML attributes directly through its fields.
 * Each style value is kept as a nullable String or Float that stays null when its attribute is
 * absent. Most getters then substitute a fixed default, while the stored null is kept, so an unset
 * value is not written back out. The toString, equals, hashCode and copy methods each call the
 * Symbol version first and then walk all sixteen style fields in declaration order, using shared
 * jaxb2-commons strategy objects. For the five Float fields that have defaults, those methods read
 * an unset value as 0.0 rather than the getter's default, so their view of an unset field differs
 * from what the getters report.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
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
 * <p>
 * Java class for GenericShape complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="GenericShape">
 *   &lt;complexContent>
 *     &lt;extension base="Symbol">
 *       &lt;attribute name="Stroke" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="StrokeOpacity" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="StrokeWidth" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="StrokeLineCap" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="StrokeLineJoin" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="StrokeMiterLimit" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="StrokeDashArray" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="StrokeDashOffset" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="Fill" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="FillOpacity" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="FontColor" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="FontOpacity" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="FontFamily" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="FontStyle" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="FontWeight" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="FillPattern" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericShape", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlSeeAlso({
    // The listed subclasses are registered with the JAXB context whenever GenericShape is, so they
    // are known when marshalling or unmarshalling through this type.
    Route.class,
    TextArea.class
})
public class GenericShape
    extends Symbol
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version. Changing it makes instances serialized under the old value fail to
    // deserialize with an InvalidClassException.
    private static final long serialVersionUID = 100L;
    // These defaults are returned only by the getters when the matching field is null; no code
    // here stores them in a field, so an unset attribute stays unset when marshalled or copied.
    // DEFAULT_OPACITY is shared by the stroke, fill and font opacity getters, while the font
    // style, font weight and fill pattern defaults are string literals inside their getters.
    protected final static String DEFAULT_FONT_COLOR = "#000000";
    protected final static float DEFAULT_STROKE_WIDTH = 1f;
    protected final static String DEFAULT_STROKE_LINECAP = "butt";
    protected final static String DEFAULT_STROKE_LINEJOIN = "miter";
    protected final static float DEFAULT_STROKE_MITERLIMIT = 4f;
    protected final static float DEFAULT_OPACITY = 1f;
    // Every style field maps to an XML attribute with a capitalized name. With field access, an
    // absent attribute leaves the field null, which is how the getters tell an unset value from an
    // explicit one. A null field is also left out when JAXB marshals the object.
    @XmlAttribute(name = "Stroke")
    protected String stroke;
    @XmlAttribute(name = "StrokeOpacity")
    protected Float strokeOpacity;
    @XmlAttribute(name = "StrokeWidth")
    protected Float strokeWidth;
    @XmlAttribute(name = "StrokeLineCap")
    protected String strokeLineCap;
    @XmlAttribute(name = "StrokeLineJoin")
    protected String strokeLineJoin;
    @XmlAttribute(name = "StrokeMiterLimit")
    protected Float strokeMiterLimit;
    // The dash array has no default: its getter returns null when the attribute is absent, and the
    // string is stored as given without being parsed.
    @XmlAttribute(name = "StrokeDashArray")
    protected String strokeDashArray;
    // The only Float style field that the getter exposes boxed, so its null survives
    // getStrokeDashOffset, toString, equals, hashCode and copying.
    @XmlAttribute(name = "StrokeDashOffset")
    protected Float strokeDashOffset;
    // The fill has no default; an absent Fill attribute reads back as null from getFill.
    @XmlAttribute(name = "Fill")
    protected String fill;
    @XmlAttribute(name = "FillOpacity")
    protected Float fillOpacity;
    @XmlAttribute(name = "FontColor")
    protected String fontColor;
    @XmlAttribute(name = "FontOpacity")
    protected Float fontOpacity;
    // The font family has no default; an absent attribute reads back as null.
    @XmlAttribute(name = "FontFamily")
    protected String fontFamily;
    @XmlAttribute(name = "FontStyle")
    protected String fontStyle;
    @XmlAttribute(name = "FontWeight")
    protected String fontWeight;
    @XmlAttribute(name = "FillPattern")
    protected String fillPattern;

    // No-argument constructor, used by JAXB when unmarshalling and by createNewInstance for clone
    // and copyTo. It leaves every style field null, so each defaulted getter returns its default
    // until a setter or unmarshalling supplies a value.
    public GenericShape() {
        super();
    }

    // Deprecated form that differs from the next constructor only in taking a plain
    // ExtensionPoint; the matching Symbol constructor decides what is done with it. The first
    // fourteen arguments go to Symbol, and each style argument is stored exactly as given,
    // including null, with no range check and no defaulting.
    @Deprecated
    public GenericShape(ArrayOfCustomAttributes customAttributes, GeopoliticalAffiliation geopoliticalAffiliation, Location location, Priority priority, String name, Report report, SymbolCode symbolCode, ArrayOfAddress addresses, ArrayOfAlias aliases, String staffComments, Id id, XMLGregorianCalendar timestamp, ExtensionPoint extension, byte[] extraData, String stroke, Float strokeOpacity, Float strokeWidth, String strokeLineCap, String strokeLineJoin, Float strokeMiterLimit, String strokeDashArray, Float strokeDashOffset, String fill, Float fillOpacity, String fontColor, Float fontOpacity, String fontFamily, String fontStyle, String fontWeight, String fillPattern) {
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.stroke = stroke;
        this.strokeOpacity = strokeOpacity;
        this.strokeWidth = strokeWidth;
        this.strokeLineCap = strokeLineCap;
        this.strokeLineJoin = strokeLineJoin;
        this.strokeMiterLimit = strokeMiterLimit;
        this.strokeDashArray = strokeDashArray;
        this.strokeDashOffset = strokeDashOffset;
        this.fill = fill;
        this.fillOpacity = fillOpacity;
        this.fontColor = fontColor;
        this.fontOpacity = fontOpacity;
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
        this.fontWeight = fontWeight;
        this.fillPattern = fillPattern;
    }
    
    // Preferred all-arguments constructor taking a SymbolExtensionPoint, with the same argument
    // order as the deprecated one. Passing null for any style argument leaves that attribute
    // unset, so its getter falls back to a default where one exists.
    public GenericShape(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id, final XMLGregorianCalendar timestamp, final SymbolExtensionPoint extension, final byte[] extraData, final String stroke, final Float strokeOpacity, final Float strokeWidth, final String strokeLineCap, final String strokeLineJoin, final Float strokeMiterLimit, final String strokeDashArray, final Float strokeDashOffset, final String fill, final Float fillOpacity, final String fontColor, final Float fontOpacity, final String fontFamily, final String fontStyle, final String fontWeight, final String fillPattern)
    {
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.stroke = stroke;
        this.strokeOpacity = strokeOpacity;
        this.strokeWidth = strokeWidth;
        this.strokeLineCap = strokeLineCap;
        this.strokeLineJoin = strokeLineJoin;
        this.strokeMiterLimit = strokeMiterLimit;
        this.strokeDashArray = strokeDashArray;
        this.strokeDashOffset = strokeDashOffset;
        this.fill = fill;
        this.fillOpacity = fillOpacity;
        this.fontColor = fontColor;
        this.fontOpacity = fontOpacity;
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
        this.fontWeight = fontWeight;
        this.fillPattern = fillPattern;
    }



    /**
     * Gets the value of the stroke property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStroke() {
        // Returns null when the Stroke attribute is absent; unlike the opacity, width and line
        // getters, there is no default.
        return stroke;
    }

    /**
     * Sets the value of the stroke property.
     * 
     * @param value
     *     allowed object is {@link String }
     * 
     */
    public void setStroke(String value) {
        this.stroke = value;
    }

    /**
     * Gets the value of the strokeOpacity property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public float getStrokeOpacity() {
        // The null check must come first, because returning a null Float from a method declared as
        // float would throw a NullPointerException during unboxing. For example, absent gives 1.0
        // and a stored 0.5 gives 0.5. Values outside 0 to 1 are returned as stored.
        if (strokeOpacity == null) {
            return DEFAULT_OPACITY;
        } else {
            return strokeOpacity;
        }
    }

    /**
     * Sets the value of the strokeOpacity property.
     * 
     * @param value
     *     allowed object is {@link Float }
     * 
     */
    public void setStrokeOpacity(Float value) {
        // Accepts null, which clears the attribute: the getter reverts to 1.0 and marshalling
        // omits StrokeOpacity.
        this.strokeOpacity = value;
    }

    /**
     * Gets the value of the strokeWidth property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public float getStrokeWidth() {
        // Absent gives 1.0. An explicit 0 is returned as 0 and is not replaced, because only null
        // triggers the default.
        if (strokeWidth == null) {
            return DEFAULT_STROKE_WIDTH;
        } else {
            return strokeWidth;
        }
    }

    /**
     * Sets the value of the strokeWidth property.
     * 
     * @param value
     *     allowed object is {@link Float }
     * 
     */
    public void setStrokeWidth(Float value) {
        // Passing null restores the default width of 1 for readers of getStrokeWidth.
        this.strokeWidth = value;
    }

    /**
     * Gets the value of the strokeLineCap property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStrokeLineCap() {
        // Absent gives "butt". Only null triggers the default, so an empty string is returned as
        // an empty string.
        if (strokeLineCap == null) {
            return DEFAULT_STROKE_LINECAP;
        } else {
            return strokeLineCap;
        }
    }

    /**
     * Sets the value of the strokeLineCap property.
     * 
     * @param value
     *     allowed object is {@link String }
     * 
     */
    public void setStrokeLineCap(String value) {
        this.strokeLineCap = value;
    }

    /**
     * Gets the value of the strokeLineJoin property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStrokeLineJoin() {
        // Absent gives "miter"; any other stored string, valid or not, is returned unchanged.
        if (strokeLineJoin == null) {
            return DEFAULT_STROKE_LINEJOIN;
        } else {
            return strokeLineJoin;
        }
    }

    /**
     * Sets the value of the strokeLineJoin property.
     * 
     * @param value
     *     allowed object is {@link String }
     * 
     */
    public void setStrokeLineJoin(String value) {
        this.strokeLineJoin = value;
    }

    /**
     * Gets the value of the strokeMiterLimit property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public float getStrokeMiterLimit() {
        // Absent gives 4.0; there is no check that a stored limit is positive.
        if (strokeMiterLimit == null) {
            return DEFAULT_STROKE_MITERLIMIT;
        } else {
            return strokeMiterLimit;
        }
    }

    /**
     * Sets the value of the strokeMiterLimit property.
     * 
     * @param value
     *     allowed object is {@link Float }
     * 
     */
    public void setStrokeMiterLimit(Float value) {
        this.strokeMiterLimit = value;
    }

    /**
     * Gets the value of the strokeDashArray property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStrokeDashArray() {
        return strokeDashArray;
    }

    /**
     * Sets the value of the strokeDashArray property.
     * 
     * @param value
     *     allowed object is {@link String }
     * 
     */
    public void setStrokeDashArray(String value) {
        // Null clears the dash array. Because there is no default, getStrokeDashArray then returns
        // null.
        this.strokeDashArray = value;
    }

    /**
     * Gets the value of the strokeDashOffset property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public Float getStrokeDashOffset() {
        // Returns the boxed value, so callers must check for null before unboxing it into a float.
        return strokeDashOffset;
    }

    /**
     * Sets the value of the strokeDashOffset property.
     * 
     * @param value
     *     allowed object is {@link Float }
     * 
     */
    public void setStrokeDashOffset(Float value) {
        this.strokeDashOffset = value;
    }

    /**
     * Gets the value of the fill property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFill() {
        // Null means no Fill attribute was given. Callers decide what a missing fill means, since
        // no default is applied here.
        return fill;
    }

    /**
     * Sets the value of the fill property.
     * 
     * @param value
     *     allowed object is {@link String }
     * 
     */
    public void setFill(String value) {
        this.fill = value;
    }

    /**
     * Gets the value of the fillOpacity property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public float getFillOpacity() {
        // Absent gives 1.0, using the same shared opacity default as the stroke and font opacity
        // getters.
        if (fillOpacity == null) {
            return DEFAULT_OPACITY;
        } else {
            return fillOpacity;
        }
    }

    /**
     * Sets the value of the fillOpacity property.
     * 
     * @param value
     *     allowed object is {@link Float }
     * 
     */
    public void setFillOpacity(Float value) {
        this.fillOpacity = value;
    }

    /**
     * Gets the value of the fontColor property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFontColor() {
        // Absent gives "#000000". The stored string is not checked as a color.
        if (fontColor == null) {
            return DEFAULT_FONT_COLOR;
        } else {
            return fontColor;
        }
    }

    /**
     * Sets the value of the fontColor property.
     * 
     * @param value
     *     allowed object is {@link String }
     * 
     */
    public void setFontColor(String value) {
        this.fontColor = value;
    }

    /**
     * Gets the value of the fontOpacity property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public float getFontOpacity() {
        // Absent gives 1.0. A stored Float is unboxed as it is.
        if (fontOpacity == null) {
            return DEFAULT_OPACITY;
        } else {
            return fontOpacity;
        }
    }

    /**
     * Sets the value of the fontOpacity property.
     * 
     * @param value
     *     allowed object is {@link Float }
     * 
     */
    public void setFontOpacity(Float value) {
        this.fontOpacity = value;
    }

    /**
     * Gets the value of the fontFamily property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFontFamily() {
        // Returns null when no family is set; no default applies.
        return fontFamily;
    }

    /**
     * Sets the value of the fontFamily property.
     * 
     * @param value
     *     allowed object is {@link String }
     * 
     */
    public void setFontFamily(String value) {
        this.fontFamily = value;
    }

    /**
     * Gets the value of the fontStyle property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFontStyle() {
        // Absent gives the literal "normal" rather than a class constant, so this default can only
        // be changed here.
        if (fontStyle == null) {
            return "normal";
        } else {
            return fontStyle;
        }
    }

    /**
     * Sets the value of the fontStyle property.
     * 
     * @param value
     *     allowed object is {@link String }
     * 
     */
    public void setFontStyle(String value) {
        this.fontStyle = value;
    }

    /**
     * Gets the value of the fontWeight property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFontWeight() {
        // Absent gives the literal "normal", the same value as the font style default.
        if (fontWeight == null) {
            return "normal";
        } else {
            return fontWeight;
        }
    }

    /**
     * Sets the value of the fontWeight property.
     * 
     * @param value
     *     allowed object is {@link String }
     * 
     */
    public void setFontWeight(String value) {
        this.fontWeight = value;
    }

    /**
     * Gets the value of the fillPattern property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFillPattern() {
        // Absent gives the literal "none".
        if (fillPattern == null) {
            return "none";
        } else {
            return fillPattern;
        }
    }

    /**
     * Sets the value of the fillPattern property.
     * 
     * @param value
     *     allowed object is {@link String }
     * 
     */
    public void setFillPattern(String value) {
        this.fillPattern = value;
    }

    @Override
    public String toString() {
        // Renders the object through the shared JAXB strategy with a null locator, so no object
        // path is attached to the output.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, final ToStringStrategy strategy) {
        // The strategy writes the opening and closing frame around the fields, and both this class
        // and Symbol add their fields in between.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, final ToStringStrategy strategy) {
        // Symbol's fields are appended first, so the text lists the base data before the sixteen
        // style fields, which follow in declaration order.
        super.appendFields(locator, buffer, strategy);
        {
            String theStroke;
            // String fields are read through their getters, so an unset stroke prints as null
            // while an unset line cap prints as "butt".
            theStroke = this.getStroke();
            strategy.appendField(locator, this, "stroke", buffer, theStroke);
        }
        {
            float theStrokeOpacity;
            // Float fields with defaults skip the getter when unset. An unset stroke opacity
            // prints as 0.0, not the 1.0 that getStrokeOpacity would return, and an explicit 1.0
            // prints as 1.0.
            theStrokeOpacity = ((this.strokeOpacity!= null)?this.getStrokeOpacity():0.0F);
            strategy.appendField(locator, this, "strokeOpacity", buffer, theStrokeOpacity);
        }
        {
            float theStrokeWidth;
            theStrokeWidth = ((this.strokeWidth!= null)?this.getStrokeWidth():0.0F);
            strategy.appendField(locator, this, "strokeWidth", buffer, theStrokeWidth);
        }
        {
            String theStrokeLineCap;
            theStrokeLineCap = this.getStrokeLineCap();
            strategy.appendField(locator, this, "strokeLineCap", buffer, theStrokeLineCap);
        }
        {
            String theStrokeLineJoin;
            theStrokeLineJoin = this.getStrokeLineJoin();
            strategy.appendField(locator, this, "strokeLineJoin", buffer, theStrokeLineJoin);
        }
        {
            float theStrokeMiterLimit;
            theStrokeMiterLimit = ((this.strokeMiterLimit!= null)?this.getStrokeMiterLimit():0.0F);
            strategy.appendField(locator, this, "strokeMiterLimit", buffer, theStrokeMiterLimit);
        }
        {
            String theStrokeDashArray;
            theStrokeDashArray = this.getStrokeDashArray();
            strategy.appendField(locator, this, "strokeDashArray", buffer, theStrokeDashArray);
        }
        {
            Float theStrokeDashOffset;
            // The dash offset is passed boxed, so an unset value prints as null rather than as
            // 0.0.
            theStrokeDashOffset = this.getStrokeDashOffset();
            strategy.appendField(locator, this, "strokeDashOffset", buffer, theStrokeDashOffset);
        }
        {
            String theFill;
            theFill = this.getFill();
            strategy.appendField(locator, this, "fill", buffer, theFill);
        }
        {
            float theFillOpacity;
            theFillOpacity = ((this.fillOpacity!= null)?this.getFillOpacity():0.0F);
            strategy.appendField(locator, this, "fillOpacity", buffer, theFillOpacity);
        }
        {
            String theFontColor;
            theFontColor = this.getFontColor();
            strategy.appendField(locator, this, "fontColor", buffer, theFontColor);
        }
        {
            float theFontOpacity;
            theFontOpacity = ((this.fontOpacity!= null)?this.getFontOpacity():0.0F);
            strategy.appendField(locator, this, "fontOpacity", buffer, theFontOpacity);
        }
        {
            String theFontFamily;
            theFontFamily = this.getFontFamily();
            strategy.appendField(locator, this, "fontFamily", buffer, theFontFamily);
        }
        {
            String theFontStyle;
            theFontStyle = this.getFontStyle();
            strategy.appendField(locator, this, "fontStyle", buffer, theFontStyle);
        }
        {
            String theFontWeight;
            theFontWeight = this.getFontWeight();
            strategy.appendField(locator, this, "fontWeight", buffer, theFontWeight);
        }
        {
            String theFillPattern;
            theFillPattern = this.getFillPattern();
            strategy.appendField(locator, this, "fillPattern", buffer, theFillPattern);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument or an object of another type returns false before the identity test.
        if (!(object instanceof GenericShape)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Symbol's fields must match before any style field is compared, and the first style field
        // that differs returns false at once.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final GenericShape that = ((GenericShape) object);
        {
            String lhsStroke;
            // Read through the getter with no default, so two unset strokes compare equal, and an
            // unset stroke differs from any stored string.
            lhsStroke = this.getStroke();
            String rhsStroke;
            rhsStroke = that.getStroke();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "stroke", lhsStroke), LocatorUtils.property(thatLocator, "stroke", rhsStroke), lhsStroke, rhsStroke)) {
                return false;
            }
        }
        {
            float lhsStrokeOpacity;
            // Example: an unset stroke opacity reads as 0.0 here. A shape with it unset therefore
            // equals one with an explicit 0.0, but not one with an explicit 1.0, even though
            // getStrokeOpacity returns 1.0 for both unset and explicit 1.0.
            lhsStrokeOpacity = ((this.strokeOpacity!= null)?this.getStrokeOpacity():0.0F);
            float rhsStrokeOpacity;
            rhsStrokeOpacity = ((that.strokeOpacity!= null)?that.getStrokeOpacity():0.0F);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "strokeOpacity", lhsStrokeOpacity), LocatorUtils.property(thatLocator, "strokeOpacity", rhsStrokeOpacity), lhsStrokeOpacity, rhsStrokeOpacity)) {
                return false;
            }
        }
        {
            float lhsStrokeWidth;
            // The same rule as opacity applies: unset width equals an explicit 0.0 and differs
            // from an explicit 1.0, which is the getter's default.
            lhsStrokeWidth = ((this.strokeWidth!= null)?this.getStrokeWidth():0.0F);
            float rhsStrokeWidth;
            rhsStrokeWidth = ((that.strokeWidth!= null)?that.getStrokeWidth():0.0F);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "strokeWidth", lhsStrokeWidth), LocatorUtils.property(thatLocator, "strokeWidth", rhsStrokeWidth), lhsStrokeWidth, rhsStrokeWidth)) {
                return false;
            }
        }
        {
            String lhsStrokeLineCap;
            // String fields compare their defaulted getter values, so an unset line cap equals an
            // explicit "butt". This is the opposite of how the Float fields treat their defaults.
            lhsStrokeLineCap = this.getStrokeLineCap();
            String rhsStrokeLineCap;
            rhsStrokeLineCap = that.getStrokeLineCap();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "strokeLineCap", lhsStrokeLineCap), LocatorUtils.property(thatLocator, "strokeLineCap", rhsStrokeLineCap), lhsStrokeLineCap, rhsStrokeLineCap)) {
                return false;
            }
        }
        {
            String lhsStrokeLineJoin;
            lhsStrokeLineJoin = this.getStrokeLineJoin();
            String rhsStrokeLineJoin;
            rhsStrokeLineJoin = that.getStrokeLineJoin();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "strokeLineJoin", lhsStrokeLineJoin), LocatorUtils.property(thatLocator, "strokeLineJoin", rhsStrokeLineJoin), lhsStrokeLineJoin, rhsStrokeLineJoin)) {
                return false;
            }
        }
        {
            float lhsStrokeMiterLimit;
            // An unset miter limit reads as 0.0, so it differs from an explicit 4.0 even though
            // the getter reports 4.0 for both.
            lhsStrokeMiterLimit = ((this.strokeMiterLimit!= null)?this.getStrokeMiterLimit():0.0F);
            float rhsStrokeMiterLimit;
            rhsStrokeMiterLimit = ((that.strokeMiterLimit!= null)?that.getStrokeMiterLimit():0.0F);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "strokeMiterLimit", lhsStrokeMiterLimit), LocatorUtils.property(thatLocator, "strokeMiterLimit", rhsStrokeMiterLimit), lhsStrokeMiterLimit, rhsStrokeMiterLimit)) {
                return false;
            }
        }
        {
            String lhsStrokeDashArray;
            lhsStrokeDashArray = this.getStrokeDashArray();
            String rhsStrokeDashArray;
            rhsStrokeDashArray = that.getStrokeDashArray();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "strokeDashArray", lhsStrokeDashArray), LocatorUtils.property(thatLocator, "strokeDashArray", rhsStrokeDashArray), lhsStrokeDashArray, rhsStrokeDashArray)) {
                return false;
            }
        }
        {
            Float lhsStrokeDashOffset;
            // Compared boxed: null equals only null, and an unset offset differs from an explicit
            // 0.
            lhsStrokeDashOffset = this.getStrokeDashOffset();
            Float rhsStrokeDashOffset;
            rhsStrokeDashOffset = that.getStrokeDashOffset();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "strokeDashOffset", lhsStrokeDashOffset), LocatorUtils.property(thatLocator, "strokeDashOffset", rhsStrokeDashOffset), lhsStrokeDashOffset, rhsStrokeDashOffset)) {
                return false;
            }
        }
        {
            String lhsFill;
            lhsFill = this.getFill();
            String rhsFill;
            rhsFill = that.getFill();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fill", lhsFill), LocatorUtils.property(thatLocator, "fill", rhsFill), lhsFill, rhsFill)) {
                return false;
            }
        }
        {
            float lhsFillOpacity;
            lhsFillOpacity = ((this.fillOpacity!= null)?this.getFillOpacity():0.0F);
            float rhsFillOpacity;
            rhsFillOpacity = ((that.fillOpacity!= null)?that.getFillOpacity():0.0F);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fillOpacity", lhsFillOpacity), LocatorUtils.property(thatLocator, "fillOpacity", rhsFillOpacity), lhsFillOpacity, rhsFillOpacity)) {
                return false;
            }
        }
        {
            String lhsFontColor;
            // An unset font color equals an explicit "#000000", because both pass through the
            // getter's default.
            lhsFontColor = this.getFontColor();
            String rhsFontColor;
            rhsFontColor = that.getFontColor();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fontColor", lhsFontColor), LocatorUtils.property(thatLocator, "fontColor", rhsFontColor), lhsFontColor, rhsFontColor)) {
                return false;
            }
        }
        {
            float lhsFontOpacity;
            lhsFontOpacity = ((this.fontOpacity!= null)?this.getFontOpacity():0.0F);
            float rhsFontOpacity;
            rhsFontOpacity = ((that.fontOpacity!= null)?that.getFontOpacity():0.0F);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fontOpacity", lhsFontOpacity), LocatorUtils.property(thatLocator, "fontOpacity", rhsFontOpacity), lhsFontOpacity, rhsFontOpacity)) {
                return false;
            }
        }
        {
            String lhsFontFamily;
            lhsFontFamily = this.getFontFamily();
            String rhsFontFamily;
            rhsFontFamily = that.getFontFamily();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fontFamily", lhsFontFamily), LocatorUtils.property(thatLocator, "fontFamily", rhsFontFamily), lhsFontFamily, rhsFontFamily)) {
                return false;
            }
        }
        {
            String lhsFontStyle;
            // Unset style and weight each equal an explicit "normal", and an unset fill pattern
            // equals an explicit "none", for the same reason.
            lhsFontStyle = this.getFontStyle();
            String rhsFontStyle;
            rhsFontStyle = that.getFontStyle();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fontStyle", lhsFontStyle), LocatorUtils.property(thatLocator, "fontStyle", rhsFontStyle), lhsFontStyle, rhsFontStyle)) {
                return false;
            }
        }
        {
            String lhsFontWeight;
            lhsFontWeight = this.getFontWeight();
            String rhsFontWeight;
            rhsFontWeight = that.getFontWeight();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fontWeight", lhsFontWeight), LocatorUtils.property(thatLocator, "fontWeight", rhsFontWeight), lhsFontWeight, rhsFontWeight)) {
                return false;
            }
        }
        {
            String lhsFillPattern;
            lhsFillPattern = this.getFillPattern();
            String rhsFillPattern;
            rhsFillPattern = that.getFillPattern();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fillPattern", lhsFillPattern), LocatorUtils.property(thatLocator, "fillPattern", rhsFillPattern), lhsFillPattern, rhsFillPattern)) {
                return false;
            }
        }
        // Reached only when the Symbol fields and all sixteen style fields matched under the
        // strategy.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // The standard equals delegates with null locators and the shared JAXB strategy, so it
        // follows every field rule of the locator form above.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from Symbol's hash and folds in each style field in the same order and with the
        // same null and default handling as equals. This keeps objects that equals accepts on
        // equal hashes; changing how either method reads a field without changing the other breaks
        // lookups in hash-based collections.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            String theStroke;
            theStroke = this.getStroke();
            // A null stroke is passed to the strategy as null, matching how equals compares two
            // unset strokes.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "stroke", theStroke), currentHashCode, theStroke);
        }
        {
            float theStrokeOpacity;
            // Unset stroke opacity contributes 0.0, the same as an explicit 0.0, mirroring equals.
            theStrokeOpacity = ((this.strokeOpacity!= null)?this.getStrokeOpacity():0.0F);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "strokeOpacity", theStrokeOpacity), currentHashCode, theStrokeOpacity);
        }
        {
            float theStrokeWidth;
            theStrokeWidth = ((this.strokeWidth!= null)?this.getStrokeWidth():0.0F);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "strokeWidth", theStrokeWidth), currentHashCode, theStrokeWidth);
        }
        {
            String theStrokeLineCap;
            theStrokeLineCap = this.getStrokeLineCap();
            // Contributes the defaulted getter value, so an unset line cap and an explicit "butt"
            // hash alike.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "strokeLineCap", theStrokeLineCap), currentHashCode, theStrokeLineCap);
        }
        {
            String theStrokeLineJoin;
            theStrokeLineJoin = this.getStrokeLineJoin();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "strokeLineJoin", theStrokeLineJoin), currentHashCode, theStrokeLineJoin);
        }
        {
            float theStrokeMiterLimit;
            theStrokeMiterLimit = ((this.strokeMiterLimit!= null)?this.getStrokeMiterLimit():0.0F);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "strokeMiterLimit", theStrokeMiterLimit), currentHashCode, theStrokeMiterLimit);
        }
        {
            String theStrokeDashArray;
            theStrokeDashArray = this.getStrokeDashArray();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "strokeDashArray", theStrokeDashArray), currentHashCode, theStrokeDashArray);
        }
        {
            Float theStrokeDashOffset;
            theStrokeDashOffset = this.getStrokeDashOffset();
            // The boxed dash offset is folded as it is, with null handled by the strategy.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "strokeDashOffset", theStrokeDashOffset), currentHashCode, theStrokeDashOffset);
        }
        {
            String theFill;
            theFill = this.getFill();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fill", theFill), currentHashCode, theFill);
        }
        {
            float theFillOpacity;
            theFillOpacity = ((this.fillOpacity!= null)?this.getFillOpacity():0.0F);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fillOpacity", theFillOpacity), currentHashCode, theFillOpacity);
        }
        {
            String theFontColor;
            theFontColor = this.getFontColor();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fontColor", theFontColor), currentHashCode, theFontColor);
        }
        {
            float theFontOpacity;
            theFontOpacity = ((this.fontOpacity!= null)?this.getFontOpacity():0.0F);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fontOpacity", theFontOpacity), currentHashCode, theFontOpacity);
        }
        {
            String theFontFamily;
            theFontFamily = this.getFontFamily();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fontFamily", theFontFamily), currentHashCode, theFontFamily);
        }
        {
            String theFontStyle;
            theFontStyle = this.getFontStyle();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fontStyle", theFontStyle), currentHashCode, theFontStyle);
        }
        {
            String theFontWeight;
            theFontWeight = this.getFontWeight();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fontWeight", theFontWeight), currentHashCode, theFontWeight);
        }
        {
            String theFillPattern;
            theFillPattern = this.getFillPattern();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fillPattern", theFillPattern), currentHashCode, theFillPattern);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // The standard hashCode uses the shared JAXB strategy with a null locator.
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Builds a deep copy by filling a fresh instance from createNewInstance through copyTo
        // rather than calling Object.clone. Callers must cast the result.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        // Uses the shared JAXB copy strategy with a null locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new GenericShape. Otherwise the caller's object is filled in and
        // returned, and its existing style values are overwritten.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // Symbol's fields are copied even when the target is not a GenericShape. In that case the
        // style fields are skipped, and the target comes back with only the base data.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof GenericShape) {
            final GenericShape copy = ((GenericShape) draftCopy);
            // A non-null stroke is copied through the strategy and the setter.
            if (this.stroke!= null) {
                String sourceStroke;
                sourceStroke = this.getStroke();
                String copyStroke = ((String) strategy.copy(LocatorUtils.property(locator, "stroke", sourceStroke), sourceStroke));
                copy.setStroke(copyStroke);
            } else {
                // Null fields are written straight to the target's field rather than through a
                // getter, so no default is materialized: copying an unset line cap leaves it
                // unset, and marshalling the copy omits it. This also clears any value the target
                // had.
                copy.stroke = null;
            }
            if (this.strokeOpacity!= null) {
                float sourceStrokeOpacity;
                // Inside this branch the field is non-null, so the getter returns the stored value
                // and never the default. The value is copied as a float and boxed again by the
                // setter.
                sourceStrokeOpacity = ((this.strokeOpacity!= null)?this.getStrokeOpacity():0.0F);
                float copyStrokeOpacity = strategy.copy(LocatorUtils.property(locator, "strokeOpacity", sourceStrokeOpacity), sourceStrokeOpacity);
                copy.setStrokeOpacity(copyStrokeOpacity);
            } else {
                copy.strokeOpacity = null;
            }
            if (this.strokeWidth!= null) {
                float sourceStrokeWidth;
                sourceStrokeWidth = ((this.strokeWidth!= null)?this.getStrokeWidth():0.0F);
                float copyStrokeWidth = strategy.copy(LocatorUtils.property(locator, "strokeWidth", sourceStrokeWidth), sourceStrokeWidth);
                copy.setStrokeWidth(copyStrokeWidth);
            } else {
                copy.strokeWidth = null;
            }
            if (this.strokeLineCap!= null) {
                String sourceStrokeLineCap;
                // The line cap is known to be non-null here, so the getter returns the stored
                // string and not "butt".
                sourceStrokeLineCap = this.getStrokeLineCap();
                String copyStrokeLineCap = ((String) strategy.copy(LocatorUtils.property(locator, "strokeLineCap", sourceStrokeLineCap), sourceStrokeLineCap));
                copy.setStrokeLineCap(copyStrokeLineCap);
            } else {
                copy.strokeLineCap = null;
            }
            if (this.strokeLineJoin!= null) {
                String sourceStrokeLineJoin;
                sourceStrokeLineJoin = this.getStrokeLineJoin();
                String copyStrokeLineJoin = ((String) strategy.copy(LocatorUtils.property(locator, "strokeLineJoin", sourceStrokeLineJoin), sourceStrokeLineJoin));
                copy.setStrokeLineJoin(copyStrokeLineJoin);
            } else {
                copy.strokeLineJoin = null;
            }
            if (this.strokeMiterLimit!= null) {
                float sourceStrokeMiterLimit;
                sourceStrokeMiterLimit = ((this.strokeMiterLimit!= null)?this.getStrokeMiterLimit():0.0F);
                float copyStrokeMiterLimit = strategy.copy(LocatorUtils.property(locator, "strokeMiterLimit", sourceStrokeMiterLimit), sourceStrokeMiterLimit);
                copy.setStrokeMiterLimit(copyStrokeMiterLimit);
            } else {
                copy.strokeMiterLimit = null;
            }
            if (this.strokeDashArray!= null) {
                String sourceStrokeDashArray;
                sourceStrokeDashArray = this.getStrokeDashArray();
                String copyStrokeDashArray = ((String) strategy.copy(LocatorUtils.property(locator, "strokeDashArray", sourceStrokeDashArray), sourceStrokeDashArray));
                copy.setStrokeDashArray(copyStrokeDashArray);
            } else {
                copy.strokeDashArray = null;
            }
            if (this.strokeDashOffset!= null) {
                Float sourceStrokeDashOffset;
                sourceStrokeDashOffset = this.getStrokeDashOffset();
                // The dash offset is copied as a boxed Float, so no unboxing takes place.
                Float copyStrokeDashOffset = ((Float) strategy.copy(LocatorUtils.property(locator, "strokeDashOffset", sourceStrokeDashOffset), sourceStrokeDashOffset));
                copy.setStrokeDashOffset(copyStrokeDashOffset);
            } else {
                copy.strokeDashOffset = null;
            }
            if (this.fill!= null) {
                String sourceFill;
                sourceFill = this.getFill();
                String copyFill = ((String) strategy.copy(LocatorUtils.property(locator, "fill", sourceFill), sourceFill));
                copy.setFill(copyFill);
            } else {
                copy.fill = null;
            }
            if (this.fillOpacity!= null) {
                float sourceFillOpacity;
                sourceFillOpacity = ((this.fillOpacity!= null)?this.getFillOpacity():0.0F);
                float copyFillOpacity = strategy.copy(LocatorUtils.property(locator, "fillOpacity", sourceFillOpacity), sourceFillOpacity);
                copy.setFillOpacity(copyFillOpacity);
            } else {
                copy.fillOpacity = null;
            }
            if (this.fontColor!= null) {
                String sourceFontColor;
                // The font color is non-null here, so the copy receives the stored color and not
                // "#000000".
                sourceFontColor = this.getFontColor();
                String copyFontColor = ((String) strategy.copy(LocatorUtils.property(locator, "fontColor", sourceFontColor), sourceFontColor));
                copy.setFontColor(copyFontColor);
            } else {
                copy.fontColor = null;
            }
            if (this.fontOpacity!= null) {
                float sourceFontOpacity;
                sourceFontOpacity = ((this.fontOpacity!= null)?this.getFontOpacity():0.0F);
                float copyFontOpacity = strategy.copy(LocatorUtils.property(locator, "fontOpacity", sourceFontOpacity), sourceFontOpacity);
                copy.setFontOpacity(copyFontOpacity);
            } else {
                copy.fontOpacity = null;
            }
            if (this.fontFamily!= null) {
                String sourceFontFamily;
                sourceFontFamily = this.getFontFamily();
                String copyFontFamily = ((String) strategy.copy(LocatorUtils.property(locator, "fontFamily", sourceFontFamily), sourceFontFamily));
                copy.setFontFamily(copyFontFamily);
            } else {
                copy.fontFamily = null;
            }
            if (this.fontStyle!= null) {
                String sourceFontStyle;
                // Only a stored font style reaches this point; an unset one is cleared in the else
                // branch rather than copied as "normal".
                sourceFontStyle = this.getFontStyle();
                String copyFontStyle = ((String) strategy.copy(LocatorUtils.property(locator, "fontStyle", sourceFontStyle), sourceFontStyle));
                copy.setFontStyle(copyFontStyle);
            } else {
                copy.fontStyle = null;
            }
            if (this.fontWeight!= null) {
                String sourceFontWeight;
                sourceFontWeight = this.getFontWeight();
                String copyFontWeight = ((String) strategy.copy(LocatorUtils.property(locator, "fontWeight", sourceFontWeight), sourceFontWeight));
                copy.setFontWeight(copyFontWeight);
            } else {
                copy.fontWeight = null;
            }
            if (this.fillPattern!= null) {
                String sourceFillPattern;
                // Only a stored fill pattern reaches this point; an unset one stays null in the
                // copy instead of becoming "none".
                sourceFillPattern = this.getFillPattern();
                String copyFillPattern = ((String) strategy.copy(LocatorUtils.property(locator, "fillPattern", sourceFillPattern), sourceFillPattern));
                copy.setFillPattern(copyFillPattern);
            } else {
                copy.fillPattern = null;
            }
        }
        // Returns the filled object, which is either the new instance or the caller's target.
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Returns a plain GenericShape with every field unset; clone and copyTo with a null target
        // depend on it for the object they fill.
        return new GenericShape();
    }

}
