package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util.LineEquation;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class supporting quirks in MIL-STD-2525 bridge and gap tg.
 *
 * It rotates corner points around the mid point of opposing corner pairs to provide a desired width.
 */
public class M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter extends M2525TacticalGraphicToLuciadObjectAdapter {

    /**
     * Snapshot of the four corners as last set up. getUpdatedPoints compares the live list against
     * it to find which corner moved.
     */
    private List<ILcdPoint> list = Collections.emptyList(); // has empty list as initial value to get rid of null checks in methods
    /**
     * Pending width from calculateWidthForPoint, where -1 means none is pending. Only a positive
     * value is applied.
     */
    private double newWidth = -1;
    private double lastUsedWidth;

    /**
     * Constructor.
     *
     * @param object      Symbol object.
     * @param layerModel  Model of the layer to which this adapter belongs.
     * @param gisViewControl gis view control for seeing the map
     */
    public M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter(ShapeModelObject object,
            SymbolLayerModel layerModel, GisViewControl gisViewControl) {
        super(object, layerModel, gisViewControl);
        // Accepts fewer than two GIS points, which are left unconverted, or exactly four. Any
        // other count throws IllegalArgumentException.
        convertGisToLuciad();
    }

    /**
     * Overrides innerUpdateObject to set up default width for object when created in draw mode.
     */
    @Override
    protected void innerUpdateObject() {
        if (isCreationEvent()) {
            setupDefaultObject();
        }
    }

    private boolean isCreationEvent() {
        // Two points means the centre line has just been drawn and the four corners still have to
        // be built.
        return get2DEditablePointList().getPointCount() == 2;
    }

    /**
     * Set up default width of bridge or gap when object is created through draw.
     * Uses first two points for setting up points.
     */
    private void setupDefaultObject() {
        ILcd2DEditablePointList pointList = get2DEditablePointList();
        ILcdPoint p1 = pointList.getPoint(0);
        ILcdPoint p2 = pointList.getPoint(1);
        // Width here is the offset to each side of the centre line, so the full width is half the
        // length. For example, a 400 m line gives corners 100 m to each side.
        double defaultWidth = this.getEllipsoid().geodesicDistance(p1, p2) / 4;
        calculateAndSetupPoints(p1, p2, defaultWidth);
    }

    private void calculateAndSetupPoints(ILcdPoint p1, ILcdPoint p2, double width) {
        TLcdLonLatPoint[] ps = calculateCornerPoints(p1, p2, width);
        setupPoints(ps);
    }

    /**
     * Corners 0 and 2 straddle p1 and corners 1 and 3 straddle p2, each at the given distance.
     * Corners 0 and 1 lie on one side of the line, 2 and 3 on the other. The index pairing in
     * getUpdatedPoints relies on this order.
     */
    private TLcdLonLatPoint[] calculateCornerPoints(ILcdPoint p1, ILcdPoint p2, double width) {
        TLcdLonLatPoint[] ps = new TLcdLonLatPoint[4];
        ps[0] = new TLcdLonLatPoint(getThirdPoint(p1, p2, true, width));
        ps[1] = new TLcdLonLatPoint(getThirdPoint(p2, p1, false, width));
        ps[2] = new TLcdLonLatPoint(getThirdPoint(p1, p2, false, width));
        ps[3] = new TLcdLonLatPoint(getThirdPoint(p2, p1, true, width));
        return ps;
    }

    private void setupPoints(TLcdLonLatPoint[] points) {
        RestrictedLengthPointList pointList = new RestrictedLengthPointList(points);
        set2DEditablePointList(pointList);
        remember(pointList);
    }

    private void remember(RestrictedLengthPointList pointList) {
        list = new ArrayList<>(); // Copies points to ensure same point instance is not changed
        for (int i = 0; i < pointList.getPointCount(); i++) {
            list.add(new TLcdLonLatPoint(pointList.getPoint(i)));
        }
        // once the requested width has been applied, reset it
        if (newWidth == lastUsedWidth) {
            newWidth = -1;
        }
    }

