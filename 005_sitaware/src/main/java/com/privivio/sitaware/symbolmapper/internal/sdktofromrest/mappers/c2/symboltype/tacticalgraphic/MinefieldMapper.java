/*
 * Converts minefield symbols between the C2Object model and the REST MinefieldDto. In each
 * direction the base tactical graphic mapping runs first. Going forward, the effective-to time is
 * copied as the end time. Mine content and pattern are then translated through the two enum
 * mappers, but only when the C2AttributesExt extension is present. Going back, effective-to is
 * filled from the end time only if the base step left it unset; the extension is then created if
 * needed and content and pattern are written back.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.tacticalgraphic;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2AttributesExt;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.MinefieldContentMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.MinefieldPatternMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MinefieldDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

public class MinefieldMapper extends TacticalGraphicDataMapper {

    /**
     * Each enum translator is used in both directions, converting between the C2 extension value
     * and the DTO value.
     */
    private final MinefieldContentMapper minefieldContentMapper = new MinefieldContentMapper();
    private final MinefieldPatternMapper minefieldPatternMapper = new MinefieldPatternMapper();

    /**
     * {@inheritDoc}
     */
    @Override
    public void mapForward(final C2Object fromSymbol, final SymbolDto toSymbol) throws SymbolMapperException {
        // The base step runs first, so tacticalGraphicsData exists and its shared times, altitude
        // and issuing authority are set before the minefield fields.
        super.mapForward(fromSymbol, toSymbol);

        // The cast assumes this mapper was chosen for a minefield symbol; any other SymbolDto
        // subtype throws ClassCastException here.
        MinefieldDto minefieldDto = (MinefieldDto) toSymbol;
        // Used without a null check; canMapForward requires C2 attributes, so callers check that
        // first.
        C2Attributes c2Attributes = fromSymbol.getC2Attributes();

        // The same effectiveTo value also goes to tacticalGraphicsData.effectiveTo in the base
        // step, so the DTO carries it twice.
        minefieldDto.setEndTime(SymbolMapperUtil.toOffsetDateTime(c2Attributes.getEffectiveTo()));

        //-- No more mapping than this if the extension is not applied.
        C2AttributesExt c2AttributesExt = fromSymbol.getC2AttributesExt();
        if (c2AttributesExt == null) {
            return;
        }

        minefieldDto.setMinefieldContent(minefieldContentMapper.map(c2AttributesExt.getMineContent()));
        minefieldDto.setMinefieldPattern(minefieldPatternMapper.map(c2AttributesExt.getMinePattern()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mapReverse(SymbolDto fromSymbol, final C2Object toSymbol) throws SymbolMapperException {
        // When tactical graphics data is present, the base step writes effectiveTo from its
        // effective-to field, so the end time below only acts as a fallback.
        super.mapReverse(fromSymbol, toSymbol);

        MinefieldDto minefieldDto = (MinefieldDto) fromSymbol;

        // The end time is used only when effectiveTo is still null, for example when the DTO's
        // tactical graphic effective-to is null but its end time is set.
        if (toSymbol.getC2Attributes().getEffectiveTo() == null) {
            toSymbol.getC2Attributes().setEffectiveTo(SymbolMapperUtil.toUnixTimestamp(minefieldDto.getEndTime()));
        }

        //-- Get or create the extension
        C2AttributesExt c2AttributesExt = toSymbol.getC2AttributesExt();
        // Because the extension is always created, content and pattern are written on every
        // reverse mapping, even when both DTO values are null.
        if (c2AttributesExt == null) {
            c2AttributesExt = new C2AttributesExt();
            toSymbol.setC2AttributesExt(c2AttributesExt);
        }

        c2AttributesExt.setMineContent(minefieldContentMapper.map(minefieldDto.getMinefieldContent()));
        c2AttributesExt.setMinePattern(minefieldPatternMapper.map(minefieldDto.getMinefieldPattern()));

    }

    @Override
    public boolean canMapForward(final C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) && fromSymbol.getC2Attributes() != null;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // Unlike canMapForward, this does not consult the base class; being a MinefieldDto is the
        // only requirement.
        return fromSymbol instanceof MinefieldDto;
    }
}
