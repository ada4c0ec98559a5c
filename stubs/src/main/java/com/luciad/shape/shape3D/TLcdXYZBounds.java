// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape3D;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdXYBounds;

/** Bounds with a depth. */
public class TLcdXYZBounds extends TLcdXYBounds implements ILcd3DEditableBounds {
    private double depth;
    public TLcdXYZBounds() {}
    public TLcdXYZBounds(ILcdPoint a0) { super(a0); }
    public TLcdXYZBounds(ILcdPoint a0, double a1, double a2, double a3) { super(a0.getX(), a0.getY(), a1, a2); depth = a3; }
    public double getDepth() { return depth; }
}
