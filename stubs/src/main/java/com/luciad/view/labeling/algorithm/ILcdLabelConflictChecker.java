// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.labeling.algorithm;

import java.util.ArrayList;
import java.util.List;

public interface ILcdLabelConflictChecker {
    default void addLabelPlacement(TLcdLabelPlacement labelPlacement) {}
    Conflict getConflict(TLcdLabelPlacement labelPlacement);
    List<TLcdLabelPlacement> getLabelPlacements();
    default void removeLabelPlacement(TLcdLabelPlacement labelPlacement) {}

    /** The placements that a label placement overlaps. */
    class Conflict {
        private final List<TLcdLabelPlacement> conflictingPlacements;

        public Conflict(List<TLcdLabelPlacement> aConflictingPlacements) { conflictingPlacements = new ArrayList<>(aConflictingPlacements); }
        public List<TLcdLabelPlacement> getConflictingPlacements() { return conflictingPlacements; }
    }
}
