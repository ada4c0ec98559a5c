/*
 * Immutable serializable record of a classification name with its succession prefix and postfix,
 * plus a succession time stored as a long.
 */
package com.privivio.sitaware.mobile.common.framework.classification.model;

import java.io.Serializable;

/**
 * Represents a succession classification
 */
public class SuccessionClassification implements Serializable {

    /**
     * The unit and epoch of this number come from callers; nothing here checks or converts it.
     */
    private final long successionDateTime;
    /**
     * A plain string, unlike the Classification object held by SecurityClassification.
     */
    private final String classification;

    private final String successionPrefix;
    private final String successionPostfix;

    public SuccessionClassification(long successionDateTime, String classification,
            String successionPrefix, String successionPostfix) {
        this.successionDateTime = successionDateTime;
        this.classification = classification;
        this.successionPrefix = successionPrefix;
        this.successionPostfix = successionPostfix;
    }

    public long getSuccessionDateTime() { return successionDateTime; }
    public String getClassification() { return classification; }
    public String getSuccessionPrefix() { return successionPrefix; }
    public String getSuccessionPostfix() { return successionPostfix; }
}
