// Stand-in for LuciadLightspeed (not served): only what the project calls.
// A circle on the ellipsoid: a lon/lat center and a radius in meters.
package com.luciad.shape.shape2D;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;

public class TLcdLonLatCircle implements ILcd2DEditableCircle, Cloneable {
    private static final double METERS_PER_DEGREE = 111320.0;
    private TLcdLonLatPoint center = new TLcdLonLatPoint();
    private double radius;
    private ILcdEllipsoid ellipsoid = TLcdEllipsoid.DEFAULT;

    public TLcdLonLatCircle() {}
    public TLcdLonLatCircle(ILcdPoint centerPoint, double radius, ILcdEllipsoid ellipsoid) { center = new TLcdLonLatPoint(centerPoint); this.radius = radius; this.ellipsoid = ellipsoid; }
    public TLcdLonLatCircle(double aLon, double aLat, double aRadius, ILcdEllipsoid aEllipsoid) { this(new TLcdLonLatPoint(aLon, aLat), aRadius, aEllipsoid); }
    public void clearCache() {}
    public ILcdPoint getCenter() { return center; }
    public double getRadius() { return radius; }
    public void setRadius(double radius) { this.radius = radius; }
    public ILcdEllipsoid getEllipsoid() { return ellipsoid; }
    public void move2D(ILcdPoint point) { center.move2D(point.getX(), point.getY()); }
    public void move2D(double lon, double lat) { center.move2D(lon, lat); }
    /** Whether the point lies within the radius. */
    public boolean contains2D(double aLon, double aLat) { return ellipsoid.geodesicDistance(center.getLon(), center.getLat(), aLon, aLat) <= radius; }
    /** Moves the point to the rim at the given fraction of a clockwise turn that starts in the east. */
    public void computePointSFCT(double fraction, ILcd2DEditablePoint pointSFCT) { ellipsoid.geodesicPointSFCT(center, radius, 90 + fraction * 360, pointSFCT); }
    public boolean contains2D(ILcdPoint point) { return contains2D(point.getX(), point.getY()); }
    /** The lon/lat box around the circle. */
    public ILcdBounds getBounds() {
        double dLat = radius / METERS_PER_DEGREE;
        double dLon = dLat / Math.max(1e-9, Math.cos(Math.toRadians(center.getLat())));
        return new TLcdLonLatBounds(center.getLon() - dLon, center.getLat() - dLat, 2 * dLon, 2 * dLat);
    }
    public Object clone() {
        try {
            TLcdLonLatCircle copy = (TLcdLonLatCircle) super.clone();
            copy.center = new TLcdLonLatPoint(center);
            return copy;
        } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
}
