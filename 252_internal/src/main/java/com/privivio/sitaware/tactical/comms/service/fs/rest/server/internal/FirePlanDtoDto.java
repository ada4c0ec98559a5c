/*
 * Flat JSON model of a fire plan with fourteen properties, each with a getter and setter under its
 * own JSON name. They cover two mission lists, a string attribute map, audit fields, identifiers
 * and numeric plan values. There is no parent class, so equals and hashCode cover exactly these
 * fourteen fields, and any field added or removed must be changed in both.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * REST model of FirePlanDto.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FirePlanDto")
public class FirePlanDtoDto {

    /**
     * Its element type, FirePlanFireMissionDtoDto, differs from the FirePlanFireMissionDto
     * elements of fireMissions. The two lists are read, written and compared independently.
     */
    private List<FirePlanFireMissionDtoDto> firePlanFireMissionDtos = new ArrayList<>();

    private String comment;

    private String firePlanJfc;

    /**
     * Like the two lists, this starts empty, so absent JSON leaves a usable collection. An
     * explicit setter call may still store null.
     */
    private Map<String,String> customAttributes = new HashMap<>();

    /**
     * OffsetDateTime equality is offset-sensitive, so the same instant written with different
     * offsets makes two plans unequal.
     */
    private OffsetDateTime lastModified;

    private String createBy;

    private List<FirePlanFireMissionDto> fireMissions = new ArrayList<>();

    /**
     * This field is a primitive long, so it defaults to 0 when missing, unlike hhour and state,
     * which are boxed and stay null.
     */
    private long firePlanResponsible;

    /**
     * Read from its JSON string form, like id below.
     */
    private UUID fmResponsibleTrackId;

    private Long hhour;

    private UUID id;

    private String lastModifiedBy;

    private String name;

    private Long state;

    @JsonProperty("firePlanFireMissionDtos")
    public List<FirePlanFireMissionDtoDto> getFirePlanFireMissionDtos() {
        return firePlanFireMissionDtos;
    }

    @JsonProperty("firePlanFireMissionDtos")
    public void setFirePlanFireMissionDtos(List<FirePlanFireMissionDtoDto> firePlanFireMissionDtos) {
        this.firePlanFireMissionDtos = firePlanFireMissionDtos;
    }

    @JsonProperty("comment")
    public String getComment() {
        return comment;
    }

    @JsonProperty("comment")
    public void setComment(String comment) {
        this.comment = comment;
    }

    @JsonProperty("firePlanJfc")
    public String getFirePlanJfc() {
        return firePlanJfc;
    }

    @JsonProperty("firePlanJfc")
    public void setFirePlanJfc(String firePlanJfc) {
        this.firePlanJfc = firePlanJfc;
    }

    @JsonProperty("customAttributes")
    public Map<String,String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String,String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @JsonProperty("lastModified")
    public OffsetDateTime getLastModified() {
        return lastModified;
    }

    @JsonProperty("lastModified")
    public void setLastModified(OffsetDateTime lastModified) {
        this.lastModified = lastModified;
    }

    @JsonProperty("createBy")
    public String getCreateBy() {
        return createBy;
    }

    @JsonProperty("createBy")
    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    @JsonProperty("fireMissions")
    public List<FirePlanFireMissionDto> getFireMissions() {
        return fireMissions;
    }

    @JsonProperty("fireMissions")
    public void setFireMissions(List<FirePlanFireMissionDto> fireMissions) {
        this.fireMissions = fireMissions;
    }

    @JsonProperty("firePlanResponsible")
    public long getFirePlanResponsible() {
        return firePlanResponsible;
    }

    @JsonProperty("firePlanResponsible")
    public void setFirePlanResponsible(long firePlanResponsible) {
        this.firePlanResponsible = firePlanResponsible;
    }

    @JsonProperty("fmResponsibleTrackId")
    public UUID getFmResponsibleTrackId() {
        return fmResponsibleTrackId;
    }

    @JsonProperty("fmResponsibleTrackId")
    public void setFmResponsibleTrackId(UUID fmResponsibleTrackId) {
        this.fmResponsibleTrackId = fmResponsibleTrackId;
    }

    @JsonProperty("hhour")
    public Long getHhour() {
        return hhour;
    }

    @JsonProperty("hhour")
    public void setHhour(Long hhour) {
        this.hhour = hhour;
    }

    @JsonProperty("id")
    public UUID getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(UUID id) {
        this.id = id;
    }

    @JsonProperty("lastModifiedBy")
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    @JsonProperty("lastModifiedBy")
    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("state")
    public Long getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(Long state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FirePlanDtoDto other = (FirePlanDtoDto) o;
        // List comparisons are order-sensitive, and firePlanResponsible is boxed for
        // Objects.equals. One differing field out of the fourteen makes the plans unequal.
        return Objects.equals(this.firePlanFireMissionDtos, other.firePlanFireMissionDtos) &&
                Objects.equals(this.comment, other.comment) &&
                Objects.equals(this.firePlanJfc, other.firePlanJfc) &&
                Objects.equals(this.customAttributes, other.customAttributes) &&
                Objects.equals(this.lastModified, other.lastModified) &&
                Objects.equals(this.createBy, other.createBy) &&
                Objects.equals(this.fireMissions, other.fireMissions) &&
                Objects.equals(this.firePlanResponsible, other.firePlanResponsible) &&
                Objects.equals(this.fmResponsibleTrackId, other.fmResponsibleTrackId) &&
                Objects.equals(this.hhour, other.hhour) &&
                Objects.equals(this.id, other.id) &&
                Objects.equals(this.lastModifiedBy, other.lastModifiedBy) &&
                Objects.equals(this.name, other.name) &&
                Objects.equals(this.state, other.state);
    }

    @Override
    public int hashCode() {
        // Recomputed from every field on each call. Mutating a list or the map after storing the
        // plan in a hash-based collection leaves it under a stale hash.
        return Objects.hash(firePlanFireMissionDtos, comment, firePlanJfc, customAttributes, lastModified, createBy, fireMissions, firePlanResponsible, fmResponsibleTrackId, hhour, id, lastModifiedBy, name, state);
    }

}
