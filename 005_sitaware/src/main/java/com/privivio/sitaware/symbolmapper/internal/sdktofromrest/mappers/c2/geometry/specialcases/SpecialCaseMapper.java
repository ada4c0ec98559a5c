/*
 * Abstract base for special case mappers that adds two checks deciding mappability from a bare
 * symbol code paired with either a geometry model or a location DTO, leaving both checks to
 * subclasses.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

public abstract class SpecialCaseMapper extends Mapper<C2Object, SymbolDto> {
    public abstract boolean canMapReverse(String symbolCode, GeometryModel geometryModel);

    public abstract boolean canMapForward(String symbolCode, LocationDto locationDto);

}
