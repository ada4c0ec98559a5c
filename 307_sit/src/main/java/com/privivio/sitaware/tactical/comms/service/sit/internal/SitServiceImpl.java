/*
 * Implements the SIT symbol service on top of per-mission DCS stores held by a DcsManager. Reads
 * either scan every joined DCS for a symbol id or page changes out of the one DCS for a mission.
 * Writes validate a whole batch, assign ids, convert each symbol to a SymbolDcsObject, store it,
 * and read the stored objects back. Deletions are validated first and then written as deletion
 * objects, but only when they are newer than the stored version. Symbol listeners become observers
 * on the primary mission's DCS, and two maps remember each listener's DCS and observer so it can
 * be detached later.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal;

import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertNonEmpty;
import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertNotNull;
import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertPositive;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.bm.admin.stc.core.settings.sit.SitServerConfiguration;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.externalid.ExternalIdProvider;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.SymbolDcsConverter;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.SymbolIds;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsManager;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.SymbolUpdateChecker;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.SymbolValidator;
import com.privivio.sitaware.tactical.comms.service.v2.sit.InvalidSymbol;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolMissionId;
import com.privivio.sitaware.tactical.comms.service.v2.sit.exception.InvalidSymbolException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.internalapi.CompatibilitySitService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Purpose of this class is to implement the SIT service.
 *
 */
public class SitServiceImpl implements SitService, CompatibilitySitService {

    private static final Logger log = LoggerFactory.getLogger(SitServiceImpl.class);
    /**
     * Used as the argument name in the mission validation messages.
     */
    private static final String missionIdKey = "MissionId";

    /**
     * Records the DCS each listener's observer was attached to, so removal targets that same DCS
     * even if the primary mission has changed since. Being concurrent maps, they tolerate add and
     * remove calls from different threads.
     */
    private final Map<MissionChangeListener<Symbol, Id>, NetworkServiceId> listenerNetworkServiceIds = new ConcurrentHashMap<>();
    /**
     * Holds the observer created for each listener; entries are put and removed together with
     * listenerNetworkServiceIds.
     */
    private final Map<MissionChangeListener<Symbol, Id>, DcsObserver<Set<SymbolDcsObject>>> listenerDcsObservers = new ConcurrentHashMap<>();

    /**
     * Checks incoming updates and deletions against the stored object; it is built by the
     * constructor rather than passed in.
     */
    private final SymbolUpdateChecker dcsWriter;
    private final SymbolDcsConverter dcsObjectConverter;
    private final DcsManager sitDcsRepository;
    private final MissionManager missionManager;

    /**
     * Caps a change-set page no matter what limit the caller asks for.
     */
    private final int symbolsGetLimit;
    /**
     * Maximum batch size for the set methods; larger batches are rejected before any symbol is
     * touched.
     */
    private final int symbolsSetLimit;
    /**
     * Not final; it is set through the package-private setter, and null means ids come from an
     * existing external id or are generated randomly.
     */
    private ExternalIdProvider<Symbol> externalIdProvider;

    /**
     * Constructor.
     *
     * @param dcsObjectConverter   Converter for symbol and symbol deletion to DCSObject
     * @param sitDcsRepository     Repository for SIT DCSs.
     * @param missionManager       Manager of the missions
     * @param symbolsGetLimit      a limit of how many symbols handled by getSymbolChanges
     * @param symbolsSetLimit      a limit of how many symbols handled by setSymbols.
     */
    public SitServiceImpl(SymbolDcsConverter dcsObjectConverter,
                          DcsManager sitDcsRepository,
                          MissionManager missionManager,
                          int symbolsGetLimit,
                          int symbolsSetLimit) {

        // The time-to-live setters are static on SymbolDcsObject, so every construction overwrites
        // the values used by all instances.
        SymbolDcsObject.setActiveSymbolTimeToLive(SitServerConfiguration.getActiveSymbolTimeToLive());
        try {
            SymbolDcsObject.setDeleteSymbolTimeToLive(SitServerConfiguration.getDeletedSymbolTimeToLive(),
                    SitServerConfiguration.getMinAdminDeletedSymbolTimeToLive());
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the deleted-symbol values is only logged, and
            // SymbolDcsObject keeps whatever deletion values it already held.
            log.error("Illegal expiry time values. Use defaults");
        }

        this.dcsObjectConverter = dcsObjectConverter;
        this.sitDcsRepository = sitDcsRepository;
        this.missionManager = missionManager;
        this.symbolsGetLimit = symbolsGetLimit;
        this.symbolsSetLimit = symbolsSetLimit;
        this.dcsWriter = new SymbolUpdateChecker();
    }

