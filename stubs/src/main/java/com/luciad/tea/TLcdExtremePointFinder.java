// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import java.util.ArrayList;
import java.util.List;

/** Finds extreme points in an altitude matrix; the stand-in's matrix views hold no samples, so none are found. */
public class TLcdExtremePointFinder {
    public enum Type { HIGHEST_POINTS }
    private final ILcdAltitudeMatrixView matrixView;
    public TLcdExtremePointFinder() { this(null); }
    public TLcdExtremePointFinder(ILcdAltitudeMatrixView matrixView) { this.matrixView = matrixView; }
    public List<TLcdLonLatHeightPoint> findExtremePoints(Type type, int count, double value1, double value2) { return new ArrayList<>(); }
}
