// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view;

import java.util.HashMap;
import java.util.Map;

/** Holds the label locations of a layer's objects, per label and sub-label. */
public abstract class ALcdLabelLocations {
    private final Map<TLcdLabelIdentifier, TLcdLabelLocation> locations = new HashMap<>();

    public TLcdLabelLocation createLabelLocation() { return new TLcdLabelLocation(); }
    /** Copies the stored location into aLocationSFCT, else the default location. */
    public void getLabelLocationSFCT(Object aObject, int aLabelIndex, int aSubLabelIndex, ILcdView aView, TLcdLabelLocation aLocationSFCT) {
        TLcdLabelLocation stored = locations.get(new TLcdLabelIdentifier(null, aObject, aLabelIndex, aSubLabelIndex));
        if (stored != null) {
            aLocationSFCT.copyFrom(stored);
        } else {
            getDefaultLabelLocationSFCT(aObject, aLabelIndex, aSubLabelIndex, aView, aLocationSFCT);
        }
    }
    public void getDefaultLabelLocationSFCT(Object aObject, int aLabelIndex, int aSubLabelIndex, ILcdView aView, TLcdLabelLocation aLocationSFCT) {}
    public void putLabelLocation(Object aObject, int aLabelIndex, int aSubLabelIndex, ILcdView aView, TLcdLabelLocation aLocation, int aEventMode) {
        TLcdLabelLocation copy = createLabelLocation();
        copy.copyFrom(aLocation);
        locations.put(new TLcdLabelIdentifier(null, aObject, aLabelIndex, aSubLabelIndex), copy);
    }
    public void fireCollectedChanges(ILcdView aView) {}
}
