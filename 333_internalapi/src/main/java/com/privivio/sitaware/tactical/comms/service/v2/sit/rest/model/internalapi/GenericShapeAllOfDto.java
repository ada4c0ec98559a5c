/*
 * Carries sixteen optional drawing-style attributes for stroke, fill and font as a mutable
 * JSON-bound value object. Each attribute is a nullable String or Float, so a property missing
 * from the JSON stays null rather than taking a default. Jackson binds through the annotated
 * get/set pairs, and the same-named fluent methods set one field and return this for chaining.
 * equals, hashCode and toString each walk all sixteen fields in the same order, so a field added
 * to one of them must be added to the other two.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * On read, unknown properties and one named dummy are ignored instead of failing deserialization.
 * GenericShape_allOf serves as the type id only where polymorphic typing is configured.
 */
@JsonTypeName("GenericShape_allOf")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class GenericShapeAllOfDto   {
  
    // Colour-like and keyword-like attributes such as this one are plain Strings, stored exactly
    // as received with no parsing or format check in this class.
    @Valid
    private String stroke;

    // Opacity values are boxed Floats stored as given, with no clamp to any range, so 1.5f or NaN
    // pass through unchanged; null means not set.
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

    // The dash pattern is kept as one String, not a list of numbers, and this class never splits
    // it into entries.
    @Valid
    private String strokeDashArray;

    @Valid
    private Float strokeDashOffset;

    @Valid
    private String fill;

    @Valid
    private Float fillOpacity;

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

  // Fluent form of setStroke: it assigns and returns this, so new
  // GenericShapeAllOfDto().stroke(s).strokeWidth(2f) sets two fields in one expression. It carries
  // no JSON annotation, so Jackson binds through the get/set pair instead.
  public GenericShapeAllOfDto stroke(String stroke) {
    
    this.stroke = stroke;
    return this;
  }

  
  @JsonProperty("stroke")
  public String getStroke() {
    return stroke;
  }

  // @JsonProperty on both the getter and the setter fixes the JSON name stroke for both writing
  // and reading.
  @JsonProperty("stroke")
  public void setStroke(String stroke) {
    this.stroke = stroke;
  }

  public GenericShapeAllOfDto strokeOpacity(Float strokeOpacity) {
    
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

  public GenericShapeAllOfDto strokeWidth(Float strokeWidth) {
    
    this.strokeWidth = strokeWidth;
    return this;
  }

  
  @JsonProperty("strokeWidth")
  public Float getStrokeWidth() {
    // Returns null when the width was never set or arrived as JSON null, so unboxing it to a float
    // without a check throws NullPointerException.
    return strokeWidth;
  }

  @JsonProperty("strokeWidth")
  public void setStrokeWidth(Float strokeWidth) {
    this.strokeWidth = strokeWidth;
  }

  public GenericShapeAllOfDto strokeLineCap(String strokeLineCap) {
    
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

  public GenericShapeAllOfDto strokeLineJoin(String strokeLineJoin) {
    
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

  public GenericShapeAllOfDto strokeMiterLimit(Float strokeMiterLimit) {
    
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

  public GenericShapeAllOfDto strokeDashArray(String strokeDashArray) {
    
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

  public GenericShapeAllOfDto strokeDashOffset(Float strokeDashOffset) {
    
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

  public GenericShapeAllOfDto fill(String fill) {
    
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

  public GenericShapeAllOfDto fillOpacity(Float fillOpacity) {
    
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

  public GenericShapeAllOfDto fontColor(String fontColor) {
    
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

  public GenericShapeAllOfDto fontOpacity(Float fontOpacity) {
    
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

  public GenericShapeAllOfDto fontFamily(String fontFamily) {
    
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

  // fontStyle and fontWeight are both Strings, so in Java code a weight such as 700 is set as the
  // text "700".
  public GenericShapeAllOfDto fontStyle(String fontStyle) {
    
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

  public GenericShapeAllOfDto fontWeight(String fontWeight) {
    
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

  // fillPattern is separate from fill, so a shape can carry both strings at once; this class holds
  // both without choosing between them.
  public GenericShapeAllOfDto fillPattern(String fillPattern) {
    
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

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Because getClass is compared, subclass instances never match. With Float.equals, two NaN
    // opacities compare equal while 0.0f and -0.0f do not.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GenericShapeAllOfDto genericShapeAllOf = (GenericShapeAllOfDto) o;
    return Objects.equals(this.stroke, genericShapeAllOf.stroke) &&
        Objects.equals(this.strokeOpacity, genericShapeAllOf.strokeOpacity) &&
        Objects.equals(this.strokeWidth, genericShapeAllOf.strokeWidth) &&
        Objects.equals(this.strokeLineCap, genericShapeAllOf.strokeLineCap) &&
        Objects.equals(this.strokeLineJoin, genericShapeAllOf.strokeLineJoin) &&
        Objects.equals(this.strokeMiterLimit, genericShapeAllOf.strokeMiterLimit) &&
        Objects.equals(this.strokeDashArray, genericShapeAllOf.strokeDashArray) &&
        Objects.equals(this.strokeDashOffset, genericShapeAllOf.strokeDashOffset) &&
        Objects.equals(this.fill, genericShapeAllOf.fill) &&
        Objects.equals(this.fillOpacity, genericShapeAllOf.fillOpacity) &&
        Objects.equals(this.fontColor, genericShapeAllOf.fontColor) &&
        Objects.equals(this.fontOpacity, genericShapeAllOf.fontOpacity) &&
        Objects.equals(this.fontFamily, genericShapeAllOf.fontFamily) &&
        Objects.equals(this.fontStyle, genericShapeAllOf.fontStyle) &&
        Objects.equals(this.fontWeight, genericShapeAllOf.fontWeight) &&
        Objects.equals(this.fillPattern, genericShapeAllOf.fillPattern);
  }

  @Override
  public int hashCode() {
    // Objects.hash counts each null field as 0. The hash depends on every mutable field, so
    // changing one while the instance is a HashSet member or HashMap key makes it unfindable
    // there.
    return Objects.hash(stroke, strokeOpacity, strokeWidth, strokeLineCap, strokeLineJoin, strokeMiterLimit, strokeDashArray, strokeDashOffset, fill, fillOpacity, fontColor, fontOpacity, fontFamily, fontStyle, fontWeight, fillPattern);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GenericShapeAllOfDto {\n");
    
    // Every field prints on its own line even when null, so the output always has eighteen lines:
    // the header, sixteen fields and the closing brace.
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
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // A value that prints as lines a and b comes back as a, then four spaces and b, so it stays
    // indented under its field label.
    return o.toString().replace("\n", "\n    ");
  }
}
