package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Used for drawing seize tactical graphic as well as configuring parameters
 */
public class M2525SeizeTacticalGraphicToLuciadObjectAdapter extends M2525TacticalGraphicToLuciadObjectAdapter {

    /**
     * Per-adapter state: the tail-radius to tail-head ratio set in convertGisToLuciad is reused by
     * getUpdatedPoints.
     */
    RadiusPointHelper helper = new RadiusPointHelper();

    /**
     * Creates Luciad Object Adapter
     *
     * @param gisObject        gis model object
     * @param symbolLayerModel layer model of the symbol
     * @param gisViewControl   view control of the map
     */
    public M2525SeizeTacticalGraphicToLuciadObjectAdapter(ShapeModelObject gisObject, SymbolLayerModel symbolLayerModel, GisViewControl gisViewControl) {
        super(gisObject, symbolLayerModel, gisViewControl);

        // With fewer than four gis points, the Luciad list from super is kept as is.
        if (!isCreation()) {
            convertGisToLuciad();
        }
    }

    /**
     *  Determine if method is called while creation in progress
     *  Creation means that the gis object doesnt contain four points yet
     */
    private boolean isCreation() {
        return getGisObject().getPoints().size() < 4;
    }

    @Override
    protected void innerUpdateObject() {
        // After the swap the newly placed point becomes the head at index 1. The earlier second
        // point only picks the side for the anchor and is then replaced by it.
        if (puttingThirdPoint()) {
            //While the third point is being put, swap the second and third point
            ILcd2DEditablePointList pointsList = get2DEditablePointList();
            TLcdLonLatPoint[] updatedPoints = {
                    new TLcdLonLatPoint(pointsList.getPoint(0)),
                    new TLcdLonLatPoint(pointsList.getPoint(2)),
                    new TLcdLonLatPoint(pointsList.getPoint(1))
            };

            set2DEditablePointList(new TLcd2DEditablePointList(updatedPoints, true));
            recalculateAnchorPoint();

        } else if (isSimpleUpdate()) {
            // With a complete gis object, the third Luciad point is always forced back to the
            // computed anchor after any handle move.
            recalculateAnchorPoint();
        }
    }

    /**
     *  Recalculate anchor point upon 3rd point setting in creation process
     *  or upon moving 3rd or 4th handles as well as tail/head
     */
    private void recalculateAnchorPoint() {
        ILcd2DEditablePointList pointsList = get2DEditablePointList();

        ILcdPoint tail = pointsList.getPoint(0);
        ILcdPoint head = pointsList.getPoint(1);
        TLcdLonLatPoint[] updatedPoints = {
                new TLcdLonLatPoint(tail),
                new TLcdLonLatPoint(head),
                null
        };

        //calculate angle between axis and line which is from head to tail
        double d1 = getEllipsoid().forwardAzimuth2D(head, tail);
        //calculate angle between axis and line which is from head to 3rd point (arc point)
        double d2 = getEllipsoid().forwardAzimuth2D(head, pointsList.getPoint(2));

        //calculate middle point and anchor coordinates and set it to the array
        TLcdLonLatPoint middlePoint = new TLcdLonLatPoint();
        ConversionUtil.calculateIntermediatePoint(head, tail, 0.5, middlePoint);

        //if point is clockwise then subtract PI / 2 from azimuth else add it to azimuth.
        double az = Math.toDegrees(isClockWise(d1, d2) ? d1 - Math.PI / 2 : d1 + Math.PI / 2);

        //calculate the anchor point
        TLcdLonLatPoint anchorPoint = new TLcdLonLatPoint();

        // The anchor sits a quarter of the head-tail distance from the midpoint, e.g. 1000 m apart
        // gives 250 m out.
        getEllipsoid().geodesicPointSFCT(middlePoint, getEllipsoid().geodesicDistance(head, tail) / 4, az, anchorPoint);

        updatedPoints[2] = anchorPoint;
        //set the recalculated coordinates
        set2DEditablePointList(new TLcd2DEditablePointList(updatedPoints, true));
    }

    /**
     * Find if third point is placed before or after the line tail-head (points of the symbol)
     * the difference should be bigger then 0 and less then 180
     * @param d1 angle of the tail - head line
     * @param d2 angle from head to third point (arc)
     */
    public boolean isClockWise(double d1, double d2) {
        // Java's % can return a negative value, so 2π is added and the remainder taken again to
        // land in [0, 2π). Example: d1 = 0.3, d2 = 0.1 gives 0.2, which is clockwise. Swapped, it
        // gives about 6.08, which is not clockwise.
        double rads = ((d1-d2)%(2*Math.PI)+(2*Math.PI))%(2*Math.PI);
        return rads < Math.PI;
    }

    /**
     *  Checks if it is the drawing of the object but not model update - in that case we
     *  have maximum number of points in the gis model and only 3 points in the luciad object
     */
    private boolean isSimpleUpdate() {
        return getGisObject().getPoints().size() == 4 && get2DEditablePointList().getPointCount() == 3;
    }

    /**
     * Check if previous point was set ( getGisObject().getPoints().size() == 2 )
     * and current point ( put by user now ) is the third point ( get2DEditablePointList().getPointCount() == 3 )
     */
    private boolean puttingThirdPoint() {
        return getGisObject().getPoints().size() == 2 && get2DEditablePointList().getPointCount() == 3;
    }

