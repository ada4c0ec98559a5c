// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.projection;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.util.TLcdOutOfBoundsException;

/** A map projection of lon/lat degrees to world metres on the sphere of the default ellipsoid, and back. */
public interface ILcdProjection {
    void lonLat2worldSFCT(ILcdPoint lonLatPoint, ILcd2DEditablePoint worldPointSFCT) throws TLcdOutOfBoundsException;
    void world2lonLatSFCT(ILcdPoint worldPoint, ILcd2DEditablePoint lonLatPointSFCT) throws TLcdOutOfBoundsException;
}
