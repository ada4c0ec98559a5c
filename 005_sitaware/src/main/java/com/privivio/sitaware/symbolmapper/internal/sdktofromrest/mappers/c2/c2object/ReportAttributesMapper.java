/*
 * Copies report data between a C2Object and a SymbolDto's ReportDto: comment, reporting
 * organisation, reliability, credibility and report time. Reliability and credibility pass through
 * enum mappers, and the SDK accuracy field is the counterpart of the DTO credibility field. The
 * report time sits on the C2Object itself rather than in C2Attributes and is converted through
 * SymbolMapperUtil.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.CredibilityMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.ReliabilityMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ReportDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 *  Adding/reading the data related to what was the source and reliability of the symbol.
 */

public class ReportAttributesMapper extends Mapper<C2Object, SymbolDto> {

    private ReliabilityMapper reliabilityMapper = new ReliabilityMapper();
    private CredibilityMapper credibilityMapper = new CredibilityMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        ReportDto reportDto = new ReportDto();
        C2Attributes c2Attributes = fromSymbol.getC2Attributes();

        reportDto.setComment(c2Attributes.getComment());
        reportDto.setReportingOrganisation(c2Attributes.getReportingOrganisationName());
        reportDto.setReliability(reliabilityMapper.map(c2Attributes.getReliability()));
        // Credibility is filled from accuracy here, and accuracy is filled from credibility on the
        // way back.
        reportDto.setCredibility(credibilityMapper.map(c2Attributes.getAccuracy()));
        reportDto.setReported(SymbolMapperUtil.toOffsetDateTime(fromSymbol.getReportTime()));

        toSymbol.setReport(reportDto);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // The reverse path writes into the existing C2Attributes instead of creating a new one.
        // The target must already hold one, and its other attributes are kept.
        C2Attributes c2Attributes = toSymbol.getC2Attributes();

        ReportDto report = fromSymbol.getReport();
        c2Attributes.setComment(report.getComment());
        c2Attributes.setReportingOrganisationName(report.getReportingOrganisation());
        c2Attributes.setReliability(reliabilityMapper.map(report.getReliability()));
        c2Attributes.setAccuracy(credibilityMapper.map(report.getCredibility()));

        toSymbol.setReportTime(SymbolMapperUtil.toUnixTimestamp(report.getReported()));
    }

    /**
     * canMapForward is not overridden, so the forward direction relies on the inherited check
     * alone and reads getC2Attributes with no further null test.
     */
    @Override
    public boolean canMapReverse(SymbolDto fromSymbol){
        return super.canMapReverse(fromSymbol) && fromSymbol.getReport() != null;
    }
}
