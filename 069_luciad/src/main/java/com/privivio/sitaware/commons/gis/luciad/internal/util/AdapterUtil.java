package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatArcBand;
import com.luciad.shape.shape2D.TLcdLonLatEllipse;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolygon;
import com.luciad.symbology.app6a.model.ILcdAPP6ACoded;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.SpecialHQM2525ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;
import com.privivio.sitaware.framework.utilityjse.util.ColorResourceBundleReader;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility class for managing LUCIAD model objects.
 */
public class AdapterUtil {

    /**
     * Ellipse point list order: the center, a point on the major axis, then a point on the minor
     * axis.
     */
    private static final int ELLIPSE_CENTER_POINT_INDEX = 0;
    private static final int ELLIPSE_MAJOR_POINT_INDEX = 1;
    private static final int ELLIPSE_MINOR_POINT_INDEX = 2;

    /**
     * Read once per class load. Each key read below falls back to the given default when it is
     * absent.
     */
    private static final ColorResourceBundleReader gisUi = new ColorResourceBundleReader(AdapterUtil.class.getClassLoader(), "GisUi");


    /**
     * Get a double value from a model object.
     * @param object object holding the symbol properties
     * @param property the property to read
     * @return the value of the property
     * @throws IllegalArgumentException if the object has no value for the property
     */
    public static Double getDoubleValue(final ShapeModelObject object, final SymbolProperty property) {
        // The property value must be a Double. Another number type, such as Integer, fails this
        // cast with ClassCastException.
        Double value = (Double)object.getSymbolProperty(property);
        if(value == null) {
            throw new IllegalArgumentException("Model must contains value for property : " + property);
        }
        return value;
    }

    /**
     * The model object must be a SymbolModelObject, and index must lie within its point list.
     */
    public static GisPoint getPoint(final ShapeModelObject modelObject, int index) {
        SymbolModelObject object = (SymbolModelObject) modelObject;
        return object.getPoints().get(index);
    }

    /**
     * Gives the point at a specific index in the point list as a LUCIAD lon/lat point.
     * @param index index of point in list
     *
     * @return point
     */
    public static ILcd2DEditablePoint getLuciadPoint(final SymbolModelObject object, int index) {
        GisPoint point = getPoint(object, index);
        return new TLcdLonLatPoint(point.longitude, point.latitude);
    }

    /**
     * Converts the first points of an object to LUCIAD lon/lat points.
     * For objects with a reversed point list, the resulting array is reversed, so the first point
     * will be located at the end of the array and the last point at the beginning.
     * @param size number of points to convert
     * @return the converted points
     */
    public static TLcdLonLatPoint[] convertPoints(final ShapeModelObject object, final int size) {

        // size must not exceed the number of points. Points beyond size are ignored.
        SymbolModelObject symbolModelObject = (SymbolModelObject)object;
        List<GisPoint> gisPoints = symbolModelObject.getPoints();

        final TLcdLonLatPoint[] lonLatPoints = new TLcdLonLatPoint[size];
        for (int i = 0; i < size; i++){
            lonLatPoints[i] = convertPoint(gisPoints, i);
        }

        // Only the first size points are reversed. With 5 points and size 3 the result is p2, p1,
        // p0, not p4, p3, p2.
        if(GisSymbolsUtil.isObjectWithReversedPointList(object)) {
            final TLcdLonLatPoint[] reversedLonLatPointList = new TLcdLonLatPoint[size];
            // Position i - 1 takes element size - i. With size 3 that gives indices 2, 1, 0.
            for (int i = 1; i <= size; i++) {
                reversedLonLatPointList[i - 1] = lonLatPoints[size - i];
            }
            return reversedLonLatPointList;
        } else {
            return lonLatPoints;
        }
    }

    /**
     * Converts a list of gis points to LUCIAD lon/lat points, keeping their order.
     * @return the converted points
     */
    public static List<ILcdPoint> convertPoints(final List<GisPoint> gisPoints) {

        final List<ILcdPoint> lonLatPoints = new ArrayList<>(gisPoints.size());
        for (GisPoint gisPoint : gisPoints){
            // Each point is wrapped in a one-element list so the indexed converter can be reused
            // at index 0.
            lonLatPoints.add(convertPoint(Collections.singletonList(gisPoint), 0));
        }
        return  lonLatPoints;
    }

