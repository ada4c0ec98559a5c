// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.projection;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.util.TLcdOutOfBoundsException;

/** The spherical Mercator projection; the poles lie outside it. */
public class TLcdMercator implements ILcdProjection {
    public void lonLat2worldSFCT(ILcdPoint lonLatPoint, ILcd2DEditablePoint worldPointSFCT) throws TLcdOutOfBoundsException {
        if (Math.abs(lonLatPoint.getY()) >= 90) throw new TLcdOutOfBoundsException("Outside the projection: " + lonLatPoint);
        worldPointSFCT.move2D(Math.toRadians(lonLatPoint.getX()) * TLcdEllipsoid.RADIUS,
                Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lonLatPoint.getY()) / 2)) * TLcdEllipsoid.RADIUS);
    }
    public void world2lonLatSFCT(ILcdPoint worldPoint, ILcd2DEditablePoint lonLatPointSFCT) throws TLcdOutOfBoundsException {
        double lon = Math.toDegrees(worldPoint.getX() / TLcdEllipsoid.RADIUS);
        if (Math.abs(lon) > 180) throw new TLcdOutOfBoundsException("Outside the world: " + worldPoint);
        lonLatPointSFCT.move2D(lon, Math.toDegrees(2 * Math.atan(Math.exp(worldPoint.getY() / TLcdEllipsoid.RADIUS)) - Math.PI / 2));
    }
}
