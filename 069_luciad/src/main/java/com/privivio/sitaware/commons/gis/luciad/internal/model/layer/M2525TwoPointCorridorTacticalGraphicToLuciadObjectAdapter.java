/*
 * Keeps a two-point corridor graphic in step with a three-point editable list: the first two
 * points are the symbol's line, and the third marks its width. On load, the third point is placed
 * on the perpendicular through the midpoint of the line, at half the stored width. While editing,
 * the distance from that midpoint to the third point is written back, doubled, as the width. Only
 * the first two points are sent back as model points, so the width travels only through the WIDTH
 * property.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to represent m2525 tactical graphic symbols with two points and symbol width that is influenced by third point
 */
public class M2525TwoPointCorridorTacticalGraphicToLuciadObjectAdapter extends M2525TacticalGraphicToLuciadObjectAdapter {

    /** Reverts the third point to the other side of line to create correct behaviour */
    private boolean revertThirdPoint = false;

    /**
     * The constructor sets the side flag before calling convertGisToLuciad, because getThirdPoint
     * reads that flag to choose where the width point goes.
     */
    public M2525TwoPointCorridorTacticalGraphicToLuciadObjectAdapter(ShapeModelObject gisObject, SymbolLayerModel symbolLayerModel,
                                                                     GisViewControl gisViewControl) {
        super(gisObject, symbolLayerModel, gisViewControl);
        final String symbolCode = getGisObject().getSymbolCode().getSymbolCode();
        // Contain, disrupt and trip-wire codes put the width point on the other side of the line,
        // by subtracting a right angle instead of adding one.
        if (GisSymbolsUtil.isContain(symbolCode) || GisSymbolsUtil.isDisrupt(symbolCode) ||
                GisSymbolsUtil.isTripWire(symbolCode)) {
            revertThirdPoint = true;
        }
        convertGisToLuciad();
    }

    @Override
    protected void innerUpdateObject() {
        // A count of 2 means the user has only placed the line, so a width point is added first. A
        // count of 3 means the width point has moved, so only the width is recomputed. Any other
        // count leaves the object unchanged.
        final List<ILcdPoint> points = getOrderedPointList();

        if (points.size() == 2) {
            setupDefaultThirdPoint();
            setGisObjectWidth(calculateWidth());
        } else if (points.size() == 3 ) {
            setGisObjectWidth(calculateWidth());
        }
    }

    /**
     * Calculate and add a default third point if the symbol only has two points
     */
    private void setupDefaultThirdPoint() {
        final List<ILcdPoint> points = getOrderedPointList();
        final ILcdPoint p1 = points.get(0);
        final ILcdPoint p2 = points.get(1);
        // The default offset is half the line length. For example, a 2000 m line gives a point
        // 1000 m from the midpoint, which calculateWidth then stores as a WIDTH of about 2000.
        final ILcdPoint p3 = getThirdPoint(p1, p2, getEllipsoid().geodesicDistance(p1, p2) / 2);

        insertWidthPoint(p3);
    }

    /**
     * Calculate the width of symbol based on true model points
     */
    private double calculateWidth() {
        final List<ILcdPoint> points = getOrderedPointList();
        final ILcdPoint p1 = points.get(0);
        final ILcdPoint p2 = points.get(1);
        final ILcdPoint p3 = points.get(2);

        final ILcdPoint middlePoint = MathUtil.middlePointOfLineSegment(p1, p2);

        // This returns the half-width. setGisObjectWidth doubles it before storing it.
        return getEllipsoid().geodesicDistance(middlePoint, p3);
    }

