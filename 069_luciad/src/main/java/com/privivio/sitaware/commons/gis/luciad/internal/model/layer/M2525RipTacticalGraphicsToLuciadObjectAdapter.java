package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util.LineEquation;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a M2525 ShapeModelObject to Luciad ILcdShape when current action is a rip tactical graphic
 */
public class M2525RipTacticalGraphicsToLuciadObjectAdapter extends M2525WithdrawTacticalGraphicsToLuciadObjectAdapter {

    /**
     * The gis model stores at most three points; the fourth exists only on the Luciad side.
     */
    private final static int MAX_POSSIBLE_POINTS_FOR_GIS_OBJECT = 3;

    public M2525RipTacticalGraphicsToLuciadObjectAdapter(ShapeModelObject shapeModelObject, SymbolLayerModel symbolLayerModel,
                                                         GisViewControl gisViewControl) {
        super(shapeModelObject, symbolLayerModel, gisViewControl);
        // Runs after super so the gis object is already set.
        convertGisToLuciad();
    }

    /**
     * Convert points from SitaWare SDK model to Luciad model.
     * Three points from SDK model is converted to four points in Luciad model so that four sided figure can be drawn.
     */
    private void convertGisToLuciad() {
        List<GisPoint> gisPoints = getGisObject().getPoints();

        // With fewer than three points, for example during creation, the Luciad list is left
        // unchanged.
        if (gisPoints.size() < MAX_POSSIBLE_POINTS_FOR_GIS_OBJECT) {
            return;
        }
        TLcdLonLatPoint[] lcdPoints = convertThreePointsToFourPoints(gisPoints);
        set2DEditablePointList(new RestrictedLengthPointList(lcdPoints));
    }

    /**
     * Converts 3 points from SitaWare model to 4 points used to draw 4 sides figure.
     * Points number 1 to 3 are taken from the SitaWareSDK model.
     * Point number 4 is calculated from the initial 3 points so that the 4 points form a parallelogram.
     * @param gisPoints Points used to draw rip graphic in GisObject
     * @return converted points to TLcdLonLatPoint
     */
    private TLcdLonLatPoint[] convertThreePointsToFourPoints(List<GisPoint> gisPoints) {
       // The array has length 4 with index 3 still null until the fourth point is filled in.
       TLcdLonLatPoint[] lcdPoints = calculateFirstThreePoints(gisPoints);

        lcdPoints[3]=calculateFourthPoint(lcdPoints);

        return lcdPoints;
    }

    /**
     * Converts ordinary collection of Gis points to LcdPoints and puts them into array
     * @param gisPoints array of points from Sitaware SDK
     * @return points into an array
     */
    private TLcdLonLatPoint[] calculateFirstThreePoints(List<GisPoint> gisPoints) {
        TLcdLonLatPoint[] lcdPoints = new TLcdLonLatPoint[4];
        // Only the first three gis points are read; any extra points are ignored.
        for (int i = 0; i < 3; i++) {
            lcdPoints[i] = new TLcdLonLatPoint(gisPoints.get(i).longitude, gisPoints.get(i).latitude);
        }
        return lcdPoints;
    }

    private TLcdLonLatPoint calculateFourthPoint(TLcdLonLatPoint[] lcdPoints) {
        // Lines through P1 and through P3 are shifted copies of the opposite sides, and their
        // intersection closes the parallelogram. Example: P1 = (0,0), P2 = (1,0), P3 = (1,1) gives
        // P4 = (0,1).
        LineEquation p1p2line = new LineEquation(lcdPoints[0], lcdPoints[1]);
        LineEquation p2p3line = new LineEquation(lcdPoints[1], lcdPoints[2]);
        LineEquation p1p4line = p2p3line.moveTo(lcdPoints[0]);
        LineEquation p4p3line = p1p2line.moveTo(lcdPoints[2]);

        return new TLcdLonLatPoint(p1p4line.intersect(p4p3line));
    }

    /**
     * Converts 4 point tuple to 3 SitaWareSDK tuple.
     * Since 4 points are converted from 3 the first 3 are the same.
     * @return points without point number 4
     */
    @Override
    protected List<GisPoint> getUpdatedPoints() {
        ILcd2DEditablePointList list = get2DEditablePointList();
        ArrayList<GisPoint> gisPoints = new ArrayList<>();

        int pointCount = list.getPointCount();
        // Drops the derived fourth point. min() also covers lists still shorter than three during
        // creation.
        int numberOfPoints = Math.min(MAX_POSSIBLE_POINTS_FOR_GIS_OBJECT, pointCount);
        for (int i = 0; i < numberOfPoints; i++) {
            ILcdPoint tlcdPoint = list.getPoint(i);
            TLcdLonLatPoint point = new TLcdLonLatPoint(tlcdPoint);
            gisPoints.add(new GisPoint(point.getLat(), point.getLon()));
        }
        return gisPoints;
    }

    /**
     * Called when something in the underlying model has been updated. Converts GIS model to Luciad model.
     * @param gisObject GIS object which has been updated
     */
    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        setGisObject((SymbolModelObject) gisObject);
        // Recomputes the fourth point from the updated three points.
        convertGisToLuciad();

        if (GisSymbolsUtil.isPlanSymbol(gisObject)) {
            updateStyle();
        }
        setMS2525Code(gisObject.getSymbolCode().getSymbolCode());
        setSymbolPropertiesOnGisObject();
    }
}
