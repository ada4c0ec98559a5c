/*
 * Serves the SOAP SitService by turning each int network service id into a MissionId through
 * MissionDcsIds and forwarding the call to the v2 SitService or the CompatibilitySitService.
 * Change queries send the caller's long token as a decimal string Token. The converter collects
 * the returned change set into maps keyed by symbol Id, and the next token is parsed back to a
 * long. Writes that go to the v2 service turn InvalidSymbolException into
 * IllegalArgumentException, using the first invalid symbol's reason as the message. Mission
 * queries are answered from the MissionManager, and the server start token is fixed when the
 * instance is built.
 */
package com.privivio.sitaware.tactical.comms.service.sit.soap.impl;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.sit.SitMission;
import com.privivio.sitaware.tactical.comms.service.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolChanges;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolDeletion;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolMissionId;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolUpdate;
import com.privivio.sitaware.tactical.comms.service.sit.internalapi.SitServiceInternal;
import com.privivio.sitaware.tactical.comms.service.sit.soap.changeset.MissionChangeSetConverter;
import com.privivio.sitaware.tactical.comms.service.v2.sit.exception.InvalidSymbolException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.internalapi.CompatibilitySitService;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SOAP implementation of the SitService.
 * <p>
 * Delegates to the v2 SitService and the CompatibilitySitService, converting between the SOAP and v2 types.
 * </p>
 */
@WebService(endpointInterface = "com.privivio.sitaware.tactical.comms.service.sit.SitService")
public class SitSoapService implements SitService, SitServiceInternal {
    private static final Logger LOG = LoggerFactory.getLogger(com.privivio.sitaware.tactical.comms.service.sit.soap.impl.SitSoapService.class);

    private static final int MAX_LIMIT = Integer.MAX_VALUE; // Used to fetch all available symbol changes
    /**
     * Fills the update and deletion maps from v2 change sets, turns SOAP deletions into v2
     * deletions, and converts v2 symbol mission ids.
     */
    private final MissionChangeSetConverter adapter;

    private final com.privivio.sitaware.tactical.comms.service.v2.sit.SitService sitService;
    private final CompatibilitySitService compatibilitySitService;
    private final MissionManager missionManager;

    /**
     * Read from SystemTimeProvider once in the constructor and never changed, so every call on
     * this instance returns the same value.
     */
    private final long serverStartToken;

