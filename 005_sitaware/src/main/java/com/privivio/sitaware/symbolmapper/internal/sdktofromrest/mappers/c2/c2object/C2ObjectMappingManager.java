/*
 * Maps a C2Object's attributes onto a SymbolDto by handing the work to a fixed list of
 * sub-mappers, one for each group of attributes. The constructor fills the list once and
 * getMappers returns it. Source and delegated types are both C2Object, so getFromObject passes the
 * input through unchanged.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.MappingManager;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object.c2attributes.C2AttributesMappingManager;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.SignalIntelligenceMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the attributes of a C2Object.
 * This class will contruct a list of all the mappers that will be used to map the symbol.
 */
public class C2ObjectMappingManager extends MappingManager<C2Object, SymbolDto, C2Object> {

    /**
     * Filled only in the constructor; the entries keep the order in which they were added.
     */
    private final ArrayList<Mapper<C2Object, SymbolDto>> mappers = new ArrayList<>();

    public C2ObjectMappingManager() {
        super();
        mappers.add(new C2AttributesMappingManager());
        mappers.add(new GuardZoneMapper());
        mappers.add(new ReportAttributesMapper());
        mappers.add(new SymbolCodeMapper());
        mappers.add(new FourWhiskeyGridMapper());
        mappers.add(new IedMapper());
        mappers.add(new SignalIntelligenceMapper());
    }

    @Override
    public List<Mapper<C2Object, SymbolDto>> getMappers() {
        return mappers;
    }

    @Override
    public C2Object getFromObject(C2Object fromSymbol) {
        // The sub-mappers take the same C2Object as this manager, so nothing needs to be
        // extracted.
        return fromSymbol;
    }

}
