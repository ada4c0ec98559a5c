/*
 * The constructor registers one mapper per installation symbol code type: an airfield mapper, a
 * hospital mapper and the generic installation mapper. The parent selector can then pick the
 * matching mapper by code type.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.installation;

import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.MappingSelectorSymbolType;

/**
 * Selector for determining which Mapper to use for Installations
 *
 */
public class InstallationMappingSelector extends MappingSelectorSymbolType {
    
    public InstallationMappingSelector() {
        super.addMapper(SymbolCodeType.AIRFIELD, new AirfieldMapper());
        super.addMapper(SymbolCodeType.HOSPITAL, new HospitalMapper());
        super.addMapper(SymbolCodeType.INSTALLATION, new InstallationMapper());
    }
}
