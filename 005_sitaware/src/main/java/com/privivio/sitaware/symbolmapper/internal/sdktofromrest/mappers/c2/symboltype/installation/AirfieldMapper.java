/*
 * Extends installation mapping for airfield symbols with two extra fields, the ICAO code and the
 * main-use category. It copies them in both directions between the installation attributes of a C2
 * object and an AirfieldDto. Each direction first runs the parent installation mapping and then
 * adds these two fields, and canMapReverse accepts only AirfieldDto instances.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.installation;

import com.privivio.sitaware.hq.services.symbol.C2InstallationAttributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.AirfieldMainUseCategoryMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AirfieldDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * Mapper for Airfield. 
 */
public class AirfieldMapper extends InstallationMapper {

    /**
     * Converts the main-use category in both directions, using one overload of map for each
     * direction.
     */
    private AirfieldMainUseCategoryMapper airfieldMainUseCategoryMapper = new AirfieldMainUseCategoryMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // The parent call fills the shared installation fields first; the cast below assumes the
        // target DTO is an AirfieldDto.
        super.mapForward(fromSymbol, toSymbol);
        
        AirfieldDto airfieldDto = (AirfieldDto) toSymbol;
        C2InstallationAttributes installationAttributes = fromSymbol.getInstallationAttributes();
        
        airfieldDto.setIcaoCode(installationAttributes.getIcaoCode());
        airfieldDto.setAirfieldMainUseCategory(airfieldMainUseCategoryMapper.map(installationAttributes.getAirfieldUseCategory()));
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // Must run first, because the parent creates the installation attributes on the target
        // when they are absent, so the getter below returns a non-null object.
        super.mapReverse(fromSymbol, toSymbol);
        
        AirfieldDto airfieldDto = (AirfieldDto) fromSymbol;
        C2InstallationAttributes installationAttributes = toSymbol.getInstallationAttributes();
        
        installationAttributes.setIcaoCode(airfieldDto.getIcaoCode());
        
        installationAttributes.setAirfieldUseCategory(airfieldMainUseCategoryMapper.map(airfieldDto.getAirfieldMainUseCategory()));
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return fromSymbol instanceof AirfieldDto;
    }
}