    @Override
    public Symbol getSymbol(Id symbolId) {
        assertNotNull("Symbol Id", symbolId);
        log.debug("getSymbol called with [symbolId={}]", symbolId);

        // Returns null when no joined DCS holds a symbol with this id.
        SymbolMissionId symbolMissionId = getSymbolMissionId(symbolId);

        return symbolMissionId != null ? symbolMissionId.getSymbol() : null;
    }

    @Override
    public SymbolMissionId getSymbolMissionId(Id symbolId) {
        assertNotNull("Symbol Id", symbolId);
        log.debug("getSymbolMissionId called with [symbolId={}]", symbolId);

        // The DCS stores are keyed by UUID, so the domain Id is converted once before the scan.
        UUID symbolUuid = SymbolUtils.convertToUUID(symbolId);

        SymbolMissionId result = null;

        // Guard the DCS collection while iterating over it.
        synchronized (sitDcsRepository) {
            // Every joined DCS, across all missions, is searched, because the same UUID may exist
            // in several missions; the newest copy by timestamp wins.
            Map<NetworkServiceId, Dcs<SymbolDcsObject, UUID>> dcsCollection = sitDcsRepository.getAllDcs();
            for (Map.Entry<NetworkServiceId, Dcs<SymbolDcsObject, UUID>> entry : dcsCollection.entrySet()) {
                Dcs<SymbolDcsObject, UUID> dcs = entry.getValue();
                SymbolDcsObject dcsObject = dcs.getObjectById(symbolUuid);

                if (dcsObject != null && dcsObject.getSymbol() != null) {
                    Symbol symbol = dcsObject.getSymbol();
                    // For example, if one mission holds the symbol stamped 10:00 and another holds
                    // it at 10:05, the 10:05 copy replaces the first; with equal timestamps the
                    // copy found first stays.
                    if (isNewerSymbol(result, symbol)) {
                        ByteNetworkServiceId byteNetworkServiceId = (ByteNetworkServiceId) entry.getKey();

                        // The mission is derived from the DCS key through MissionDcsIds, not from
                        // the symbol itself.
                        MissionId missionId = MissionDcsIds.getNsType(byteNetworkServiceId.getValue()).getMissionId();

                        result = new SymbolMissionId(missionId, symbol);
                    }
                }
            }
        }

        return result;
    }

    private boolean isNewerSymbol(SymbolMissionId current, Symbol other) {
        // XMLGregorianCalendar.compare returns -1 (LESSER) only when current is strictly earlier;
        // EQUAL and INDETERMINATE both keep the current result.
        return (current == null) || current.getSymbol().getTimestamp().compare(other.getTimestamp()) == -1; // -1 == current is before other
    }

    @Override
    public MissionChangeSet<Symbol, SymbolDeletion> getSymbols(MissionId missionId, int limit) {
        // A full read is a change read that starts from token 0.
        return getSymbolChanges(missionId, new Token(Long.toString(0)), limit);
    }

    @Override
    public MissionChangeSet<Symbol, SymbolDeletion> getSymbolChanges(MissionId missionId, Token changeToken, int limit) {
        // The mission must be non-null, not UNKNOWN and active, and only then are the limit and
        // token checked; a zero or negative limit is rejected.
        validateMission(missionId);
        assertPositive("limit", limit);
        assertNotNull("Token", changeToken);

        log.debug("getSymbolChanges called with [missionId={}, changeToken={}]", missionId.getMissionIdIndex(), changeToken.getValue());

        MissionChangeSet<Symbol, SymbolDeletion> result = null;

        // The SIT DCS id is derived from the mission; reads pass false to getDcs, while
        // writeSymbols passes true.
        NetworkServiceId dcsId = NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(missionId));
        final Dcs<SymbolDcsObject, UUID> dcs = sitDcsRepository.getDcs(dcsId, false);
        if (dcs != null) {
            long nativeToken = parseToken(changeToken);
            // The page size is the smaller of the two limits: a caller asking for 500 with
            // symbolsGetLimit 200 gets at most 200.
            DcsChanges<Set<SymbolDcsObject>, UUID> changes = dcs.getChangeSet(nativeToken, Math.min(limit, symbolsGetLimit));
            // If the DCS returns no change set, the method returns null rather than an empty set.
            if (changes != null) {
                result = dcsObjectConverter.toChangeSet(missionId, changes);
            }
        } else {
            // Reached when the mission is active but its DCS cannot be obtained.
            throw new IllegalArgumentException(String.format("Mission %s with id %d could not be found.", missionId.name(), missionId.getMissionIdIndex()));
        }

