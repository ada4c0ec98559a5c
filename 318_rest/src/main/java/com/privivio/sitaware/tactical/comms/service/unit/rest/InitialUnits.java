/*
 * Carries units to create or update and units to delete, with an optional clear timestamp.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InitialUnits {

    private List<Unit> toCreateOrUpdate;

    private List<Unit> toDelete;

    /**
     * Boxed Long, so null means no clear timestamp was given, as distinct from 0.
     */
    private Long cleartimestamp;

    /**
     * Both list getters create empty lists on first access and have no setters, so callers add
     * units to the returned lists.
     */
    public List<Unit> getToCreateOrUpdate() {
        if (toCreateOrUpdate == null) {
            toCreateOrUpdate = new ArrayList<>();
        }

        return this.toCreateOrUpdate;
    }

    public List<Unit> getToDelete() {
        if (toDelete == null) {
            toDelete = new ArrayList<>();
        }
        return this.toDelete;
    }

    public Long getCleartimestamp() {
        return this.cleartimestamp;
    }

    public void setCleartimestamp(Long value) {
        this.cleartimestamp = value;
    }

}
