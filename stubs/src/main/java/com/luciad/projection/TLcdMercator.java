// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.projection;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.util.TLcdOutOfBoundsException;

/** The spherical Mercator projection; the poles lie outside it. */
public class TLcdMercator implements ILcdProjection {
    public void lonLat2worldSFCT(ILcdPoint a0, ILcd2DEditablePoint a1) throws TLcdOutOfBoundsException {
        if (Math.abs(a0.getY()) >= 90) throw new TLcdOutOfBoundsException("Outside the projection: " + a0);
        a1.move2D(Math.toRadians(a0.getX()) * TLcdEllipsoid.RADIUS,
                Math.log(Math.tan(Math.PI / 4 + Math.toRadians(a0.getY()) / 2)) * TLcdEllipsoid.RADIUS);
    }
    public void world2lonLatSFCT(ILcdPoint a0, ILcd2DEditablePoint a1) throws TLcdOutOfBoundsException {
        double lon = Math.toDegrees(a0.getX() / TLcdEllipsoid.RADIUS);
        if (Math.abs(lon) > 180) throw new TLcdOutOfBoundsException("Outside the world: " + a0);
        a1.move2D(lon, Math.toDegrees(2 * Math.atan(Math.exp(a0.getY() / TLcdEllipsoid.RADIUS)) - Math.PI / 2));
    }
}
