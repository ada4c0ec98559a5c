// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

import com.luciad.reference.ILcdGeoReference;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPolyline;
import com.luciad.shape.ILcdShape;

public class TLcdAltitudeMatrixViewFactory {
    public ILcdAltitudeMatrixView createAreaAltitudeMatrixView(ILcdShape a0, ILcdGeoReference a1, ILcdAltitudeProvider a2, double a3, TLcdAltitudeDescriptor a4, ILcdGeoReference a5) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
    public ILcdAltitudeMatrixView createPathAltitudeMatrixView(ILcdPolyline a0, ILcdGeoReference a1, ILcdAltitudeProvider a2, double a3, int a4, TLcdAltitudeDescriptor a5, ILcdGeoReference a6) { return null; }
    public ILcdAltitudeMatrixView createPointAltitudeMatrixView(ILcdPoint a0, ILcdGeoReference a1, double a2, TLcdCoverageAltitudeMode a3, TLcdAltitudeDescriptor a4, ILcdGeoReference a5) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
}
