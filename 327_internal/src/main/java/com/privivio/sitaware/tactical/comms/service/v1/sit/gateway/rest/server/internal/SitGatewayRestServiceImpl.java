/*
 * Serves the SIT gateway REST operations by converting between REST DTOs and the domain model with
 * one SitModelConverter and delegating to the SIT services. Export asks SitService for a limited
 * page of symbol changes since a change token and flattens created and updated symbols into one
 * list. Import sets symbols through CompatibilitySitService without the id check, then deletes
 * through SitService, and returns what those calls report. Both services come from the constructor
 * and are kept for the life of the instance.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal.api.SitgatewayApi;
import com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal.model.SymbolExportDto;
import com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal.model.SymbolImportDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;
import com.privivio.sitaware.tactical.comms.service.v2.sit.exception.InvalidSymbolException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.internalapi.CompatibilitySitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDeletionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception.InvalidSymbolsException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.util.SitModelConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SitGatewayRestServiceImpl implements SitgatewayApi {
    /**
     * Used as the page size whenever an export request leaves its limit unset.
     */
    private static final int SIT_DEFAULT_SYMBOL_LIMITATION = 1000;
    private static final Logger logger = LoggerFactory.getLogger(SitGatewayRestServiceImpl.class);

    private final SitService sitService;
    private final CompatibilitySitService compatibilitySitService;
    /**
     * One converter instance is shared by every request this object handles.
     */
    private final SitModelConverter converter;

    SitGatewayRestServiceImpl(SitService sitService, CompatibilitySitService compatibilitySitService) {
        this.sitService = sitService;
        this.compatibilitySitService = compatibilitySitService;
        this.converter = new SitModelConverter();
    }

    @Override
    public SymbolExportDto exportSymbols(MissionIdDto missionIdRest, ChangeRequestDto body)  {
        logger.debug("exportSymbols called with [missionId={}, changeToken={}]", missionIdRest, body.getToken());
        final MissionId missionId = converter.convertMissionId(missionIdRest);
        // A missing limit becomes 1000, while an explicit value such as 50 is passed on unchanged,
        // with no bounds check here.
        int limit = body.getLimit() == null ? SIT_DEFAULT_SYMBOL_LIMITATION : body.getLimit();
        // A request without a token is sent to the SIT service as the token string "0"; otherwise
        // the client's string is wrapped as given.
        Token token = body.getToken() == null ? new Token(Long.toString(0)) : new Token(body.getToken());
        final MissionChangeSet<Symbol, SymbolDeletion> symbolChanges = sitService.getSymbolChanges(missionId,
                token, limit);
        return convertToSymbolExport(symbolChanges);
    }

    @Override
    public SymbolImportDto importSymbols(MissionIdDto missionIdRest, SymbolImportDto body) {
        // The log reads the size of both lists, so the body must carry both; the DTO starts each
        // as an empty list, which covers JSON that omits a field.
        logger.debug("importSymbols called with [missionId={}, symbol count={}, deletion count={}]", missionIdRest, body.getSymbols().size(),
                body.getSymbolDeletions().size());
        
        MissionId missionId = converter.convertMissionId(missionIdRest);
        List<Symbol> symbols = converter.convertDtoSymbolsToSymbols(body.getSymbols());
        List<SymbolDeletion> symbolDeletions = converter.convertSymbolDeletionDtoList(body.getSymbolDeletions());

        // These empty defaults are what gets converted and returned for whichever part of the
        // request was empty, so the response always has both lists.
        Collection<Symbol> symbolsSet = Collections.emptySet();
        Collection<SymbolDeletion> symbolDeletionsSet = Collections.emptySet();
        try {
            // An empty symbol list skips the service call entirely, so a deletion-only import
            // never touches CompatibilitySitService.
            if (!symbols.isEmpty()) {
                symbolsSet = compatibilitySitService.setSymbolsNoIdCheck(missionId, symbols);
            }
            // Deletions run only after the symbols were set, so an InvalidSymbolException from
            // setting symbols means no deletion is attempted.
            if (!symbolDeletions.isEmpty()) {
                symbolDeletionsSet = sitService.deleteSymbols(missionId, symbolDeletions);
            }

        } catch (InvalidSymbolException ise) {
            // The domain exception is rethrown as the REST-model InvalidSymbolsException, keeping
            // its invalid symbols and message.
            throw InvalidSymbolsException.create(ise.getInvalidSymbols(), ise.getMessage());
        }
        
        List<SymbolDto> symbolDtos = converter.convertSymbolsToDtoSymbols(symbolsSet);
        List<SymbolDeletionDto> symbolDeletionDtos = converter.convertSymbolDeletionList(symbolDeletionsSet);
        
        // The response reuses the import DTO type, filled with what the services returned rather
        // than with what the client sent.
        return new SymbolImportDto().symbols(symbolDtos).symbolDeletions(symbolDeletionDtos);
    }

    /**
     * GET /settings does no work and returns no body.
     */
    @Override
    public void getSettings() {
        
    }

    
    /**
     * Created symbols come first, then updated ones, in one list sized to hold both; for example,
     * 3 created and 2 updated give 5 entries, with the created ones at positions 0 to 2. Token,
     * more-data flag, mission and deletions are copied from the converted change set unchanged.
     */
    public SymbolExportDto convertToSymbolExport(MissionChangeSet<Symbol, SymbolDeletion> symbolChanges) {
        MissionChangeSetDto missionChangeSet = converter.convert(symbolChanges);
        List<SymbolDto> symbols = new ArrayList<>(missionChangeSet.getCreated().size() + missionChangeSet.getUpdated().size());
        symbols.addAll(missionChangeSet.getCreated());
        symbols.addAll(missionChangeSet.getUpdated());
        return new SymbolExportDto()
                .token(missionChangeSet.getToken())
                .hasMoreData(missionChangeSet.getHasMoreData())
                .missionId(missionChangeSet.getMissionId())
                .symbols(symbols)
                .symbolDeletions(missionChangeSet.getDeleted());
    }

}
