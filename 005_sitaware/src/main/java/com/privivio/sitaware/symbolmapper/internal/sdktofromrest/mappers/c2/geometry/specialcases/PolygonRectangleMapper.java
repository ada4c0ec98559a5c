/*
 * Converts rectangle symbols between two forms: a C2Object whose geometry is a four-corner
 * "polygon" Point, and a RectangleDto made of a start point, an end point and a corridor width.
 * Going forward, the corners are handed to SpecialPolyLineMapper.createRectangleDto. Going in
 * reverse, the corners are rebuilt on the WGS 84 ellipsoid by stepping half the width to each side
 * of the start-to-end line. Both canMap checks require SpecialSymbolHelper to classify the symbol
 * code as a rectangle, along with the matching geometry class.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RectangleDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import dk.geonome.nanomap.proj.ReferenceEllipsoid;

/**
 * Maps between a rectangle represented as a polygon with 4 points and a two point rectangle with a width.
 */
public class PolygonRectangleMapper extends Mapper<C2Object, SymbolDto> {
    /**
     * Shared by every instance and used only for its public createRectangleDto.
     */
    private static final SpecialPolyLineMapper specialPolyLineMapper = new SpecialPolyLineMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // The cast relies on canMapForward having already confirmed a Point geometry.
        Point polygonPoint = (Point) fromSymbol.getGeometry();
        toSymbol.setLocation(specialPolyLineMapper.createRectangleDto(polygonPoint));
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // the start, end point and width of a two point rectangle
        RectangleDto rectangle = (RectangleDto) fromSymbol.getLocation();
        dk.geonome.nanomap.geo.Point startPoint = PointFactory.createNanoMapPoint(rectangle.getStartPoint());
        dk.geonome.nanomap.geo.Point endPoint = PointFactory.createNanoMapPoint(rectangle.getEndpoint());

        // get the azimuth between the start point and the end point
        double angleDegree = ReferenceEllipsoid.WGS_1984.getGeodesicAzimuthDegree(startPoint, endPoint);
        // The half width of the 4 point rectangle
        double nanomapWidth = rectangle.getCorridorWidth() / 2.0;

        // Azimuth plus 90 and plus 270 are the two directions perpendicular to the centre line, so
        // the corners run start-right, start-left, end-left, end-right and trace the outline
        // without crossing; for an azimuth of 0 and a width of 200 m, corner 1 lies 100 m east of
        // the start and corner 2 lies 100 m west of it.
        dk.geonome.nanomap.geo.Point cornerPoint1 = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(startPoint, nanomapWidth, angleDegree+90);
        dk.geonome.nanomap.geo.Point cornerPoint2 = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(startPoint, nanomapWidth, angleDegree+270);
        dk.geonome.nanomap.geo.Point cornerPoint3 = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(endPoint, nanomapWidth, angleDegree+270);
        dk.geonome.nanomap.geo.Point cornerPoint4 = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(endPoint, nanomapWidth, angleDegree+90);

        Point polygonPoint = new Point();
        polygonPoint.setType("polygon");
        // Corners are stored as flat x, y pairs in that order with no closing repeat, which is the
        // layout createRectangleDto reads: corners 1 and 2 are 200 m apart and centred on the
        // start, so mapping forward again gives back the same width and start point.
        polygonPoint.setCoordinates(new double[]{
                cornerPoint1.getX(), cornerPoint1.getY(),
                cornerPoint2.getX(), cornerPoint2.getY(),
                cornerPoint3.getX(), cornerPoint3.getY(),
                cornerPoint4.getX(), cornerPoint4.getY()
        });

        toSymbol.setGeometry(polygonPoint);
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // The type must equal "polygon" exactly, case included.
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Point
                && fromSymbol.getGeometry().getType().equals("polygon")
                && SpecialSymbolHelper.isRectangle(fromSymbol.getSymbolCode());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        LocationDto geometry = fromSymbol.getLocation();
        String symbolCode = fromSymbol.getSymbolCode().getSymbolCodeString();
        return super.canMapReverse(fromSymbol) && geometry instanceof RectangleDto
                && SpecialSymbolHelper.isRectangle(symbolCode);
    }
}
