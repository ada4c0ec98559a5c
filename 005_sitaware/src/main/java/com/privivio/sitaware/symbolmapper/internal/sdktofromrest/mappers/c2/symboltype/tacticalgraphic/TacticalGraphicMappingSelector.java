/*
 * Registers one mapper per tactical graphic symbol code type with the MappingSelectorSymbolType
 * registry. Mappers are created once here and reused for every symbol of their type.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.tacticalgraphic;

import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.MappingSelectorSymbolType;

public class TacticalGraphicMappingSelector extends MappingSelectorSymbolType {

    public TacticalGraphicMappingSelector() {
        super();

        // Each mapper gets its own instance, so its enum translators are not shared with other
        // types.
        super.addMapper(SymbolCodeType.AVIATION, new AviationMapper());
        super.addMapper(SymbolCodeType.BATTLE_POSITION, new BattlePositionMapper());
        super.addMapper(SymbolCodeType.BOUNDARY_LINE, new BoundaryLineMapper());
        super.addMapper(SymbolCodeType.MINEFIELD, new MinefieldMapper());
        super.addMapper(SymbolCodeType.RANGE_FAN_SECTOR, new RangeFanSectorMapper());
        super.addMapper(SymbolCodeType.RANGE_FAN_CIRCLE, new RangeFanCircularMapper());
        super.addMapper(SymbolCodeType.CBRN, new CBRNMapper());

        //-- Fallback generic tactical graphic data mapper
        super.addMapper(SymbolCodeType.TACTICAL_GRAPHIC, new TacticalGraphicDataMapper());
    }
}
