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

    /** Signed angular distance in degrees of point from the great circle through point1 and point2. */
    public double distanceToGeodesic(ILcdPoint point1, ILcdPoint point2, ILcdPoint point, int value) {
        double d13 = angle(point1.getX(), point1.getY(), point.getX(), point.getY());
        double crossTrack = Math.asin(Math.sin(d13) * Math.sin(forwardAzimuth2D(point1, point) - forwardAzimuth2D(point1, point2)));
        return Math.toDegrees(crossTrack);
    }
    public double forwardAzimuth2D(ILcdPoint point1, ILcdPoint point2) { return forwardAzimuth2D(point1.getX(), point1.getY(), point2.getX(), point2.getY()); }
    public double forwardAzimuth2D(double x1, double y1, double x2, double y2) {
        double lat1 = Math.toRadians(y1), lat2 = Math.toRadians(y2), dLon = Math.toRadians(x2 - x1);
        return Math.atan2(Math.sin(dLon) * Math.cos(lat2), Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon));
    }
    public double geodesicDistance(ILcdPoint point1, ILcdPoint point2) { return geodesicDistance(point1.getX(), point1.getY(), point2.getX(), point2.getY()); }
    public double geodesicDistance(double x1, double y1, double x2, double y2) { return RADIUS * angle(x1, y1, x2, y2); }

    /** The point at the given fraction of the way from point1 to point2. */
    public void geodesicPointSFCT(ILcdPoint point1, ILcdPoint point2, double fraction, ILcd2DEditablePoint resultSFCT) {
        geodesicPointSFCT(point1, geodesicDistance(point1, point2) * fraction, Math.toDegrees(forwardAzimuth2D(point1, point2)), resultSFCT);
    }
    /** The point at the given distance (metres) from point along the given azimuth (degrees). */
    public void geodesicPointSFCT(ILcdPoint point, double distance, double azimuth, ILcd2DEditablePoint resultSFCT) {
        double d = distance / RADIUS, az = Math.toRadians(azimuth), lat1 = Math.toRadians(point.getY()), lon1 = Math.toRadians(point.getX());
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(az));
        double lon2 = lon1 + Math.atan2(Math.sin(az) * Math.sin(d) * Math.cos(lat1), Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        resultSFCT.move2D((Math.toDegrees(lon2) + 540) % 360 - 180, Math.toDegrees(lat2));
    }
}
