package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.framework.classification.model.ClassificationHolder;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Holds classification properties for the application.
 */
public class ApplicationClassification {
    private List<Long> whiteListedClassifications;
    private ClassificationHolder systemClassification;
    private ClassificationHolder selectedClassification;

    /**
     * Gets a list of classifications that this application is allowed to be configured with.
     */
    public List<Long> getWhiteListedClassifications() {
        // A null list reads as empty, so callers never get null. The stored field itself stays
        // null.
        return whiteListedClassifications != null ? whiteListedClassifications : Collections.emptyList();
    }

    /**
     * Sets a list of classifications that this application is allowed to be configured with.
     *
     * @param whiteListedClassifications The whitelisted classifications
     */
    public void setWhiteListedClassifications(List<Long> whiteListedClassifications) {
        this.whiteListedClassifications = whiteListedClassifications;

        // This runs after the assignment so the new list is the one checked. A system
        // classification that is not on the new whitelist is dropped. A null list keeps it, and an
        // empty list always drops it. Only the system classification is checked here, never the
        // selected one.
        if (this.whiteListedClassifications != null
            && getSystemClassification() != null
            && !whiteListedClassifications.contains(getSystemClassification().getClassificationId())) {
            setSystemClassification(null);
        }
    }

    /**
     * Gets the classification value from this system's assigned backing service.
     */
    public ClassificationHolder getSystemClassification() {
        return systemClassification;
    }

    /**
     * Sets the classification value from this system's assigned backing service.
     */
    public void setSystemClassification(ClassificationHolder systemClassification) {
        this.systemClassification = systemClassification;
    }

    /**
     * Gets the selected classification for the software running on this application.
     */
    public ClassificationHolder getSelectedClassification() { return selectedClassification; }

    /**
     * Sets the selected classification for the software running on this application.
     */
    public void setSelectedClassification(ClassificationHolder selectedClassification) {
        this.selectedClassification = selectedClassification;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
            .append("whiteListedClassifications", whiteListedClassifications)
            .append("classification", selectedClassification)
            .append("systemClassification", systemClassification)
            .toString();
    }
}
