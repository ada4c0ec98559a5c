// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.labeling.algorithm;

public interface ILcdLabelConflictChecker {
    default void addLabelPlacement(TLcdLabelPlacement a0) {}
    Object getConflict(TLcdLabelPlacement a0);
    Object getLabelPlacements();
    default void removeLabelPlacement(TLcdLabelPlacement a0) {}
}
