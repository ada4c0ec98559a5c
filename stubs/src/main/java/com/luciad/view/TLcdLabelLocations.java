// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view;

import com.luciad.view.gxy.ILcdGXYLayer;

/**
 * Answers each default lookup with a copy of its one default location; the layer and the
 * dependency provider are stored but never read.
 */
public class TLcdLabelLocations extends ALcdLabelLocations {
    private ILcdGXYLayer layer;
    private TLcdLabelLocation defaultLocation = new TLcdLabelLocation();
    private ILcdLabelDependencyProvider dependencyProvider;

    public TLcdLabelLocations() {}
    public TLcdLabelLocations(ILcdGXYLayer layer, TLcdLabelLocation defaultLocation, ILcdLabelDependencyProvider dependencyProvider) { this.layer = layer; this.defaultLocation = defaultLocation; this.dependencyProvider = dependencyProvider; }
    public void getDefaultLabelLocationSFCT(Object aObject, int aLabelIndex, int aSubLabelIndex, ILcdView aView, TLcdLabelLocation aLocationSFCT) { aLocationSFCT.copyFrom(defaultLocation); }
    public void setLayer(ILcdGXYLayer layer) { this.layer = layer; }
}
