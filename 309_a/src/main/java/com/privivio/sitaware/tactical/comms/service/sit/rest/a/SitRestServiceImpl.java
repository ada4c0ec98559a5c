/*
 * Adapts the REST-facing SitRestService to the plain SitService. Each method converts REST models
 * into service objects through one RestConverter, calls the service, and converts any result back.
 * The single-argument constructor creates its own converter, and the two-argument one accepts a
 * supplied converter.
 */
package com.privivio.sitaware.tactical.comms.service.sit.rest.a;

import com.privivio.sitaware.tactical.comms.service.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.sit.rest.SitRestService;
import com.privivio.sitaware.tactical.comms.service.sit.rest.a.b.RestConverter;
import com.privivio.sitaware.tactical.comms.sit.model.rest.IdRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolChangesRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolDeletionRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolMissionIdRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.SymbolRestModel;

import java.util.Collection;

/**
 * SitRestServiceImpl used for conversion between rest objects and objects exposed by the plain service.
 */
public class SitRestServiceImpl implements SitRestService {

    private final SitService service;
    private final RestConverter converter;

    SitRestServiceImpl(SitService service) {
        this(service, new RestConverter());
    }

    SitRestServiceImpl(SitService service, RestConverter converter) {
        this.service = service;
        this.converter = converter;
    }

    @Override
    public SymbolChangesRest getSymbols(int symbolProviderId, Long changeId) throws IllegalArgumentException {
        try {
            // A non-null changeId asks the service only for changes tied to that id, while null
            // fetches the provider's full symbol set. Both results come back as SymbolChangesRest.
            if (changeId != null) {
                return converter.convert(service.getSymbolChanges(symbolProviderId, changeId));
            } else {
                return converter.convert(service.getSymbols(symbolProviderId));
            }
        } catch (IllegalArgumentException e) {
            // rethrow exception as-is
            throw e;
        }
    }

    @Override
    public void addOrUpdateSymbols(int symbolProviderId, Collection<SymbolRestModel> symbols) throws IllegalArgumentException {
        service.addOrUpdateSymbols(symbolProviderId, converter.convertSymbols(symbols));
    }

    @Override
    public void removeSymbols(int symbolProviderId, Collection<SymbolDeletionRest> deletions) throws IllegalArgumentException {
        service.removeSymbols(symbolProviderId, converter.convert(deletions));
    }

    /**
     * The symbol is converted first, and any IllegalArgumentException from the service's
     * validation reaches the caller.
     */
    public void validateSymbol(SymbolRestModel symbol) throws IllegalArgumentException {
        service.validateSymbol(converter.convert(symbol));
    }

    @Override
    public long getServerStartToken() {
        return service.getServerStartToken();
    }

    @Override
    public SymbolMissionIdRest getSymbolWithMissionId(long symbolProviderId, long symbolId, boolean includeMissionId) throws IllegalArgumentException {
        try {
            // When includeMissionId is true, the service supplies the mission id. Otherwise, for
            // example getSymbolWithMissionId(3, 7, false) builds IdRest(3, 7), converts it,
            // fetches the plain symbol and wraps it with -1 as the first constructor argument.
            if (includeMissionId) {
                return converter.convert(service.getSymbolWithMissionId(converter.convert(
                    new IdRest(symbolProviderId, symbolId))));
            } else {
                return new SymbolMissionIdRest(
                    -1, converter.convert(service.getSymbol(converter.convert(new IdRest(symbolProviderId, symbolId)))));
            }
        } catch (IllegalArgumentException e) {
            // The exception propagates unchanged, as any other exception from the block would.
            throw e;
        }
    }
}
