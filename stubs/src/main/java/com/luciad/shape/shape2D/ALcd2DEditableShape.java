// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

public abstract class ALcd2DEditableShape {
    public boolean contains2D(ILcdPoint point) { return false; }
}
