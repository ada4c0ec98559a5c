// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

import com.luciad.format.raster.ILcdRaster;
import com.luciad.reference.TLcdGeodeticReference;

public class TLcdLOSCoverageFactory {
    public ILcdLOSCoverageMatrix createLOSCoverageMatrix(TLcdLOSPropagationFunctionFixedHeight a0, TLcdLOSCoverage a1, TLcdGeodeticReference a2) { return null; }
    public ILcdRaster createLOSCoverageRaster(ILcdLOSCoverageMatrix a0, ILcdMatrixRasterValueMapper a1, TLcdGeodeticReference a2, double a3, TLcdCoverageFillMode a4) { return null; }
}
