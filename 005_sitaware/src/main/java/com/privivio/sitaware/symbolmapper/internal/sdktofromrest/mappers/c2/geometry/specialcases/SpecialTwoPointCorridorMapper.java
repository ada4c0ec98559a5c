package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointCorridorDto;

import dk.geonome.nanomap.geo.GeodesicLine;
import dk.geonome.nanomap.geo.PointList;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

import java.util.List;

/**
 * Special geometry mapper for two point corridors provided by SDK calls as a corridor or, for ambush symbols,
 * as a multipoint, to a two-point corridor
 */
public class SpecialTwoPointCorridorMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * Mapping from Point or Corridor to two-point corridor for symbols defined as:
     * <ul>
     *     <li>Ambush (Two-Point Corridor)</li>
     * </ul>
     *
     * @param fromSymbol        the symbol from which geometry will be mapped
     * @param symbolDto the symbol DTO toward which the geometry will be mapped.
     * @throws SymbolMapperException If the mapping of the points fails
     */
    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto symbolDto) throws SymbolMapperException {

        GeometryModel geometry = fromSymbol.getGeometry();
        Corridor twoPointCorridor;
        // The multipoint check must come before the Corridor cast, because an ambush multipoint is
        // not a Corridor.
        if (isAmbushMultipoint(geometry, fromSymbol.getSymbolCode())) {
            //Support multipoint mapping for Ambush symbols. Necessary for backward compatibility
            twoPointCorridor = getCorridorFromMultipoint((Point) geometry);
        } else {
            // This relies on canMapForward having accepted only a Corridor or an ambush
            // multipoint.
            twoPointCorridor = (Corridor) geometry;
        }
        symbolDto.setLocation(getTwoPointCorridorDto(fromSymbol, twoPointCorridor));
    }

    private Corridor getCorridorFromMultipoint(Point multipoint) {
        // isAmbushMultipoint requires at least 6 coordinate values, which gives the three points
        // read below. Points after the third are ignored.
        List<dk.geonome.nanomap.geo.Point> nanomapPoints = PointFactory.createNanoMapPoints(multipoint.getCoordinates());

        //Special Handling of Ambush geometry
        //Find width as the distance between the first point and the middle of the line between the second and third point
        dk.geonome.nanomap.geo.Point ip = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(nanomapPoints.get(1), nanomapPoints.get(2), 0.5);
        // Element 0 of the returned pair is used as the distance.
        double width = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(ip, nanomapPoints.get(0), new double[2])[0];

        Corridor corridor = new Corridor();
        // This is the full distance from point 0 to the midpoint. ambushCorridorToMultipoint
        // places that point at half the DTO width, and getStcRestCorridorWidth doubles it again.
        // Example: DTO width 200 becomes an offset of 100 m, then an SDK width of 100, then a DTO
        // width of 200.
        corridor.setWidth(width);

        // Only points 1 and 2 become the corridor ends; point 0 only sets the width.
        PointList corridorPoints = new PointList(new dk.geonome.nanomap.geo.Point[]{
                nanomapPoints.get(1),
                nanomapPoints.get(2)});

        corridor.setCoordinates(PointFactory.createCoordinates(corridorPoints));
        return corridor;
    }

    /**
     * Mapping to two-point corridor DTO.
     * <p/>
     * Converts Corridor StartPoint EndPoint with points holding four coordinates when provided by SDK to a two-point
     * corridor with two point values
     *
     * @param fromSymbol        The C2Object (SDK format)
     * @param twoPointCorridor  The Corridor to be mapped
     * @return A TwoPointCorridorDto that can be used for json-conversion
     * @throws SymbolMapperException If the mapping of the points fails
     */
    public TwoPointCorridorDto getTwoPointCorridorDto(C2Object fromSymbol, Corridor twoPointCorridor)
            throws SymbolMapperException {
        TwoPointCorridorDto twoPointCorridorDto = new TwoPointCorridorDto();

        twoPointCorridorDto.setCorridorWidth(getStcRestCorridorWidth(twoPointCorridor));
        // The first coordinate pair is the start and the second is the end. Fewer than four values
        // throws ArrayIndexOutOfBoundsException, and values after index 3 are ignored.
        twoPointCorridorDto.setStartPoint(PointFactory.createPointDto(twoPointCorridor.getCoordinates()[0], twoPointCorridor.getCoordinates()[1], fromSymbol));
        twoPointCorridorDto.setEndpoint(PointFactory.createPointDto(twoPointCorridor.getCoordinates()[2], twoPointCorridor.getCoordinates()[3], fromSymbol));

        return twoPointCorridorDto;
    }

    private double getStcRestCorridorWidth(Corridor twoPointCorridor) {
        // The REST width is twice the SDK width, e.g. 150 becomes 300.
        return twoPointCorridor.getWidth() * 2;
    }

    /**
     * Mapping from two-point corridor to multipoint for symbols defined as:
     * <ul>
     *     <li>Ambush (Two-Point Corridor)</li>
     * </ul>
     * <p/>
     * Creates three points (the arrow point and the start and end points of the corridor) used for setting geometry
     *
     * @param fromSymbol        The SymbolDTO to map reversed from
     * @param toSymbol          The C2Object reversed to
     * @throws SymbolMapperException If the mapping fails
     */
    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        TwoPointCorridorDto twoPointCorridorDto = (TwoPointCorridorDto) fromSymbol.getLocation();
        toSymbol.setGeometry(ambushCorridorToMultipoint(twoPointCorridorDto));
    }

    private Point ambushCorridorToMultipoint(TwoPointCorridorDto twoPointCorridorDto) {
        dk.geonome.nanomap.geo.Point startPoint = PointFactory.createNanoMapPoint(twoPointCorridorDto.getStartPoint());
        dk.geonome.nanomap.geo.Point endPoint = PointFactory.createNanoMapPoint(twoPointCorridorDto.getEndpoint());

        GeodesicLine line = GeodesicLine.createLine(startPoint, endPoint);
        // The arrow point sits at the line's midpoint (fraction 0.5), offset by half the DTO width
        // at -90 degrees.
        dk.geonome.nanomap.geo.Point arrowPoint = line.getPoint(0.5, twoPointCorridorDto.getCorridorWidth() / 2, -90);

        com.privivio.sitaware.hq.services.symbol.Point multipoint = new com.privivio.sitaware.hq.services.symbol.Point();
        // isAmbushMultipoint compares this exact type string, so the forward mapping recognises
        // this geometry again.
        multipoint.setType("multipoint");
        // getCorridorFromMultipoint reads index 0 as the arrow point and indices 1 and 2 as the
        // corridor ends.
        multipoint.setCoordinates(PointFactory.createCoordinates(new PointList(new dk.geonome.nanomap.geo.Point[]{
                arrowPoint,
                startPoint, // The order of the points matters
                endPoint})));
        return multipoint;
    }

    private boolean isAmbushMultipoint(GeometryModel geometryModel, String symbolCode) {
        if (geometryModel instanceof com.privivio.sitaware.hq.services.symbol.Point && SpecialSymbolHelper.isAmbush(symbolCode)) {
            com.privivio.sitaware.hq.services.symbol.Point point =
                    (com.privivio.sitaware.hq.services.symbol.Point) geometryModel;
            // The type comparison is case-sensitive, and a null type throws here. Six values are
            // the minimum for three points.
            return point.getType().equals("multipoint") && point.getCoordinates().length >= 6;
        }
        return false;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        GeometryModel geometry = fromSymbol.getGeometry();
        return super.canMapForward(fromSymbol)
                && (geometry instanceof Corridor || isAmbushMultipoint(geometry, fromSymbol.getSymbolCode()))
                && SpecialSymbolHelper.shouldMapSpecialTwoPointCorridor(fromSymbol.getSymbolCode());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // Only ambush symbols map back, even though other two-point corridors can map forward.
        return super.canMapReverse(fromSymbol) && fromSymbol.getLocation() instanceof TwoPointCorridorDto &&
                SpecialSymbolHelper.isAmbush(fromSymbol.getSymbolCode().getSymbolCodeString());
    }

}