    private void convertGisToLuciad() {
        final List<GisPoint> points = getGisObject().getPoints();
        // With fewer than two model points no list is built, so any existing point list stays as
        // it is.
        if (points.size() < 2) {
            return;
        }

        TLcdLonLatPoint p1 = new TLcdLonLatPoint(points.get(0).longitude, points.get(0).latitude);
        TLcdLonLatPoint p2 = new TLcdLonLatPoint(points.get(1).longitude, points.get(1).latitude);
        // If the stored WIDTH is not a Double, getGisObjectWidth gives 0 and the third point falls
        // on the midpoint itself.
        TLcdLonLatPoint p3 = new TLcdLonLatPoint(getThirdPoint(p1, p2, getGisObjectWidth()));
        setPointsInRightOrder(p1, p2, p3);
    }

    protected void setPointsInRightOrder(TLcdLonLatPoint p1, TLcdLonLatPoint p2, TLcdLonLatPoint p3) {
        set2DEditablePointList(new RestrictedLengthPointList(new TLcdLonLatPoint[]{p1, p2, p3}));
    }

    protected List<ILcdPoint> getOrderedPointList() {
        final ILcd2DEditablePointList pointList = get2DEditablePointList();
        final List<ILcdPoint> orderedList = new ArrayList<>();

        for (int i = 0; i < pointList.getPointCount(); i++) {
            orderedList.add(pointList.getPoint(i));
        }
        return orderedList;
    }

    protected void insertWidthPoint(ILcdPoint p3) {
        // The width point always goes at index 2, after the two line points.
        get2DEditablePointList().insert2DPoint(2, p3.getX(), p3.getY());
    }

    protected ILcdPoint getThirdPoint(ILcdPoint p1, ILcdPoint p2, Double width) {
        final ILcdPoint middlePoint = MathUtil.middlePointOfLineSegment(p1, p2);
        final double p1p2azimuthInRads = getEllipsoid().forwardAzimuth2D(p1, p2);
        // The ellipsoid gives the azimuth in radians, but geodesicPointSFCT is passed degrees,
        // hence the conversion after the quarter-turn is added or subtracted.
        final double perpendicularAzimuthInDegrees = Math.toDegrees(revertThirdPoint ?
                p1p2azimuthInRads - Math.PI / 2 :
                p1p2azimuthInRads + Math.PI / 2);

        final TLcdLonLatPoint tLcdLonLatPoint = new TLcdLonLatPoint();
        getEllipsoid().geodesicPointSFCT(middlePoint, width, perpendicularAzimuthInDegrees, tLcdLonLatPoint);
        return tLcdLonLatPoint;
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        final SymbolModelObject symbolModelObject = (SymbolModelObject) gisObject;

        setGisObject(symbolModelObject);
        // The point list is rebuilt from the new object's points and WIDTH before the style and
        // code are refreshed.
        convertGisToLuciad();

        if (GisSymbolsUtil.isPlanSymbol(gisObject)) {
            updateStyle();
        }

        setMS2525Code(gisObject.getSymbolCode().getSymbolCode());
        setSymbolPropertiesOnGisObject();
    }

    @Override
    protected List<GisPoint> getUpdatedPoints() {
        final List<ILcdPoint> pointList = getOrderedPointList();
        final int pointCount = pointList.size();
        final List<GisPoint> newPoints = new ArrayList<>(pointCount);

        for (int i = 0; i < pointCount; i++) {
            // Any point at index 2 or beyond is left out, so the model keeps at most two points.
            if(i >= 2) {
                break; // Only go two iterations. Third point is not editable
            }
            final ILcdPoint point = pointList.get(i);
            final TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(point);
            newPoints.add(new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon()));
        }
        return newPoints;
    }

    private void setGisObjectWidth(double width) {
        // For example, a 500 m half-width is stored as 1000, and getGisObjectWidth divides it back
        // to 500.
        getGisObject().setSymbolProperty(SymbolProperty.WIDTH, width * 2);
    }

    private double getGisObjectWidth() {
        final Object symbolProperty = getGisObject().getSymbolProperty(SymbolProperty.WIDTH);

        return symbolProperty instanceof Double ? ((double) symbolProperty / 2) : 0;
    }
}
