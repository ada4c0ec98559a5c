/*
 * Keeps a client-side copy of the situation picture, with one layer and one symbol map for each
 * mission that is both configured for the user and offered by the server, and keeps that copy in
 * step with the server in both directions. Server change batches arrive through
 * applySymbolChanges, which adds, replaces or removes symbols and records each mission's change
 * token. Local edits through addSymbol, updateSymbol and deleteSymbol update the same maps and are
 * pushed to the ServerProxy at once; a failed push sets an unsent flag that publishMissionData
 * later clears by resending whole missions. A symbol id held by several missions is drawn only on
 * its main layer, and the other missions holding it are tracked so another can be promoted when
 * the main copy goes. Most map and layer changes run under the lock on the symbols map, and
 * listeners hear of each symbol added, updated or deleted on a layer.
 */
package com.privivio.sitaware.bm.sit.internal;

import com.privivio.sitaware.bm.sit.SitLayerId;
import com.privivio.sitaware.bm.sit.SitMission;
import com.privivio.sitaware.bm.sit.internal.settings.SitClientConfiguration;
import com.privivio.sitaware.bm.sit.manager.internal.SitManager;
import com.privivio.sitaware.bm.sit.manager.internal.layerprovider.SitLayerProvider;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.SymbolServiceListener;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelUtil;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolChanges;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolDeletion;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolUpdate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.JComponent;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link SitClientSideServiceInternal}. This class contains a map for all mission layers,
 * and the symbols are stored per layer.
 */
public class SitClientSideServiceImpl implements SitClientSideServiceInternal {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Layer of the server's primary mission, set by setupMission or checkForPrimary and reset to
     * null at the start of each configurationChanged; stays null when the server reports no
     * primary mission (null or Integer.MIN_VALUE).
     */
    private LayerId primaryMissionLayerId;

    // Last change time from server per mission id
    private final Map<Integer, Long> missionIdToChangeTime = new ConcurrentHashMap<>();
    // All symbol deletions per mission id
    private final Map<Integer, List<SymbolDeletion>> missionIdToSymbolDeletions = new ConcurrentHashMap<>();

    // Defines all symbol objects within a layer, used for keeping track of duplicate symbols across multiple layers
    private final Map<LayerId, Map<Id, Symbol>> symbols = new ConcurrentHashMap<>();

    // Id to main layer. Objects present in multiple layers (missions) is only displayed once, on the main layer.
    private final Map<Id, LayerId> mainLayerForSharedObject = new ConcurrentHashMap<>();

    // Id to other layers for object, if shared in multiple missions (layers)
    private final Map<Id, List<LayerId>> otherLayersForSharedObject = new ConcurrentHashMap<>();

    /**
     * Set when a push to the server fails; publishMissionData resets it to false only when every
     * mission publishes without a failure.
     */
    private boolean unsentData;

    private final ServerProxy serverProxy;

    /**
     * Copy-on-write, so listeners can be added or removed while an event is being fired without
     * disturbing the loop over them.
     */
    private final Set<SymbolServiceListener> listeners = new CopyOnWriteArraySet<>();

    private final UserInformation userInformation;

    // Holds all the layers for the missions which are added to the local SIT picture
    private final SitLayersHolder layers = new SitLayersHolder();

    private final GeoTools geoTools;
    
    /**
     * Rejects a null proxy or null user information but accepts geoTools as given; geoTools is
     * only used by getSymbolsWithinDistance. Because initialize runs here, the proxy is queried
     * for missions during construction.
     */
    public SitClientSideServiceImpl(GeoTools geoTools, ServerProxy serverProxy, UserInformation userInformation) {
        this.geoTools = geoTools;
        if (serverProxy == null) {
            throw new IllegalArgumentException("serverProxy may not be null");
        }
        if (userInformation == null) {
            throw new IllegalArgumentException("userInformation may not be null");
        }
        this.userInformation = userInformation;
        this.serverProxy = serverProxy;
        initialize();
    }
    
    @Override
    public void setLayerVisible(Integer missionId, String layerName) {
    
    }

    @Override
    public void setLayerProvider(SitLayerProvider sitLayerProvider) {
    
    }

    @Override
    public void setSitManager(SitManager sitManager) {
    
    }

    /**
     * Initialize symbols and change maps for all missions
     */
    private void initialize() {
        // Held while the initial missions are set up, so other methods that lock symbols see the
        // setup as a whole.
        synchronized (symbols) {
            try {
                Collection<Integer> serverMissionIds = serverProxy.getMissionIds();

                Integer serverPrimaryMission = serverProxy.getPrimaryMissionId();
                // Integer.MIN_VALUE from the server means the same as no primary mission; the null
                // check guards the unboxing in the comparison.
                if (serverPrimaryMission != null && serverPrimaryMission == Integer.MIN_VALUE) {
                    serverPrimaryMission = null;
                }

                // Only missions both configured for this user and known to the server get a layer;
                // for example user missions {1, 2, 5} and server missions {2, 5, 7} set up
                // missions 2 and 5.
                Integer[] userMissionIds = SitClientConfiguration.getUserMissionIds();
                for (Integer missionId : userMissionIds) {
                    // Add data for all active user missions
                    if (serverMissionIds.contains(missionId)) {
                        setupMission(serverPrimaryMission, missionId);
                    }
                }
            } catch (Exception e) {
                // Any failure is only logged, leaving the service with whatever missions were set
                // up before the exception.
                logger.error("Failed to initialize SIT client side service.", e);
            }
        }
    }

