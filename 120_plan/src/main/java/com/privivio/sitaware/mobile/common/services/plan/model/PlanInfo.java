/*
 * Serializable bean describing one plan: identity, name, state, classification values, type, time
 * zone, owner, files, and a second set of classification values with their own timestamp. Every
 * field has a plain getter and setter. The one exception is the file list, which is created on
 * first access, so callers can add files without a null check.
 */
package com.privivio.sitaware.mobile.common.services.plan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A plan as read from or written to a plan folder's meta data: identity, state, classification, owner, time zone and files.
 */
public class PlanInfo implements Serializable {

    /**
     * Set through setId, since no constructor fills it, so it stays null until then.
     */
    private UUID id;
    private String name;
    /**
     * The state is free text. No check limits it to a known set of values.
     */
    private String state;
    private String classification;
    private String prefix;
    private String postfix;
    private String type;
    /**
     * A plain long; the bean itself sets no unit or time zone for it.
     */
    private long lastModified;
    /**
     * Held as text rather than a java.time zone. The metadata in PlanClientLoaderTest uses a
     * letter name, Alpha.
     */
    private String timezone;
    private String ownerName;
    private List<PlanFileInfo> planFiles;
    /**
     * A second classification, prefix and postfix. They have their own timestamp in
     * successionDateTime, and nothing in this class ties them to the first set.
     */
    private String successionClassification;
    private String successionPrefix;
    private String successionPostfix;
    private long successionDateTime;
    /**
     * Like the other long times here, it stays 0 until set.
     */
    private long reviewDateTime;

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Creates an empty ArrayList on first call and keeps it, so the returned list is the stored
     * one and adding to it changes the plan. After setPlanFiles(null), the next call creates a
     * fresh empty list.
     */
    public List<PlanFileInfo> getPlanFiles() {
        if (planFiles == null) {
            planFiles = new ArrayList<>();
        }
        return planFiles;
    }

    /**
     * Stores the given list by reference, so later changes to it by the caller show up in the
     * plan.
     */
    public void setPlanFiles(List<PlanFileInfo> planFiles) {
        this.planFiles = planFiles;
    }

    public String getSuccessionClassification() {
        return successionClassification;
    }

    public void setSuccessionClassification(String successionClassification) {
        this.successionClassification = successionClassification;
    }

    public String getSuccessionPrefix() {
        return successionPrefix;
    }

    public void setSuccessionPrefix(String successionPrefix) {
        this.successionPrefix = successionPrefix;
    }

    public String getSuccessionPostfix() {
        return successionPostfix;
    }

    public void setSuccessionPostfix(String successionPostfix) {
        this.successionPostfix = successionPostfix;
    }

    public long getSuccessionDateTime() {
        return successionDateTime;
    }

    public void setSuccessionDateTime(long successionDateTime) {
        this.successionDateTime = successionDateTime;
    }

    public long getReviewDateTime() {
        return reviewDateTime;
    }

    public void setReviewDateTime(long reviewDateTime) {
        this.reviewDateTime = reviewDateTime;
    }
}