        return result;
    }

    @Override
    public Symbol setSymbol(MissionId missionId, Symbol symbol) {
        assertNotNull("Symbol", symbol);
        validateMission(missionId);

        log.debug("setSymbol called with [missionId={}, symbolId={}]", missionId.getMissionIdIndex(), symbol.getId());

        // Delegates to the batch path so a single symbol gets the same limit, validation and
        // read-back handling.
        List<Symbol> symbols = Collections.singletonList(symbol);
        Collection<Symbol> writtenSymbols = setSymbols(missionId, symbols);

        // Null when the read-back found no stored symbol for the id.
        return (writtenSymbols == null || writtenSymbols.isEmpty()) ? null : writtenSymbols.iterator().next();
    }

    @Override
    public Collection<Symbol> setSymbols(MissionId missionId, Collection<Symbol> symbols) {
        validateMission(missionId);
        assertNonEmpty("Symbols", symbols);
        log.debug("setSymbols called with [missionId={}, symbol count={}]", missionId.getMissionIdIndex(), symbols.size());

        // Passing true lets a symbol that arrives with an id be validated as an update of the
        // stored one.
        return storeSymbols(missionId, symbols, true);
    }

    @Override
    public Symbol setSymbolNoIdCheck(MissionId missionId, Symbol symbol) {
        assertNotNull("Symbol", symbol);
        validateMission(missionId);

        log.debug("setSymbolNoIdCheck called with [missionId={}, symbolId={}]", missionId.getMissionIdIndex(), symbol.getId());

        List<Symbol> symbols = Collections.singletonList(symbol);
        Collection<Symbol> writtenSymbols = setSymbolsNoIdCheck(missionId, symbols);

        return (writtenSymbols == null || writtenSymbols.isEmpty()) ? null : writtenSymbols.iterator().next();
    }

    @Override
    public Collection<Symbol> setSymbolsNoIdCheck(MissionId missionId, Collection<Symbol> symbols) {
        validateMission(missionId);
        assertNonEmpty("Symbols", symbols);
        log.debug("setSymbolsNoIdCheck called with [missionId={}, symbol count={}]", missionId.getMissionIdIndex(), symbols.size());

        // Passing false makes isUpdate false for every symbol, so validateUpdate never treats
        // these as updates.
        return storeSymbols(missionId, symbols, false);
    }

    private Collection<Symbol> storeSymbols(MissionId missionId, Collection<Symbol> symbols, boolean symbolsUpdate) {
        // Checked before preparation, so an oversized batch leaves the symbols unmodified; with a
        // limit of 1000, a batch of 1001 is rejected outright.
        if (symbols.size() > symbolsSetLimit) {
            throw new IllegalArgumentException(String.format(
                "STC does not support setting more than %d symbols per call. It is recommended not setting more than 100 per call.", symbolsSetLimit));
        }

        // prepareSymbols changes the symbols in place (id, external id) and throws before anything
        // is written, so no symbol reaches the DCS when any one is invalid.
        prepareSymbols(symbols, symbolsUpdate);
        return writeSymbols(missionId, symbols);
    }

    private void prepareSymbols(Collection<Symbol> symbols, boolean symbolsUpdate) {
        //Before sending the symbol, set valid ID and validate symbol for mandatory values
        List<InvalidSymbol> invalidSymbols = new ArrayList<>();

        //Validate all of the symbols
        for (Symbol symbol : symbols) {
            try {
                //If update is requested, isUpdate check may be enabled
                boolean isUpdate = symbolsUpdate && symbol.getId() != null;

                // The id is ensured before validation so the validator and the stored-object
                // lookup see the final id.
                ensureSymbolId(symbol);
                SymbolValidator.validate(symbol);

                // The stored object is searched in every mission's DCS, not only the target
                // mission's.
                SymbolDcsObject existingSymbolDcsObject = findSymbolDcsObject(symbol.getId());
                dcsWriter.validateUpdate(existingSymbolDcsObject, symbol, isUpdate);

                // Add the external id of existing symbol.
                if (existingSymbolDcsObject != null) {
                    // Carries the stored symbol's external id onto the incoming symbol so an
                    // update keeps it.
                    SymbolUtils.setExternalId(symbol, existingSymbolDcsObject.getExternalId());
                }
            } catch (IllegalArgumentException ex) {
                // Only IllegalArgumentException is collected, with the symbol's id as it stands
                // after any assignment; other exceptions propagate at once and stop the loop.
                invalidSymbols.add(new InvalidSymbol(symbol.getId(), ex.getMessage()));
            }
        }

        if (!invalidSymbols.isEmpty()) {
            // One exception reports every invalid symbol in the batch rather than just the first.
            throw InvalidSymbolException.create(invalidSymbols, "Invalid Symbols");
        }
    }

    private Collection<Symbol> writeSymbols(MissionId missionId, Collection<Symbol> symbols) {
        // Symbols that are about to be written are validated and ready.
        // Proceed to writing them. Get the Dcs for target mission and
        // set the converted symbols (DcsObjects) to it.
        Dcs<SymbolDcsObject, UUID> dcs = sitDcsRepository.getDcs(NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(missionId)), true);

        // By this point prepareSymbols has already changed the caller's symbols, even if this
        // check then fails.
        if (dcs == null) {
            throw new IllegalArgumentException(String.format("Mission %s with id %d could not be found.", missionId.name(), missionId.getMissionIdIndex()));
        }

        // Objects and UUIDs are gathered in one pass; the set collapses repeated ids in a batch
        // into one read-back lookup.
        List<SymbolDcsObject> symbolDcsObjects = new ArrayList<>();
        Set<UUID> symbolIds = new HashSet<>();
        for (Symbol symbol : symbols) {
            // Cleared on the caller's symbol itself before conversion, so the converted object
            // carries the cleared attribute.
            clearOriginalTimestampIfSet(symbol);
            SymbolDcsObject symbolDcsObject = dcsObjectConverter.fromSymbol(symbol);
            symbolDcsObjects.add(symbolDcsObject);
            symbolIds.add(SymbolUtils.convertToUUID(symbol.getId()));
        }

        // Wait for the set to complete; failures are only logged.
        try {
            // Blocks until the DCS reports the batch as set; an interrupt restores the thread's
            // interrupt flag so callers can still see it.
            dcs.set(symbolDcsObjects).get();
        } catch (InterruptedException ex) {
            log.error("Failed waiting for set symbols in dcs", ex);
            Thread.currentThread().interrupt();
        } catch (ExecutionException ex) {
            // After either failure the read-back still runs, so the result is whatever the DCS
            // holds for those ids, possibly earlier versions or nothing.
            log.error("Failed waiting for set symbols in dcs", ex);
        }

        // Read back the stored Dcs objects and map them to symbols, skipping those without a symbol.
        return dcs.getObjectsById(symbolIds).stream().map(SymbolDcsObject::getSymbol).filter(Objects::nonNull).collect(Collectors.toList());
    }

    @Override
    public SymbolDeletion deleteSymbol(MissionId missionId, SymbolDeletion symbolDeletion) {
        validateMission(missionId);
        assertNotNull("SymbolDeletion", symbolDeletion);

        log.debug("deleteSymbol called with [missionId={}, symbolId={}]", missionId.getMissionIdIndex(), symbolDeletion.getSymbolId());

        List<SymbolDeletion> symbolDeletions = Collections.singletonList(symbolDeletion);
        Collection<SymbolDeletion> deletedSymbols = deleteSymbols(missionId, symbolDeletions);

        // Empty when the stored version is not older than the deletion time, and the method then
        // returns null.
        return deletedSymbols.isEmpty() ? null : deletedSymbols.iterator().next();
    }

    @Override
    public Collection<SymbolDeletion> deleteSymbols(MissionId missionId, Collection<SymbolDeletion> symbolDeletions) {

        validateMission(missionId);
        // Unlike setSymbols, an empty collection is accepted; it passes validation and yields an
        // empty result.
        assertNotNull("SymbolDeletions", symbolDeletions);

        log.debug("deleteSymbols called with [missionId={}, symbol count={}]", missionId.getMissionIdIndex(), symbolDeletions.size());

        //Go through the deletions and check if they are valid
        List<InvalidSymbol> invalidSymbols = new ArrayList<>();
        // First pass validates every deletion; nothing is written unless all pass.
        for (SymbolDeletion symbolDeletion : symbolDeletions) {
            try {
                SymbolValidator.validateDeletionTime(symbolDeletion);

                // A deletion may name its symbol by id or only by external id.
                Id id = resolveDeletionId(symbolDeletion);

                SymbolDcsObject existingSymbol = findSymbolDcsObject(id);
                // Validated against the object found in any mission's DCS, while the write pass
                // below looks only in the target mission's DCS.
                dcsWriter.validateDeletion(existingSymbol, symbolDeletion);
            } catch (IllegalArgumentException ex) {
                invalidSymbols.add(new InvalidSymbol(symbolDeletion.getSymbolId(), ex.getMessage()));
            }
        }

        // if deletions contained invalid elements, throw an exception and do not proceed with deletions
        if (!invalidSymbols.isEmpty()) {
            throw InvalidSymbolException.create(invalidSymbols, "Invalid Symbols");
        }

        Dcs<SymbolDcsObject, UUID> dcs = sitDcsRepository.getDcs(NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(missionId)), false);

        if (dcs == null) {
            throw new IllegalArgumentException(String.format("Mission %s with id %d could not be found.", missionId.name(), missionId.getMissionIdIndex()));
        }

        Collection<SymbolDeletion> deletedSymbols = new ArrayList<>();

        // Second pass; the id is resolved again because the first pass kept no results.
        for (SymbolDeletion symbolDeletion : symbolDeletions) {

            Id id = resolveDeletionId(symbolDeletion);
            // Looks only in the target mission's DCS.
            SymbolDcsObject existingDcsObject = findDcsObject(dcs, id);

            // The request's external id is used if present, otherwise the stored symbol's.
            String externalId = resolveDeletionExternalId(symbolDeletion, existingDcsObject);

            // if there is no DCS object to delete or if current deletion is for a newer symbol version
            // then delete it
            if (existingDcsObject == null || isAfterVersion(symbolDeletion.getDeletionTime(), existingDcsObject)) {
                // Rebuilt with the resolved id and external id, so the returned deletion carries
                // both even when the request gave one. A stored version of 1000 ms with deletion
                // time 1000 ms is skipped; 1001 ms is written.
                SymbolDeletion deletedSymbol = new SymbolDeletion(id, externalId, symbolDeletion.getDeletionTime());
                SymbolDcsObject dcsObject = dcsObjectConverter.fromDeletion(deletedSymbol);
                // Unlike writeSymbols, nothing here waits on the set, so the result lists
                // deletions issued, not confirmed stored.
                dcs.set(dcsObject);
                deletedSymbols.add(deletedSymbol);
            }
        }

        return deletedSymbols;
    }

    private Id resolveDeletionId(SymbolDeletion symbolDeletion) {
        Id id = symbolDeletion.getSymbolId();
        if(id == null) {
            // Falls back to the id derived from the external id when the deletion names no symbol
            // id.
            id = SymbolIds.toId(symbolDeletion.getExternalId());
        }
        return id;
    }

    private String resolveDeletionExternalId(SymbolDeletion symbolDeletion, SymbolDcsObject existingDcsObject) {
        String externalId = symbolDeletion.getExternalId();

        String symbolDeletionEntryExternalId = externalIdOf(existingDcsObject);

        // The stored external id fills in only when the request has none; a request value always
        // wins.
        if(externalId == null && symbolDeletionEntryExternalId != null) {
            externalId = symbolDeletionEntryExternalId;
        }
        return externalId;
    }

    private String externalIdOf(SymbolDcsObject existingDcsObject) {
        // Null-safe: no stored object means no external id.
        return existingDcsObject == null ? null : SymbolUtils.getExternalId(existingDcsObject.getSymbol());
    }

    @Override
    public void validateSymbol(Symbol symbol) {
        // Checks only the symbol's own content; no id is assigned and no mission or update checks
        // run.
        SymbolValidator.validate(symbol);
    }

    private SymbolDcsObject findDcsObject(Dcs<SymbolDcsObject, UUID> dcs, Id symbolId) {
        // Target-DCS lookup, as opposed to findSymbolDcsObject, which scans all missions.
        UUID objectId = SymbolUtils.convertToUUID(symbolId);
        return dcs.getObjectById(objectId);
    }

    @Override
    public void addSymbolListener(MissionChangeListener<Symbol, Id> symbolListener) {
        assertNotNull("symbolListener", symbolListener);
        log.debug("addSymbolListener called");

        addListenerToDcs(symbolListener);
    }

    @Override
    public void removeSymbolListener(MissionChangeListener<Symbol, Id> symbolListener) {
        assertNotNull("symbolListener", symbolListener);
        log.debug("removeSymbolListener called");

        removeListenerFromDcs(symbolListener);
    }

    private void validateMission(MissionId missionId) {
        assertNotNull(missionIdKey, missionId);
        // UNKNOWN is rejected before the MissionManager is asked whether the mission is active.
        if (missionId == MissionId.UNKNOWN) {
            throw new IllegalArgumentException(missionIdKey + " cannot be UNKNOWN.");
        }
        if (!missionManager.isActiveMission(missionId)) {
            throw new IllegalArgumentException(String.format("MissionId '%s' is not an active mission.", missionId));
        }
    }

    /*
    * Reset original timestamp only if set so symbol version is changed
    * and it will replace the existing same symbol.
    * */
    private void clearOriginalTimestampIfSet(Symbol symbol) {
        long originalTimestamp = CustomAttributesHelper.getOriginalTimestamp(symbol);
        // Only a positive stored timestamp is cleared; zero or negative values are left as they
        // are.
        if (originalTimestamp > 0) {
            CustomAttributesHelper.clearOriginalTimestamp(symbol);
        }
    }

    /**
     * Determine whether the provided deletion time is after the existing version of SymbolDcsObject.
     *
     * @param deletionTime The symbol deletion time provided by a client
     * @param existingDcsObject Existing SymbolDcsObject from STC DCS
     * @return Whether the provided deletion time is after the existing version
     */
    private boolean isAfterVersion(XMLGregorianCalendar deletionTime, SymbolDcsObject existingDcsObject) {
        // Compares the deletion time in epoch milliseconds with the stored version, strictly
        // greater.
        return deletionTime.toGregorianCalendar().getTimeInMillis() > existingDcsObject.getVersion();
    }

    /**
     * Refreshes the SIT DCS repository.
     */
    public void clearCache() {
        // Delegates to the repository's refresh.
        sitDcsRepository.refreshDcs();
    }

    /**
     * Adds a SymbolListener to the correct DCS and initial DcsObserver.
     *
     * @param symbolListener The listener to add.
     */
    private void addListenerToDcs(MissionChangeListener<Symbol, Id> symbolListener) {
        // The listener is attached to whatever mission is primary at call time; a later change of
        // primary mission does not move it.
        MissionId primaryMissionId = missionManager.getPrimaryMissionState().getMissionId();

        NetworkServiceId nsId = NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(primaryMissionId));
        Dcs<SymbolDcsObject, UUID> dcsJoiner = sitDcsRepository.getDcs(nsId, false);

        DcsObserver<Set<SymbolDcsObject>> dcsObserver = createDcsObserver(symbolListener, primaryMissionId);

        // The observer is attached before the maps are updated, so removal can find the same DCS
        // afterwards.
        dcsJoiner.addObserver(dcsObserver, true);

        listenerNetworkServiceIds.put(symbolListener, nsId);
        listenerDcsObservers.put(symbolListener, dcsObserver);
    }

    /**
     * Removes the symbolListener from the correct DCS and initial DcsObserver.
     *
     * @param symbolListener The listener to remove.
     */
    private void removeListenerFromDcs(MissionChangeListener<Symbol, Id> symbolListener) {
        // Unknown listeners, or ones already removed, are a silent no-op.
        NetworkServiceId nsId = listenerNetworkServiceIds.remove(symbolListener);
        if (nsId == null) {
            return;
        }
        DcsObserver<Set<SymbolDcsObject>> dcsObserver = listenerDcsObservers.remove(symbolListener);

        // Uses the recorded DCS id, not the current primary mission.
        Dcs dcsJoiner = sitDcsRepository.getDcs(nsId, false);

        dcsJoiner.removeObserver(dcsObserver);
    }

    /**
     * Creates a new DcsObserver and returns it.
     *
     * @param symbolListener The listener to observe.
     * @param missionId The missionId for the listener
     */
    private DcsObserver<Set<SymbolDcsObject>> createDcsObserver(MissionChangeListener<Symbol, Id> symbolListener, MissionId missionId) {
        // The observer receives this service and the mission it was registered for.
        return new SymbolChangeObserver(this, symbolListener, missionId);
    }

    private long parseToken(Token token) {
        long nativeToken;
        try {
            // The token must be a decimal long: "42" becomes 42, while "abc" becomes an
            // IllegalArgumentException.
            nativeToken = Long.parseLong(token.getValue());
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException("Invalid token supplied");
        }
        return nativeToken;
    }

    /**
     * Supervises the assignment of the Symbol id.
     * If Symbol id is not set, an id is assigned from an external system or generated locally.
     *
     * @param symbol Symbol that the id is ensured
     */
    private void ensureSymbolId(Symbol symbol) {
        // Precedence: keep an existing id; else derive from an existing external id; else ask the
        // provider; else generate a random id, e.g. a symbol with neither id arrives and the
        // provider returns null, so it gets a random id.
        if (hasSymbolId(symbol)) {
            return;
        } else if (hasExternalId(symbol)) {
            assignIdFromExternalId(symbol);
        } else if (hasExternalIdProvider() && assignExternalId(symbol)) {
            assignIdFromExternalId(symbol);
        } else {
            symbol.setId(DomainObjectFactory.createRandomId());
        }
    }

    private boolean hasExternalIdProvider() {
        return getExternalIdProvider() != null;
    }

    private boolean hasSymbolId(Symbol symbol) {
        return symbol.getId() != null;
    }

    private boolean hasExternalId(Symbol symbol) {
        return SymbolUtils.getExternalId(symbol) != null;
    }

    private void setSymbolFullyQualifiedName(Symbol symbol, String fullyQualifiedName) {
        SymbolUtils.getOrCreateSymbolExtensionPoint3(symbol).setFullyQualifiedName(fullyQualifiedName);
    }

    private boolean assignExternalId(Symbol symbol) {
        // A null from the provider means it has no id for this symbol, and ensureSymbolId falls
        // through to a random id.
        byte[] externalId = externalIdProvider.createId(symbol);
        if (externalId != null) {
            // The external id is stored as the fully qualified name; assignIdFromExternalId then
            // reads it back through SymbolUtils.
            setSymbolFullyQualifiedName(symbol, SymbolIds.toExternalIdString(externalIdProvider.getExternalSystemType(), externalId));
            return true;
        }
        return false;
    }

    private void assignIdFromExternalId(Symbol symbol) {
        String externalId = SymbolUtils.getExternalId(symbol);
        if (externalId == null) {
            // Guards the provider path: the id is derived only if the external id can be read
            // back.
            throw new IllegalStateException(String.format("External ID not set for symbol '%s' which was expected. Cannot assign internal ID from external id.", symbol));
        }
        symbol.setId(SymbolIds.toId(externalId));
    }

    private SymbolDcsObject findSymbolDcsObject(Id symbolId) {
        UUID symbolUuid = SymbolUtils.convertToUUID(symbolId);

        // Returns the first match in map iteration order, without the timestamp comparison used by
        // getSymbolMissionId.
        for (Dcs<SymbolDcsObject, UUID> dcs: sitDcsRepository.getAllDcs().values()) {
            SymbolDcsObject dcsObject = dcs.getObjectById(symbolUuid);
            if (dcsObject != null) {
                return dcsObject;
            }
        }

        // If symbol could not be found, return null
        return null;
    }

    ExternalIdProvider<Symbol> getExternalIdProvider() {
        return externalIdProvider;
    }

    void setExternalIdProvider(ExternalIdProvider<Symbol> externalIdProvider) {
        // The first non-null provider wins, null clears it, and any later non-null provider is
        // logged and ignored.
        if (this.externalIdProvider == null || externalIdProvider == null) {
            this.externalIdProvider = externalIdProvider;
        } else {
            log.error("There is more than one ExternalIdProvider plugin integration for Symbol type. External system with type \"{}\" is discarded because external system with type \"{}\" is already used.",
                    externalIdProvider.getExternalSystemType(), this.externalIdProvider.getExternalSystemType());
        }
    }

    public boolean hasDcs(NetworkServiceId networkServiceId) {
        // A network service counts as present when the repository reports it joined.
        return sitDcsRepository.isJoined(networkServiceId);
    }
}
