/*
 * Serves the SitApi REST calls by delegating to SitService. Each method logs the call, converts
 * DTO inputs with one shared SitModelConverter, calls the service and converts the result back to
 * DTOs. Failures are turned into exceptions rather than error values: a service
 * InvalidSymbolException is rethrown as InvalidSymbolsException, and a lookup that finds nothing
 * throws SymbolNotFoundException. Both are left to the exception mappers the activator registers
 * with this service. The only state is the service and converter given at construction, so calls
 * share nothing else.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.server.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolMissionId;
import com.privivio.sitaware.tactical.comms.service.v2.sit.exception.InvalidSymbolException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDeletionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolMissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception.InvalidSymbolsException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception.SymbolNotFoundException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.util.SitModelConverter;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.server.internal.api.SitApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * REST service implementation for the SIT service.
 */
class SitRestServiceImpl implements SitApi {
    /**
     * Page size used by getSymbols when the request gives no limit. A null limit becomes 1000,
     * while a given value such as 50 is passed to the service as is.
     */
    private static final int SIT_DEFAULT_SYMBOL_LIMITATION = 1000;
    private static final Logger logger = LoggerFactory.getLogger(SitRestServiceImpl.class);

    /**
     * Set once from the activator's SitService, and every endpoint delegates to it.
     */
    private SitService sitService;
    private final SitModelConverter converter;

    SitRestServiceImpl(SitService sitService) {
        this.sitService = sitService;
        converter = new SitModelConverter();
    }

    @Override
    public List<SymbolDeletionDto> deleteSymbols(MissionIdDto missionIdRest, List<SymbolDeletionDto> body) {
        // Reads body.size() before any check, relying on the @NotNull the interface places on
        // body.
        logger.debug("deleteSymbols called with [missionId={}, symbol count={}]", missionIdRest, body.size());
        MissionId missionId = converter.convertMissionId(missionIdRest);

        List<SymbolDeletion> symbolDeletions = new ArrayList<>();
        // Converts every deletion before calling the service, so the service is never called if a
        // conversion throws.
        for (SymbolDeletionDto symbolDeletionDto : body) {
            symbolDeletions.add(converter.convert(symbolDeletionDto));
        }

        Collection<SymbolDeletion> deletions;
        try {
            deletions = sitService.deleteSymbols(missionId, symbolDeletions);
        } catch (InvalidSymbolException ise) {
            throw InvalidSymbolsException.create(ise.getInvalidSymbols(), ise.getMessage());
        }

        // Returns the deletions the service reports as applied, not the request body.
        return converter.convertSymbolDeletionList(deletions);
    }

    @Override
    public SymbolDto getSymbol(UUID id) {
        logger.debug("getSymbol called with [uuid={}]", id);
        // Splits the UUID into its two 64-bit halves for Id. For example,
        // 00000000-0000-0001-0000-000000000002 becomes Id(1, 2).
        Id symbolId = new Id(id.getMostSignificantBits(), id.getLeastSignificantBits());
        Symbol symbol = sitService.getSymbol(symbolId);

        // A null lookup result becomes a not-found error carrying the UUID text, so callers never
        // receive an empty body.
        if (symbol == null) {
            throw SymbolNotFoundException.create(id.toString());
        }

        return converter.convert(symbol);
    }

    @Override
    public SymbolMissionIdDto getSymbolMissionId(UUID id) {
        logger.debug("getSymbolMissionId called with [uuid={}]", id);
        Id symbolId = new Id(id.getMostSignificantBits(), id.getLeastSignificantBits());
        SymbolMissionId symbolMissionId = sitService.getSymbolMissionId(symbolId);

        // Treats a missing record and a record without a symbol alike, both raising not-found.
        if (symbolMissionId == null || symbolMissionId.getSymbol() == null) {
            throw SymbolNotFoundException.create(id.toString());
        }

        return converter.convert(symbolMissionId);
    }

    @Override
    public MissionChangeSetDto getSymbols(MissionIdDto missionIdRest, ChangeRequestDto body) {
        logger.debug("getSymbols called with [missionId={}, changeToken={}]", missionIdRest, body.getToken());
        MissionId missionId = converter.convertMissionId(missionIdRest);
        int limit = body.getLimit() == null ? SIT_DEFAULT_SYMBOL_LIMITATION : body.getLimit();
        // A missing token becomes token "0", the start point for changes. A given token string is
        // passed through unchanged.
        Token token = body.getToken() == null ? new Token(Long.toString(0)) : new Token(body.getToken());
        MissionChangeSet<Symbol, SymbolDeletion> symbolChanges = sitService.getSymbolChanges(missionId,
            token, limit);
        return converter.convert(symbolChanges);
    }

    @Override
    public List<SymbolDto> setSymbols(MissionIdDto missionIdRest, List<SymbolDto> body) {
        logger.debug("setSymbols called with [missionId={}, symbol count={}]", missionIdRest, body.size());
        MissionId missionId = converter.convertMissionId(missionIdRest);

        // Converts the whole list in one call. The response is built from what the service reports
        // as set, which need not match the input.
        Collection<Symbol> convertedSymbols = converter.convertDtoSymbolsToSymbols(body);
        Collection<Symbol> symbolsSet;
        try {
            symbolsSet = sitService.setSymbols(missionId, convertedSymbols);
        } catch (InvalidSymbolException ise) {
            throw InvalidSymbolsException.create(ise.getInvalidSymbols(), ise.getMessage());
        }

        return converter.convertSymbolsToDtoSymbols(symbolsSet);
    }

    @Override
    public void getSettings() {
        // TODO: What settings can we expose?
    }
}
