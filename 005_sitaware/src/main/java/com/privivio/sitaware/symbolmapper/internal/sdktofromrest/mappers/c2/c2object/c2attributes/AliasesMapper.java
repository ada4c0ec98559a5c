/*
 * Copies alias entries between a symbol's C2 attributes and the REST DTO, pairing each alias name
 * with a type that an AliasTypeMapper converts in each direction. Mapping in either direction is
 * gated by a check that the source collection is present.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object.c2attributes;

import com.privivio.sitaware.hq.services.symbol.Alias;
import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.AliasTypeMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AliasDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfAliasDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;

public class AliasesMapper extends Mapper<C2Attributes, SymbolDto> {
    private AliasTypeMapper aliasTypeMapper;

    public AliasesMapper() {
        aliasTypeMapper = new AliasTypeMapper();
    }

    @Override
    public void mapForward(C2Attributes fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // An alias container already on the DTO is reused and one is created only when absent, so
        // the list can always be attached afterward.
        if (toSymbol.getArrayOfAlias() == null) {
            toSymbol.setArrayOfAlias(new ArrayOfAliasDto());
        }
        List<AliasDto> aliasDtoList = new ArrayList<>();
        // canMapForward has found a non-null aliases array; an empty array produces an empty list.
        for (Alias alias : fromSymbol.getAliases()) {
            AliasDto aliasDto = new AliasDto();
            aliasDto.setAliasType(aliasTypeMapper.map(alias.getType()));
            aliasDto.setName(alias.getName());
            aliasDtoList.add(aliasDto);
        }
        toSymbol.getArrayOfAlias().aliasEntry(aliasDtoList);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Attributes toSymbol) throws SymbolMapperException {
        List<Alias> aliases = new ArrayList<>();
        for (AliasDto aliasDto : fromSymbol.getArrayOfAlias().getAliasEntry()) {
            // Reverse type mapping yields an Integer, which the Alias constructor takes after the
            // name.
            Integer aliasType = aliasTypeMapper.map(aliasDto.getAliasType());
            aliases.add(new Alias(aliasDto.getName(), aliasType));
        }
        // Replaces the attributes' whole alias array with one built from the DTO entries, in the
        // same order.
        toSymbol.setAliases(aliases.toArray(new Alias[aliases.size()]));
    }

    @Override
    public boolean canMapForward(C2Attributes c2Object) {
        return c2Object.getAliases() != null;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        ArrayOfAliasDto arrayOfAlias = fromSymbol.getArrayOfAlias();
        return arrayOfAlias != null && arrayOfAlias.getAliasEntry() != null;
    }
}
