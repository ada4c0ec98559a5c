/*
 * Implements SitService over the REST SitApi client. Each data method gives the inherited query
 * helper a lambda that turns ids and domain objects into DTOs with one shared SitModelConverter,
 * calls SitApi, and turns the reply back into domain objects. Single-symbol save and delete wrap
 * the item in a one-element list and use the batch endpoints. Listener registration always throws.
 * isServiceAvailable probes the service by asking for at most one symbol change on each
 * MissionIdDto value until one call succeeds.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sit;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalRestServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sit.api.SitApi;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolMissionId;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDeletionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolMissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.util.SitModelConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Proxy for communicating with SIT Service through the STC-REST interface
 */
public class SitServiceProxy extends OptionalRestServiceProxy<SitApi> implements SitService {

    /**
     * Only the availability probe logs, at debug level, once for each mission that fails.
     */
    private static final Logger logger = LoggerFactory.getLogger(SitServiceProxy.class);

    /**
     * One converter per proxy, used in both directions by every method.
     */
    private final SitModelConverter sitModelConverter = new SitModelConverter();

    @Override
    protected SitApi createConnectionProxy(StcConnectionSetting connectionSetting) {
        // Gives the client used for normal calls; the probe below builds its own.
        return ServiceProxyCreator.getRestServiceProxy(connectionSetting, SitApi.class);
    }

    @Override
    public Symbol getSymbol(Id symbolId) {
        // The Id's first long becomes the UUID's most significant bits and the second long its
        // least, e.g. Id(1, 2) gives 00000000-0000-0001-0000-000000000002.
        return query(s -> sitModelConverter.convert(s.getSymbol(new UUID(symbolId.getFirstLong(), symbolId.getSecondLong()))));
    }

    @Override
    public SymbolMissionId getSymbolMissionId(Id symbolId) {
        return query(s -> {
            // The mission and the symbol come from the same reply and are converted separately.
            SymbolMissionIdDto symbolMissionIdDto = s.getSymbolMissionId(new UUID(symbolId.getFirstLong(), symbolId.getSecondLong()));
            return new SymbolMissionId(sitModelConverter.convertMissionId(symbolMissionIdDto.getMissionId()),
                    sitModelConverter.convert(symbolMissionIdDto.getSymbol()));
        });
    }

    @Override
    public MissionChangeSet<Symbol, SymbolDeletion> getSymbols(MissionId missionId, int limit) {
        return query(s -> {
            // No token is set, so the request carries only the limit; getSymbolChanges uses the
            // same endpoint and adds the token.
            ChangeRequestDto changeRequestDto = new ChangeRequestDto();
            changeRequestDto.setLimit(limit);

            MissionChangeSetDto missionChangeSetDto = s.getSymbols(sitModelConverter.convertMissionId(missionId), changeRequestDto);
            return sitModelConverter.convert(missionChangeSetDto);
        });
    }
    
    @Override
    public MissionChangeSet<Symbol, SymbolDeletion> getSymbolChanges(MissionId missionId, Token changeToken, int limit) {
        return query(s -> {
            ChangeRequestDto changeRequestDto = new ChangeRequestDto();
            changeRequestDto.setLimit(limit);
            // changeToken is read inside the lambda, so a null token throws NullPointerException
            // there.
            changeRequestDto.setToken(changeToken.getValue());

            MissionChangeSetDto missionChangeSetDto = s.getSymbols(sitModelConverter.convertMissionId(missionId), changeRequestDto);
            return sitModelConverter.convert(missionChangeSetDto);
        });
    }

    @Override
    public Symbol setSymbol(MissionId missionId, Symbol symbol) {
        return query(s -> {
            // The single symbol goes to the batch endpoint as a one-element list.
            List<SymbolDto> symbolDtoList = Collections.singletonList(sitModelConverter.convert(symbol));
            MissionIdDto missionIdDto = sitModelConverter.convertMissionId(missionId);
            List<SymbolDto> symbolDtos = s.setSymbols(missionIdDto , symbolDtoList);
            // Only the first reply entry is converted; an empty reply list makes get(0) throw
            // IndexOutOfBoundsException.
            return sitModelConverter.convert(symbolDtos.get(0));
        });
    }

