// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view;

import com.luciad.view.gxy.ILcdGXYLayer;

public class TLcdLabelLocations extends ALcdLabelLocations {
    private ILcdGXYLayer layer;
    private TLcdLabelLocation defaultLocation = new TLcdLabelLocation();
    private ILcdLabelDependencyProvider dependencyProvider;

    public TLcdLabelLocations() {}
    public TLcdLabelLocations(ILcdGXYLayer a0, TLcdLabelLocation a1, ILcdLabelDependencyProvider a2) { layer = a0; defaultLocation = a1; dependencyProvider = a2; }
    public void getDefaultLabelLocationSFCT(Object a0, int a1, int a2, ILcdView a3, TLcdLabelLocation a4) { a4.copyFrom(defaultLocation); }
    public void setLayer(ILcdGXYLayer a0) { layer = a0; }
}
