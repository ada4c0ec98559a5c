/*
 * Holds the stroke, fill and font styling of a shape as sixteen nullable fields, on top of
 * whatever SymbolDto carries. Jackson fills the fields through the @JsonProperty setters and
 * writes them out through the matching getters. Java callers can instead chain the fluent methods,
 * each of which sets one field and returns the same instance. No method checks or converts a
 * value, so what arrives is what is stored. equals, hashCode and toString each combine these
 * fields with the superclass result, so both layers decide equality and printing.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * The type name lets a polymorphic SymbolDto payload be resolved to this class, and ignoreUnknown
 * makes Jackson skip unrecognised JSON properties rather than fail, in addition to always skipping
 * one called "dummy".
 */
@JsonTypeName("GenericShape")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class GenericShapeDto extends SymbolDto {
    
    /**
     * A colour or paint value kept as a raw string; its format is never checked here, and null
     * means the property was absent or sent as null.
     */
    @Valid
    private String stroke;

    /**
     * The Float wrapper keeps a missing opacity (null) apart from an explicit 0.0; nothing clamps
     * the value, so 5.0 is stored and returned unchanged.
     */
    @Valid
    private Float strokeOpacity;

    @Valid
    private Float strokeWidth;

    @Valid
    private String strokeLineCap;

    @Valid
    private String strokeLineJoin;

    @Valid
    private Float strokeMiterLimit;

    /**
     * The dash pattern stays one unparsed string, so any split into lengths happens wherever it is
     * consumed, not in this class.
     */
    @Valid
    private String strokeDashArray;

    @Valid
    private Float strokeDashOffset;

    /**
     * Fill colour, like stroke, is an unvalidated string and may be null independently of
     * fillOpacity.
     */
    @Valid
    private String fill;

    @Valid
    private Float fillOpacity;

    /**
     * The font fields describe label styling and are set and read independently of each other; any
     * mix of null and non-null values is accepted.
     */
    @Valid
    private String fontColor;

    @Valid
    private Float fontOpacity;

    @Valid
    private String fontFamily;

    @Valid
    private String fontStyle;

    @Valid
    private String fontWeight;

    @Valid
    private String fillPattern;

    /**
     * The fluent form returns this, so calls such as new
     * GenericShapeDto().stroke(s).strokeWidth(w) build an instance in one expression; Jackson does
     * not use these methods because they lack the set prefix.
     */
    public GenericShapeDto stroke(String stroke) {
        this.stroke = stroke;
        return this;
    }

    @JsonProperty("stroke")
    public String getStroke() {
        return stroke;
    }

    @JsonProperty("stroke")
    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    public GenericShapeDto strokeOpacity(Float strokeOpacity) {
        this.strokeOpacity = strokeOpacity;
        return this;
    }

    @JsonProperty("strokeOpacity")
    public Float getStrokeOpacity() {
        return strokeOpacity;
    }

    @JsonProperty("strokeOpacity")
    public void setStrokeOpacity(Float strokeOpacity) {
        this.strokeOpacity = strokeOpacity;
    }

    public GenericShapeDto strokeWidth(Float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    @JsonProperty("strokeWidth")
    public Float getStrokeWidth() {
        return strokeWidth;
    }

    @JsonProperty("strokeWidth")
    public void setStrokeWidth(Float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public GenericShapeDto strokeLineCap(String strokeLineCap) {
        this.strokeLineCap = strokeLineCap;
        return this;
    }

    @JsonProperty("strokeLineCap")
    public String getStrokeLineCap() {
        return strokeLineCap;
    }

    @JsonProperty("strokeLineCap")
    public void setStrokeLineCap(String strokeLineCap) {
        this.strokeLineCap = strokeLineCap;
    }

    public GenericShapeDto strokeLineJoin(String strokeLineJoin) {
        this.strokeLineJoin = strokeLineJoin;
        return this;
    }

    @JsonProperty("strokeLineJoin")
    public String getStrokeLineJoin() {
        return strokeLineJoin;
    }

    @JsonProperty("strokeLineJoin")
    public void setStrokeLineJoin(String strokeLineJoin) {
        this.strokeLineJoin = strokeLineJoin;
    }

    public GenericShapeDto strokeMiterLimit(Float strokeMiterLimit) {
        this.strokeMiterLimit = strokeMiterLimit;
        return this;
    }

    @JsonProperty("strokeMiterLimit")
    public Float getStrokeMiterLimit() {
        return strokeMiterLimit;
    }

    @JsonProperty("strokeMiterLimit")
    public void setStrokeMiterLimit(Float strokeMiterLimit) {
        this.strokeMiterLimit = strokeMiterLimit;
    }

    public GenericShapeDto strokeDashArray(String strokeDashArray) {
        this.strokeDashArray = strokeDashArray;
        return this;
    }

    @JsonProperty("strokeDashArray")
    public String getStrokeDashArray() {
        return strokeDashArray;
    }

    @JsonProperty("strokeDashArray")
    public void setStrokeDashArray(String strokeDashArray) {
        this.strokeDashArray = strokeDashArray;
    }

    public GenericShapeDto strokeDashOffset(Float strokeDashOffset) {
        this.strokeDashOffset = strokeDashOffset;
        return this;
    }

    @JsonProperty("strokeDashOffset")
    public Float getStrokeDashOffset() {
        return strokeDashOffset;
    }

    @JsonProperty("strokeDashOffset")
    public void setStrokeDashOffset(Float strokeDashOffset) {
        this.strokeDashOffset = strokeDashOffset;
    }

    public GenericShapeDto fill(String fill) {
        this.fill = fill;
        return this;
    }

    @JsonProperty("fill")
    public String getFill() {
        return fill;
    }

    @JsonProperty("fill")
    public void setFill(String fill) {
        this.fill = fill;
    }

    public GenericShapeDto fillOpacity(Float fillOpacity) {
        this.fillOpacity = fillOpacity;
        return this;
    }

    @JsonProperty("fillOpacity")
    public Float getFillOpacity() {
        return fillOpacity;
    }

    @JsonProperty("fillOpacity")
    public void setFillOpacity(Float fillOpacity) {
        this.fillOpacity = fillOpacity;
    }

    public GenericShapeDto fontColor(String fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    @JsonProperty("fontColor")
    public String getFontColor() {
        return fontColor;
    }

    @JsonProperty("fontColor")
    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public GenericShapeDto fontOpacity(Float fontOpacity) {
        this.fontOpacity = fontOpacity;
        return this;
    }

    @JsonProperty("fontOpacity")
    public Float getFontOpacity() {
        return fontOpacity;
    }

    @JsonProperty("fontOpacity")
    public void setFontOpacity(Float fontOpacity) {
        this.fontOpacity = fontOpacity;
    }

    public GenericShapeDto fontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
        return this;
    }

    @JsonProperty("fontFamily")
    public String getFontFamily() {
        return fontFamily;
    }

    @JsonProperty("fontFamily")
    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public GenericShapeDto fontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
        return this;
    }

    @JsonProperty("fontStyle")
    public String getFontStyle() {
        return fontStyle;
    }

    @JsonProperty("fontStyle")
    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public GenericShapeDto fontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
        return this;
    }

    @JsonProperty("fontWeight")
    public String getFontWeight() {
        return fontWeight;
    }

    @JsonProperty("fontWeight")
    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public GenericShapeDto fillPattern(String fillPattern) {
        this.fillPattern = fillPattern;
        return this;
    }

    @JsonProperty("fillPattern")
    public String getFillPattern() {
        return fillPattern;
    }

    @JsonProperty("fillPattern")
    public void setFillPattern(String fillPattern) {
        this.fillPattern = fillPattern;
    }


    /**
     * Equality requires all sixteen style fields to match and then also defers to
     * SymbolDto.equals, so two shapes with identical styling but different inherited data are not
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means an instance of a subclass is
        // never equal to a plain GenericShapeDto, which keeps the relation symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GenericShapeDto genericShape = (GenericShapeDto) o;
        // Objects.equals treats two nulls as equal, and for Float fields it uses Float.equals, so
        // NaN equals NaN but 0.0f and -0.0f differ; the && chain stops at the first mismatch.
        return Objects.equals(this.stroke, genericShape.stroke) &&
                Objects.equals(this.strokeOpacity, genericShape.strokeOpacity) &&
                Objects.equals(this.strokeWidth, genericShape.strokeWidth) &&
                Objects.equals(this.strokeLineCap, genericShape.strokeLineCap) &&
                Objects.equals(this.strokeLineJoin, genericShape.strokeLineJoin) &&
                Objects.equals(this.strokeMiterLimit, genericShape.strokeMiterLimit) &&
                Objects.equals(this.strokeDashArray, genericShape.strokeDashArray) &&
                Objects.equals(this.strokeDashOffset, genericShape.strokeDashOffset) &&
                Objects.equals(this.fill, genericShape.fill) &&
                Objects.equals(this.fillOpacity, genericShape.fillOpacity) &&
                Objects.equals(this.fontColor, genericShape.fontColor) &&
                Objects.equals(this.fontOpacity, genericShape.fontOpacity) &&
                Objects.equals(this.fontFamily, genericShape.fontFamily) &&
                Objects.equals(this.fontStyle, genericShape.fontStyle) &&
                Objects.equals(this.fontWeight, genericShape.fontWeight) &&
                Objects.equals(this.fillPattern, genericShape.fillPattern) &&
                super.equals(o);
    }

    /**
     * The hash covers the same sixteen fields plus super.hashCode(), matching equals, so equal
     * objects hash the same when used as map keys.
     */
    @Override
    public int hashCode() {
        return Objects.hash(stroke, strokeOpacity, strokeWidth, strokeLineCap, strokeLineJoin, strokeMiterLimit, strokeDashArray, strokeDashOffset, fill, fillOpacity, fontColor, fontOpacity, fontFamily, fontStyle, fontWeight, fillPattern, super.hashCode());
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class GenericShapeDto {\n");
        // The inherited toString output is embedded first and passed through toIndentedString, so
        // its multi-line body is shifted four spaces to sit inside this class's braces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    stroke: ").append(toIndentedString(stroke)).append("\n");
        sb.append("    strokeOpacity: ").append(toIndentedString(strokeOpacity)).append("\n");
        sb.append("    strokeWidth: ").append(toIndentedString(strokeWidth)).append("\n");
        sb.append("    strokeLineCap: ").append(toIndentedString(strokeLineCap)).append("\n");
        sb.append("    strokeLineJoin: ").append(toIndentedString(strokeLineJoin)).append("\n");
        sb.append("    strokeMiterLimit: ").append(toIndentedString(strokeMiterLimit)).append("\n");
        sb.append("    strokeDashArray: ").append(toIndentedString(strokeDashArray)).append("\n");
        sb.append("    strokeDashOffset: ").append(toIndentedString(strokeDashOffset)).append("\n");
        sb.append("    fill: ").append(toIndentedString(fill)).append("\n");
        sb.append("    fillOpacity: ").append(toIndentedString(fillOpacity)).append("\n");
        sb.append("    fontColor: ").append(toIndentedString(fontColor)).append("\n");
        sb.append("    fontOpacity: ").append(toIndentedString(fontOpacity)).append("\n");
        sb.append("    fontFamily: ").append(toIndentedString(fontFamily)).append("\n");
        sb.append("    fontStyle: ").append(toIndentedString(fontStyle)).append("\n");
        sb.append("    fontWeight: ").append(toIndentedString(fontWeight)).append("\n");
        sb.append("    fillPattern: ").append(toIndentedString(fillPattern)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Each newline gains four trailing spaces, so "a\nb" becomes "a\n    b"; the first line is
        // left alone because the caller has already placed the label before it.
        return o.toString().replace("\n", "\n    ");
    }

}
