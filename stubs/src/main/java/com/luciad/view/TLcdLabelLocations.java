// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view;

import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.TLcdGXYLayer;

public class TLcdLabelLocations {
    public TLcdLabelLocations() {}
    public TLcdLabelLocations(ILcdGXYLayer a0, TLcdLabelLocation a1, ILcdLabelDependencyProvider a2) {}
    public Object getDefaultLabelLocationSFCT(Object a0, int a1, int a2, ILcdView a3, TLcdLabelLocation a4) { return null; }
    public void setLayer(TLcdGXYLayer a0) {}
}
