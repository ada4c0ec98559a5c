/*
 * Holds the body of a Move command as a Jackson-mapped bean. It extends FmCommandDto with target
 * geometry, lists of old and new aimpoints, a map of string attributes, and nested assumption and
 * adjustment objects. Jackson fills it through the annotated setters on input and reads it through
 * the annotated getters on output. Java callers can build it instead with the chainable methods,
 * which each set one field and return the same instance. equals, hashCode and toString each
 * combine these fields with the FmCommandDto part, so inherited state counts toward equality and
 * appears in the text form.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;

/**
 * MoveDto
 */

@JsonTypeName("Move")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class MoveDto extends FmCommandDto {

    @Valid
    private FireForEffectAssumptionsDto assumptions;

    @Valid
    private PointDto targetLocation;

    @Valid
    private TargetShapeDto targetShape;

    /**
     * Boxed Long rather than long, so a length missing from the JSON stays null instead of turning
     * into zero.
     */
    @Valid
    private Long targetLength;

    @Valid
    private Long targetWidth;

    @Valid
    private Double targetAzimuth;

    /**
     * Starts as an empty list so the add method can append at once. The setter and the fluent
     * method store whatever list they receive, null included, and keep that reference rather than
     * a copy, so later changes made by the caller show up here.
     */
    @Valid
    private List<PointDto> oldAimpoints = new ArrayList<>();

    @Valid
    private List<PointDto> newAimpoints = new ArrayList<>();

    @Valid
    private Map<String, String> customAttributes = new HashMap<>();

    @Valid
    private AdjustmentParamsDto adjustmentParams;


    /**
     * Jackson calls this constructor before applying setters. The seven scalar and object fields
     * start null, while the two lists and the map start empty.
     */
    public MoveDto() {
    }

    /**
     * Assigns the field and returns this same instance, so new
     * MoveDto().targetLength(100L).targetWidth(50L) builds one object in a chain. The other
     * single-field methods below follow the same pattern.
     */
    public MoveDto assumptions(FireForEffectAssumptionsDto assumptions) {
        this.assumptions = assumptions;
        return this;
    }

    /**
     * Get assumptions
     *
     * @return assumptions
     */
    @JsonProperty("assumptions")
    public FireForEffectAssumptionsDto getAssumptions() {
        return assumptions;
    }

    /**
     * Jackson binds the JSON property assumptions through this setter when reading, and through
     * the matching getter when writing.
     */
    @JsonProperty("assumptions")
    public void setAssumptions(FireForEffectAssumptionsDto assumptions) {
        this.assumptions = assumptions;
    }

    public MoveDto targetLocation(PointDto targetLocation) {
        this.targetLocation = targetLocation;
        return this;
    }

    /**
     * Get targetLocation
     *
     * @return targetLocation
     */
    @JsonProperty("targetLocation")
    public PointDto getTargetLocation() {
        return targetLocation;
    }

    @JsonProperty("targetLocation")
    public void setTargetLocation(PointDto targetLocation) {
        this.targetLocation = targetLocation;
    }

    public MoveDto targetShape(TargetShapeDto targetShape) {
        this.targetShape = targetShape;
        return this;
    }

    /**
     * Get targetShape
     *
     * @return targetShape
     */
    @JsonProperty("targetShape")
    public TargetShapeDto getTargetShape() {
        return targetShape;
    }

    @JsonProperty("targetShape")
    public void setTargetShape(TargetShapeDto targetShape) {
        this.targetShape = targetShape;
    }

    public MoveDto targetLength(Long targetLength) {
        this.targetLength = targetLength;
        return this;
    }

    /**
     * Get targetLength
     *
     * @return targetLength
     */
    @JsonProperty("targetLength")
    public Long getTargetLength() {
        return targetLength;
    }

    @JsonProperty("targetLength")
    public void setTargetLength(Long targetLength) {
        this.targetLength = targetLength;
    }

    public MoveDto targetWidth(Long targetWidth) {
        this.targetWidth = targetWidth;
        return this;
    }

    /**
     * Get targetWidth
     *
     * @return targetWidth
     */
    @JsonProperty("targetWidth")
    public Long getTargetWidth() {
        return targetWidth;
    }

    @JsonProperty("targetWidth")
    public void setTargetWidth(Long targetWidth) {
        this.targetWidth = targetWidth;
    }

    public MoveDto targetAzimuth(Double targetAzimuth) {
        this.targetAzimuth = targetAzimuth;
        return this;
    }

    /**
     * Get targetAzimuth
     *
     * @return targetAzimuth
     */
    @JsonProperty("targetAzimuth")
    public Double getTargetAzimuth() {
        return targetAzimuth;
    }

    @JsonProperty("targetAzimuth")
    public void setTargetAzimuth(Double targetAzimuth) {
        this.targetAzimuth = targetAzimuth;
    }

    /**
     * Replaces the list reference outright. Passing null leaves the field null until an add method
     * recreates it.
     */
    public MoveDto oldAimpoints(List<PointDto> oldAimpoints) {
        this.oldAimpoints = oldAimpoints;
        return this;
    }

    /**
     * Get oldAimpoints
     *
     * @return oldAimpoints
     */
    @JsonProperty("oldAimpoints")
    public List<PointDto> getOldAimpoints() {
        return oldAimpoints;
    }

    @JsonProperty("oldAimpoints")
    public void setOldAimpoints(List<PointDto> oldAimpoints) {
        this.oldAimpoints = oldAimpoints;
    }

    /**
     * Appends to the end of the list, first creating an empty ArrayList if a setter left the field
     * null. Duplicates are kept, so adding the same point twice gives a list of size 2.
     */
    public MoveDto addOldAimpointsItem(PointDto oldAimpointsItem) {
        if (this.oldAimpoints == null) {
            this.oldAimpoints = new ArrayList<PointDto>();
        }
        this.oldAimpoints.add(oldAimpointsItem);
        return this;
    }

    /**
     * Removes only the first element equal to the argument by PointDto.equals. A null argument or
     * a null list makes the call a no-op, and an element that is not present leaves the list
     * unchanged.
     */
    public MoveDto removeOldAimpointsItem(PointDto oldAimpointsItem) {
        if (oldAimpointsItem != null && this.oldAimpoints != null) {
            this.oldAimpoints.remove(oldAimpointsItem);
        }

        return this;
    }

    public MoveDto newAimpoints(List<PointDto> newAimpoints) {
        this.newAimpoints = newAimpoints;
        return this;
    }

    /**
     * Get newAimpoints
     *
     * @return newAimpoints
     */
    @JsonProperty("newAimpoints")
    public List<PointDto> getNewAimpoints() {
        return newAimpoints;
    }

    @JsonProperty("newAimpoints")
    public void setNewAimpoints(List<PointDto> newAimpoints) {
        this.newAimpoints = newAimpoints;
    }

    public MoveDto addNewAimpointsItem(PointDto newAimpointsItem) {
        if (this.newAimpoints == null) {
            this.newAimpoints = new ArrayList<PointDto>();
        }
        this.newAimpoints.add(newAimpointsItem);
        return this;
    }

    public MoveDto removeNewAimpointsItem(PointDto newAimpointsItem) {
        if (newAimpointsItem != null && this.newAimpoints != null) {
            this.newAimpoints.remove(newAimpointsItem);
        }

        return this;
    }

    public MoveDto customAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    /**
     * Get customAttributes
     *
     * @return customAttributes
     */
    @JsonProperty("customAttributes")
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * Creates the map lazily when it is null. Putting an existing key overwrites its value, so
     * putting a=1 and then a=2 leaves one entry, a=2.
     */
    public MoveDto putCustomAttributesItem(String key, String customAttributesItem) {
        if (this.customAttributes == null) {
            this.customAttributes = new HashMap<String, String>();
        }
        this.customAttributes.put(key, customAttributesItem);
        return this;
    }

    /**
     * The argument is used as a key: the entry with that key is removed. A null argument or a null
     * map does nothing.
     */
    public MoveDto removeCustomAttributesItem(String customAttributesItem) {
        if (customAttributesItem != null && this.customAttributes != null) {
            this.customAttributes.remove(customAttributesItem);
        }

        return this;
    }

    public MoveDto adjustmentParams(AdjustmentParamsDto adjustmentParams) {
        this.adjustmentParams = adjustmentParams;
        return this;
    }

    /**
     * Get adjustmentParams
     *
     * @return adjustmentParams
     */
    @JsonProperty("adjustmentParams")
    public AdjustmentParamsDto getAdjustmentParams() {
        return adjustmentParams;
    }

    @JsonProperty("adjustmentParams")
    public void setAdjustmentParams(AdjustmentParamsDto adjustmentParams) {
        this.adjustmentParams = adjustmentParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // MoveDto, even when all field values match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MoveDto move = (MoveDto) o;
        // All ten own fields must match by Objects.equals, which treats two nulls as equal. Lists
        // must hold equal elements in the same order. Then super.equals must accept the same
        // object, so the inherited FmCommandDto state also decides equality.
        return Objects.equals(this.assumptions, move.assumptions) &&
                Objects.equals(this.targetLocation, move.targetLocation) &&
                Objects.equals(this.targetShape, move.targetShape) &&
                Objects.equals(this.targetLength, move.targetLength) &&
                Objects.equals(this.targetWidth, move.targetWidth) &&
                Objects.equals(this.targetAzimuth, move.targetAzimuth) &&
                Objects.equals(this.oldAimpoints, move.oldAimpoints) &&
                Objects.equals(this.newAimpoints, move.newAimpoints) &&
                Objects.equals(this.customAttributes, move.customAttributes) &&
                Objects.equals(this.adjustmentParams, move.adjustmentParams) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, plus the inherited hash, so equal objects
        // get equal hash codes. Changing any of these fields after using the object as a hash key
        // makes it unreachable under its old bucket.
        return Objects.hash(assumptions, targetLocation, targetShape, targetLength, targetWidth, targetAzimuth, oldAimpoints, newAimpoints, customAttributes, adjustmentParams, super.hashCode());
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class MoveDto {\n");
        // The parent's text comes first, indented one level, so the inherited fields appear inside
        // this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    assumptions: ").append(toIndentedString(assumptions)).append("\n");
        sb.append("    targetLocation: ").append(toIndentedString(targetLocation)).append("\n");
        sb.append("    targetShape: ").append(toIndentedString(targetShape)).append("\n");
        sb.append("    targetLength: ").append(toIndentedString(targetLength)).append("\n");
        sb.append("    targetWidth: ").append(toIndentedString(targetWidth)).append("\n");
        sb.append("    targetAzimuth: ").append(toIndentedString(targetAzimuth)).append("\n");
        sb.append("    oldAimpoints: ").append(toIndentedString(oldAimpoints)).append("\n");
        sb.append("    newAimpoints: ").append(toIndentedString(newAimpoints)).append("\n");
        sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
        sb.append("    adjustmentParams: ").append(toIndentedString(adjustmentParams)).append("\n");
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
        // Adds four spaces after every newline in a nested object's text. A nested block with the
        // lines "class X {" and "}" comes back with the "}" line indented four spaces, so it sits
        // one level under its field label.
        return o.toString().replace("\n", "\n    ");
    }

}
