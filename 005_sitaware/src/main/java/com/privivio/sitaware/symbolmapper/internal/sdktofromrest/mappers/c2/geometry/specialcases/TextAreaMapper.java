/*
 * Converts text-area symbols between the SDK Rectangle (center, width, height, orientation) and
 * the REST RectangleDto (start point, end point, corridor width). mapForward places the two end
 * points on an east-west line through the center and passes the height through as the corridor
 * width. mapReverse picks one of two paths from the latitude gap between the end points.
 * canMapForward and canMapReverse restrict both directions to text-area symbol codes with the
 * matching geometry type.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Rectangle;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RectangleDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import dk.geonome.nanomap.geo.Point;
import dk.geonome.nanomap.geometry.RectangleGeometry;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

/**
 * Mapper class for mapping Text area (Rectangle under the hood)
 */
public class TextAreaMapper extends Mapper<C2Object, SymbolDto> {


    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        Rectangle rectangle = (Rectangle) fromSymbol.getGeometry();
        RectangleDto rectangleDto = new RectangleDto();

        double width = rectangle.getWidth();
        double height = rectangle.getHeight();

        Point center = PointFactory.createNanoMapPoint(rectangle.getCenter());
        // Each point lies width metres from the center, at azimuth -90 and 90, so the line is
        // twice the width long: a width of 100 m gives a 200 m east-west line.
        Point startPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(center, width, -90.0);
        Point endPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(center, width, 90.0);

        rectangleDto.setStartPoint(PointFactory.createPointDto(startPoint, fromSymbol));
        rectangleDto.setEndpoint(PointFactory.createPointDto(endPoint, fromSymbol));
        // The height is passed through unchanged, with no halving or doubling.
        rectangleDto.setCorridorWidth(height);

        toSymbol.setLocation(rectangleDto);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        RectangleDto rectangleDto = (RectangleDto) fromSymbol.getLocation();
        Point startPoint = PointFactory.createNanoMapPoint(rectangleDto.getStartPoint());
        Point endPoint = PointFactory.createNanoMapPoint(rectangleDto.getEndpoint());

        // Points from mapForward lie due west and east of the center, so their latitudes barely
        // differ; a larger gap sends the DTO through the degree-based path instead.
        if (isDeprecatedRectangle(startPoint, endPoint)) {
            //Backward compatibility, map using the existing logic.
            Rectangle rectangleSdk = getDeprecatedRectangle(startPoint, endPoint);
            toSymbol.setGeometry(rectangleSdk);
        } else {
            RectangleGeometry rectangleGeometry = RectangleGeometry.createFromCorridor(
                    startPoint,
                    endPoint,
                    rectangleDto.getCorridorWidth() / 2);

            Rectangle rectangleSdk = new Rectangle();
            rectangleSdk.setCenter(PointFactory.createCoordinates(rectangleGeometry.getCenter()));
            rectangleSdk.setHeight(rectangleGeometry.getWidth());
            // The length is halved because mapForward places the points width metres on each side
            // of the center.
            rectangleSdk.setWidth(rectangleGeometry.getLength()/2);
            // Both reverse paths fix the orientation to 0, so an orientation set on the SDK side
            // is not carried through a round trip.
            rectangleSdk.setOrientation(0);
            toSymbol.setGeometry(rectangleSdk);
        }
    }

    private boolean isDeprecatedRectangle(Point startPoint, Point endPoint) {
        double latitudeDiff = Math.abs(startPoint.getY() - endPoint.getY());
        // The threshold is in degrees of latitude, not metres.
        return (latitudeDiff > 0.001);
    }

    /**
     * The center is the geodesic midpoint of the two points, and the half-spans are plain degree
     * differences; for example, start (10.0, 55.0) and end (10.2, 55.1) give half-spans of 0.1 and
     * 0.05 degrees. Height is read from the length and width from the width, the opposite pairing
     * to the corridor path.
     */
    private Rectangle getDeprecatedRectangle(Point startPoint, Point endPoint) {
        double latitudeDiffDegrees = Math.abs(startPoint.getY() - endPoint.getY());
        double longitudeDiffDegrees = Math.abs(startPoint.getX() - endPoint.getX());
        double distance = ReferenceEllipsoid.WGS_1984.getGeodesicDistanceM(startPoint, endPoint);
        double azimuth = ReferenceEllipsoid.WGS_1984.getGeodesicAzimuthDegree(startPoint, endPoint);
        Point center = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(startPoint, distance / 2, azimuth);
        RectangleGeometry rectangleGeometry = RectangleGeometry.createDegrees(
                center,
                longitudeDiffDegrees / 2,
                latitudeDiffDegrees / 2,
                (double) 0);
        Rectangle rectangleSdk = new Rectangle();
        rectangleSdk.setCenter(PointFactory.createCoordinates(rectangleGeometry.getCenter()));
        rectangleSdk.setHeight(rectangleGeometry.getLength());
        rectangleSdk.setWidth(rectangleGeometry.getWidth());
        rectangleSdk.setOrientation(0);
        return rectangleSdk;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // Both the geometry type and the text-area symbol code must match; the Rectangle cast in
        // mapForward relies on this check.
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Rectangle &&
                SymbolCodeType.getTypeFromSymbolCode(fromSymbol.getSymbolCode()).is(SymbolCodeType.TEXT_AREA);
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // Likewise guards the RectangleDto cast in mapReverse.
        return super.canMapReverse(fromSymbol) && fromSymbol.getLocation() instanceof RectangleDto &&
                SymbolCodeType.getTypeFromSymbolCode(fromSymbol.getSymbolCode().getSymbolCodeString())
                        .is(SymbolCodeType.TEXT_AREA);
    }
}
