// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.projection;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.util.TLcdOutOfBoundsException;

/** Longitude and latitude as metres along the equator and the meridian. */
public class TLcdEquidistantCylindrical implements ILcdProjection {
    public void lonLat2worldSFCT(ILcdPoint lonLatPoint, ILcd2DEditablePoint worldPointSFCT) {
        worldPointSFCT.move2D(Math.toRadians(lonLatPoint.getX()) * TLcdEllipsoid.RADIUS, Math.toRadians(lonLatPoint.getY()) * TLcdEllipsoid.RADIUS);
    }
    public void world2lonLatSFCT(ILcdPoint worldPoint, ILcd2DEditablePoint lonLatPointSFCT) throws TLcdOutOfBoundsException {
        double lon = Math.toDegrees(worldPoint.getX() / TLcdEllipsoid.RADIUS), lat = Math.toDegrees(worldPoint.getY() / TLcdEllipsoid.RADIUS);
        if (Math.abs(lon) > 180 || Math.abs(lat) > 90) throw new TLcdOutOfBoundsException("Outside the world: " + worldPoint);
        lonLatPointSFCT.move2D(lon, lat);
    }
}
