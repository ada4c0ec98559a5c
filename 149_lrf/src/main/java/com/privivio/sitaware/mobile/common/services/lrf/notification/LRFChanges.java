/*
 * Serializable holder for a collection of LRF measurements, compared by value. The collection
 * reference is stored and returned as given, so callers share it, and it stays null after the
 * no-argument constructor.
 */
package com.privivio.sitaware.mobile.common.services.lrf.notification;

import com.privivio.sitaware.mobile.common.services.lrf.model.LRFModel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

public class LRFChanges implements Serializable {
    private Collection<LRFModel> measurements;

    public LRFChanges() {
    }

    public LRFChanges(Collection<LRFModel> measurements) {
        this.measurements = measurements;
    }

    public Collection<LRFModel> getMeasurements() {
        return measurements;
    }

    public void setMeasurements(Collection<LRFModel> measurements) {
        this.measurements = measurements;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LRFChanges lrfChanges = (LRFChanges) o;
        // Objects.equals treats two null collections as equal and otherwise uses the collection's
        // own equals, so order counts when both are lists.
        return Objects.equals(measurements, lrfChanges.measurements);
    }

    @Override
    public int hashCode() {
        return Objects.hash(measurements);
    }

    @Override
    public String toString() {
        return "LrfChanges{" +
                "measurements=" + measurements +
                '}';
    }
}