    private String getMissionName(LayerId layerId) {
        return serverProxy.getMissionName(layers.getMissionId(layerId));
    }

    @Override
    public SitMission getMissionForLayerId(LayerId layerId) {
        // Builds a new SitMission on each call from the name the proxy reports for the layer's
        // mission id.
        return new SitMission(getMissionName(layerId), layers.getMissionId(layerId));
    }

    @Override
    public LayerId getLayerIdForMissionId(Integer missionId) {
        return layers.getLayerId(missionId);
    }

    @Override
    public Map<Integer, Long> getMissionChangeTimeMap() {
        // Returns a snapshot, so callers can neither change the stored tokens nor see later
        // updates through it.
        Map<Integer, Long> copy = new HashMap<>();
        copy.putAll(missionIdToChangeTime);
        return copy;
    }

    @Override
    public Collection<LayerId> getAllSituationLayerIds() {
        return layers.getAllLayerIds();
    }

    @Override
    public LayerId getPrimarySituationLayerId() {
        return primaryMissionLayerId;
    }

    @Override
    public JComponent getSymbolObjectInfoFromLayerId(Id symbolId, LayerId layerId) {
        return null;
    }

    /**
     * Applies one server batch for a mission: all updates first, then all deletions, and finally
     * stores the batch's change token as the mission's last change time. A symbol that throws
     * while being added is logged and skipped so the rest of the batch still applies, and the
     * token is stored even then.
     */
    @Override
    public void applySymbolChanges(SymbolChanges symbolChanges) {
        if (symbolChanges == null) {
            throw new IllegalArgumentException("symbolChanges may not be null");
        }

        LayerId layerId = layers.getLayerId(symbolChanges.getMissionId());

        // Update or add symbols
        for (SymbolUpdate symbolUpdate : symbolChanges.getSymbolUpdates()) {
            try {
                addOrUpdateSymbolFromServer(layerId, symbolUpdate.getSymbol());
            } catch (Exception e) {
                logger.error("The symbol :" + symbolUpdate.getSymbol().getId() +
                        " failed validation and will not be drawn on the gis", e);
            }
        }

        for (SymbolDeletion symbolDelete : symbolChanges.getSymbolDeletions()) {
            deleteSymbolServer(layerId, symbolDelete.getSymbolId());
        }

        missionIdToChangeTime.put(symbolChanges.getMissionId(), symbolChanges.getChangeToken());
    }

    /**
     * Removes a symbol deleted on the server from this layer's map and, through
     * removeDeletedSymbolFromLayerAndMaps, from the drawn layer and the sharing maps, with delete
     * events. No server call is made and nothing is added to the mission's deletion list. An id
     * not in the map is ignored.
     */
    private void deleteSymbolServer(LayerId layerId, Id symbolId) {
        synchronized (symbols) {
            Map<Id, Symbol> map = symbols.get(layerId);
            if (map != null) {
                Symbol symbol = map.remove(symbolId);
                if (symbol != null) {
                    removeDeletedSymbolFromLayerAndMaps(layerId, symbol, true);
                }
            } else {
                logger.error("Could not find a layer matching: " + layerId);
            }
        }
    }

    /**
     * If this layer is the symbol's main layer, the symbol is taken off the drawn layer and
     * another sharing layer, if any, is promoted; otherwise the layer is only dropped from the
     * id's other-layer list, since the symbol is not drawn there. fireDeleteEvents is false when a
     * whole mission is torn down.
     */
    private void removeDeletedSymbolFromLayerAndMaps(LayerId layerId, Symbol symbol, boolean fireDeleteEvents) {
        LayerId mainLayer = mainLayerForSharedObject.get(symbol.getId());
        // equals with a null main layer is false, so an id with no main layer takes the else
        // branch.
        if (layerId.equals(mainLayer)) {
            // Remove from maps
            mainLayerForSharedObject.remove(symbol.getId());

            // Remove from layer
            deleteSymbolFromLayer(layerId, symbol, fireDeleteEvents);

            // Let another layer sharing the symbol become its main layer
            updateLayerWithSharedSymbolFromOtherMission(symbol.getId());

        } else {
            // Symbol is not in main layer, only remove from cache maps
            List<LayerId> otherLayers = otherLayersForSharedObject.get(symbol.getId());
            if (otherLayers != null) {
                otherLayers.remove(layerId);
            }
        }
    }

