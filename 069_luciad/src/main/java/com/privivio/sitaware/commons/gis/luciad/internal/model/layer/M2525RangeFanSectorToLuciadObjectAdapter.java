/*
 * Adapts a sector range fan tactical graphic. When the user places the second point,
 * innerUpdateObject turns the center and direction points into five: the center, two inner points
 * at half the distance on the sector's edges, and two outer points at full distance, using a
 * default 90-degree opening centered on the bearing. getBounds rebuilds the same five-point layout
 * from the current points to find the area to cover.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class M2525RangeFanSectorToLuciadObjectAdapter extends M2525TacticalGraphicToLuciadObjectAdapter {


    private static final double DEFAULT_ANGLE_DEGREES = 90;

    M2525RangeFanSectorToLuciadObjectAdapter(ShapeModelObject gisObject,
                                                  SymbolLayerModel layerModel,
                                                  GisViewControl gisViewControl) {
        super(gisObject, layerModel, gisViewControl);
    }

    @Override
    protected void innerUpdateObject() {

        if (puttingSecondPoint()) {
            TLcdLonLatPoint locationPoint = getPointByIndex(0);
            TLcdLonLatPoint directionPoint = getPointByIndex(1);

            // Half of the default angle goes to each side of the bearing: a bearing of 30 degrees
            // gives edges at -15 and 75, and a distance of 1000 puts the inner points at 500.
            double startAzimuth = calculateBearing(locationPoint,directionPoint) - (DEFAULT_ANGLE_DEGREES / 2);
            double endAzimuth = calculateBearing(locationPoint, directionPoint) + (DEFAULT_ANGLE_DEGREES / 2);
            double distance = calculateDistance(locationPoint,directionPoint);

            TLcdLonLatPoint[] updatedPoints = getUpdatedPoints(locationPoint, startAzimuth, endAzimuth,
                    distance);

            set2DEditablePointList(new TLcd2DEditablePointList(updatedPoints, true));
        }
    }

    private TLcdLonLatPoint[] getUpdatedPoints(TLcdLonLatPoint locationPoint, double startAzimuth, double endAzimuth,
                                                     double distance) {
        // Order matters: index 0 is the center, 1 and 2 are the inner start and end points, 3 and
        // 4 the outer ones; getBoundsPoint reads azimuths from 1 and 2 and the radius from the
        // last point.
        return new TLcdLonLatPoint[]{ locationPoint,
                calculatePoint(locationPoint, distance / 2, startAzimuth),
                calculatePoint(locationPoint, distance / 2, endAzimuth),
                calculatePoint(locationPoint, distance, startAzimuth),
                calculatePoint(locationPoint, distance, endAzimuth)
        };
    }


    @Override
    public synchronized ILcdPoint getFocusPoint() {
        // Null when there are no points; otherwise the center point.
        return getPointCount() > 0 ? getPoint(0) : null;
    }

    @Override
    public List<GisPoint> getTranslationPoints() {
        return getGisObject().getPoints();
    }

    @Override
    protected void setSymbolPropertiesOnGisObject() {
        // Adds the direction modifier on top of whatever the parent class sets.
        super.setSymbolPropertiesOnGisObject();

        SymbolModelObject gisObject = getGisObject();

        setDirectionIfPresent(gisObject);
    }

    private double calculateBearing(TLcdLonLatPoint from, TLcdLonLatPoint to){
        double bearingInRadians = MathUtil.calculateAzimuth(from,to);
        return DistanceUtil.radiansToDegree(bearingInRadians);
    }

    private double calculateDistance(TLcdLonLatPoint from, TLcdLonLatPoint to){
        return MathUtil.getGeodesicDistance(from,to);
    }

    private TLcdLonLatPoint calculatePoint(TLcdLonLatPoint startPoint,double distance, double azimuth){
        return MathUtil.getGeodesicPoint(startPoint,distance, azimuth);
    }

    private boolean puttingSecondPoint(){
        // True only while the GIS object still holds one point but the Luciad list already has
        // two, which means a second point was just placed; later edits leave the points as they
        // are.
        return getGisObject().getPoints().size() == 1 && getPointCount() == 2;
    }


    private TLcdLonLatPoint getPointByIndex(int index){
        // Copies the point into a new TLcdLonLatPoint, so bearing and distance math works on a
        // separate object.
        return new TLcdLonLatPoint(get2DEditablePointList().getPoint(index));
    }

    private void setDirectionIfPresent(SymbolModelObject gisObject) {
        Object direction = gisObject.getSymbolProperty(SymbolProperty.RANGE_FAN_DIRECTION);
        // Only a Double is used, written with its default text form, so 45 becomes "45.0".
        if (direction instanceof Double) {
            putTextModifier("Movement direction", direction.toString());
        }
    }

    public List<GisAltitude> getAltitudes() {
        Object altitudes = getGisObject().getSymbolProperty(SymbolProperty.RANGE_FAN_ALTITUDES);

        // Copies the altitude list so callers cannot change the stored property; any non-List
        // value gives an empty list.
        return altitudes instanceof List ? new ArrayList<>((List<GisAltitude>)altitudes) : Collections.emptyList();
    }

    @Override
    public synchronized ILcdBounds getBounds() {
        invalidateBounds();

        TLcdLonLatPoint centerPoint = getPointByIndex(0);
        // Starts from the center and widens the bounds to include each computed edge point.
        ILcd2DEditableBounds bounds = new TLcdXYBounds(centerPoint);

        Arrays.asList(getBoundsPoint(centerPoint)).stream().forEach(bounds::setToIncludePoint2D);

        return bounds;
    }

    private TLcdLonLatPoint[] getBoundsPoint(TLcdLonLatPoint centerPoint){

        double startAzimuth = DistanceUtil.radiansToDegree(MathUtil.calculateAzimuth(centerPoint,getPointByIndex(1)));
        double endAzimuth = DistanceUtil.radiansToDegree(MathUtil.calculateAzimuth(centerPoint,getPointByIndex(2)));
        double distance = MathUtil.getGeodesicDistance(centerPoint,getPointByIndex(getPointCount() - 1));


        // Doubling the radius puts the inner points at the fan's radius and the outer ones at
        // twice it, so a radius of 1000 covers edge points at 1000 and 2000.
        return getUpdatedPoints(centerPoint, startAzimuth, endAzimuth, distance * 2);
    }
}
