/*
 * Presents a two-point symbol object, center and perimeter, as a geodesic lon/lat circle. The
 * radius is the ellipsoid's geodesic distance between the two points and is recomputed whenever
 * they change. moveGhostCircle moves only the drawn shape, while moveCircle also writes both
 * points back to the symbol object and notifies the layer model. setUpdatedGisObject rebuilds both
 * points and the radius from a new object.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatCircle;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class For adapting the {@link ShapeModelObject} for the circle painter.
 * <p/>
 * Enabled editing of points
 */
public class CircleObjectToLuciadObjectAdapter extends TLcdLonLatCircle implements
        SymbolObjectToLuciadObjectAdapter {

    /**
     * Positions of center and perimeter in the object's point list.
     */
    public static final int PERIMETER_POINT_INDEX = 1;
    public static final int CENTER_POINT_INDEX = 0;
    public static final int ZERO_RADIUS = 0;
    private final SymbolLayerModel layerModel;
    private SymbolModelObject gisObject;
    private ILcdPoint perimeterPoint;
    private ILcdPoint centerPoint;

    private boolean supported = true;

    /**
     * The constructor.
     *
     * @param modelObject current object
     * @param layerModel  layer model that is notified of updated objects
     */
    public CircleObjectToLuciadObjectAdapter(ShapeModelObject modelObject, SymbolLayerModel layerModel) {
        // The superclass starts with a zero radius; the real radius is set by updateRadius once
        // both points are stored.
        super(getLuciadPoint(modelObject, CENTER_POINT_INDEX), ZERO_RADIUS, new TLcdEllipsoid());
        this.gisObject = (SymbolModelObject) modelObject;
        this.perimeterPoint = getLuciadPoint(modelObject, PERIMETER_POINT_INDEX);
        this.centerPoint = getLuciadPoint(modelObject, CENTER_POINT_INDEX);

        this.layerModel = layerModel;

        updateRadius();
    }

    /**
     * Set correct radius.
     */
    private void updateRadius() {
        // Uses the ellipsoid passed to the superclass constructor.
        setRadius(getEllipsoid().geodesicDistance(centerPoint, perimeterPoint));
    }

    private static ILcd2DEditablePoint getLuciadPoint(ShapeModelObject modelObject, int index) {
        // Longitude becomes x and latitude y. A missing point gives a default-constructed
        // TLcdXYPoint.
        GisPoint point = getPoint(modelObject, index);
        return point != null ? new TLcdXYPoint(point.longitude, point.latitude) : new TLcdXYPoint();
    }

    private static GisPoint getPoint(ShapeModelObject modelObject, int index) {
        // Returns null when the list is too short, for example index 1 on a one-point list.
        SymbolModelObject symbolModelObject = (SymbolModelObject) modelObject;
        return symbolModelObject.getPoints().size() > index ? symbolModelObject.getPoints()
                .get(index) : null;
    }

    @Override
    public ShapeModelObject getGisObject() {
        return gisObject;
    }

    @Override
    public List<GisPoint> getTranslationPoints() {
        return gisObject.getPoints();
    }

    @Override
    public void objectModifiedByEditor() {
        // Intentionally does nothing
    }

    @Override
    public boolean isSymbolSupported() {
        return supported;
    }

    @Override
    public void setSymbolSupported(boolean symbolSupported) {
        supported = symbolSupported;
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject updatedGisObject) {
        // Set modified points to new center and perimeter point
        this.gisObject = (SymbolModelObject) updatedGisObject;
        this.perimeterPoint = getLuciadPoint(updatedGisObject, PERIMETER_POINT_INDEX);
        this.centerPoint = getLuciadPoint(updatedGisObject, CENTER_POINT_INDEX);
        updateRadius();

        // Update the center point
        move2D(centerPoint.getX(), centerPoint.getY());
    }

    public ILcdPoint getPerimeterPoint() {
        return perimeterPoint;
    }

    public void moveGhostCircle(ILcdPoint newCenter, ILcdPoint newPerimeter) {
        // Moves only the drawn shape; the symbol object is left as it is. Points of other types
        // are copied into TLcdLonLatPoint before being stored.
        TLcdLonLatPoint newCenterCasted = newCenter instanceof TLcdLonLatPoint ? (TLcdLonLatPoint)
                newCenter : new TLcdLonLatPoint(newCenter);
        TLcdLonLatPoint newPerimeterCasted = newPerimeter instanceof TLcdLonLatPoint ?
                (TLcdLonLatPoint) newPerimeter : new TLcdLonLatPoint(newPerimeter);

        this.centerPoint = newCenterCasted;
        this.perimeterPoint = newPerimeterCasted;
        // Update the center point
        move2D(centerPoint);
        updateRadius();

        // Drops cached data derived from the old geometry.
        clearCache();
    }

    public void moveCircle(ILcdPoint newCenter, ILcdPoint newPerimeter) {
        // Replaces the object's whole point list with exactly two points, center then perimeter,
        // and notifies the layer model.
        moveGhostCircle(newCenter, newPerimeter);

        // Update objects
        List<GisPoint> gisPoints = new ArrayList<>(2);
        gisPoints.add(CENTER_POINT_INDEX, ConversionUtil.convertLuciadPointToGisPoint(centerPoint));
        gisPoints.add(PERIMETER_POINT_INDEX, ConversionUtil.convertLuciadPointToGisPoint(perimeterPoint));
        gisObject.setPoints(gisPoints);
        layerModel.updateObjects(Collections.singletonList((ShapeModelObject) gisObject));
    }
}
