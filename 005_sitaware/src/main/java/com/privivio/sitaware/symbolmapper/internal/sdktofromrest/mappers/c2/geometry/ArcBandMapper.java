/*
 * Converts ArcBand geometries on a C2Object to SectorDto locations and back, copying center, start
 * and end angles, and inner and outer radii one to one with no angle or unit conversion.
 * canMapForward and canMapReverse check the geometry or location type that the map methods then
 * cast without checking.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.ArcBand;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SectorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

public class ArcBandMapper extends Mapper<C2Object, SymbolDto> {

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        ArcBand arcBand = (ArcBand) fromSymbol.getGeometry();
        SectorDto sector = new SectorDto();

        // The center is only copied when it has exactly two values; otherwise the sector gets no
        // center.
        if (arcBand.getCenter() != null && arcBand.getCenter().length == 2) {
            PointDto centerPoint = PointFactory.createPointDto(arcBand.getCenter(), fromSymbol);
            sector.setCenter(centerPoint);
        }
        sector.setEndBearing(arcBand.getEndAngle());
        sector.setStartBearing(arcBand.getStartAngle());
        sector.setInnerRadius(arcBand.getInnerRadius());
        sector.setOuterRadius(arcBand.getOuterRadius());

        toSymbol.setLocation(sector);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        SectorDto sector = (SectorDto) fromSymbol.getLocation();
        ArcBand arcBand = new ArcBand();

        if (sector.getCenter() != null) {
            // Builds the two-value center array in the order longitude, latitude.
            arcBand.setCenter(new double[] { sector.getCenter().getLongitude(), sector.getCenter().getLatitude() });
        }
        // Missing bearings or radii become 0 through safeGet, e.g. a sector with no inner radius
        // yields an ArcBand with inner radius 0.0.
        arcBand.setEndAngle(safeGet(sector.getEndBearing()));
        arcBand.setStartAngle(safeGet(sector.getStartBearing()));
        arcBand.setInnerRadius(safeGet(sector.getInnerRadius()));
        arcBand.setOuterRadius(safeGet(sector.getOuterRadius()));

        toSymbol.setGeometry(arcBand);
    }

    private double safeGet(Double value) {
        return value == null
                ? 0
                : value;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol)
                && fromSymbol.getGeometry() instanceof ArcBand;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol)
                && fromSymbol.getLocation() instanceof SectorDto;
    }
}
