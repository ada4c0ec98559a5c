/*
 * Converts sector range fans between the C2Object range fan extension and the REST
 * RangeFanSectorDto, after the base tactical graphic mapping has run. Going forward, each
 * RangeFanRange becomes a RangeArcDto. The arc holds the start and end azimuths, and its nested
 * RangeDto holds distance and altitude. Going back, a fresh extension is built from the arcs and
 * replaces any extension on the target; arcs with no range are dropped. This mirrors the circular
 * mapper, but with azimuths and the extra arc layer.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.tacticalgraphic;

import com.privivio.sitaware.hq.services.symbol.C2AttributesRangeFanExt;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.RangeFanRange;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AltitudeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RangeArcDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RangeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RangeFanSectorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;

public class RangeFanSectorMapper extends TacticalGraphicDataMapper {

    /**
     * Map the data in the given fromSymbol to the toSymbol, if the fromSymbol has range data for Sector Range Fan.
     *
     * @param fromSymbol the symbol to map from.
     * @param toSymbol   the symbol to map to.
     * @throws SymbolMapperException if the toSymbol could not be mapped.
     */
    @Override
    public void mapForward(final C2Object fromSymbol, final SymbolDto toSymbol) throws SymbolMapperException {
        // The base step makes sure tacticalGraphicsData exists, which setRangeFanSectorData relies
        // on when it stores the sector.
        super.mapForward(fromSymbol, toSymbol);

        C2AttributesRangeFanExt c2AttributesRangeFanExt = fromSymbol.getC2AttributesRangeFanExt();

        // A null extension, a null list or an empty list leaves the DTO's sector range fan as it
        // was.
        if (c2AttributesRangeFanExt == null
                || c2AttributesRangeFanExt.getRanges() == null
                || c2AttributesRangeFanExt.getRanges().isEmpty()) {
            return;
        }

        List<RangeFanRange> ranges = c2AttributesRangeFanExt.getRanges();

        setRangeFanSectorData(toSymbol, ranges);
    }

    /**
     * Set data only for sector range fan graphic
     */
    private void setRangeFanSectorData(final SymbolDto toSymbol,
                                       final List<RangeFanRange> ranges) throws SymbolMapperException {
        List<RangeArcDto> rangeArcDtos = new ArrayList<>();
        // There is one arc per range, in list order. Azimuths belong to the arc, while distance
        // and altitude sit one level down in the RangeDto.
        for (RangeFanRange range : ranges) {

            RangeArcDto rangeArcDto = new RangeArcDto();
            RangeDto rangeDto = new RangeDto();
            AltitudeDto altitudeDto = new AltitudeDto();

            // The altitude type goes through the base class's shared mapper, which converts the C2
            // integer code to the DTO type.
            altitudeDto.setAltitudeType(altitudeTypeMapper.map(range.getAltitudeType()));
            altitudeDto.setValue(range.getAltitude());

            rangeDto.setDistance(range.getDistance());
            rangeDto.setAltitude(altitudeDto);

            // Azimuths are copied unchanged; their order and range are not normalised or checked.
            rangeArcDto.setStartAzimuth(range.getStartAzimuth());
            rangeArcDto.setEndAzimuth(range.getEndAzimuth());
            rangeArcDto.setRange(rangeDto);

            rangeArcDtos.add(rangeArcDto);
        }

        RangeFanSectorDto rangeFanSectorDto = new RangeFanSectorDto();
        rangeFanSectorDto.setRangeArc(rangeArcDtos);

        // This replaces any previous sector data on the tactical graphics data.
        toSymbol.getTacticalGraphicsData().setRangeFanSector(rangeFanSectorDto);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mapReverse(SymbolDto fromSymbol, final C2Object toSymbol) throws SymbolMapperException {
        // The base step copies the shared fields first, and it also returns early when tactical
        // graphics data is missing.
        super.mapReverse(fromSymbol, toSymbol);

        if (fromSymbol.getTacticalGraphicsData() == null
                || fromSymbol.getTacticalGraphicsData().getRangeFanSector() == null) {
            return;
        }

        // The new extension always replaces any existing one on toSymbol, including range data
        // that another mapper may have set.
        C2AttributesRangeFanExt c2AttributesRangeFanExt = new C2AttributesRangeFanExt();
        c2AttributesRangeFanExt.setRanges(getRangeFanSectorRanges(fromSymbol));
        toSymbol.setC2AttributesRangeFanExt(c2AttributesRangeFanExt);
    }

    /**
     * Get RangeFanRange from input symbol as a list. Mapped from rangeSector data
     */
    private List<RangeFanRange> getRangeFanSectorRanges(SymbolDto fromSymbol) throws SymbolMapperException {
        List<RangeFanRange> rangeList = new ArrayList<>();

        RangeFanSectorDto rangeFanSectorDto = fromSymbol.getTacticalGraphicsData().getRangeFanSector();
        for (RangeArcDto arc : rangeFanSectorDto.getRangeArc()) {

            // Arcs without a range are skipped, so the C2 list can be shorter than the DTO list.
            // For example, three arcs where one lacks a range give two RangeFanRange entries.
            if (arc.getRange() == null) {
                continue;
            }

            Double distance = arc.getRange().getDistance();

            AltitudeDto altitudeDto = arc.getRange().getAltitude();
            // A missing altitude gives value 0 and a null type, matching the circular mapper's
            // handling.
            double altitude = altitudeDto != null ? altitudeDto.getValue().doubleValue() : 0;

            Integer altitudeType = altitudeDto != null ? altitudeTypeMapper.map(altitudeDto.getAltitudeType()) : null;

            // Both azimuths are unboxed with doubleValue(), so every arc that has a range must
            // also carry a start and an end azimuth.
            RangeFanRange rangeFanRange = new RangeFanRange(
                    altitude,
                    altitudeType,
                    distance,
                    arc.getStartAzimuth().doubleValue(),
                    arc.getEndAzimuth().doubleValue()
            );
            rangeList.add(rangeFanRange);
        }
        return rangeList;
    }
}
