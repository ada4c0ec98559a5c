/*
 * Holds the drawing style of a shape symbol on top of the fields of SymbolRestModel: stroke, fill
 * and font settings as text or boxed Floats. Every setting is optional, and an unset one stays
 * null rather than 0, so a reader can tell "not sent" from an explicit zero. Nothing here checks
 * or parses the values; they pass through Jackson as given. Subclasses inherit all these fields,
 * which is how a RouteRest carries a stroke colour.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A generic shape symbol drawn with its own style.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
        // RouteRest is the only subtype listed, so any other shape subclass needs its own entry
        // here before Jackson can read it by type name.
        @JsonSubTypes.Type(value = RouteRest.class, name = "Route")
})
public class GenericShapeRest extends SymbolRestModel {

    // Holds a colour as free text, kept exactly as given; the JSON test stores "#ff0000" on a
    // route and reads it back unchanged.
    public String stroke;

    // Boxed so that null means unset; no range is enforced.
    public Float strokeOpacity;

    public Float strokeWidth;

    public String strokeLineCap;

    public String strokeLineJoin;

    public Float strokeMiterLimit;

    // Holds a dash pattern as one string, not a numeric list, so its separators and format are
    // whatever the sender wrote.
    public String strokeDashArray;

    public Float strokeDashOffset;

    public String fill;

    public Float fillOpacity;

    public String fontColor;

    public Float fontOpacity;

    public String fontFamily;

    public String fontStyle;

    public String fontWeight;

    // Stored independently of fill; nothing here makes one override the other.
    public String fillPattern;

    public String getStroke() {
        return stroke;
    }

    public void setStroke(String value) {
        this.stroke = value;
    }

    public Float getStrokeOpacity() {
        return strokeOpacity;
    }

    public void setStrokeOpacity(Float value) {
        this.strokeOpacity = value;
    }

    public Float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(Float value) {
        this.strokeWidth = value;
    }

    public String getStrokeLineCap() {
        return strokeLineCap;
    }

    public void setStrokeLineCap(String value) {
        this.strokeLineCap = value;
    }

    public String getStrokeLineJoin() {
        return strokeLineJoin;
    }

    public void setStrokeLineJoin(String value) {
        this.strokeLineJoin = value;
    }

    public Float getStrokeMiterLimit() {
        return strokeMiterLimit;
    }

    public void setStrokeMiterLimit(Float value) {
        this.strokeMiterLimit = value;
    }

    public String getStrokeDashArray() {
        return strokeDashArray;
    }

    public void setStrokeDashArray(String value) {
        this.strokeDashArray = value;
    }

    public Float getStrokeDashOffset() {
        return strokeDashOffset;
    }

    public void setStrokeDashOffset(Float value) {
        this.strokeDashOffset = value;
    }

    public String getFill() {
        return fill;
    }

    public void setFill(String value) {
        this.fill = value;
    }

    public Float getFillOpacity() {
        return fillOpacity;
    }

    public void setFillOpacity(Float value) {
        this.fillOpacity = value;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String value) {
        this.fontColor = value;
    }

    public Float getFontOpacity() {
        return fontOpacity;
    }

    public void setFontOpacity(Float value) {
        this.fontOpacity = value;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String value) {
        this.fontFamily = value;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String value) {
        this.fontStyle = value;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(String value) {
        this.fontWeight = value;
    }

    public String getFillPattern() {
        return fillPattern;
    }

    public void setFillPattern(String value) {
        this.fillPattern = value;
    }
}