    /**
     * Convert gis point to TLcdLonLatPoint.
     * Use this method if converting only one point, for point array use {@link #convertPoints(ShapeModelObject, int)}
     *
     * @param i index of point.
     * @return the converted point
     */
    public static TLcdLonLatPoint convertPoint(final List<GisPoint> gisPoints, int i) {
        // TLcdLonLatPoint takes longitude first, then latitude.
        return  new TLcdLonLatPoint(gisPoints.get(i).longitude, gisPoints.get(i).latitude);
    }

    public static Font getSymbolLabelFont() {
        int fontSize = gisUi.getInt("Symbol.Label.Font.Size", 10);
        return new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, fontSize);
    }

    public static Color getSymbolLabelColor() {
        return gisUi.getColor("Symbol.Label.Color", Color.BLACK);
    }

    //WARNING: This is an ugly hack to allow us to retrieve the symbol code from an object
    //that has been modified to work around special case in the symbol painter. Please
    //do not call unless you know.
    public static String getSymbolCode(Object adapter) {
        // Stays null when the adapter matches none of the types below.
        String symbolCode = null;

        if (adapter instanceof SpecialHQM2525ObjectToLuciadObjectAdapter) {
            symbolCode = ((SpecialHQM2525ObjectToLuciadObjectAdapter) adapter).getPainterSymbolCode();
        }

        if (adapter instanceof ILcdMS2525bCoded) {
            symbolCode = ((ILcdMS2525bCoded) adapter).getMS2525Code();
        } else if (adapter instanceof ILcdAPP6ACoded) {
            symbolCode = ((ILcdAPP6ACoded) adapter).getAPP6ACode();
        } else if (adapter instanceof SymbolObjectToLuciadObjectAdapter) {
            symbolCode = ((SymbolObjectToLuciadObjectAdapter) adapter).getGisObject().getSymbolCode().getSymbolCode();
        }

        return symbolCode;
    }

    /**
     * Translate string value to be used for symbol painting.
     */
    public static String getTranslatedMineFieldContent(final String mineFieldContentTypeAsString) {
        // A null argument throws NullPointerException. Matching is case sensitive, and anything
        // other than the two names yields "UNSPECIFIED".
        switch (mineFieldContentTypeAsString) {
            case "ANTITANK":
                return "AT";
            case "ANTIPERSONNEL":
                return "AP";
            case "UNSPECIFIED":
            default:
                return "UNSPECIFIED";
        }
    }

    /**
     * Creates a corridor, which is a polygon from a polyline.</br>
     * The polygon surrounds the polyline with half of the object's width on each side.
     * @param symbolModelObject object holding the polyline and its width in meters
     * @return Polygon representation of the corridor
     */
    public static TLcdLonLatPolygon createCorridor(SymbolModelObject symbolModelObject) {
        if (symbolModelObject == null) {
            throw new IllegalStateException("Cannot create corridor from null object");
        }

        // WIDTH must be present and be a Double. A missing value fails unboxing with
        // NullPointerException.
        double width = (double) symbolModelObject.getSymbolProperty(SymbolProperty.WIDTH);

        List<TLcdLonLatPoint> points = CorridorPointsCalculator
                .convertLineToCorridor(symbolModelObject.getPoints(), width / 2, GisConfiguration.getGridReference());
        // When no corridor points are produced, an empty polygon is returned instead of throwing.
        if (points.isEmpty()) {
            return new TLcdLonLatPolygon();
        }

        final TLcdLonLatPoint[] pointsArray = points.toArray(new TLcdLonLatPoint[points.size()]);

        final TLcd2DEditablePointList pointList = new TLcd2DEditablePointList(pointsArray, false);

        return new TLcdLonLatPolygon(pointList);
    }

    /**
     * Creates a Lcd Ellipse based on model properties of a {@link SymbolModelObject}.
     *
     *
     * @param symbolModelObject
     * @return Created Lcd Ellipse.
     */
    public static TLcdLonLatEllipse createEllipse(SymbolModelObject symbolModelObject) {
        // The point list must contain three points.
        if (symbolModelObject.getPoints().size() != 3) {
            throw new IllegalArgumentException("Point list must contains three points");
        }

        ILcdPoint centerPoint = AdapterUtil.getLuciadPoint(symbolModelObject, ELLIPSE_CENTER_POINT_INDEX);
        ILcdPoint majorPoint = AdapterUtil.getLuciadPoint(symbolModelObject, ELLIPSE_MAJOR_POINT_INDEX);
        ILcdPoint minorPoint = AdapterUtil.getLuciadPoint(symbolModelObject, ELLIPSE_MINOR_POINT_INDEX);


        // The center is placed first with zero axes and rotation. The axes are then measured on
        // this ellipse's own ellipsoid, so the lengths and the shape share one ellipsoid.
        TLcdLonLatEllipse ellipse = new TLcdLonLatEllipse(AdapterUtil.getLuciadPoint(symbolModelObject, ELLIPSE_CENTER_POINT_INDEX), 0, 0, 0, new TLcdEllipsoid());
        ellipse.setA(ellipse.getEllipsoid().geodesicDistance(centerPoint, majorPoint));
        ellipse.setB(ellipse.getEllipsoid().geodesicDistance(centerPoint, minorPoint));
        // forwardAzimuth2D returns radians, so the value is converted to degrees before
        // toLcdAngle.
        ellipse.setRotAngle(AdapterUtil.toLcdAngle(Math.toDegrees(ellipse.getEllipsoid().forwardAzimuth2D(centerPoint, majorPoint))));

        return ellipse;
    }

    /**
     * Turns a compass bearing (clockwise from north) into an angle counter-clockwise from east.
     * For example, 0 becomes 90, 90 becomes 0 and 180 becomes -90.
     */
    private static double toLcdAngle(final double angle) {
        return 90D - angle;
    }

    /**
     * Needs exactly one point, plus INNER_RADIUS, OUTER_RADIUS, START_BEARING and END_BEARING. A
     * missing property throws IllegalArgumentException from getDoubleValue.
     */
    public static TLcdLonLatArcBand createSector(final SymbolModelObject object) {
        if(object.getPoints().size() != 1) {
            throw new IllegalArgumentException("Point list must contains exactly one point");
        }
        TLcdLonLatArcBand sector = new TLcdLonLatArcBand(getLuciadPoint(object, 0),
                AdapterUtil.getDoubleValue(object, SymbolProperty.INNER_RADIUS).doubleValue(),
                AdapterUtil.getDoubleValue(object, SymbolProperty.OUTER_RADIUS).doubleValue(),
                AdapterUtil.getDoubleValue(object, SymbolProperty.START_BEARING).doubleValue(),
                AdapterUtil.getDoubleValue(object, SymbolProperty.END_BEARING).doubleValue());
        sector.setMinRadius(AdapterUtil.getDoubleValue(object, SymbolProperty.INNER_RADIUS).doubleValue());
        sector.setMaxRadius(AdapterUtil.getDoubleValue(object, SymbolProperty.OUTER_RADIUS).doubleValue());
        double startAngle = AdapterUtil.getDoubleValue(object, SymbolProperty.START_BEARING).doubleValue();
        double endAngle = AdapterUtil.getDoubleValue(object, SymbolProperty.END_BEARING).doubleValue();
        // When start <= end, the arc angle is start - end, which is zero or negative. For example,
        // start 30 and end 120 give an arc of -90 and a start angle of 60.
        double diffAngle =startAngle - endAngle;
        // When the range wraps past north, for example start 300 and end 30, the arc is 360 - 300
        // + 30 = 90. The start becomes 390, which passes 90 - 390 = -300 as the start angle.
        if (startAngle > endAngle) {
            diffAngle = 360 - startAngle + endAngle;
            startAngle = startAngle + diffAngle;
        }
        sector.setStartAngle(90 - startAngle);
        sector.setArcAngle(diffAngle);
        return sector;
    }
}
