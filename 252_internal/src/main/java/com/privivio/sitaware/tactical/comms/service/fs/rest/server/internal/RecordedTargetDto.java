/*
 * Models a recorded target for JSON exchange. It holds identity and audit data, a point location,
 * shape and size, classification, a description, a read-only flag and a free-form string map.
 * Jackson binds every property through the annotated getter and setter pairs. There is no
 * superclass, so equality and hashing use all sixteen fields and nothing else. Apart from the map,
 * every field is an object type that stays null when the input leaves it out.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * REST model of RecordedTarget.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("RecordedTarget")
public class RecordedTargetDto {

    /**
     * A UUID value; Jackson reads it from its standard textual form.
     */
    private UUID id;

    /**
     * Kept with its offset. Equality therefore depends on the offset as well as the instant, as
     * shown in equals below.
     */
    private OffsetDateTime lastModified;

    private String lastModifiedBy;

    /**
     * A free-text identifier, separate from the UUID in id; the two are compared independently.
     */
    private String targetId;

    /**
     * A PointDto, so equality of this field follows PointDto's rules, including its handling of
     * 0.0 and -0.0 coordinates.
     */
    private PointDto targetLocation;

    private TargetShapeDto targetShape;

    /**
     * Boxed Long, as are targetWidth and accuracy, so null stands for a value that was not
     * supplied, distinct from zero.
     */
    private Long targetLength;

    private Long targetWidth;

    /**
     * A boxed Double, null when absent, and compared with Double.equals.
     */
    private Double azimuth;

    private Long accuracy;

    private TargetTypeDto type;

    private TargetSubTypeDto subtype;

    private DegreeOfProtectionDto degreeOfProtection;

    private String description;

    /**
     * A boxed Boolean with three states: true, false and null when not given. Callers that unbox
     * it must handle null.
     */
    private Boolean readOnly;

    /**
     * Starts as an empty map so a new target never serializes null here unless the setter stores
     * null.
     */
    private Map<String, String> customAttributes = new HashMap<>();

    @JsonProperty("id")
    public UUID getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(UUID id) {
        this.id = id;
    }

    @JsonProperty("lastModified")
    public OffsetDateTime getLastModified() {
        return lastModified;
    }

    @JsonProperty("lastModified")
    public void setLastModified(OffsetDateTime lastModified) {
        this.lastModified = lastModified;
    }

    @JsonProperty("lastModifiedBy")
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    @JsonProperty("lastModifiedBy")
    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    @JsonProperty("targetId")
    public String getTargetId() {
        return targetId;
    }

    @JsonProperty("targetId")
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @JsonProperty("targetLocation")
    public PointDto getTargetLocation() {
        return targetLocation;
    }

    @JsonProperty("targetLocation")
    public void setTargetLocation(PointDto targetLocation) {
        this.targetLocation = targetLocation;
    }

    @JsonProperty("targetShape")
    public TargetShapeDto getTargetShape() {
        return targetShape;
    }

    @JsonProperty("targetShape")
    public void setTargetShape(TargetShapeDto targetShape) {
        this.targetShape = targetShape;
    }

    @JsonProperty("targetLength")
    public Long getTargetLength() {
        return targetLength;
    }

    @JsonProperty("targetLength")
    public void setTargetLength(Long targetLength) {
        this.targetLength = targetLength;
    }

    @JsonProperty("targetWidth")
    public Long getTargetWidth() {
        return targetWidth;
    }

    @JsonProperty("targetWidth")
    public void setTargetWidth(Long targetWidth) {
        this.targetWidth = targetWidth;
    }

    @JsonProperty("azimuth")
    public Double getAzimuth() {
        return azimuth;
    }

    @JsonProperty("azimuth")
    public void setAzimuth(Double azimuth) {
        this.azimuth = azimuth;
    }

    @JsonProperty("accuracy")
    public Long getAccuracy() {
        return accuracy;
    }

    @JsonProperty("accuracy")
    public void setAccuracy(Long accuracy) {
        this.accuracy = accuracy;
    }

    @JsonProperty("type")
    public TargetTypeDto getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(TargetTypeDto type) {
        this.type = type;
    }

    @JsonProperty("subtype")
    public TargetSubTypeDto getSubtype() {
        return subtype;
    }

    @JsonProperty("subtype")
    public void setSubtype(TargetSubTypeDto subtype) {
        this.subtype = subtype;
    }

    @JsonProperty("degreeOfProtection")
    public DegreeOfProtectionDto getDegreeOfProtection() {
        return degreeOfProtection;
    }

    @JsonProperty("degreeOfProtection")
    public void setDegreeOfProtection(DegreeOfProtectionDto degreeOfProtection) {
        this.degreeOfProtection = degreeOfProtection;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("readOnly")
    public Boolean getReadOnly() {
        return readOnly;
    }

    @JsonProperty("readOnly")
    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Hands out the live map, so entries a caller adds become part of this target and change its
     * equality and hash.
     */
    @JsonProperty("customAttributes")
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Replaces the map reference outright, and null is accepted. After that, the field is no
     * longer an empty map.
     */
    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * Uses an exact-class check, so only another RecordedTargetDto, and not a subclass, can be
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecordedTargetDto other = (RecordedTargetDto) o;
        // Fields are compared in declaration order and the first mismatch ends the check. For
        // lastModified, OffsetDateTime.equals also compares offsets, so 10:00Z and 12:00+02:00 are
        // unequal even though they are the same instant.
        return Objects.equals(this.id, other.id) &&
                Objects.equals(this.lastModified, other.lastModified) &&
                Objects.equals(this.lastModifiedBy, other.lastModifiedBy) &&
                Objects.equals(this.targetId, other.targetId) &&
                Objects.equals(this.targetLocation, other.targetLocation) &&
                Objects.equals(this.targetShape, other.targetShape) &&
                Objects.equals(this.targetLength, other.targetLength) &&
                Objects.equals(this.targetWidth, other.targetWidth) &&
                Objects.equals(this.azimuth, other.azimuth) &&
                Objects.equals(this.accuracy, other.accuracy) &&
                Objects.equals(this.type, other.type) &&
                Objects.equals(this.subtype, other.subtype) &&
                Objects.equals(this.degreeOfProtection, other.degreeOfProtection) &&
                Objects.equals(this.description, other.description) &&
                Objects.equals(this.readOnly, other.readOnly) &&
                Objects.equals(this.customAttributes, other.customAttributes);
    }

    /**
     * Hashes the same sixteen fields that equals compares. Objects.hash accepts null entries, so
     * partly filled targets still hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, lastModified, lastModifiedBy, targetId, targetLocation, targetShape, targetLength, targetWidth, azimuth, accuracy, type, subtype, degreeOfProtection, description, readOnly, customAttributes);
    }

}
