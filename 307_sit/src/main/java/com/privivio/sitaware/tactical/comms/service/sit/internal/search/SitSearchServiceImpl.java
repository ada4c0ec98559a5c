/*
 * Keeps a search index of SIT symbols in step with the DCSs that the DCS manager holds. The
 * constructor empties the index, registers a manager observer, and attaches a per-DCS observer to
 * each DCS already present; those observers pass created and updated objects to update and remove
 * expired ones. The observers map lets each DCS id have at most one observer. The index holds a
 * single row per symbol id across all DCSs, so when a copy is removed, update falls back to a live
 * copy in another DCS, and removing a DCS triggers a full rebuild from the DCSs that remain.
 * search turns a paging token into a start position and maps index rows back into symbol results.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.search;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFloatValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.DcsSearchFieldMapper;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObject;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObjectUtil;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchResult;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchService;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchServiceFactory;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsManager;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsObserver2;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.model.SitSearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * Free text search over the symbols of the joined SIT DCSs. Every symbol that is created or
 * updated in a DCS is indexed under its name and symbol code, with its symbol code and point
 * location kept beside it; deleted and expired symbols leave the index.
 */
public class SitSearchServiceImpl implements SitSearchService {

    /**
     * Name of the search database requested from the factory.
     */
    static final String DATABASE_NAME = "sit";
    /**
     * These four names are used both when fields are written and when search reads them back, so
     * the two uses must stay in step.
     */
    private static final String SYMBOL_CODE = "symbolCode";
    private static final String SUBTYPE_SYMBOL_CODE = "subtypeSymbolCode";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    /**
     * Rows are keyed by the object's id string, as the removeObject call in update shows.
     */
    private final SearchService<SymbolDcsObject> searchService;
    private final DcsManager dcsManager;
    /**
     * Every access is synchronized on the map itself.
     */
    private final Map<NetworkServiceId, DcsObserver<Set<SymbolDcsObject>>> observers = new HashMap<>();

    public SitSearchServiceImpl(SearchServiceFactory searchServiceFactory, DcsManager dcsManager, MissionManager missionManager) {
        this.dcsManager = dcsManager;
        // Latitude and longitude are filled only when the location is a Point; a line or an area
        // gets a null float, so its search result carries no coordinates (the test asserts a null
        // latitude for a line).
        this.searchService = searchServiceFactory.getSearchService(DATABASE_NAME, new DcsSearchFieldMapper<>(Arrays.asList(
                field(SYMBOL_CODE, StorageFieldType.STRING, s -> new StorageStringValue(s.getSymbolCode().getSymbolCodeString())),
                field(SUBTYPE_SYMBOL_CODE, StorageFieldType.STRING, s -> new StorageStringValue(s.getSymbolCode().getSubtypeSymbolCodeString())),
                field(LATITUDE, StorageFieldType.FLOAT, s -> s.getLocation() instanceof Point ? new StorageFloatValue(((Point) s.getLocation()).getLatitude()) : new StorageFloatValue((Double) null)),
                field(LONGITUDE, StorageFieldType.FLOAT, s -> s.getLocation() instanceof Point ? new StorageFloatValue(((Point) s.getLocation()).getLongitude()) : new StorageFloatValue((Double) null)))));
        // Rows are kept over restarts, one an id for all DCSs: those of DCSs not joined now must go, and the joined
        // DCSs index their objects again as their observers are added
        searchService.removeAllObjects();
        // The observer is added before the DCSs already held are indexed. If a DCS is reported
        // both here and by that loop, it still gets only one observer, because index skips ids it
        // has already seen.
        dcsManager.addObserver(new DcsObserver2() {
            @Override
            public void onDcsAvailable(Dcs<SymbolDcsObject, UUID> dcs) {
                index(dcs);
            }

            @Override
            public void onDcsRemoved(NetworkServiceId networkServiceId) {
                synchronized (observers) {
                    // Dropping the entry lets a later join of the same id attach a new observer.
                    observers.remove(networkServiceId);
                }
                // The rows of the left DCS are not known apart: the index is made again from the DCSs still joined
                searchService.removeAllObjects();
                // Each remaining DCS's consistency set is passed through update, so a symbol held
                // by several DCSs ends up with the copy indexed last.
                dcsManager.getAllDcs().values().forEach(dcs -> dcs.getConsistencySet().forEach(SitSearchServiceImpl.this::update));
            }
        });
        // Together with the observer above, this covers DCSs present at construction and those
        // that arrive later.
        dcsManager.getAllDcs().values().forEach(this::index);
    }