    @Override
    protected List<GisPoint> getUpdatedPoints() {
        ILcd2DEditablePointList pointList = get2DEditablePointList();
        //if there are fewer than 3 points - pass to super (setting first 2 points)
        if (pointList.getPointCount() < 3) {
            // The first two points need no radius calculation.
            return super.getUpdatedPoints();
        }

        //return gis object ready points ( with radius as 2nd point )
        TLcdLonLatPoint tail = new TLcdLonLatPoint(pointList.getPoint(0));
        TLcdLonLatPoint head = new TLcdLonLatPoint(pointList.getPoint(1));
        TLcdLonLatPoint arc = new TLcdLonLatPoint(pointList.getPoint(2));

        TLcdLonLatPoint radiusPoint = helper.calculateRadiusFor(tail, head, arc, getEllipsoid());

        //gis object points are ordered tail, radius, arc, head
        ArrayList<GisPoint> gisPoints = new ArrayList<>();
        gisPoints.add(ConversionUtil.convertLuciadPointToGisPoint(tail));
        gisPoints.add(ConversionUtil.convertLuciadPointToGisPoint(radiusPoint));
        gisPoints.add(ConversionUtil.convertLuciadPointToGisPoint(arc));
        gisPoints.add(ConversionUtil.convertLuciadPointToGisPoint(head));

        return gisPoints;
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
        List<GisPoint> points = getGisObject().getPoints();

        // Copies the partial points unchanged, so creation can continue in the gis order.
        if (points.size() < 4) {
            TLcdLonLatPoint[] lonLatPoints = new TLcdLonLatPoint[points.size()];
            // If gis object has not all points added yet, convert points to luciad points without radius calculation.
            for (int i = 0; i < lonLatPoints.length; i++) {
                lonLatPoints[i] = AdapterUtil.convertPoint(points, i);
            }
            set2DEditablePointList(new RestrictedLengthPointList(lonLatPoints));

        } else {
            //convert tail, head and arc. The radius will be recalculated
            TLcdLonLatPoint tail = AdapterUtil.convertPoint(points, 0);
            TLcdLonLatPoint arc = AdapterUtil.convertPoint(points, 2);
            TLcdLonLatPoint head = AdapterUtil.convertPoint(points, 3);

            // Reorders from gis (tail, radius, arc, head) to Luciad (tail, head, arc); the radius
            // point is not kept in Luciad.
            set2DEditablePointList(new RestrictedLengthPointList(new TLcdLonLatPoint[]{tail, head, arc}));

            // Must run on every conversion so the ratio follows the radius point stored in the gis
            // object.
            helper.setupRadiusPoint(points, getEllipsoid());
        }
    }


    /**
     * Helper class for calculating the radius point coordinates
     */
    private static class RadiusPointHelper {

        private boolean radiusPointSet;
        private double distanceToRadiusRatio;
        private static final double DEFAULT_RADIUS_RATIO = 0.2;


        /**
         * Set up radius point. Set the ratio based on the (tail - radius) distance and (tail-head) distance
         *
         * @param points    gis object points including radius
         * @param ellipsoid current ellipsoid for distance calculations
         */
        public void setupRadiusPoint(List<GisPoint> points, ILcdEllipsoid ellipsoid) {
            // By default - ratio is set by the default constant.
            radiusPointSet = false;

            if (points.size() != 4) {
                return;
            }
            TLcdLonLatPoint tail = AdapterUtil.convertPoint(points, 0);
            // In gis order, index 1 is the radius point and index 3 the head, so the ratio is
            // tail-radius over tail-head. Example: 200 m / 1000 m gives 0.2.
            TLcdLonLatPoint head = AdapterUtil.convertPoint(points, 1);
            TLcdLonLatPoint arc = AdapterUtil.convertPoint(points, 3);

            double distanceToRadius = ellipsoid.geodesicDistance(tail, head);
            double totalDistance = ellipsoid.geodesicDistance(tail, arc);

            // If tail and the index-3 point coincide, this divides by zero and yields NaN or
            // Infinity.
            distanceToRadiusRatio = distanceToRadius / totalDistance;

            //set the value ( it is used further in model flow )
            radiusPointSet = true;
        }

        /**
         * Calculates the radius point of the object.
         * Since the Luciad object does not contain radius point it is calculated here
         *
         * @param tail      tail point
         * @param head      head point
         * @param arc       arc point
         * @param ellipsoid used for the geodesic calculations
         * @return calculated radius point
         */
        public TLcdLonLatPoint calculateRadiusFor(TLcdLonLatPoint tail, TLcdLonLatPoint head, TLcdLonLatPoint arc, ILcdEllipsoid ellipsoid) {
            TLcdLonLatPoint radiusPoint = new TLcdLonLatPoint();

            if (radiusPointSet) {
                // If ratio has been set - get the radius point
                double azimuth = ellipsoid.forwardAzimuth2D(tail, arc);
                // Keeps the stored ratio as the head moves, e.g. 0.2 with tail-head at 2000 m
                // places the radius point 400 m from the tail toward the arc.
                double totalDistance = ellipsoid.geodesicDistance(tail, head);

                ellipsoid.geodesicPointSFCT(tail, totalDistance * distanceToRadiusRatio, Math.toDegrees(azimuth), radiusPoint);
            } else {
                //if ratio is not set yet - radius point is set at the default ratio of the tail-to-arc line
                ellipsoid.geodesicPointSFCT(tail, arc, DEFAULT_RADIUS_RATIO, radiusPoint);
            }
            return radiusPoint;
        }
    }
}
