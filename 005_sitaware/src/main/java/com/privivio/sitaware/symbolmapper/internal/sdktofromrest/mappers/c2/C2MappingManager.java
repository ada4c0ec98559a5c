package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.MappingManager;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object.C2ObjectMappingManager;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.GeometryMappingSelector;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.SymbolTypeMappingSelector;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;

/**
 * This class will be the starting point for symbols of C2Type, i.e. symbols with C2 attributes.
 * This class will contruct a list of all the mapper classes and then use the C2ObjectMappingManager to map C2 attributes and then the symbol type mappers for the attributes that are specific to each symbol type.
 * The geometry selector is also initialized here and is responsible for mapping the geometry of the symbol.
 */
public class C2MappingManager extends MappingManager<Symbol, SymbolDto, C2Object> {

    /**
     * Built once per manager and handed out as this same list by getMappers. Attributes are added
     * first, then the symbol-type mappers, then geometry.
     */
    private final ArrayList<Mapper<C2Object, SymbolDto>> mappers = new ArrayList<>();

    public C2MappingManager() {
        super();
        mappers.add(new C2ObjectMappingManager());
        mappers.add(new SymbolTypeMappingSelector());
        mappers.add(new GeometryMappingSelector());
    }

    @Override
    public List<Mapper<C2Object, SymbolDto>> getMappers() {
        return mappers;
    }

    @Override
    public C2Object getFromObject(Symbol fromSymbol) {
        // The cast is unchecked. Call this only after canMapForward returned true, or a properties
        // value of another type throws ClassCastException.
        return (C2Object) fromSymbol.getProperties();
    }

    @Override
    public boolean canMapForward(Symbol fromSymbol) {
        // instanceof is also false for null properties, so a symbol without properties is never
        // taken as C2.
        return super.canMapForward(fromSymbol) && fromSymbol.getProperties() instanceof C2Object;
    }
}
