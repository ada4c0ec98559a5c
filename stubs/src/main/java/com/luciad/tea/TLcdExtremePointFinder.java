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
    public TLcdExtremePointFinder(ILcdAltitudeMatrixView a0) { matrixView = a0; }
    public List<TLcdLonLatHeightPoint> findExtremePoints(Type a0, int a1, double a2, double a3) { return new ArrayList<>(); }
}
