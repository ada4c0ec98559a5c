// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.projection;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.util.TLcdOutOfBoundsException;

/** Longitude and latitude as metres along the equator and the meridian. */
public class TLcdEquidistantCylindrical implements ILcdProjection {
    public void lonLat2worldSFCT(ILcdPoint a0, ILcd2DEditablePoint a1) {
        a1.move2D(Math.toRadians(a0.getX()) * TLcdEllipsoid.RADIUS, Math.toRadians(a0.getY()) * TLcdEllipsoid.RADIUS);
    }
    public void world2lonLatSFCT(ILcdPoint a0, ILcd2DEditablePoint a1) throws TLcdOutOfBoundsException {
        double lon = Math.toDegrees(a0.getX() / TLcdEllipsoid.RADIUS), lat = Math.toDegrees(a0.getY() / TLcdEllipsoid.RADIUS);
        if (Math.abs(lon) > 180 || Math.abs(lat) > 90) throw new TLcdOutOfBoundsException("Outside the world: " + a0);
        a1.move2D(lon, lat);
    }
}
