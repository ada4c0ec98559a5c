package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;

import java.util.List;

public class M2525LineToCorridorToLuciadObjectAdapter
        extends M2525RectangleLikeCorridorToLuciadObjectAdapter {
    
    public M2525LineToCorridorToLuciadObjectAdapter(ShapeModelObject gisObject,
                                             SymbolLayerModel layerModel,
                                             GisViewControl gisViewControl, ApplicationSettingsComponent applicationSettings) {
        super(gisObject, layerModel, gisViewControl, applicationSettings);
        // Converting here means a two-point line gets a default width, while a stored third point
        // is turned into a width and removed.
        convertLineToCorridor();
    }

    /**
     * Sets the width on the GIS object and on the corridor itself.
     */
    @Override
    protected void setGisObjectWidth(double value) {
        super.setGisObjectWidth(value);
        setWidth(value);
    }

    @Override
    protected List<GisPoint> getUpdatedPoints() {
        List<GisPoint> gisPoints = super.getUpdatedPoints();
        // The points are stored before the third point is appended, so the GIS object carries both
        // centre-line points plus a width point.
        getGisObject().setPoints(gisPoints);
        TLcdLonLatPoint[] luciadPoints = getLuciadPoints();
        // A third point needs both centre-line points, so with fewer than two points no width
        // point is added.
        if (luciadPoints.length > 1) {
            TLcdLonLatPoint point = getThirdPoint(luciadPoints[0], luciadPoints[1], getGisObjectWidth());
            getGisObject().getPoints().add(new GisPoint(point.getLat(), point.getLon()));
        }

        return gisPoints;
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        super.setUpdatedGisObject(gisObject);

        // Save width for later
        double width = getGisObjectWidth();

        // The array is taken before conversion, so it still holds the third point that the length
        // check below looks for.
        TLcdLonLatPoint[] luciadPoints = getLuciadPoints();

        // Make sure width is still correct
        if (luciadPoints.length > 2) {

            convertLineToCorridor();

            // Set the new third point.
            TLcdLonLatPoint point = getThirdPoint(luciadPoints[0], luciadPoints[1], width);
            getGisObject().getPoints().add(new GisPoint(point.getLat(), point.getLon()));
        }
    }

    /**
     * Tactical graphs do not have width. We thus use 1/4 of the distance between p1 and p2 as a suitable default width
     * for when we switch from line to corridor.
     *
     * @param points luciad points
     * @return default width for points
     */
    private double getDefaultWidth(TLcdLonLatPoint[] points) {
        ILcdPoint p1 = points[0];
        ILcdPoint p2 = points[1];

        // For example, 4000 m between p1 and p2 gives a default width of 1000 m.
        return getEllipsoid().geodesicDistance(p1, p2) / 4;
    }

    private double calculateWidth(TLcdLonLatPoint[] points) {
        ILcdPoint p1 = points[0];
        ILcdPoint p2 = points[1];
        ILcdPoint p3 = points[2];

        return calculateWidth(p1, p2, p3);
    }

    private void convertLineToCorridor() {
        TLcdLonLatPoint[] points = getLuciadPoints();
        if (points.length == 2) {
            setGisObjectWidth(getDefaultWidth(points));
        } else if (points.length > 2) {
            // The width must be read before the third point is removed below, since it is derived
            // from that point.
            double width = calculateWidth(points);

            getGisObject().getPoints().remove(2);

            // The editable list is rebuilt from the points left after the removal.
            set2DEditablePointList(new TLcd2DEditablePointList(getLuciadPoints(), false));

            setGisObjectWidth(width);
        }
    }
    
    private double calculateWidth(ILcdPoint p1, ILcdPoint p2, ILcdPoint p3){
        // The result is an angle in degrees, and its sign depends on which side of p1-p2 p3 lies.
        double distanceInDegree = getEllipsoid().distanceToGeodesic(p1, p2, p3, 90);
        // This converts the arc angle to metres as radius * angle * PI / 180. With a radius of
        // 6371000 m, 0.01 degrees gives about 1112 m. Because of abs, the width is never negative.
        return DistanceUtil.getEarthRadiusInMeters() * (Math.abs(distanceInDegree) / 180.0) * Math.PI;
    }
    
    /**
     * Calculates the third point, by first finding the point P' in the middle of p1-p2, then going the corridor width
     * from that point perpendicular to p1-p2.
     * 
     * @param p1 first point
     * @param p2 second point
     * @param width width of the corridor
     * @return the third point
     */
    private TLcdLonLatPoint getThirdPoint(TLcdLonLatPoint p1, TLcdLonLatPoint p2, Double width){
        
        TLcdLonLatPoint middlePoint = new TLcdLonLatPoint();
        getEllipsoid().geodesicPointSFCT(p1, p2, 0.5, middlePoint);
        
        // azimuth in radians between p1 and p2
        double p1p2azimuthInRads = getEllipsoid().forwardAzimuth2D(p1, p2);
        
        // find the azimuth that is 90 deg from points, in degree
        double perpendicularAzimuthInDegrees = Math.toDegrees(p1p2azimuthInRads + (Math.PI / 2));
        
        // the resulting third point
        TLcdLonLatPoint tLcdLonLatPoint = new TLcdLonLatPoint();
        
        // then we find the point moving from p' width meters (distance), in the direction perpendicularAzimuthInDegrees (azimuth), and
        // then we write the value into tLcdLonLatPoint
        getEllipsoid().geodesicPointSFCT(middlePoint, width, perpendicularAzimuthInDegrees, tLcdLonLatPoint);
        
        // return the point
        return tLcdLonLatPoint;
    }
}