    /**
     * Promotes the first remaining other layer to main layer, using that layer's own stored copy
     * of the symbol, and draws it there with a created event. If that layer's map no longer holds
     * the id, nothing is promoted and the list is left unchanged. Example: id X main in A with
     * others [B, C]; deleting X from A draws B's copy in B and leaves others [C].
     */
    private void updateLayerWithSharedSymbolFromOtherMission(Id id) {

        List<LayerId> otherLayers = otherLayersForSharedObject.get(id);
        if (otherLayers != null && !otherLayers.isEmpty()) {

            // Replace shared symbol into main layer
            LayerId layerId = otherLayers.get(0);
            Symbol symbol = getSymbolFromSymbolMap(layerId, id);

            if (symbol != null) {
                // Removed from the other-layer list before becoming main, so B is not listed as
                // both main and other layer for the id.
                otherLayers.remove(layerId);
                mainLayerForSharedObject.put(symbol.getId(), layerId);
                addNewSymbolToLayer(layerId, symbol);
            }
        }
    }

    private void fireSymbolDeleted(LayerId layerId, Symbol dto) {
        for (SymbolServiceListener listener : listeners) {
            listener.symbolDeleted(layerId, dto.getId());
        }
    }

    /**
     * Compares ids by their two long parts; used when searching a layer's drawn symbol list.
     */
    private static boolean idEquals(Id one, Id other) {
        return one.getFirstLong() == other.getFirstLong() &&
                one.getSecondLong() == other.getSecondLong();
    }

    /**
     * A server symbol is stored only when it is new to this layer's map or its symbol time differs
     * from the stored copy's, so receiving the same version again causes no change and no events.
     * Special symbols are converted before storing, so the map and the drawn layer hold the usable
     * form.
     */
    private void addOrUpdateSymbolFromServer(LayerId layerId, Symbol symbol) {
        synchronized (symbols) {
            Map<Id, Symbol> symbolMap = symbols.get(layerId);
            if (symbolMap != null) {
                Symbol oldSymbol = symbolMap.get(symbol.getId());
                if (oldSymbol == null || CustomAttributesHelper.getSymbolTimeInMillis(oldSymbol) !=
                        CustomAttributesHelper.getSymbolTimeInMillis(symbol)) {
                    // Check if the symbol is a special symbol that is stored in a way that can not be used directly
                    // in the Symbology library, and if so: perform some conversion to a format that can be used.
                    SidePanelUtil.convertSpecialSymbolAfterReading(symbol);

                    symbolMap.put(symbol.getId(), symbol);
                    updateLayersAndMapsForSymbol(layerId, symbol);
                }
            } else {
                logger.error("Could not find layer with id: " + layerId);
            }
        }
    }

    /**
     * Records the layer in the sharing maps first, then draws the symbol only if it is newer than
     * every other stored copy of the id. With no main layer yet it is added to this layer;
     * otherwise it replaces the drawn copy on the main layer, so a newer copy arriving in a
     * non-main mission is shown on the main layer rather than its own.
     */
    private void updateLayersAndMapsForSymbol(LayerId layerId, Symbol symbol) {
        LayerId mainLayerId = mainLayerForSharedObject.get(symbol.getId());
        updateLayerIdMapsForSymbol(symbol.getId(), layerId, mainLayerId);

        if (symbolIsNewerThanSameSymbolsInMap(symbol, layerId, mainLayerId)) {
            if (mainLayerId == null) {
                addNewSymbolToLayer(layerId, symbol);
            } else {
                replaceSymbolInLayer(symbol, mainLayerId);
            }
        }
    }

    /**
     * Both checks skip ignoreId, the layer being updated, because its map already holds the
     * incoming symbol.
     */
    private boolean symbolIsNewerThanSameSymbolsInMap(Symbol symbol, LayerId ignoreId, LayerId mainLayerId) {
        return symbolIsNewerThanMainLayerSymbol(symbol, ignoreId, mainLayerId) &&
                symbolIsNewerThanOtherLsyerSymbols(symbol, ignoreId);
    }

    /**
     * True when there is no main layer, when the main layer is the one being updated, or when the
     * symbol is strictly newer than the main layer's stored copy.
     */
    private boolean symbolIsNewerThanMainLayerSymbol(Symbol symbol, LayerId ignoreId, LayerId mainLayerId) {
        return mainLayerId == null ||
                mainLayerId.equals(ignoreId) ||
                symbolIsNewerThanSameSymbolInMap(symbol, mainLayerId);
    }