    SitSoapService(com.privivio.sitaware.tactical.comms.service.v2.sit.SitService sitService,
                          CompatibilitySitService compatibilitySitService,
                          MissionChangeSetConverter converter,
                          MissionManager missionManager) {
        this.sitService = sitService;
        this.compatibilitySitService = compatibilitySitService;
        this.adapter = converter;
        this.missionManager = missionManager;
        serverStartToken = SystemTimeProvider.getTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SymbolChanges getSymbols(int networkServiceId) {
        // A token of 0 means nothing has been seen yet, so all changes are requested.
        return getSymbolChanges(networkServiceId, 0L);
    }

    @Override
    public SymbolChanges getSymbolChanges(int networkServiceId, long changeToken) {
        LOG.debug("getSymbolChanges called with [networkServiceId={}, changeToken={}]", networkServiceId, changeToken);
        // Use a map to store the deleted, changed and added symbols in this batch,
        // with the ID as the key, so that no symbol appears twice in this response.
        HashMap<Id, SymbolUpdate> seenChangedSymbols = new HashMap<>();
        // Both maps are passed into every page fetch, so all pages are gathered into one shared
        // set of results keyed by Id.
        HashMap<Id, SymbolDeletion> seenDeletedSymbols = new HashMap<>();


        // Fetch the changes page by page, each time continuing from the token
        // of the previous result, until no more data is reported.
        MissionChangeSet diff;
        // A do-while makes sure at least one fetch happens, even when the caller's token is
        // already current.
        do {
            diff = fetchChanges(networkServiceId, changeToken, MAX_LIMIT, seenChangedSymbols, seenDeletedSymbols);

            // If a null change set comes back, the loop stops and the token stays as it was before
            // that fetch.
            if(diff != null) {
                // Always continue the next query from the latest token.
                changeToken = parseToken(diff.getToken());
            }
        } while(diff != null && diff.hasMoreData());

        // Returns the token of the last page fetched, so a client that passes it back resumes
        // right after this batch. For example, 0 → page token 57 with more data → page token 90
        // with none → 90 is returned.
        return buildChanges(changeToken, networkServiceId,
                seenChangedSymbols,
                seenDeletedSymbols
                );
    }

    @Override
    public SymbolChanges getSymbolChanges(int networkServiceId, long changeToken, int symbolLimitation) {
        LOG.debug("getSymbolChanges called with [networkServiceId={}, changeToken={}, symbolLimitation={}]",
                networkServiceId, changeToken, symbolLimitation);

        // Collects the updates and deletions by symbol id
        HashMap<Id, SymbolUpdate> seenChangedSymbols = new HashMap<>();
        HashMap<Id, SymbolDeletion> seenDeletedSymbols = new HashMap<>();

        MissionChangeSet diff = fetchChanges(networkServiceId, changeToken, symbolLimitation, seenChangedSymbols, seenDeletedSymbols);
        if (diff != null) {
            changeToken = parseToken(diff.getToken());
        }

        return buildChanges(changeToken, networkServiceId, seenChangedSymbols, seenDeletedSymbols);

    }

    /**
     * Creates a SymbolChanges object with the supplied data.
     *
     * @param changeToken         The change token after running this query
     * @param networkServiceId    The networkServiceId for symbols
     * @param seenChangedSymbols  Updated or added symbols
     * @param seenDeletedSymbols  Deleted symbols
     * @return SymbolChanges object
     */
    private SymbolChanges buildChanges(long changeToken, int networkServiceId,
                                       Map<Id, SymbolUpdate> seenChangedSymbols,
                                       Map<Id, SymbolDeletion> seenDeletedSymbols) {

        SymbolChanges response = new SymbolChanges();
        // The SOAP network service id is echoed back as is, not the v2 MissionId it was converted
        // to.
        response.setMissionId(networkServiceId);
        response.setChangeToken(changeToken);
        // The maps' value views are handed over, so each Id contributes at most one update and at
        // most one deletion.
        response.setSymbolUpdates(seenChangedSymbols.values());
        response.setSymbolDeletions(seenDeletedSymbols.values());
        return response;
    }

    /**
     * Fetches the symbol changes made since the supplied change token from the v2 service
     * and adds them to the supplied maps.
     *
     * @param networkServiceId     The networkServiceId, converted to the mission id of the v2 service.
     * @param changeToken          The change token specifying where to start looking for changes
     * @param limit                The maximum number of symbol changes to return
     * @param seenChangedSymbols   Existing symbol updates
     * @param seenDeletedSymbols   Existing symbol deletions
     * @return MissionChangeSet
     */
    private MissionChangeSet<Symbol, com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion> fetchChanges(
            int networkServiceId, long changeToken, int limit,
            Map<Id, SymbolUpdate> seenChangedSymbols,
            Map<Id, SymbolDeletion> seenDeletedSymbols) {

        // The token goes over as its decimal text, so 42 becomes "42", and parseToken reverses
        // this for the returned token.
        MissionChangeSet diff = sitService.getSymbolChanges(
                MissionDcsIds.getMissionIdFromNsId(networkServiceId), new Token(Long.toString(changeToken)), limit);

        // Runs before the change set is returned, so the maps already hold this page when the
        // caller reads its token.
        adapter.convertChangeSet(diff, seenChangedSymbols, seenDeletedSymbols);

        return diff;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addOrUpdateSymbols(int networkServiceId, Collection<Symbol> symbols) {
        // A null collection is logged with a null count instead of failing on size().
        LOG.debug("addOrUpdateSymbols called with [networkServiceId={}, symbol count={}]",
            networkServiceId, symbols != null ? symbols.size() : null);

        MissionId missionId = MissionDcsIds.getMissionIdFromNsId(networkServiceId);
        // Goes through the no-id-check path of the compatibility service, with no
        // InvalidSymbolException translation here.
        compatibilitySitService.setSymbolsNoIdCheck(missionId, symbols);
    }

    @Override
    public Symbol setSymbol(int networkServiceId, Symbol symbol) {
        // The log text says addOrUpdateSymbol although the method is setSymbol; logs must be
        // searched by that text.
        LOG.debug("addOrUpdateSymbol called with [networkServiceId={}, symbol={}]", networkServiceId, describeSymbol(symbol));
        try {
            // Returns the symbol that the v2 service gives back, not the argument.
            return sitService.setSymbol(MissionDcsIds.getMissionIdFromNsId(networkServiceId), symbol);
        } catch (InvalidSymbolException e) {
            // The message is the first invalid symbol's reason, or an empty string when that
            // reason is null. So a reason "bad code" becomes IllegalArgumentException("bad code").
            String message = "";
            if(e.getInvalidSymbols().iterator().next().getReason() != null) {
                message = e.getInvalidSymbols().iterator().next().getReason();
            }
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addOrUpdateSymbol(int networkServiceId, Symbol symbol) {
        LOG.debug("addOrUpdateSymbol called with [networkServiceId={}, symbol={}]", networkServiceId, describeSymbol(symbol));
        MissionId missionId = MissionDcsIds.getMissionIdFromNsId(networkServiceId);
        // Single-symbol counterpart of addOrUpdateSymbols, also skipping the id check and passing
        // through any exception as is.
        compatibilitySitService.setSymbolNoIdCheck(missionId, symbol);
    }

    @Override
    public Collection<Symbol> setSymbols(int networkServiceId, Collection<Symbol> symbols) {
        LOG.debug("addOrUpdateSymbols called with [networkServiceId={}, symbol count={}]",
                networkServiceId, symbols != null ? symbols.size() : null);
        try {
            // Returns the v2 service's collection of symbols, turning validation failures into
            // IllegalArgumentException as setSymbol does.
            return sitService.setSymbols(MissionDcsIds.getMissionIdFromNsId(networkServiceId), symbols);
        } catch (InvalidSymbolException e) {
            String message = "";
            if(e.getInvalidSymbols().iterator().next().getReason() != null) {
                message = e.getInvalidSymbols().iterator().next().getReason();
            }
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public void removeSymbols(int networkServiceId, Collection<SymbolDeletion> symbolDeletions) {
        LOG.debug("removeSymbols called with [networkServiceId={}, symbol count={}]",
                networkServiceId, symbolDeletions != null ? symbolDeletions.size() : null);
        try {
            // SOAP deletions are converted to v2 deletion objects before the delete is sent.
            sitService.deleteSymbols(MissionDcsIds.getMissionIdFromNsId(networkServiceId),
                    adapter.toSymbolDeletions(symbolDeletions));
        } catch (InvalidSymbolException e) {
            String message = "";
            if(e.getInvalidSymbols().iterator().next().getReason() != null) {
                message = e.getInvalidSymbols().iterator().next().getReason();
            }
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public void removeSymbol(int networkServiceId, SymbolDeletion symbolDeletion) {
        LOG.debug("removeSymbol called with [networkServiceId={}, symbolId={}]",
                networkServiceId, symbolDeletion != null ? symbolDeletion.getSymbolId() : null);
        // Wraps the one deletion in a list so it follows the same conversion and exception
        // handling as removeSymbols. A null deletion becomes a one-element list holding null.
        removeSymbols(networkServiceId, Collections.singletonList(symbolDeletion));
    }

    @Override
    public void validateSymbol(Symbol symbol) {
        LOG.debug("validateSymbol called with [symbol={}]", describeSymbol(symbol));
        // Validation comes only from the compatibility service; no mission id is involved.
        compatibilitySitService.validateSymbol(symbol);
    }

    @Override
    public long getServerStartToken() {
        // Never changes for the life of this instance.
        return serverStartToken;
    }

    @Override
    public int getPrimaryMissionId() {
        LOG.debug("getPrimaryMissionId called");
        // The primary mission's MissionId is turned back into the int SIT DCS id that SOAP clients
        // use.
        return MissionDcsIds.getSitDcsId(missionManager.getPrimaryMissionState().getMissionId());
    }

    @Override
    public Collection<SitMission> getSupportedMissions() {
        LOG.debug("getSupportedMissions called");
        // Builds one SitMission per active mission, in the order that getActiveMissions iterates,
        // pairing the int id with the display name.
        List<SitMission> supportedMissions = new LinkedList<>();
        for (MissionState missionState : missionManager.getActiveMissions()) {
            supportedMissions.add(new SitMission(MissionDcsIds
                    .getSitDcsId(missionState.getMissionId()), missionState.getMissionDisplayName()));
        }

        return supportedMissions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Symbol getSymbol(Id symbolId) {
        LOG.debug("getSymbol called with [symbolId={}]", symbolId);
        // Looks up by symbol Id only, with no network service id needed.
        return sitService.getSymbol(symbolId);
    }

    @Override
    public SymbolMissionId getSymbolWithMissionId(Id symbolId) {
        LOG.debug("getSymbolWithMissionId called with [symbolId={}]", symbolId);
        // getSymbolMissionId is called twice, once for the null check and again for the
        // conversion; a null result is returned as null.
        return sitService.getSymbolMissionId(symbolId) == null ?
                null :
                adapter.convertMissionId(sitService.getSymbolMissionId(symbolId));
    }


    /**
     * Parses the value of the provided token to a long. If the value cannot be parsed,
     * an IllegalArgumentException is thrown.
     * @param token the token
     */
    private long parseToken(Token token) {
        try {
            // For example, "123" gives 123, and a non-numeric value gives
            // IllegalArgumentException, which reaches the caller of getSymbolChanges.
            return Long.parseLong(token.getValue());
        } catch(NumberFormatException e) {
            throw new IllegalArgumentException("Invalid token provided");
        }
    }

    /**
     * Builds log text only; a null symbol gives "null", and a symbol without a code gives
     * "[name=..., id=..., symbolCode=null]".
     */
    private String describeSymbol(Symbol symbol) {
        StringBuilder stringBuilder = new StringBuilder();
        
        if (symbol != null) {
        	  stringBuilder.append("[name=").append(symbol.getName());
              stringBuilder.append(", id=").append(symbol.getId());
              // The null check keeps getSymbolCodeString from being called on a missing symbol
              // code.
              stringBuilder.append(", symbolCode=").append(symbol.getSymbolCode() != null 
              		? symbol.getSymbolCode().getSymbolCodeString() : null).append("]");
        } else {
        	stringBuilder.append("null");
        }
      
        
        return stringBuilder.toString();
    }
}
