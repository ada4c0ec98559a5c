// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view;

import com.luciad.view.map.TLcdMapJPanel;

public abstract class ALcdLabelLocations {
    public TLcdLabelLocation createLabelLocation() { return null; }
    public Object fireCollectedChanges(TLcdMapJPanel a0) { return null; }
    public Object getLabelLocationSFCT(Object a0, Object a1, Object a2, ILcdView a3, TLcdLabelLocation a4) { return null; }
    public Object getLabelLocationSFCT(Object a0, Object a1, Object a2, TLcdMapJPanel a3, TLcdLabelLocation a4) { return null; }
    public Object putLabelLocation(Object a0, Object a1, Object a2, TLcdMapJPanel a3, TLcdLabelLocation a4, int a5) { return null; }
}
