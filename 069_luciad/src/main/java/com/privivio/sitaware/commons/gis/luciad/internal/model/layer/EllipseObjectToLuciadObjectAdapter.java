/*
 * Presents a three-point symbol object as a Luciad lon-lat ellipse and writes editor moves back to
 * it. Point 0 is the centre, point 1 sets the major axis and its rotation, and point 2 sets the
 * minor axis; init derives the axis lengths as geodesic distances from the centre and the rotation
 * from the centre-to-major azimuth. The constructor and setUpdatedGisObject both place the centre
 * and then call init, while objectModifiedByEditor shifts every stored point by the centre's
 * movement and hands the object to the layer model.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatEllipse;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Used by the SymbolLayer as the luciad representation of a luciad TLcdLonLatEllipse.
 *
 */
public class EllipseObjectToLuciadObjectAdapter extends TLcdLonLatEllipse implements SymbolObjectToLuciadObjectAdapter {

    private SymbolModelObject gisObject;
    private final SymbolLayerModel layerModel;

    private boolean supported = true;

    public static final int CENTER_POINT_INDEX = 0;
    public static final int MAJOR_POINT_INDEX = 1;
    public static final int MINOR_POINT_INDEX = 2;

    public EllipseObjectToLuciadObjectAdapter(ShapeModelObject gisObject, SymbolLayerModel layerModel) {
        // The ellipse starts with zero axes and zero rotation; init fills them in from the points
        // straight after.
        super(getLuciadPoint((SymbolModelObject) gisObject, CENTER_POINT_INDEX), 0.0, 0.0, 0.0, new TLcdEllipsoid());

        this.layerModel = layerModel;

        init((SymbolModelObject) gisObject);
    }

    /**
     * Converts degrees measured clockwise from due north to degrees measured counterclockwise from due east
     *
     * @param angle the azimuth measured clockwise from due north
     * @return the azimuth measured counterclockwise from due east
     */
    private double toLcdAngle(double angle) {
        // For example 0 (north) becomes 90, 90 (east) becomes 0, and 135 becomes -45.
        return -(angle - 90);
    }

    private void init(SymbolModelObject gisObject) {
        this.gisObject = gisObject;

        final ILcdPoint centerPoint = getLuciadPoint(gisObject, CENTER_POINT_INDEX);
        final ILcdPoint majorPoint = getLuciadPoint(gisObject, MAJOR_POINT_INDEX);
        final ILcdPoint minorPoint = getLuciadPoint(gisObject, MINOR_POINT_INDEX);

        setA(getEllipsoid().geodesicDistance(centerPoint, majorPoint));
        setB(getEllipsoid().geodesicDistance(centerPoint, minorPoint));
        // The azimuth arrives in radians, is converted to degrees, then turned into the
        // counterclockwise-from-east angle.
        setRotAngle(toLcdAngle(Math.toDegrees(getEllipsoid().forwardAzimuth2D(centerPoint, majorPoint))));
    }

    private static ILcd2DEditablePoint getLuciadPoint(SymbolModelObject gisObject, int index) {
        // A list that is not exactly three points long is rejected, so both construction and
        // updates throw IllegalArgumentException for it.
        if (gisObject.getPoints().size() != 3) {
            throw new IllegalArgumentException("Point list must contains three points");
        }

        return AdapterUtil.getLuciadPoint(gisObject, index);
    }

    @Override
    public SymbolModelObject getGisObject() {
        return gisObject;
    }

    @Override
    public List<GisPoint> getTranslationPoints() {
        return gisObject.getPoints();
    }

    @Override
    public void objectModifiedByEditor() {
        //The new Compass Object
        ILcdPoint center = getCenter();

        TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(center);
        GisPoint newCenter = new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon());

        //Calculate Difference from old to new
        GisPoint oldCenter = gisObject.getPoints().get(CENTER_POINT_INDEX);
        // Only the centre's shift is taken from the editor; a centre moved from (10, 20) to (10.5,
        // 19) adds 0.5 latitude and -1 longitude to every point, so the points keep their lat/lon
        // offsets from the centre.
        double diffLat = newCenter.latitude - oldCenter.latitude;
        double diffLon = newCenter.longitude - oldCenter.longitude;

        //Add to all points and recreate.
        List<GisPoint> newPoints = new ArrayList<>(gisObject.getPoints().size());

        for (GisPoint p : gisObject.getPoints()) {
            newPoints.add(new GisPoint(p.latitude + diffLat, p.longitude + diffLon));
        }
        // The object's point list is replaced with the shifted copy before the update is sent to
        // the layer model.
        gisObject.setPoints(newPoints);

        // Merge and persist the new object
        layerModel.updateObjects(Arrays.asList(gisObject));
    }

    @Override
    public boolean isSymbolSupported() {
        // Starts as true and changes only through setSymbolSupported.
        return supported;
    }

    @Override
    public void setSymbolSupported(boolean symbolSupported) {
        this.supported = symbolSupported;
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) {
        // The ellipse centre moves to the new point 0, then init recomputes the axes and rotation
        // from the new points.
        move2D(getLuciadPoint((SymbolModelObject) gisObject, CENTER_POINT_INDEX));
        init((SymbolModelObject) gisObject);
    }
}