    /**
     * Returns false at the first other layer whose stored copy has the same or a later symbol
     * time; layers without a stored copy count as older.
     */
    private boolean symbolIsNewerThanOtherLsyerSymbols(Symbol symbol, LayerId ignoreId) {
        List<LayerId> layerIdList = otherLayersForSharedObject.get(symbol.getId());
        if (layerIdList != null) {
            for (LayerId layerId : layerIdList) {
                if (layerId.equals(ignoreId) || symbolIsNewerThanSameSymbolInMap(symbol, layerId)) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * A missing copy counts as older, and an equal time counts as not newer because isMoreRecent
     * uses a strict comparison: times 1000 against 1000 give false, 1001 against 1000 give true.
     */
    private boolean symbolIsNewerThanSameSymbolInMap(Symbol symbol, LayerId layerId) {
        Symbol oldSymbol = getSymbolFromSymbolMap(layerId, symbol.getId());
        if (oldSymbol != null) {
            if (!isMoreRecent(symbol, oldSymbol)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Searches the drawn symbol list linearly with Id.equals; a null layer or no match gives null.
     */
    private Symbol getSymbolFromLayer(Layer layer, Id id) {
        if (layer == null) {
            return null;
        }
        List<Symbol> symbolList = layer.getSymbols().getSymbol();
        for (Symbol symbol : symbolList) {
            if (symbol.getId() != null && symbol.getId().equals(id)) {
                return symbol;
            }
        }

        return null;
    }

    /**
     * The first layer to receive an id becomes its main layer, and any later different layer is
     * appended once to its other-layer list. Example: id X arrives in A, then B, then B again:
     * main A, others [B].
     */
    private void updateLayerIdMapsForSymbol(Id id, LayerId layerId, LayerId mainLayerId) {
        // Update object -> layer mapping
        if (mainLayerId == null) {
            mainLayerForSharedObject.put(id, layerId);

        } else {
            if (!layerId.equals(mainLayerId)) {
                List<LayerId> layerIdList = otherLayersForSharedObject.computeIfAbsent(id, k -> new ArrayList<>());
                if (!layerIdList.contains(layerId)) {
                    layerIdList.add(layerId);
                }
            }
        }
    }

    /**
     * Each registered listener is called in turn on the calling thread, often while the symbols
     * lock is held.
     */
    private void fireSymbolUpdated(LayerId layer, Symbol symbol) {
        for (SymbolServiceListener listener : listeners) {
            listener.symbolUpdated(layer, symbol);
        }
    }

    private void fireSymbolCreated(LayerId layer, Symbol symbol) {
        for (SymbolServiceListener listener : listeners) {
            listener.symbolAdded(layer, symbol);
        }
    }

    /**
     * Resends the full picture of every set-up mission: all symbols drawn on its layer plus shared
     * symbols drawn elsewhere, then its whole accumulated deletion list.
     */
    @Override
    public void publishMissionData() {
        boolean success = true;
        // Only missions set up through setupMission are in this key set. A false return or an
        // exception from the proxy marks data as unsent. An exception is logged and the loop
        // continues with the next mission.
        for (Integer missionId : missionIdToChangeTime.keySet()) {
            try {
                List<Symbol> symbolList = getSymbolsToPublish(missionId);

                // Empty lists are not sent, so a mission with nothing to publish cannot mark data
                // as unsent.
                if (!symbolList.isEmpty()) {
                    if (!serverProxy.addOrUpdateSymbols(missionId, symbolList)) {
                        success = false;
                    }
                }

                List<SymbolDeletion> symbolDeletions = getSymbolDeletions(missionId);
                if (!symbolDeletions.isEmpty()) {
                    if (!serverProxy.removeSymbols(missionId, symbolDeletions)) {
                        success = false;
                    }
                }

            } catch (Exception e) {
                success = false;
                logger.error("Failed to publish mission data for mission: " + missionId + ". ", e);
            }
        }

        setUnsentData(!success);
    }

    @Override
    public void publishMissionDataIfUnsent() {
        // A full publish runs only after an earlier push failed, and clears the flag again if it
        // succeeds.
        if (hasUnsentData()) {
            logger.warn("SIT client has un-sent data. Sending full SIT picture to SIT service.");
            publishMissionData();
        }
    }

    /**
     * A mission's list is the symbols drawn on its layer plus, placed first, symbols it shares
     * whose main layer belongs to another mission, taken from that main layer. The shared list is
     * a fresh ArrayList, so addAll leaves the layer untouched; without shared symbols the layer's
     * own list is passed on.
     */
    private List<Symbol> getSymbolsToPublish(Integer missionId) {

        LayerId layerId = layers.getLayerId(missionId);

        // Retrieve symbols from layer
        Layer layer = layers.getLayer(layerId);
        List<Symbol> symbolList = layer.getSymbols().getSymbol();

        // Retrieve symbols from other layer belonging to this mission, if any
        List<Symbol> sharedSymbols = getSharedSymbolsForLayer(layerId);
        if (sharedSymbols != null) {
            // Add shared symbols up to symbol list

            sharedSymbols.addAll(symbolList);
            symbolList = sharedSymbols;
        }

        // Convert special symbols into their stored form before publishing
        return convertSpecialSymbolsBeforeSave(symbolList);
    }

    /**
     * Builds a new list only when SidePanelUtil reports symbols to convert; special symbols are
     * then replaced by converted clones and the rest are kept as the same objects.
     */
    private List<Symbol> convertSpecialSymbolsBeforeSave(List<Symbol> symbolList) {

        if (SidePanelUtil.hasSpecialSymbolsToBeConvertedBeforeSave(symbolList)) {
            List<Symbol> convertedSymbols = new ArrayList<>(symbolList.size());
            for (Symbol symbol : symbolList) {
                convertedSymbols.add(convertSpecialSymbolBeforeSave(symbol));
            }

            return convertedSymbols;
        }

        return symbolList;
    }

    /**
     * Symbols that need no conversion are returned as the same object, so the result is not always
     * a copy.
     */
    private Symbol convertSpecialSymbolBeforeSave(Symbol symbol) {

        if (SidePanelUtil.isSpecialSymbolToBeConvertedBeforeSave(symbol)) {
            // Note that a clone of the original symbol is converted, so that the original symbol is not changed.
            Symbol convertedSymbol = (Symbol) symbol.clone();

            SidePanelUtil.convertSpecialSymbolBeforeSave(convertedSymbol);

            return convertedSymbol;
        } else {
            return symbol;
        }
    }

    /**
     * For each shared id whose other-layer list contains this layer, collects the copy drawn on
     * the id's main layer. Returns null rather than an empty list when nothing is found, which
     * getSymbolsToPublish checks for.
     */
    private List<Symbol> getSharedSymbolsForLayer(LayerId layerId) {
        List<Symbol> result = null;

        if (!otherLayersForSharedObject.isEmpty()) {
            synchronized (symbols) {
                for (Id id : otherLayersForSharedObject.keySet()) {
                    Symbol symbol = getSharedSymbolForLayer(layerId, id);
                    if (symbol != null) {
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        result.add(symbol);
                    }
                }
            }
        }

        return result;
    }

    private Symbol getSharedSymbolForLayer(LayerId layerId, Id id) {
        List<LayerId> layerIds = otherLayersForSharedObject.get(id);
        if (layerIds.contains(layerId)) {
            // This symbol exists in the given layer, but is only displayed in the main layer, so take it from there.
            LayerId mainLayer = mainLayerForSharedObject.get(id);
            if (mainLayer != null) {
                return getSymbolFromLayer(layers.getLayer(mainLayer), id);
            }
        }

        return null;
    }

    /**
     * Pushes a new local symbol to its layer's mission at once. The flag can only be raised here,
     * never cleared: a failed push sets it, and a successful one keeps whatever value it had.
     */
    private void symbolCreated(Symbol symbol, Layer layer) {
        // Convert special symbols into their stored form before sending
        Symbol tempSymbol = convertSpecialSymbolBeforeSave(symbol);

        boolean success = serverProxy.addOrUpdateSymbol(getMissionId(new SitLayerId(layer.getId())), tempSymbol);
        setUnsentData(!success || hasUnsentData());
    }

    /**
     * The deletion carries the symbol's timestamp and is added to the mission's list before the
     * push, so publishMissionData resends it even if this call fails. getSymbolDeletions throws
     * for a mission that is not set up.
     */
    private void symbolDeleted(Symbol symbol, Layer layer) {
        SymbolDeletion symbolDeletion = new SymbolDeletion(symbol.getId(), symbol.getTimestamp().toGregorianCalendar());

        Integer missionId = getMissionId(new SitLayerId(layer.getId()));
        // Add to mission change maps
        getSymbolDeletions(missionId).add(symbolDeletion);

        boolean success = serverProxy.removeSymbol(missionId, symbolDeletion);
        setUnsentData(!success || hasUnsentData());
    }

    /**
     * Same flow as symbolCreated; the proxy's addOrUpdateSymbol serves both new and changed
     * symbols.
     */
    private void symbolUpdated(Symbol symbol, Layer layer) {
        // Convert special symbols into their stored form before sending
        Symbol tempSymbol = convertSpecialSymbolBeforeSave(symbol);

        boolean success = serverProxy.addOrUpdateSymbol(getMissionId(new SitLayerId(layer.getId())), tempSymbol);
        setUnsentData(!success || hasUnsentData());
    }

    private Integer getMissionId(LayerId layerId) {
        return layers.getMissionId(layerId);
    }

    /**
     * Throws rather than creating a list, so a missing entry means the mission was never set up or
     * has been torn down.
     */
    private List<SymbolDeletion> getSymbolDeletions(Integer missionId) {
        List<SymbolDeletion> symbolDeletions = missionIdToSymbolDeletions.get(missionId);
        if (symbolDeletions == null) {
            throw new IllegalArgumentException("Could not find SIT symbol deletions from mission Id " + missionId);
        }
        return symbolDeletions;
    }

    /**
     * Defines if the current system state has data which has not been saved to the SIT server.
     *
     * @param unsentData true if there is data which has not been saved to the SIT server, even though an attempt
     *                   has been made.
     */
    private void setUnsentData(boolean unsentData) {
        this.unsentData = unsentData;
    }

    private boolean hasUnsentData() {
        return unsentData;
    }
    
    /**
     * Public entry point with its arguments in the order the other public methods use; delegates
     * to the private overload.
     */
    public Symbol addSymbol(Symbol symbol, LayerId layerId) {
    
        return addSymbol(layerId, symbol);
    }
    
    /**
     * Stores a locally created symbol in this layer's map and drawn list, makes this layer its
     * main layer, notifies listeners and pushes it to the server, all under the symbols lock. The
     * layer must belong to a set-up mission, or symbols.get returns null; timestamp and call sign
     * are used as given.
     */
    private Symbol addSymbol(LayerId layerId, Symbol symbol) {
        synchronized (symbols) {
    
            symbols.get(layerId).put(symbol.getId(), symbol);
            Layer layer = layers.getLayer(layerId);
            layer.getSymbols().getSymbol().add(symbol);
            // Overwrites any earlier main layer for this id and leaves its other-layer list as it
            // is.
            mainLayerForSharedObject.put(symbol.getId(), layerId);
            fireSymbolCreated(layerId, symbol);
            symbolCreated(symbol,layer);
        }
    
        return symbol;
    }
    
    @Override
    public void addSymbolServiceListener(SymbolServiceListener listener) {
    
        listeners.add(listener);
    }
    
    @Override
    public void removeSymbolServiceListener(SymbolServiceListener listener) {

        listeners.remove(listener);
    }

    /**
     * Deletes a local symbol: removes it from this layer's map and drawn list with a delete event,
     * and gives it a fresh timestamp so the deletion orders after its last update. It then sends a
     * deletion for this mission and every mission sharing the id, and finally forgets the id in
     * both sharing maps. The sharing maps are cleared last because deleteSymbolOnServer reads the
     * other-layer list. An unknown layer throws; an id not in the map does nothing.
     */
    public void deleteSymbol(Id symbolId, LayerId layerId) {
        synchronized (symbols) {
    
            Map<Id, Symbol> dtoMap = symbols.get(layerId);

            if (dtoMap == null) {
                throw new RuntimeException("Tried to delete a symbol in an unknown layer: " + layerId);
            }
            Symbol symbol = dtoMap.remove(symbolId);
            if (symbol != null) {
                deleteSymbolFromLayer(layerId, symbol, true);
                updateTimestamp(symbol);
                deleteSymbolOnServer(symbol, layerId);
                removeSymbolForLayerMaps(symbolId);
            }
        }
    }

    /**
     * Each symbolDeleted call builds its own SymbolDeletion and adds it to that mission's deletion
     * list.
     */
    private void deleteSymbolOnServer(Symbol symbol, LayerId layerId) {
        //Note: Here we assume that all shared symbols also should be deleted.
        symbolDeleted(symbol, layers.getLayer(layerId));
        List<LayerId> layerIds = otherLayersForSharedObject.get(symbol.getId());
        if (layerIds != null) {
            for (LayerId curLayerId : layerIds) {
                symbolDeleted(symbol, layers.getLayer(curLayerId));
            }
        }
    }

    private void removeSymbolForLayerMaps(Id id) {
        mainLayerForSharedObject.remove(id);
        otherLayersForSharedObject.remove(id);
    }

    /**
     * Appends without checking for an existing entry with the same id; where a copy may already be
     * drawn, replaceSymbolInLayer removes it first.
     */
    private void addNewSymbolToLayer(LayerId layerId, Symbol symbol) {

        insertSymbolInLayer(layerId, symbol);
        fireSymbolCreated(layerId, symbol);
    }

    private void insertSymbolInLayer(LayerId layerId, Symbol symbol) {
        // Update layer
        Layer layer = layers.getLayer(layerId);
        layer.getSymbols().getSymbol().add(symbol);
    }

    private void deleteSymbolFromLayer(LayerId layerId, Symbol symbol, boolean fireDeleteEvents) {

        removeSymbolFromLayer(layerId, symbol.getId());

        if (fireDeleteEvents) {
            fireSymbolDeleted(layerId, symbol);
        }
    }

    /**
     * Removes at most the first drawn entry with the id; a missing layer or symbol list is
     * ignored.
     */
    private void removeSymbolFromLayer(LayerId layerId, Id symbolId) {
        Layer layer = layers.getLayer(layerId);
        if (layer == null) {
            return;
        }
        ArrayOfSymbol layerSymbols = layer.getSymbols();
        if (layerSymbols == null) {
            return;
        }
        Iterator<Symbol> iterator = layerSymbols.getSymbol().iterator();
        while (iterator.hasNext()) {
            Symbol someSymbol = iterator.next();
            if (idEquals(someSymbol.getId(), symbolId)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Remove then insert, so the replaced symbol moves to the end of the drawn list, and listeners
     * get one update event rather than a delete and a create.
     */
    private void replaceSymbolInLayer(Symbol symbol, LayerId mainLayerId) {
        removeSymbolFromLayer(mainLayerId, symbol.getId());
        insertSymbolInLayer(mainLayerId, symbol);
        fireSymbolUpdated(mainLayerId, symbol);
    }

    /**
     * Iterates over a copy of the ids because deleteSymbol removes entries from this same map, and
     * takes the same lock, which Java monitors allow since they are reentrant. Each id is deleted
     * through its main layer, which for a shared id may be another mission's layer.
     */
    public void deleteAllSymbols(LayerId layerId) {
        synchronized (symbols) {
            Map<Id, Symbol> dtoMap = symbols.get(layerId);

            if (dtoMap == null) {
                throw new RuntimeException("Tried to delete a symbol in an unknown layer: " + layerId);
            }

            Set<Id> ids = new HashSet<>(dtoMap.keySet());
            for (Id symbolId : ids) {
                LayerId mainLayerId = mainLayerForSharedObject.get(symbolId);
                deleteSymbol(symbolId, mainLayerId);
            }
        }
    }

    /**
     * Returns this layer's stored copy, which for a shared id may differ from the copy drawn on
     * the main layer.
     */
    public Symbol getSymbol(Id symbolId, LayerId layerId) {
        synchronized (symbols) {
           return getSymbolFromSymbolMap(layerId,symbolId);
        }
    }

    private Symbol getSymbolFromSymbolMap(LayerId layerId, Id symbolId) {
        Map<Id, Symbol> idToSymbolMap = symbols.get(layerId);
        if (idToSymbolMap != null) {
            Symbol symbol = idToSymbolMap.get(symbolId);
            if (symbol != null) {
                return symbol;
            }
        }

        return null;
    }

    /**
     * Scans every layer's stored symbols and keeps those with a Point location whose geodesic
     * distance to point is strictly less than radius. Copies of the same id are collapsed to the
     * most recent one, and on equal times the first copy found is kept. A null point gives an
     * empty result.
     */
    @Override
    public Collection<Symbol> getSymbolsWithinDistance(long radius, GisPoint point) {
        Map<Id, Symbol> result = new HashMap<>();

        synchronized (symbols) {
            for (Map<Id, Symbol> mis : symbols.values()) {
                for (Symbol symbol : mis.values()) {

                    GisPoint gisPointFromSymbol = toGisPointFromSymbol(symbol);
                    if (point == null || gisPointFromSymbol == null) {
                        continue;
                    }
                    double distance = geoTools.getGeodesicDistance(gisPointFromSymbol, point);
                    if (distance < radius) {
                        addIfMostRecent(result, symbol);
                    }
                }
            }
        }

        return result.values();
    }

    private void addIfMostRecent(Map<Id, Symbol> allObjects, Symbol symbol) {

        Symbol duplicate = allObjects.get(symbol.getId());
        if ((duplicate == null) || isMoreRecent(symbol, duplicate)) {
            allObjects.put(symbol.getId(), symbol);
        }
    }

    /**
     * Strictly greater, so two copies with equal symbol times are never more recent than each
     * other.
     */
    private boolean isMoreRecent(Symbol newSymbol, Symbol oldSymbol) {
        return (CustomAttributesHelper.getSymbolTimeInMillis(newSymbol) >
                CustomAttributesHelper.getSymbolTimeInMillis(oldSymbol));
    }

    private GisPoint toGisPointFromPoint(Point p) {
        return new GisPoint(p.getLatitude(), p.getLongitude());
    }

    private GisPoint toGisPointFromSymbol(Symbol symbol) {
        if (symbol.getLocation() instanceof Point) {
            Point symbolPoint = (Point) symbol.getLocation();
            return toGisPointFromPoint(symbolPoint);
        } else {
            return null;
        }
    }

    /**
     * Stamps a local edit with the user's call sign and a fresh timestamp, then rejects it if this
     * layer has no cached copy or its copy has a later timestamp, returning the cached copy, or
     * null for an unknown symbol. Accepted edits are stored, pushed for every sharing mission and
     * announced with an update event on this layer. An edit made on the cached object itself
     * compares equal after updateTimestamp and is accepted.
     */
    public Symbol updateSymbol(Symbol symbol, LayerId layerId) {

        // Ensure callsign and timestamp
        updateCallSign(symbol);
        updateTimestamp(symbol);

        // Check for time conflict when updating
        Symbol currentSymbolInCache = getSymbol(symbol.getId(), layerId);
        if ((currentSymbolInCache == null) ||
                (currentSymbolInCache.getTimestamp().compare(symbol.getTimestamp()) ==
                        DatatypeConstants.GREATER)) {
            // Unknown symbol, or conflict: more recent symbol exists
            return currentSymbolInCache;
        }

        // Update symbol map cache if it is not already updated
        updateSymbolsInSymbolMaps(symbol, layerId);

        // Store symbol update at server
        updateSymbolOnServer(symbol, layerId);

        // Fire events
        fireSymbolUpdated(layerId, symbol);

        return symbol;
    }

    /**
     * Pushes the same symbol once for this layer's mission and once for each layer in the id's
     * other-layer list.
     */
    private void updateSymbolOnServer(Symbol symbol, LayerId layerId) {

        synchronized (symbols) {
            //Note: Here we assume that all shared symbols also should be saved
            symbolUpdated(symbol, layers.getLayer(layerId));
            List<LayerId> layerIds = otherLayersForSharedObject.get(symbol.getId());
            if (layerIds != null) {
                for (LayerId curLayerId : layerIds) {
                    symbolUpdated(symbol, layers.getLayer(curLayerId));
                }
            }
        }
    }

    /**
     * Sets the reporting organisation to the current user's call sign, creating an empty report
     * first if needed; any earlier reporter is overwritten.
     */
    private void updateCallSign(Symbol symbol) {
        Report report = symbol.getReport();

        if (report == null) {
            report = new Report();
            symbol.setReport(report);
        }

        report.setReportingOrganisation(userInformation.getCallSign().getCallSignString());
    }

    /**
     * The new timestamp is the current time, or the previous timestamp plus one second if that is
     * later, so successive edits always move forward. Example: previous 12:00:00.500 and now
     * 12:00:01.200 give 12:00:01.500. The symbol must already have a timestamp, since it is read
     * here.
     */
    private void updateTimestamp(Symbol symbol) {
        CustomAttributesHelper.clearOriginalTimestamp(symbol);
        XMLGregorianCalendar previousTimestamp = symbol.getTimestamp();
        XMLGregorianCalendar newTimeStamp = DomainObjectFactory.createXmlGregorianCalendar();

        // Ensure that the timestamp increases by at least one second
        long lowestPossibleUpdate = previousTimestamp.toGregorianCalendar().getTimeInMillis() + 1000;
        if (lowestPossibleUpdate > newTimeStamp.toGregorianCalendar().getTimeInMillis()) {
            GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            gregorianCalendar.setTimeInMillis(lowestPossibleUpdate);
            newTimeStamp = DomainObjectFactory.createXmlGregorianCalendar(gregorianCalendar);
        }

        symbol.setTimestamp(newTimeStamp);

        // Ensures a report exists even when called without updateCallSign, as deleteSymbol does.
        Report report = symbol.getReport();
        if (report == null) {
            report = new Report();
            symbol.setReport(report);
        }
    }

    /**
     * Does nothing when the cached object is the same instance as the incoming symbol, since the
     * map already holds it; otherwise the new object replaces the old one in the map and on this
     * layer's drawn list.
     */
    private void updateSymbolsInSymbolMaps(Symbol symbol, LayerId layerId) {
        synchronized (symbols) {
            Symbol currentSymbolInCache = getSymbolFromSymbolMap(layerId, symbol.getId());

            if (symbol != currentSymbolInCache) {
                symbols.get(layerId).put(symbol.getId(), symbol);
                removeSymbolFromLayer(layerId, symbol.getId());
                insertSymbolInLayer(layerId, symbol);
            }
        }
    }

    /**
     * Reconciles the configured user missions with the server's new list. A user mission the
     * server now lists but that is not set up gets set up; one set up but no longer listed is torn
     * down; one in both is only checked for being primary. The primary layer is cleared first, so
     * it stays null unless the primary mission is a user mission that is set up or kept here.
     */
    @Override
    public void configurationChanged(Integer primaryMissionId, Collection<Integer> missionIds) {
        if (primaryMissionId != null && primaryMissionId == Integer.MIN_VALUE) {
            primaryMissionId = null;
        }

        Integer[] userMissionIds = SitClientConfiguration.getUserMissionIds();
        // A live view of the change-time keys, so setups and teardowns earlier in the loop show up
        // in later checks.
        Set<Integer> currentMissions = missionIdToChangeTime.keySet();

        primaryMissionLayerId = null;
        for (Integer missionId : userMissionIds) {
            if (missionAdded(missionIds, currentMissions, missionId)) {

                setupMission(primaryMissionId, missionId);
            } else if (missionRemoved(missionIds, currentMissions, missionId)) {
                tearDownMission(missionId);
            } else if (missionKept(missionIds, currentMissions, missionId)) {
                checkForPrimary(primaryMissionId, missionId);
            }
        }
    }

    private void checkForPrimary(Integer primaryMissionId, Integer missionId) {
        LayerId layerId = layers.getLayerId(missionId);
        if (missionId.equals(primaryMissionId)) {
            // only update primary mission layer, other missions are not primary
            primaryMissionLayerId = layerId;
        }
    }

    /**
     * Drops each symbol drawn on the mission's layer from the sharing maps without delete events,
     * promoting another mission's copy where this layer was main. It then forgets the mission's
     * deletions, change time, symbol map and layer.
     */
    private void tearDownMission(Integer missionId) {

        LayerId layerId = layers.getLayerId(missionId);
        Layer layer = layers.getLayer(layerId);

        synchronized (symbols) {
            // Iterates over a copy because removing each symbol changes this layer's drawn list
            // during the loop.
            List<Symbol> oldSymbols = new ArrayList<>(layer.getSymbols().getSymbol());

            for (Symbol symbol : oldSymbols) {
                removeDeletedSymbolFromLayerAndMaps(layerId, symbol, false);
            }
        }

        missionIdToSymbolDeletions.remove(missionId);
        missionIdToChangeTime.remove(missionId);
        symbols.remove(layerId);

        layers.removeMission(missionId);


    }

    /**
     * Creates an empty deletion list, a change time of 0 and an empty symbol map for the mission's
     * new layer, and marks that layer primary when the ids match. The change-time key is how
     * publishMissionData and configurationChanged tell which missions are set up.
     */
    private void setupMission(Integer primaryMissionId, Integer missionId) {
        missionIdToSymbolDeletions.put(missionId, new ArrayList<>());
        missionIdToChangeTime.put(missionId, 0L);

        LayerId layerId = layers.createLayerId(missionId);
        symbols.put(layerId, new HashMap<>());

        if (missionId.equals(primaryMissionId)) {
            primaryMissionLayerId = layerId;
        }
    }

    private boolean missionKept(Collection<Integer> missionIds, Set<Integer> currentMissions, Integer missionId) {
        return currentMissions.contains(missionId) && missionIds.contains(missionId);
    }

    private boolean missionRemoved(Collection<Integer> missionIds, Set<Integer> currentMissions, Integer missionId) {
        return currentMissions.contains(missionId) && !missionIds.contains(missionId);
    }

    /**
     * Together with missionRemoved and missionKept this check is mutually exclusive; a mission
     * that is neither set up nor listed by the server matches none and is skipped.
     */
    private boolean missionAdded(Collection<Integer> missionIds, Set<Integer> currentMissions, Integer missionId) {
        return !currentMissions.contains(missionId) && missionIds.contains(missionId);
    }
}
