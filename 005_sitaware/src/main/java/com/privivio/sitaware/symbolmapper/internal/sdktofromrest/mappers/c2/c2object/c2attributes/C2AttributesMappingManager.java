/*
 * Groups the five attribute mappers that read and write the C2Attributes part of a C2Object
 * against a SymbolDto. getFromObject hands each mapper the attributes sub-object, and forward
 * mapping is allowed only when that sub-object exists.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object.c2attributes;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.MappingManager;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;

public class C2AttributesMappingManager extends MappingManager<C2Object, SymbolDto, C2Attributes> {
    private final ArrayList<Mapper<C2Attributes, SymbolDto>> mappers;

    public C2AttributesMappingManager() {
        // The list is filled once here, and getMappers returns this same instance, so any change
        // to it affects every later mapping through this manager.
        mappers = new ArrayList<>();
        mappers.add(new AddressesMapper());
        mappers.add(new AffiliationMapper());
        mappers.add(new AliasesMapper());
        mappers.add(new MiscMapper());
        mappers.add(new PriorityMapper());
    }

    @Override
    public List<Mapper<C2Attributes, SymbolDto>> getMappers() {
        return mappers;
    }

    @Override
    public C2Attributes getFromObject(C2Object fromSymbol) {
        return fromSymbol.getC2Attributes();
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) && fromSymbol.getC2Attributes() != null;
    }
}