    /**
     * Gets the mid point between the two points if the object has only two points (during draw process).
     * Otherwise the location will just be the first point.
     *
     * @return LuciadPoint
     */
    public ILcdPoint getWidthHotPoint() {
        if (get2DEditablePointList().getPointCount() == 2) {
            ILcdPoint p1 = get2DEditablePointList().getPoint(0);
            ILcdPoint p2 = get2DEditablePointList().getPoint(1);
            // Plain average of longitude and latitude, not a geodesic midpoint.
            return new TLcdXYPoint((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
        }
        return get2DEditablePointList().getPoint(0);
    }

    /**
     * Updates Underlying Gis Object and converts gis points to Luciad points and sets them in corresponding Editable list.
     *
     * @param object plan or 3D symbol model object
     * @throws java.lang.UnsupportedOperationException if symbol model object does not have the same symbol code and is of different type
     */
    @Override
    public void setUpdatedGisObject(ShapeModelObject object) throws UnsupportedOperationException {

        // Any other ShapeModelObject type fails this cast with ClassCastException.
        SymbolModelObject gisObject = (SymbolModelObject) object;
        setGisObject(gisObject);
        // Replaces both the editable list and the snapshot from the GIS points.
        convertGisToLuciad(); // update Luciad points
        if (GisSymbolsUtil.isPlanSymbol(object)) { // if the geometry is changed in a plan symbol
            updateStyle();
        }
        // setup symbol code from updated GisObject
        setMS2525Code(object.getSymbolCode().getSymbolCode());
        // setup symbol gis object properties
        setSymbolPropertiesOnGisObject();
    }

    @Override
    protected List<GisPoint> getUpdatedPoints() {
        List<GisPoint> updatedPoints = new ArrayList<>();
        List<Integer> changedPoints = findChangedPointIndexes();
        if (onlyOnePointWasMoved(changedPoints)) {
            int changedPointIndex = changedPoints.get(0);
            double width = calculateWidthForUneditedPoints(); // calculates width from the points before the edit
            /**
             * find index of corresponding point: 0 -> 1, 1 -> 0, 2 -> 3, 3 -> 2.
             * p1 and p2 are the lower and higher index of driver point and sibling point
             */
            int anchorPointIndex = (5 - changedPointIndex) % 4;
            ILcd2DEditablePointList pointList = get2DEditablePointList();
            ILcdPoint p1 = pointList.getPoint(Math.min(changedPointIndex, anchorPointIndex));
            ILcdPoint p2 = pointList.getPoint(Math.max(changedPointIndex, anchorPointIndex));

            // The moved corner and its sibling on the same side are stepped back across by the old
            // width to recover the centre line ends. Rebuilding all four corners from those ends
            // keeps the width while following the edit.
            ILcdPoint m1 = getThirdPoint(p1, p2, changedPointIndex > 1, width);
            ILcdPoint m2 = getThirdPoint(p2, p1, changedPointIndex < 2, width);
            TLcdLonLatPoint[] ps = calculateCornerPoints(m1, m2, width);
            for (TLcdLonLatPoint p : ps) {
                updatedPoints.add(getGisPoint(p));
            }
        } else { // update points by width
            ILcd2DEditablePointList pointList = get2DEditablePointList();
            // The pending width is used once, because remember resets newWidth to -1 when it
            // equals lastUsedWidth.
            if (pointList.getPointCount() == 4 && newWidth > 0) { // do not update widths repeatedly
                // Midpoints of opposing corners are the centre line ends, and the corners are
                // rebuilt around them with the new width.
                ILcdPoint m1 = getMiddlePoint(pointList.getPoint(0), pointList.getPoint(2));
                ILcdPoint m2 = getMiddlePoint(pointList.getPoint(1), pointList.getPoint(3));
                TLcdLonLatPoint[] ps = calculateCornerPoints(m1, m2, newWidth);
                for (TLcdLonLatPoint p : ps) {
                    updatedPoints.add(getGisPoint(p));
                }
                lastUsedWidth = newWidth;
            } else { // returning existing list of points
                for (int i = 0; i < pointList.getPointCount(); i++) {
                    updatedPoints.add(getGisPoint(pointList.getPoint(i)));
                }
            }
        }
        return updatedPoints;

    }

    private boolean onlyOnePointWasMoved(List<Integer> changedPoints) {
        return changedPoints.size() == 1;
    }

    private List<Integer> findChangedPointIndexes() {
        List<Integer> changedPointsIndexes = new ArrayList<>();
        // Until the snapshot holds four corners no change is reported, so getUpdatedPoints falls
        // back to the width or pass-through branch.
        if (objectIsFullyCreated()) {
            ILcd2DEditablePointList pointList = get2DEditablePointList();
            for (int i = 0; i < pointList.getPointCount(); i++) {
                if (pointWasChangedAtIndex(pointList, i)) {
                    changedPointsIndexes.add(i);
                }
            }
        }
        return changedPointsIndexes;
    }

    private boolean pointWasChangedAtIndex(ILcd2DEditablePointList pointList, int i) {
        // Compared with equals against the copies made in remember, not by identity.
        return !pointList.getPoint(i).equals(list.get(i));
    }

    private boolean objectIsFullyCreated() {
        return list.size() == 4;
    }

    private GisPoint getGisPoint(ILcdPoint middlePoint) {
        TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(middlePoint);
        return new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon());
    }

    private ILcdPoint getMiddlePoint(ILcdPoint p1, ILcdPoint p2) {
        TLcdLonLatPoint resultPoint = new TLcdLonLatPoint();
        getEllipsoid().geodesicPointSFCT(p1, p2, .5, resultPoint);
        return resultPoint;
    }

    private void convertGisToLuciad() {
        List<GisPoint> points = getGisObject().getPoints();
        if (points.size() < 2) { // return when object is incomplete
            return;
        }
        if (points.size() == 4) {
            TLcdLonLatPoint[] ps = new TLcdLonLatPoint[4];
            ps[0] = new TLcdLonLatPoint(points.get(0).longitude, points.get(0).latitude);
            ps[1] = new TLcdLonLatPoint(points.get(1).longitude, points.get(1).latitude);
            ps[2] = new TLcdLonLatPoint(points.get(2).longitude, points.get(2).latitude);
            ps[3] = new TLcdLonLatPoint(points.get(3).longitude, points.get(3).latitude);

            setupPoints(ps);
        } else {
            throw new IllegalArgumentException("Wrong number of points: " + points.size());
        }
    }

    private ILcdPoint getThirdPoint(ILcdPoint p1, ILcdPoint p2, boolean clockWise, double distance) {
        double p1p2azimuthInRads = getEllipsoid().forwardAzimuth2D(p1, p2);
        // True offsets at the line azimuth minus 90 degrees, false at plus 90 degrees. The result
        // is converted because geodesicPointSFCT takes degrees.
        double perpendicularAzimuthInDegrees = Math.toDegrees(clockWise ? p1p2azimuthInRads - Math.PI / 2 : p1p2azimuthInRads + Math.PI / 2);
        TLcdLonLatPoint tLcdLonLatPoint = new TLcdLonLatPoint();
        getEllipsoid().geodesicPointSFCT(p1, distance, perpendicularAzimuthInDegrees, tLcdLonLatPoint);
        return tLcdLonLatPoint;
    }

    /**
     * Averages the two opposing-corner distances, then halves the result to match the per-side
     * offset. For example, 100 m and 80 m give 45 m. Returns 0 before four corners are known.
     */
    double calculateWidthForUneditedPoints() {
        if (list.size() == 4) {
            ILcdPoint p1 = list.get(0);
            ILcdPoint p2 = list.get(1);
            ILcdPoint p3 = list.get(2);
            ILcdPoint p4 = list.get(3);
            double distanceP1P3 = getEllipsoid().geodesicDistance(p1, p3);
            double distanceP2P4 = getEllipsoid().geodesicDistance(p2, p4);
            return (distanceP1P3 + distanceP2P4) / 2 / 2;
        }
        return 0;
    }

    /**
     * Calculates and sets the width based on the location of the event point, event point should be on one of the sides of the shape.
     *
     * @param point TLcdLonLatHeightPoint
     */
    public void calculateWidthForPoint(TLcdLonLatHeightPoint point) {
        // the width is the distance from the point to the line
        // middlePoint(p1,p3) - middlePoint(p2,p4), measured along its perpendicular
        ILcd2DEditablePointList pointList = get2DEditablePointList();
        // Ignored unless the shape has all four corners.
        if (pointList != null && pointList.getPointCount() == 4) {
            ILcdPoint p1 = pointList.getPoint(0);
            ILcdPoint p2 = pointList.getPoint(1);
            ILcdPoint p3 = pointList.getPoint(2);
            ILcdPoint p4 = pointList.getPoint(3);
            ILcdPoint m1 = getMiddlePoint(p1, p3);
            ILcdPoint m2 = getMiddlePoint(p2, p4);
            LineEquation lineEquation = new LineEquation(m1, m2);
            ILcdPoint intersect = lineEquation.perpendicular().moveTo(point).intersect(lineEquation);
            // Stays pending until getUpdatedPoints applies it.
            newWidth = getEllipsoid().geodesicDistance(intersect, point);
            updateObjectInModel();
        }
    }

    /**
     * Forces the model to update the object, forcing redraw of gfxobject.
     */
    public void forceModify() {
        objectModifiedByEditor();
        // force update with already used points
        setUpdatedGisObject(getGisObject());
    }
}
