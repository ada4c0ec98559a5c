/*
 * Represents one line of a range rings fan as a Luciad lon/lat polypoint tied to its
 * RangeRingsFanGisModelObject, a bearing and the map panel it is drawn on. The central flag is
 * fixed at construction by comparing the line's bearing with the fan's bearing. Equality and
 * hashing combine the inherited point comparison with the fan object and the bearing.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPolypoint;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;

/**
 * Polyline with some additionals to track information making it possible to
 * implement the range rings lines painter
 */
public class RangeRingsLineToLuciadObjectAdapter
        extends TLcdLonLatPolypoint implements ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject> {


    private RangeRingsFanGisModelObject gisObject;
    private final TLcdMapJPanel mapPanel;

    private double bearing;
    private boolean centralLine;
    /**
     * Constructor for the adapter object. The line is marked as central when its bearing equals the bearing of the given object.
     *
     * @param pointList
     *            The point list forming the range rings line
     */
    public RangeRingsLineToLuciadObjectAdapter(ILcd2DEditablePointList pointList, RangeRingsFanGisModelObject gisObject, double bearing, TLcdMapJPanel mapPanel) {
        super(pointList);
        this.gisObject = gisObject;
        this.bearing = bearing;
        this.mapPanel = mapPanel;
        // This is an exact double comparison, so the line is central only when both bearings are
        // equal values; setBearing does not recompute this flag.
        this.centralLine = bearing == gisObject.getBearing();
    }

    /**
     * Lets callers move the line by a point; its X and Y are passed to the inherited two-argument
     * move2D.
     */
    public void move2D(ILcdPoint aPoint) {
        super.move2D(aPoint.getX(), aPoint.getY());
    }

    @Override
    public RangeRingsFanGisModelObject getGisObject() { return gisObject; }

    public double getBearing() {
        return bearing;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public boolean isCentralLine() {
        return centralLine;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        RangeRingsLineToLuciadObjectAdapter adapter = (RangeRingsLineToLuciadObjectAdapter) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // doubleToLongBits in hashCode.
        if (Double.compare(adapter.bearing, bearing) != 0) {
            return false;
        }
        // mapPanel and centralLine are not compared here, and hashCode leaves them out too, so the
        // two stay consistent.
        return gisObject != null ? gisObject.equals(adapter.gisObject) : adapter.gisObject == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (gisObject != null ? gisObject.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(bearing);
        // Folds the 64-bit bearing bits into an int by XOR-ing the high and low halves.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public TLcdMapJPanel getMapPanel() {
        return mapPanel;
    }
}
