package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to represent m2525 tactical graphic symbols used in ABCD arrow solution
 */
public class M2525TurnTacticalGraphicsToLuciadObjectAdapter extends M2525TacticalGraphicToLuciadObjectAdapter {

    /**
     * The Luciad point list is the GIS point list rotated right by one: GIS [a, b, c] becomes [c,
     * a, b]. getUpdatedPoints rotates it back.
     */
    public M2525TurnTacticalGraphicsToLuciadObjectAdapter(ShapeModelObject gisObject, SymbolLayerModel symbolLayerModel,
                                                          GisViewControl gisViewControl) {
        super(gisObject, symbolLayerModel, gisViewControl);

        // With fewer than three GIS points the symbol is still being drawn, so the point list set
        // up by the superclass is left as it is.
        if (!isCreation()) {
            convertGisToLuciad();
        }
    }

    /**
     * Checks if symbol is being creating by user or not.
     *
     * @return <code>true</code> if symbol being created <code>false</code> otherwise
     */
    private boolean isCreation() {
        return (getGisObject().getPoints().size() < 3);
    }

    @Override
    protected void innerUpdateObject() {
        // The third point has just been appended at index 2. Rotating [x, y, z] to [z, x, y] moves
        // it to the front, the same order getLuciadPoints builds.
        if (puttingThirdPoint()) {
            ILcd2DEditablePointList pointsList = get2DEditablePointList();
            TLcdLonLatPoint[] updatedPoints =
                    {new TLcdLonLatPoint(pointsList.getPoint(2)),
                            new TLcdLonLatPoint(pointsList.getPoint(0)),
                            new TLcdLonLatPoint(pointsList.getPoint(1))};
            set2DEditablePointList(new TLcd2DEditablePointList(updatedPoints, true));
            recalculateAnchorPoint();
        } else if(isSimpleUpdate()) {
            recalculateAnchorPoint();
        }
    }

    /**
     * Moves anchorPoint 1/4 of line distance between head and tail points
     */
    private void recalculateAnchorPoint() {
        // The third point only chooses the side. The anchor lies on the perpendicular through the
        // head–tail midpoint, on the side of the current index 2. Example: head and tail 4 km
        // apart put the anchor 1 km from the midpoint, wherever the point was dropped.
        ILcd2DEditablePointList pointsList = get2DEditablePointList();

        ILcdPoint head = pointsList.getPoint(0);
        ILcdPoint tail = pointsList.getPoint(1);
        TLcdLonLatPoint[] updatedPoints = new TLcdLonLatPoint[]{new TLcdLonLatPoint(head),
                new TLcdLonLatPoint(tail), null};

        final double tailAzimuth = getEllipsoid().forwardAzimuth2D(head, tail);
        final double thirdAzimuth = getEllipsoid().forwardAzimuth2D(head, pointsList.getPoint(2));

        final TLcdLonLatPoint middlePoint = new TLcdLonLatPoint();
        ConversionUtil.calculateIntermediatePoint(head, tail, 0.5, middlePoint);
        // forwardAzimuth2D gives radians and geodesicPointSFCT takes degrees, so the quarter turn
        // is applied before converting.
        final double az = Math.toDegrees(isClockWise(tailAzimuth, thirdAzimuth) ?
                (tailAzimuth - Math.PI / 2) :
                (tailAzimuth + Math.PI / 2));
        final TLcdLonLatPoint anchorPoint = new TLcdLonLatPoint();

        getEllipsoid().geodesicPointSFCT(middlePoint, getEllipsoid().geodesicDistance(head, tail) / 4, az, anchorPoint);
        updatedPoints[2] = anchorPoint;

        set2DEditablePointList(new TLcd2DEditablePointList(updatedPoints, true));
    }

    /**
     * @return  <code>true</code> means clockwise, <code>false</code> counter clockwise
     */
    public boolean isClockWise(double tailAzimuth, double thirdAzimuth) {
        // Java % keeps the dividend's sign, so 2π is added before the second modulo. Example: tail
        // 0.1 and third 0.3 give -0.2, about 6.08 once normalized, so false. Opposite azimuths
        // also give false.
        double rads = ((tailAzimuth - thirdAzimuth) % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI); // Normalize to [0, 2pi]
        return (rads < Math.PI);
    }

    private boolean isSimpleUpdate() {
        return getGisObject().getPoints().size() == 3 &&
                get2DEditablePointList().getPointCount() == 3;
    }

    private boolean puttingThirdPoint() {
        return getGisObject().getPoints().size() == 2 &&
                get2DEditablePointList().getPointCount() == 3;
    }

    @Override
    protected List<GisPoint> getUpdatedPoints() {
        ILcd2DEditablePointList list = get2DEditablePointList();
        ArrayList<GisPoint> gisPoints = new ArrayList<>();
        // If arrow symbol is treated as M2525-Turn (two in arrow) points order changes,
        // that is first arrow point is last and first tail point is first.
        // It is necessary to convert it in correct order to be able
        // create luciad arrow object from back-end.
        if (list.getPointCount() > 0) {
            // Luciad index 0 holds the last GIS point, so indices 1 onward come first and 0 goes
            // last: [c, a, b] becomes [a, b, c]. An empty list gives an empty result.
            for (int i = 1; i < list.getPointCount(); i++) {
                GisPoint gisPoint = getGisPointAtIndex(list, i);
                gisPoints.add(gisPoint);
            }
            gisPoints.add(getGisPointAtIndex(list, 0));
        }
        return gisPoints;
    }

    private GisPoint getGisPointAtIndex(ILcd2DEditablePointList list, int i) {
        ILcdPoint point = list.getPoint(i);
        TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(point);
        // GisPoint is built latitude first, while convertGisPointToLcdPoint passes longitude first
        // to TLcdLonLatPoint.
        return new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon());
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        setGisObject((SymbolModelObject) gisObject);
        convertGisToLuciad();

        if (GisSymbolsUtil.isPlanSymbol(gisObject)) {
            updateStyle();
        }

        setMS2525Code(gisObject.getSymbolCode().getSymbolCode());
        setSymbolPropertiesOnGisObject();
    }

    private void convertGisToLuciad() {
        set2DEditablePointList(new RestrictedLengthPointList(getLuciadPoints()));
    }

    private TLcdLonLatPoint[] getLuciadPoints() {
        List<GisPoint> points = getGisObject().getPoints();
        TLcdLonLatPoint[] lonLatPoints = new TLcdLonLatPoint[points.size()];

        // If arrow symbol is treated as M2525-Turn (two in arrow) points order changes,
        // that is first arrow point is last and first tail point is first.
        // It is necessary to convert it in correct order to be able
        // create luciad arrow object from back-end.
        if (points.size() > 0) {
            lonLatPoints[0] = convertGisPointToLcdPoint(points.get(points.size() - 1));
            for (int i = 0, j = 1; i < points.size() - 1; i++, j++) {
                lonLatPoints[j] = convertGisPointToLcdPoint(points.get(i));
            }
        }
        return lonLatPoints;
    }

    private TLcdLonLatPoint convertGisPointToLcdPoint(GisPoint gisPoint) {
        return new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
    }
}
