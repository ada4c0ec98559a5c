// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.geodesy;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;

/** Great-circle math on a sphere of the mean earth radius (a plain stand-in for ellipsoidal geodesics). */
public class TLcdEllipsoid implements ILcdEllipsoid {
    public static final TLcdEllipsoid DEFAULT = new TLcdEllipsoid();
    public static final double RADIUS = 6371000.0;

    /** Angle in radians between the two points, seen from the centre. */
    private static double angle(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Signed angular distance in degrees of a2 from the great circle through a0 and a1. */
    public double distanceToGeodesic(ILcdPoint a0, ILcdPoint a1, ILcdPoint a2, int a3) {
        double d13 = angle(a0.getX(), a0.getY(), a2.getX(), a2.getY());
        double crossTrack = Math.asin(Math.sin(d13) * Math.sin(forwardAzimuth2D(a0, a2) - forwardAzimuth2D(a0, a1)));
        return Math.toDegrees(crossTrack);
    }
    public double forwardAzimuth2D(ILcdPoint a0, ILcdPoint a1) { return forwardAzimuth2D(a0.getX(), a0.getY(), a1.getX(), a1.getY()); }
    public double forwardAzimuth2D(double a0, double a1, double a2, double a3) {
        double lat1 = Math.toRadians(a1), lat2 = Math.toRadians(a3), dLon = Math.toRadians(a2 - a0);
        return Math.atan2(Math.sin(dLon) * Math.cos(lat2), Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon));
    }
    public double geodesicDistance(ILcdPoint a0, ILcdPoint a1) { return geodesicDistance(a0.getX(), a0.getY(), a1.getX(), a1.getY()); }
    public double geodesicDistance(double a0, double a1, double a2, double a3) { return RADIUS * angle(a0, a1, a2, a3); }

    /** The point at the given fraction of the way from a0 to a1. */
    public void geodesicPointSFCT(ILcdPoint a0, ILcdPoint a1, double a2, ILcd2DEditablePoint a3) {
        geodesicPointSFCT(a0, geodesicDistance(a0, a1) * a2, Math.toDegrees(forwardAzimuth2D(a0, a1)), a3);
    }
    /** The point at distance a1 (metres) from a0 along azimuth a2 (degrees). */
    public void geodesicPointSFCT(ILcdPoint a0, double a1, double a2, ILcd2DEditablePoint a3) {
        double d = a1 / RADIUS, az = Math.toRadians(a2), lat1 = Math.toRadians(a0.getY()), lon1 = Math.toRadians(a0.getX());
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(az));
        double lon2 = lon1 + Math.atan2(Math.sin(az) * Math.sin(d) * Math.cos(lat1), Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        a3.move2D((Math.toDegrees(lon2) + 540) % 360 - 180, Math.toDegrees(lat2));
    }
}
