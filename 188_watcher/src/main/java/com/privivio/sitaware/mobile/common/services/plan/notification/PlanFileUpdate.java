/*
 * Serializable payload of a plan-folder change: the list of folder paths and one flag for the
 * whole list.
 */
package com.privivio.sitaware.mobile.common.services.plan.notification;

import java.io.Serializable;
import java.util.List;

/**
 * The plan folders that were added (or removed) on disk.
 */
public class PlanFileUpdate implements Serializable {

    private final List<String> paths;
    /**
     * A single flag applies to every path, so added and removed folders have to be reported in
     * separate updates.
     */
    private final boolean removed;

    public PlanFileUpdate(List<String> paths, boolean removed) {
        this.paths = paths;
        this.removed = removed;
    }

    public List<String> getPaths() {
        return paths;
    }

    public boolean isRemoved() {
        return removed;
    }
}
