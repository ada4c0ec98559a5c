// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape3D;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdXYBounds;

/** Bounds with a depth. */
public class TLcdXYZBounds extends TLcdXYBounds implements ILcd3DEditableBounds {
    private double depth;
    public TLcdXYZBounds() {}
    public TLcdXYZBounds(ILcdPoint point) { super(point); }
    public TLcdXYZBounds(ILcdPoint point, double width, double height, double depth) { super(point.getX(), point.getY(), width, height); this.depth = depth; }
    public double getDepth() { return depth; }
}
