// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

import com.luciad.format.raster.ILcdRaster;
import com.luciad.reference.TLcdGeodeticReference;

/**
 * Returns null for both the matrix and the raster, which LuciadLightspeed builds.
 */
public class TLcdLOSCoverageFactory {
    public ILcdLOSCoverageMatrix createLOSCoverageMatrix(TLcdLOSPropagationFunctionFixedHeight propagationFunction, TLcdLOSCoverage coverage, TLcdGeodeticReference reference) { return null; }
    public ILcdRaster createLOSCoverageRaster(ILcdLOSCoverageMatrix coverageMatrix, ILcdMatrixRasterValueMapper valueMapper, TLcdGeodeticReference reference, double pixelDensity, TLcdCoverageFillMode fillMode) { return null; }
}
