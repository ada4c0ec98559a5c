/*
 * Serializable holder of a classification with its prefix and postfix strings, optionally paired
 * with a succession classification. The copy-style constructor reuses another instance's three
 * values and attaches a new succession.
 */
package com.privivio.sitaware.mobile.common.framework.classification.model;

import java.io.Serializable;

/**
 * Security data for mobile.
 */
public class SecurityClassification implements Serializable {

    private Classification classification;
    private String prefix;
    private String postfix;

    private SuccessionClassification successionClassification;

    /**
     * Leaves every field null.
     */
    public SecurityClassification() {
    }

    public SecurityClassification(Classification classification, String prefix, String postfix) {
        this.classification = classification;
        this.prefix = prefix;
        this.postfix = postfix;
    }

    public SecurityClassification(Classification classification, String prefix, String postfix,
            SuccessionClassification successionClassification) {
        this(classification, prefix, postfix);
        this.successionClassification = successionClassification;
    }

    /**
     * Copies the three fields by reference from the given instance, which must not be null; that
     * instance's succession value is replaced, not kept.
     */
    public SecurityClassification(SecurityClassification securityClassification, SuccessionClassification successionClassification) {
        this(securityClassification.classification, securityClassification.prefix, securityClassification.postfix, successionClassification);
    }

    public Classification getClassification() {
        return classification;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getPostfix() {
        return postfix;
    }

    /**
     * Null when the object was built by the first two constructors.
     */
    public SuccessionClassification getSuccessionClassification() { return successionClassification; }
}