    @Override
    public Collection<Symbol> setSymbols(MissionId missionId, Collection<Symbol> symbols) {
        return query(s -> {
            List<SymbolDto> symbolDtoList = new ArrayList<>();
            // DTOs are added in the input collection's iteration order; an empty collection sends
            // an empty list.
            for (Symbol toBeTransformed : symbols) {
                symbolDtoList.add(sitModelConverter.convert(toBeTransformed));
            }
            MissionIdDto missionIdDto = sitModelConverter.convertMissionId(missionId);
            List<SymbolDto> symbolDtos = s.setSymbols(missionIdDto , symbolDtoList);
            Collection<Symbol> symbolsToReturn = new ArrayList<>();
            // The size and order of the result follow the server's reply, not the input
            // collection.
            for (SymbolDto toBeReturned : symbolDtos) {
                symbolsToReturn.add(sitModelConverter.convert(toBeReturned));
            }
            return symbolsToReturn;
        });
    }

    @Override
    public SymbolDeletion deleteSymbol(MissionId missionId, SymbolDeletion symbolDeletion) {
        return query(s -> {
            // The single deletion goes to the batch endpoint as a one-element list.
            List<SymbolDeletionDto> symbolDeletionDtos = Collections.singletonList(sitModelConverter.convert(symbolDeletion));
            MissionIdDto missionIdDto = sitModelConverter.convertMissionId(missionId);
            List<SymbolDeletionDto> deletedDtos = s.deleteSymbols(missionIdDto , symbolDeletionDtos);
            // A null or empty reply gives null instead of an exception, unlike setSymbol;
            // otherwise only the first entry is converted.
            return deletedDtos != null && !deletedDtos.isEmpty() ? sitModelConverter.convert(deletedDtos.get(0)) : null;
        });
    }

    @Override
    public Collection<SymbolDeletion> deleteSymbols(MissionId missionId, Collection<SymbolDeletion> symbolDeletions) {
        return query(s -> {
            List<SymbolDeletionDto> symbolDtoList = new ArrayList<>();
            // Deletions are sent in the input collection's iteration order.
            for (SymbolDeletion toBeTransformed : symbolDeletions) {
                symbolDtoList.add(sitModelConverter.convert(toBeTransformed));
            }
            MissionIdDto missionIdDto = sitModelConverter.convertMissionId(missionId);
            List<SymbolDeletionDto> symbolDtos = s.deleteSymbols(missionIdDto , symbolDtoList);
            Collection<SymbolDeletion> symbolsToReturn = new ArrayList<>();
            // As in setSymbols, the result mirrors the server's reply list.
            for (SymbolDeletionDto toBeReturned : symbolDtos) {
                symbolsToReturn.add(sitModelConverter.convert(toBeReturned));
            }
            return symbolsToReturn;

        });
    }

    @Override
    public void addSymbolListener(MissionChangeListener<Symbol, Id> symbolListener) {
        // Always throws, so no listener can be registered through this proxy; removeSymbolListener
        // behaves the same.
        throw new UnsupportedOperationException("Unsupported operation throughout Sit Service Version 2");
    }

    @Override
    public void removeSymbolListener(MissionChangeListener<Symbol, Id> symbolListener) {
        throw new UnsupportedOperationException("Unsupported operation throughout Sit Service Version 2");
    }


    @Override
    protected boolean isServiceAvailable(StcConnectionSetting connectionSetting) {
        // Builds a separate client just for the probe, passing the extra false argument that
        // createConnectionProxy does not pass.
        SitApi sitApi = ServiceProxyCreator.getRestServiceProxy(connectionSetting, SitApi.class, false);
        return testSitServiceApi(sitApi);
    }

    private boolean testSitServiceApi(SitApi service) {
        // Missions are tried in values() order and the first success returns true; limit 1 keeps
        // each probe reply to at most one change, and any Exception is logged and the next mission
        // tried, so false means every mission failed or there were none.
        for (MissionIdDto mission : MissionIdDto.values()) {
            try {
                service.getSymbols(mission, new ChangeRequestDto().limit(1));
                return true;
            } catch (Exception ex) {
                logger.debug("Failed to find SIT Service on mission {}", mission, ex);
            }
        }

        return false;
    }
}