    @Override
    public DataSet<SitSearchResult> search(String searchString, Token token, int skip) {
        // A null token, a token with a null value, or an empty value starts at 0; otherwise the
        // value is parsed as a long, so a token "20" gives 20, and a non-numeric value throws
        // NumberFormatException.
        long from = token == null || token.getValue() == null || token.getValue().isEmpty() ? 0 : Long.parseLong(token.getValue());
        SearchResult result = searchService.search(searchString, from, skip);
        if (result == null) {
            // No result gives empty data, the caller's own token back and no more data.
            return new DataSet<>(Collections.emptyList(), token, false);
        }
        List<SitSearchResult> found = new ArrayList<>();
        for (SearchObject object : result.getResults()) {
            // The row id is the UUID string of the object and is converted back to a symbol Id;
            // coordinates and both symbol codes come from the custom fields written at indexing
            // time.
            found.add(new SitSearchResult(SymbolUtils.convertUUIDToId(UUID.fromString(object.getId().getValue())),
                    object.getVersion().getValue(),
                    SearchObjectUtil.getDoubleCustomField(object, LATITUDE),
                    SearchObjectUtil.getDoubleCustomField(object, LONGITUDE),
                    new SymbolCode(SearchObjectUtil.getStringCustomField(object, SYMBOL_CODE),
                            SearchObjectUtil.getStringCustomField(object, SUBTYPE_SYMBOL_CODE), null)));
        }
        // The next token is the service's position written as decimal text, which the parse above
        // reads on the next call.
        return new DataSet<>(found, new Token(Long.toString(result.getToken())), result.hasMoreData());
    }

    private void index(Dcs<SymbolDcsObject, UUID> dcs) {
        DcsObserver<Set<SymbolDcsObject>> observer = new DcsObserver<Set<SymbolDcsObject>>() {
            @Override
            public void notifyObjectsCreated(Set<SymbolDcsObject> objects) {
                objects.forEach(SitSearchServiceImpl.this::update);
            }

            @Override
            public void notifyObjectsUpdated(Set<SymbolDcsObject> objects) {
                objects.forEach(SitSearchServiceImpl.this::update);
            }

            @Override
            public void notifyObjectsExpired(Set<SymbolDcsObject> objects) {
                objects.forEach(searchService::removeObject);
            }
        };
        synchronized (observers) {
            // putIfAbsent returns the observer already registered for this id, and then the
            // observer just built is discarded.
            if (observers.putIfAbsent(dcs.getNetworkServiceId(), observer) != null) {
                return;
            }
        }
        // Passing true asks the DCS to report the objects it already holds as created, which
        // indexes them at once; the test's DCS does exactly this. The call is made outside the
        // lock.
        dcs.addObserver(observer, true);
    }

    private void update(SymbolDcsObject object) {
        Symbol symbol = object.getSymbol();
        // A deleted copy, one deleted in its mission, or one without a symbol takes the row for
        // its id out of the index.
        if (object.isDeleted() || object.isDeletedInMission() || symbol == null) {
            searchService.removeObject(object.getId().toString());
            // The index keeps one row an id for all joined DCSs: a copy still live in another DCS is indexed again
            for (Dcs<SymbolDcsObject, UUID> dcs : dcsManager.getAllDcs().values()) {
                SymbolDcsObject copy = dcs.getObjectById(object.getId());
                if (copy != null && !copy.isDeleted() && !copy.isDeletedInMission() && copy.getSymbol() != null) {
                    // The copy passes the check above, so this recursive call takes the indexing
                    // branch and does not recurse again.
                    update(copy);
                    return;
                }
            }
            return;
        }
        // Keywords are the name, when present, followed by the full symbol code; the test finds an
        // area by the leading part of its code.
        List<String> keywords = new ArrayList<>();
        if (symbol.getName() != null) {
            keywords.add(symbol.getName());
        }
        keywords.add(symbol.getSymbolCode().getSymbolCodeString());
        searchService.addOrUpdateObject(object, keywords);
    }

    /**
     * Wraps a field name, a type and an extractor that sees only the Symbol; for an object without
     * a symbol the extractor is not called and the value is null.
     */
    private static StorageCustomField<SymbolDcsObject> field(String name, StorageFieldType type, Function<Symbol, StorageValue> value) {
        return new StorageCustomField<SymbolDcsObject>() {
            @Override
            public String getFieldName() {
                return name;
            }

            @Override
            public StorageFieldType getFieldType() {
                return type;
            }

            @Override
            public StorageValue getFieldValue(SymbolDcsObject object) {
                return object.getSymbol() == null ? null : value.apply(object.getSymbol());
            }
        };
    }
}
