// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

import com.luciad.reference.ILcdGeoReference;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.ILcdPoint;

public class TLcdGXYViewBasedTerrainElevationProvider implements ILcdAltitudeProvider {
    public TLcdGXYViewBasedTerrainElevationProvider(com.luciad.view.gxy.ILcdGXYView a0, Object a1) {}
    public TLcdAltitudeDescriptor getAltitudeDescriptor() { return TLcdAltitudeDescriptor.getDefaultInstance(); }
    public boolean isValidElevation(double a0) { return false; }
    public double retrieveAltitudeAt(ILcdPoint a0, TLcdGeodeticReference a1) { return 0.0; }
    public double retrieveElevationAt(ILcdPoint a0, ILcdGeoReference a1) { return 0.0; }
    public void setUseOnlyVisibleLayers(boolean a0) {}
}
