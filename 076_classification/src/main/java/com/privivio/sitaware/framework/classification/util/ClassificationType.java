package com.privivio.sitaware.framework.classification.util;

/**
 * Represents predefined classifications.
 */
public enum  ClassificationType {

    /**
     * UNMARKED carries a fixed id, which getId returns unchanged and never null.
     */
    UNMARKED(1000);

    private final Integer id;

    ClassificationType(Integer id) {
        this.id = id;
    }

    /**
     * Returns the id of the classification
     * @return the classification id
     */
    public Integer getId() {
        return id;
    }
}
