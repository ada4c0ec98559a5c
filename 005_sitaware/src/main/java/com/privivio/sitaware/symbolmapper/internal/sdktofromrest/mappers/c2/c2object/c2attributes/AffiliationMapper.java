/*
 * Translates the numeric affiliation held in C2 attributes to the REST geopolitical affiliation
 * enum and back, going through the shared Affiliation enum in both directions.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object.c2attributes;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.symbol.common.Affiliation;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.GeopoliticalAffiliationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

public class AffiliationMapper extends Mapper<C2Attributes, SymbolDto> {

    @Override
    public void mapForward(C2Attributes fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // On the forward path the ordinate becomes an Affiliation, and that Affiliation's parse
        // name becomes the DTO enum through fromValue.
        Affiliation c2Affiliation = Affiliation.getByOrdinate(fromSymbol.getAffiliation());
        GeopoliticalAffiliationDto affiliationDto = GeopoliticalAffiliationDto.fromValue(c2Affiliation.getParseName());
        toSymbol.setGeopoliticalAffiliation(affiliationDto);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Attributes toSymbol) throws SymbolMapperException {
        // The reverse path passes the DTO constant's name(), not its value, to Affiliation.parse,
        // then stores the resulting ordinate.
        Affiliation c2Affiliation = Affiliation.parse(fromSymbol.getGeopoliticalAffiliation().name());
        toSymbol.setAffiliation(c2Affiliation.getOrdinate());
    }

    @Override
    public boolean canMapForward(C2Attributes fromSymbol) {
        // Both checks add a null test on the field being read to the base check, so a caller that
        // checks first never maps a missing affiliation.
        return super.canMapForward(fromSymbol) && fromSymbol.getAffiliation() != null;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && fromSymbol.getGeopoliticalAffiliation() != null;
    }
}
