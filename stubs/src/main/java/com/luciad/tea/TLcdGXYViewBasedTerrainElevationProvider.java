// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

import com.luciad.reference.ILcdGeoReference;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.ILcdPoint;

/**
 * Holds no terrain: lookups give 0 and isValidElevation is always false, unlike LuciadLightspeed.
 */
public class TLcdGXYViewBasedTerrainElevationProvider implements ILcdAltitudeProvider {
    public TLcdGXYViewBasedTerrainElevationProvider(com.luciad.view.gxy.ILcdGXYView view, Object elevationProvider) {}
    public TLcdAltitudeDescriptor getAltitudeDescriptor() { return TLcdAltitudeDescriptor.getDefaultInstance(); }
    public boolean isValidElevation(double elevation) { return false; }
    public double retrieveAltitudeAt(ILcdPoint point, TLcdGeodeticReference reference) { return 0.0; }
    public double retrieveElevationAt(ILcdPoint point, ILcdGeoReference reference) { return 0.0; }
    public void setUseOnlyVisibleLayers(boolean useOnlyVisibleLayers) {}
}
