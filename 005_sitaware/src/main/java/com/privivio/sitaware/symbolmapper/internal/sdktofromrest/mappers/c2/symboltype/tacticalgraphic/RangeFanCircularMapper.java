/*
 * Converts circular range fans between the C2Object range fan extension and the REST
 * RangeFanCircularDto, after the base tactical graphic mapping has run. Going forward, each
 * RangeFanRange becomes one RangeDto carrying altitude type, altitude value and distance, in list
 * order. The resulting list replaces the circular range fan on the tactical graphics data. Going
 * back, a fresh extension is built from the DTO's ranges and replaces any extension already on the
 * target. Azimuths are neither read nor written, because a circular fan has only distances.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.tacticalgraphic;

import com.privivio.sitaware.hq.services.symbol.C2AttributesRangeFanExt;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.RangeFanRange;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AltitudeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RangeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RangeFanCircularDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;

public class RangeFanCircularMapper extends TacticalGraphicDataMapper {

    /**
     * Map the data in the given fromSymbol to the toSymbol, if the fromSymbol has range data for Circular Range Fan.
     *
     * @param fromSymbol the symbol to map from.
     * @param toSymbol   the symbol to map to.
     * @throws SymbolMapperException if the toSymbol could not be mapped.
     */
    @Override
    public void mapForward(final C2Object fromSymbol, final SymbolDto toSymbol) throws SymbolMapperException {
        // The base step creates tacticalGraphicsData when it is absent, and
        // setRangeFanCircularData depends on that when it writes the result.
        super.mapForward(fromSymbol, toSymbol);

        C2AttributesRangeFanExt c2AttributesRangeFanExt = fromSymbol.getC2AttributesRangeFanExt();

        // A null extension, a null list and an empty list all return early, leaving whatever
        // circular range fan the DTO already had.
        if (c2AttributesRangeFanExt == null
                || c2AttributesRangeFanExt.getRanges() == null
                || c2AttributesRangeFanExt.getRanges().isEmpty()) {
            return;
        }

        List<RangeFanRange> ranges = c2AttributesRangeFanExt.getRanges();

        setRangeFanCircularData(toSymbol, ranges);
    }

    /**
     * Set circular range data from given list of range fan range objects.
     */
    private void setRangeFanCircularData(final SymbolDto toSymbol,
                                         final List<RangeFanRange> ranges) throws SymbolMapperException {
        List<RangeDto> rangeDtos = new ArrayList<>();
        // Each range yields exactly one RangeDto, so the DTO list keeps the same length and order
        // as the C2 list.
        for (RangeFanRange range : ranges) {

            RangeDto rangeDto = new RangeDto();

            AltitudeDto altitudeDto = new AltitudeDto();
            // The integer altitude type from C2 is translated to the DTO altitude type by the
            // shared mapper from the base class.
            altitudeDto.setAltitudeType(altitudeTypeMapper.map(range.getAltitudeType()));
            altitudeDto.setValue(range.getAltitude());
            rangeDto.setAltitude(altitudeDto);

            rangeDto.setDistance(range.getDistance());

            rangeDtos.add(rangeDto);
        }

        RangeFanCircularDto rangeFanCircularDto = new RangeFanCircularDto();
        rangeFanCircularDto.setRange(rangeDtos);

        // This replaces any previous circular data. tacticalGraphicsData is non-null here because
        // the base mapForward created it.
        toSymbol.getTacticalGraphicsData().setRangeFanCircular(rangeFanCircularDto);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mapReverse(SymbolDto fromSymbol, final C2Object toSymbol) throws SymbolMapperException {
        // The base step returns early on missing tactical graphics data, so the same check is
        // repeated below for this method itself.
        super.mapReverse(fromSymbol, toSymbol);

        if (fromSymbol.getTacticalGraphicsData() == null
                || fromSymbol.getTacticalGraphicsData().getRangeFanCircular() == null) {
            return;
        }

        // A new extension always replaces the existing one. An empty DTO range list still produces
        // an extension, holding an empty list.
        C2AttributesRangeFanExt c2AttributesRangeFanExt = new C2AttributesRangeFanExt();
        c2AttributesRangeFanExt.setRanges(getRangeFanCircularRanges(fromSymbol));
        toSymbol.setC2AttributesRangeFanExt(c2AttributesRangeFanExt);
    }

    /**
     * Get RangeFanRange from input symbol as a list. Mapped from circularRange data
     */
    private List<RangeFanRange> getRangeFanCircularRanges(SymbolDto fromSymbol) throws SymbolMapperException {
        List<RangeFanRange> rangeList = new ArrayList<>();

        RangeFanCircularDto rangeFanCircularDto = fromSymbol.getTacticalGraphicsData().getRangeFanCircular();
        for (RangeDto range : rangeFanCircularDto.getRange()) {
            Double distance = range.getDistance();

            AltitudeDto altitudeDto = range.getAltitude();
            // A missing altitude becomes value 0 with a null type. For example, a range with
            // distance 5000 and no altitude gives RangeFanRange(0, null, 5000).
            double altitude = altitudeDto != null ? altitudeDto.getValue().doubleValue() : 0;

            Integer altitudeType = altitudeDto != null ? altitudeTypeMapper.map(altitudeDto.getAltitudeType()) : null;

            // The three-argument constructor is used, so no azimuths are set on circular ranges.
            RangeFanRange rangeFanRange = new RangeFanRange(altitude, altitudeType, distance);
            rangeList.add(rangeFanRange);
        }
        return rangeList;
    }
}
