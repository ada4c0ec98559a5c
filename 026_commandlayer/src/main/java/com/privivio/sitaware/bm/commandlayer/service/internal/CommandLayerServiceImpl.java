/*
 * Keeps command layers, each a named set of symbols owned by one call sign, as XML files with the
 * ".cml" ending in the user-data folder "CommandLayers", reading and writing them through JAXB
 * against one schema. Two caches, keyed by originator and by layer id, hold the instance with the
 * newest modification time, and every listing rereads storage and merges through them. Symbol
 * edits go to an inner symbol service whose listener saves the whole layer again after each
 * change. Deletions are remembered per call sign with the deleted layer's modification time in a
 * user setting, and later copies are hidden or refused unless strictly newer. Registered listeners
 * hear of stored, changed and deleted layers.
 */
package com.privivio.sitaware.bm.commandlayer.service.internal;

import com.privivio.sitaware.bm.commandlayer.internal.R;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerService;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerServiceListener;
import com.privivio.sitaware.bm.symbollibrary.AbstractSymbolServiceImpl;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.SymbolService;
import com.privivio.sitaware.bm.symbollibrary.SymbolServiceListener;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelUtil;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.StreamUtilities;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CommandLayerServiceImpl implements CommandLayerService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CommandLayerServiceImpl.class);
    /**
     * Loaded once in the constructor and passed to both the marshaller and the unmarshaller, so
     * files are written and read against the same schema.
     */
    private final Schema COMMAND_LAYER_SCHEMA;
    private final JAXBContext jaxbContext;
    private final PersistenceStorage persistenceStorage;
    private final ConfigurationService configurationService;
    private final UserInformation userInformation;
    /**
     * Keyed by originator, which is the owning call sign; an entry is replaced only by a layer
     * with a strictly later modification time.
     */
    private final Map<String, CommandLayerInfo> ownerToCommandLayerMap = new ConcurrentHashMap<>();
    /**
     * This is the only place the inner symbol service looks up layers, so a layer must be cached
     * here before symbols can be added to or changed on it.
     */
    private final Map<LayerId, CommandLayerInfo> idToCommandLayerMap = new ConcurrentHashMap<>();
    private final SymbolService symbolService;
    private final List<CommandLayerServiceListener> listenerList = new CopyOnWriteArrayList<>();
    /**
     * Maps a call sign to the modification time in milliseconds of its layer at deletion. It is
     * persisted in DELETED_COMMAND_LAYERS as "call sign,time" pairs joined by ";".
     */
    private final Map<String, Long> deletedCommandLayers = new HashMap<>();

    // Setting that stores the the command layers that have been deleted
    public static final Setting<String> DELETED_COMMAND_LAYERS = new Setting.StringSettingBuilder(SettingType.USER, "commandlayer.deleted.commandlayers").description("List of call signs for deleted commandlayers").build();

    /**
     * The order matters: schema and JAXB context first, because every save and read uses them. The
     * symbol service comes next, because its listener is registered right after. The deleted list
     * is loaded last, before any listing can filter against it.
     */
    public CommandLayerServiceImpl(PersistenceStorage persistenceStorage, ConfigurationService configurationService,
        UserInformation info) {
        this.persistenceStorage = persistenceStorage;
        this.configurationService = configurationService;
        this.userInformation = info;

        COMMAND_LAYER_SCHEMA = JaxbUtilities.getSchema(getSchemaUrl(getClass(), "com/privivio/sitaware/tactical/comms/service/layerandsymbolmodel/dom/CommandLayerSchema.xsd"));
        jaxbContext = JaxbUtilities.getJaxbContext(CommandLayer.class);

        // Resolves layers only from idToCommandLayerMap; an id that is not cached raises
        // IllegalArgumentException instead of returning null.
        symbolService = new AbstractSymbolServiceImpl(userInformation) {
            @Override
            protected Layer getLayer(LayerId layerId) {
                CommandLayerInfo layerInfo = idToCommandLayerMap.get(layerId);
                if (layerInfo == null) {
                    throw new IllegalArgumentException("Could not find layer with layerId: " + layerId.toString());
                }
                return layerInfo.getLayer();
            }
        };
        // Each symbol add, delete or update saves the whole layer through the one-argument save.
        // That stamps a fresh last-modified time and writes the file named after the layer's UUID.
        addSymbolServiceListener(new SymbolServiceListener() {
            @Override
            public void symbolAdded(LayerId layerId, Symbol symbol) {
                saveCommandLayer(idToCommandLayerMap.get(layerId).getLayer());
            }

            @Override
            public void symbolDeleted(LayerId layerId, Id symbolId) {
                saveCommandLayer(idToCommandLayerMap.get(layerId).getLayer());
            }

            @Override
            public void symbolUpdated(LayerId layerId, Symbol symbol) {
                saveCommandLayer(idToCommandLayerMap.get(layerId).getLayer());
            }
        });
        loadCallSignsForDeletedCommandLayers();
    }

    /**
     * Loads the call signs of the deleted command layers from the setting.
     */
    private void loadCallSignsForDeletedCommandLayers() {
        // For example "A1,5000;B2,7000" loads A1→5000 and B2→7000. Tokens without a comma are
        // skipped. A time that is not a number throws NumberFormatException out of the
        // constructor.
        String deleted = configurationService.readSetting(DELETED_COMMAND_LAYERS);
        if (deleted != null) {
            StringTokenizer tokenizer = new StringTokenizer(deleted, ";");
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                if (token != null && !token.equals("")) {
                    int index = token.indexOf(',');
                    if (index > -1) {
                        String callSign = token.substring(0, index);
                        long time = Long.parseLong(token.substring(index + 1));
                        deletedCommandLayers.put(callSign, time);
                    }
                }
            }
        }
    }

    @Override
    public CommandLayerInfo getCurrentCommandLayer() {
        // The current layer is the one owned by this client's own call sign.
        String ownCallSign = userInformation.getCallSign().getCallSignString();
        return getCommandLayer(ownCallSign);
    }

    @Override
    public CommandLayerInfo getCommandLayer(String owner) {
        // The cache is tried first. On a miss, getCommandLayers rereads storage and refreshes the
        // caches, and the result is then scanned for the first matching originator. Returns null
        // when no layer has that owner.
        CommandLayerInfo ownerLayerInfo = ownerToCommandLayerMap.get(owner);
        if (ownerLayerInfo != null) {
            return ownerLayerInfo;
        }

        for (CommandLayerInfo layerInfo : getCommandLayers()) {
            if (layerInfo.getOriginator().equals(owner)) {
                return layerInfo;
            }
        }
        return null;
    }

    @Override
    public List<CommandLayerInfo> getCommandLayers() {
        // Every call lists and parses all layer files in storage. A stored layer is replaced by
        // its cached instance unless the stored one is strictly newer.
        List<CommandLayerInfo> commandLayersFromStorage = readCommandLayers();
        return replaceWithCachedLayers(commandLayersFromStorage);
    }

    /**
     * Package-private so the merge can be exercised directly. Each stored layer goes through
     * cacheLayerIfAbsentOrChanged, and the winner in the id cache is returned. Example: cached
     * time 2000 and stored time 2000 returns the cached instance with its state such as
     * visibility; stored time 3000 puts the stored instance into the cache and returns it.
     */
    List<CommandLayerInfo> replaceWithCachedLayers(List<CommandLayerInfo> commandLayersFromStorage) {
        List<CommandLayerInfo> commandLayers = new ArrayList<>(commandLayersFromStorage.size());
        for (CommandLayerInfo commandLayerFromStorage : commandLayersFromStorage) {
            CommandLayerInfo commandLayer = cacheLayerIfAbsentOrChanged(commandLayerFromStorage);
            if (commandLayer == null) {
                commandLayer = commandLayerFromStorage;
            }
            commandLayers.add(commandLayer);
        }
        return commandLayers;
    }

    private List<CommandLayerInfo> readCommandLayers() {
        List<CommandLayerInfo> commandLayerInfo = new ArrayList<>();
        PersistenceId id = new PersistenceId(DataType.USER_DATA, "CommandLayers", null);
        // Only files matched by the command layer file name filter are read. Files that fail to
        // parse come back as null and are skipped.
        for (PersistenceInfo info : persistenceStorage.getListOfFiles(id, CommandLayerConstants.COMMAND_LAYER_FILE_NAME_FILTER)) {
            {
                CommandLayer layer = readCommandLayer(info.getId().getName());
                if (layer == null) {
                    continue;
                }
                try {
                    CommandLayerInfo layerInfo = createCommandLayerInfo(layer, persistenceStorage.getFile(info.getId()));
                    // A layer whose call sign is on the deleted list is listed only if its
                    // modification time is strictly after the recorded deletion time. Example:
                    // deleted at 5000, a file at 5000 stays hidden and one at 5001 is shown.
                    if (wasCommandLayerDeleted(layerInfo.getLayer().getCallSign())) {
                        // Only add the command layer to the list if it has been updated
                        if (deletedCommandLayers.get(layerInfo.getLayer().getCallSign()) < layerInfo.getLastModificationTime().getTime()) {
                            commandLayerInfo.add(layerInfo);
                        }
                    } else {
                        commandLayerInfo.add(layerInfo);
                    }
                } catch (IOException e) {
                    LOGGER.error("Error accessing command layer file " + info.getId(), e);
                }
            }
        }
        return commandLayerInfo;
    }

    @Override
    public CommandLayerInfo createCommandLayer(String layerName) {
        // Rejects an invalid name before anything is built or written.
        CommandLayerUtils.validateCommandLayerArguments(layerName);

        CommandLayer cl = new CommandLayer();
        // The random id later gives the file name, as its UUID followed by ".cml".
        cl.setId(DomainObjectFactory.createRandomId());
        cl.setName(layerName);
        cl.setTimestamp(DomainObjectFactory.createXmlGregorianCalendar());
        cl.setLastModified(DomainObjectFactory.createXmlGregorianCalendar());
        // The layer belongs to this client, so createCommandLayerInfo gives it the own-layer
        // variant, which cannot be deleted.
        cl.setCallSign(userInformation.getCallSign().getCallSignString());
        cl.setSymbols(new ArrayOfSymbol());

        // The one-argument save stamps last-modified again, writes the file and caches the layer.
        // A null result means JAXB, storage or file lookup failed.
        CommandLayerInfo layerInfo = saveCommandLayer(cl);
        if (layerInfo == null) {
            // Save was unsuccessful
            throw new IllegalStateException("Unable to save command layer.");
        }

        return layerInfo;
    }

    @Override
    public CommandLayerInfo storeCommandLayer(File downloadedLayerFile, String originalFileName) throws IOException {
        // Imports without forcing, so stale or conflicting copies are ignored and null is
        // returned.
        return storeCommandLayer(downloadedLayerFile, originalFileName, false);
    }

    /**
     * An imported file is matched to an existing layer by call sign. For this client's own call
     * sign, the existing instance and file keep their identity and only the content is replaced.
     * For other call signs, a copy that is not newer is ignored unless forceOverwrite is set.
     * Otherwise the layer is saved under a free file name, and the old file is removed. Returns
     * null when the import is skipped.
     */
    public CommandLayerInfo storeCommandLayer(File downloadedLayerFile, String originalFileName, boolean forceOverwrite) throws IOException {
        // Read the downloaded command layer from file
        CommandLayer newLayer = readCommandLayer(downloadedLayerFile);
        if (newLayer == null) {
            throw new IllegalArgumentException("Could not read command layer from file " + downloadedLayerFile.getName());
        }
        // May reread all layers from storage when the call sign is not cached yet.
        CommandLayerInfo oldLayer = getCommandLayer(newLayer.getCallSign());

        if (oldLayer != null) {
            if (isOwnCallSign(newLayer)) {
                // Keep the old layer instance and only replace its content
                return replaceCommandLayerContent(newLayer, oldLayer);
            } else if (!forceOverwrite && shouldIgnoreCopy(newLayer, oldLayer)) {
                return null;
            }
        }

        // This info around the downloaded file serves only the deletion check. The stored copy
        // gets its own info from the save below.
        CommandLayerInfo newCommandLayer = createCommandLayerInfo(newLayer, downloadedLayerFile);
        if (wasCommandLayerDeleted(newCommandLayer.getLayer().getCallSign())) {
            // A strictly newer copy takes the call sign off the deleted list and rewrites the
            // setting. An equal or older one is dropped.
            if (isNewCommandLayerMoreRecent(newCommandLayer)) {
                // Remove the call sign from the deleted command layer list
                removeFromDeleted(downloadedLayerFile);
            } else {
                // Do not import the command layer
                return null;
            }
        }

        // Create the new layer instance
        CommandLayerInfo newLayerInfo = saveCommandLayer(newLayer, generateFileName(originalFileName), false);
        if (newLayerInfo == null) {
            // Save was unsuccessful
            throw new IOException("Unable to store command layer.");
        }
        if (oldLayer != null) {
            // The old layer's visibility carries over; the new info's own deletable and editable
            // flags are passed back unchanged.
            newLayerInfo.setGisState(oldLayer.isVisible(), newLayerInfo.isDeletable(), newLayerInfo.isEditable());
            // Removes the old file and records the call sign with the old layer's time on the
            // deleted list. Listeners get the change event below instead of a delete. The caches
            // are not cleared, since the save above already cached the new layer.
            deleteCommandLayer(oldLayer, false, false);
            fireCommandLayerChanged(oldLayer, newLayerInfo);
        } else {
            fireCommandLayerStored(newLayerInfo);
        }
        return newLayerInfo;
    }

    /**
     * Tests if the command layer call sign is on the deleted command layers list.
     *
     * @param callSign the call sign to test.
     * @return is true if the command layer has been deleted
     */
    private boolean wasCommandLayerDeleted(String callSign) {
        return deletedCommandLayers.containsKey(callSign);
    }

    /**
     * Tests if the command layer is newer than the deleted command layer file.
     *
     * @param commandLayerInfo the command layer to test.
     * @return is true if the command layer is newer than the deleted.
     */
    private boolean isNewCommandLayerMoreRecent(CommandLayerInfo commandLayerInfo) {
        // Call only after wasCommandLayerDeleted returned true, because the lookup result is
        // unboxed. Equal times count as not newer.
        return deletedCommandLayers.get(commandLayerInfo.getLayer().getCallSign()) < commandLayerInfo.getLastModificationTime().getTime();
    }

    /**
     * Fires the command commandLayerChanged to the registered listeners.
     *
     * @param oldCommandLayer the old command layer.
     * @param newCommandLayer the new command layer.
     */
    private void fireCommandLayerChanged(CommandLayerInfo oldCommandLayer, CommandLayerInfo newCommandLayer) {
        // Iterating the copy-on-write list lets listeners register or unregister during dispatch
        // without disturbing this loop.
        for (CommandLayerServiceListener listener : listenerList) {
            listener.commandLayerChanged(oldCommandLayer, newCommandLayer);
        }
    }

    private boolean isOwnCallSign(CommandLayer newLayer) {
        return userInformation.getCallSign().getCallSignString().equals(newLayer.getCallSign());
    }

    /**
     * Only the symbols are swapped, through deleteAllSymbols and addSymbol, the same path user
     * edits take. The destination's id, file and any references to it stay valid. The source's
     * last-modified time is copied into both last-modified and timestamp, then the layer is saved
     * under its existing file name without restamping.
     */
    private CommandLayerInfo replaceCommandLayerContent(CommandLayer source, CommandLayerInfo destination) {
        XMLGregorianCalendar cal = DomainObjectFactory.createXmlGregorianCalendar(source.getLastModified().toGregorianCalendar());
        LayerId layerId = destination.getId();
        deleteAllSymbols(layerId);
        for (Symbol symbol : source.getSymbols().getSymbol()) {
            addSymbol(symbol, layerId);
        }

        destination.getLayer().setLastModified(cal);
        destination.getLayer().setTimestamp(cal);
        saveCommandLayer(destination.getLayer(), destination.getFile().getName(), false);
        return destination;
    }

    /**
     * Check if an already existing and newly downloaded command layer are
     * originated from the same client or two different clients. In this case a
     * conflict may arise.
     *
     * @param newLayer the new layer downloaded from the network
     * @param oldLayer the layer already existing in the shared command layers
     * directory
     * @return is true when an existing command layer should not been overwritten
     * by a newly downloaded one
     */
    private boolean shouldIgnoreCopy(CommandLayer newLayer, CommandLayerInfo oldLayer) {
        // Two cases skip the copy. In the first, the layer ids differ and the new layer carries
        // this client's call sign, which means another client uses the same call sign. In the
        // second, the same call sign has an old time at or after the new one. The warning appears
        // only when the copy is strictly older. Example: old 5000 and new 5000 is skipped
        // silently, while new 4000 is skipped with a warning.
        if (!isOwnLayerIdCorrect(newLayer, oldLayer.getLayer())) {
            // New command layer from another user which uses my call sign and 
            // which has a different id. We have identified two session runners 
            // using the same call sign.
            LOGGER.warn("Did not store the downloaded command layer. "
                + "The command layer is owned by a call sign that is identical to this client's call sign, but its layer id is different. It therefore seems there is another client using the same call sign ("
                + userInformation.getCallSign().getCallSignString() + ") as this client. ");
            return true;
        } else if (!isLayerNewer(newLayer, oldLayer.getLayer())) {
            if (!isLayerSame(newLayer, oldLayer.getLayer())) {
                LOGGER.warn("Did not store the downloaded command layer as it is older than the existing command layer from the same call sign.");
            }
            return true;
        }

        return false;
    }

    private boolean isLayerSame(CommandLayer newLayer, CommandLayer oldLayer) {
        // Same call sign and identical millisecond last-modified time.
        return oldLayer.getCallSign().equals(newLayer.getCallSign())
            && oldLayer.getLastModified().toGregorianCalendar().getTimeInMillis() == newLayer.getLastModified().toGregorianCalendar().getTimeInMillis();
    }

    @Override
    public void addCommandLayerServiceListener(CommandLayerServiceListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice; remove takes
        // out one occurrence.
        if (listener == null) {
            throw new IllegalArgumentException("Listener may not be null");
        }
        listenerList.add(listener);
    }

    @Override
    public void removeCommandLayerServiceListener(CommandLayerServiceListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener may not be null");
        }
        listenerList.remove(listener);
    }

    @Override
    public boolean deleteCommandLayer(String callsign) {
        // This client's own layer can never be deleted through this method. An unknown call sign
        // makes the private overload return false.
        if (userInformation.getCallSign().getCallSignString().equals(callsign)) {
            throw new IllegalArgumentException("Can not delete own command layer.");
        }

        CommandLayerInfo commandLayer = getCommandLayer(callsign);
        return deleteCommandLayer(commandLayer, true, true);
    }

    /**
     * The file is deleted first. If that throws, false is returned before the deleted list, cache
     * or listeners are touched. The flags let storeCommandLayer replace a layer without a delete
     * event and without dropping the newly cached entry.
     */
    private boolean deleteCommandLayer(CommandLayerInfo commandLayer, boolean notifyListeners,
        boolean removeFromCache) {
        if (commandLayer == null) {
            return false;
        }
        try {
            persistenceStorage.deleteFile(DataType.USER_DATA, "CommandLayers", commandLayer.getFile().getName());
        } catch (IOException e) {
            LOGGER.error("Error deleting command layer.", e);
            return false;
        }

        // The layer's own modification time is recorded, not the current time. Copies with that
        // time or older stay hidden, and a later edit brings the layer back.
        addAndSaveDeleteInformation(commandLayer.getLayer().getCallSign(), commandLayer.getLastModificationTime().getTime());

        if (removeFromCache) {
            removeLayerFromCache(commandLayer);
        }

        if (notifyListeners) {
            fireCommandLayerDeleted(commandLayer);
        }
        return true;
    }

    /**
     * Adds the command layer call sign to the deleted command layers list and
     * saves it to configuration file.
     *
     * @param callSign the call sign of the deleted command layer
     * @param time the time of the deleted command layer
     */
    private void addAndSaveDeleteInformation(String callSign, long time) {
        // A later deletion of the same call sign overwrites the earlier time, and the whole map is
        // written back to the setting.
        deletedCommandLayers.put(callSign, time);
        saveDeleteInformation();
    }

    /**
     * Saves the deleted command layers list to the configuration file.
     */
    private void saveDeleteInformation() {
        // Example: {A1→5000, B2→7000} becomes "A1,5000;B2,7000", in HashMap iteration order. This
        // is the format loadCallSignsForDeletedCommandLayers parses.
        String callSigns = "";
        for (Map.Entry<String, Long> entry : deletedCommandLayers.entrySet()) {
            if (callSigns.length() > 0) {
                callSigns += ";";
            }
            callSigns += entry.getKey() + "," + entry.getValue();
        }

        configurationService.writeSetting(DELETED_COMMAND_LAYERS, callSigns);
    }

    /**
     * The file is read only for its call sign. The returned layer is whatever this service holds
     * for that call sign, not necessarily this file. Returns null when the file does not parse.
     */
    public CommandLayerInfo getCommandLayerInfoByFile(File file) {
        CommandLayer commandLayer = readCommandLayer(file);
        if (commandLayer != null) {
            return getCommandLayer(commandLayer.getCallSign());
        }

        return null;
    }

    /**
     * Still deleted while the recorded time is at or after the file's last-modified time, the
     * inverse of the strict check used on import. Example: recorded 5000 gives true for a file at
     * 5000 and false for one at 6000. Call signs not on the list give false.
     */
    public boolean isCommandLayerDeleted(File file) {
        // Read the command layer from file
        CommandLayer commandLayer = readCommandLayer(file);

        if (commandLayer != null) {
            if (wasCommandLayerDeleted(commandLayer.getCallSign())) {
                // Still deleted unless the layer was modified after the deletion
                return deletedCommandLayers.get(commandLayer.getCallSign()) >= (commandLayer.getLastModified().toGregorianCalendar().getTime().getTime());
            }
        }

        return false;
    }

    /**
     * The file must parse, because its call sign is taken from the content, not from the file
     * name.
     */
    public void removeFromDeleted(File file) {
        CommandLayer commandLayer = readCommandLayer(file);

        deletedCommandLayers.remove(commandLayer.getCallSign());

        saveDeleteInformation();
    }

    /**
     * Symbol operations go to the inner service built in the constructor, whose only layer source
     * is idToCommandLayerMap.
     */
    @Override
    public Symbol addSymbol(Symbol symbol, LayerId layerId) {
        return symbolService.addSymbol(symbol, layerId);
    }

    @Override
    public void deleteSymbol(Id symbolId, LayerId layerId) {
        symbolService.deleteSymbol(symbolId, layerId);
    }

    @Override
    public void deleteAllSymbols(LayerId layerId) {
        symbolService.deleteAllSymbols(layerId);
    }

    @Override
    public Symbol updateSymbol(Symbol symbolDto, LayerId layerId) {
        return symbolService.updateSymbol(symbolDto, layerId);
    }

    @Override
    public Symbol getSymbol(Id symbolId, LayerId layerId) {
        return symbolService.getSymbol(symbolId, layerId);
    }

    @Override
    public void addSymbolServiceListener(SymbolServiceListener listener) {
        // Listeners registered here sit alongside the constructor's listener, which saves the
        // layer after each symbol change.
        symbolService.addSymbolServiceListener(listener);
    }

    @Override
    public void removeSymbolServiceListener(SymbolServiceListener listener) {
        symbolService.removeSymbolServiceListener(listener);
    }

    /**
     * Package-private. The owner decides the variant. The layer for this client's call sign gets
     * fixed own-layer display text and is not deletable. Every other layer shows the command layer
     * text followed by a space and its call sign.
     */
    CommandLayerInfo createCommandLayerInfo(CommandLayer layer, File file) {
        if (userInformation.getCallSign().getCallSignString().equals(layer.getCallSign())) {
            return new CommandLayerInfoImpl(layer, file) {
                @Override
                public boolean hasDisplayName() {
                    return true;
                }

                @Override
                public String getDisplayName() {
                    return R.R.getString("CommandLayer.OwnCommandLayer", "Own Command Layer");
                }

                @Override
                public boolean isDeletable() {
                    return false;
                }
            };
        } else {
            return new CommandLayerInfoImpl(layer, file) {
                @Override
                public boolean hasDisplayName() {
                    return true;
                }

                @Override
                public String getDisplayName() {
                    return R.R.getString("CommandLayer.CommandLayer") + " " + layer.getCallSign();
                }
            };
        }
    }

    /**
     * Each map is updated atomically through compute, replacing an entry only when it is absent or
     * strictly older. The id map's resulting value is returned, either this layer or the cached
     * one that won.
     */
    private CommandLayerInfo cacheLayerIfAbsentOrChanged(CommandLayerInfo layer) {
        ownerToCommandLayerMap.compute(layer.getOriginator(), (k, v) -> (v == null || layerIsNewer(layer, v))
            ? layer
            : v);
        return idToCommandLayerMap.compute(layer.getId(), (k, v) -> (v == null || layerIsNewer(layer, v))
            ? layer
            : v);
    }

    private static boolean layerIsNewer(CommandLayerInfo newLayer, CommandLayerInfo oldLayer) {
        // Strict comparison, so on equal times the existing cached instance is kept.
        return newLayer.getLastModificationTime().getTime() > oldLayer.getLastModificationTime().getTime();
    }

    private void removeLayerFromCache(CommandLayerInfo layer) {
        ownerToCommandLayerMap.remove(layer.getOriginator());
        idToCommandLayerMap.remove(layer.getId());
    }

    /**
     * The file name comes from the layer id. Example: an id with both longs 0 gives
     * "00000000-0000-0000-0000-000000000000.cml". The same id always maps to the same file, so
     * repeated saves overwrite it. The last-modified time is always restamped.
     */
    private CommandLayerInfo saveCommandLayer(CommandLayer commandLayer) {
        if (commandLayer == null) {
            throw new IllegalArgumentException("Can not save null layer.");
        }

        StringBuilder str = new StringBuilder();
        str.append(new UUID(commandLayer.getId().getFirstLong(), commandLayer.getId().getSecondLong()).toString());
        str.append(".cml");
        return saveCommandLayer(commandLayer, str.toString(), true);
    }

    /**
     * updateLastModification is true for local edits and false when storing or replacing content
     * received from elsewhere. Returns null on a JAXB error, a storage error reported through the
     * callback, or a failed file lookup.
     */
    private CommandLayerInfo saveCommandLayer(CommandLayer commandLayer, String fileName,
        boolean updateLastModification) {
        if (commandLayer == null) {
            throw new IllegalArgumentException("Can not save null layer.");
        }

        OutputStream outputStream = null;
        CommandLayerServiceCallback callback = new CommandLayerServiceCallback();
        String fullName = fileName;
        // Example: "alpha" becomes "alpha.cml", while "alpha.cml" is left unchanged.
        if (!fullName.endsWith(".cml")) {
            fullName += ".cml";
        }
        if (updateLastModification) {
            commandLayer.setLastModified(DomainObjectFactory.createXmlGregorianCalendar());
        }

        // Convert special symbols to be stored like normal DOM Symbols
        CommandLayer tempLayer = commandLayer;
        // Only the clone is converted and written, so the caller's instance, which may be the
        // cached one, keeps its special symbols. The returned info wraps the unconverted original.
        if (SidePanelUtil.layerHasSpecialSymbolsToBeConvertedBeforeSave(commandLayer)) {
            // We need to create a copy of the layer to avoid converting and deleting the existing special symbols
            tempLayer = (CommandLayer) commandLayer.clone();
            SidePanelUtil.convertSpecialSymbolsBeforeSave(tempLayer);
        }

        try {
            // Storage errors arrive through the callback rather than as exceptions. A JAXB error
            // returns at once. The stream is closed in finally on both paths.
            outputStream = persistenceStorage.createOutputStream(DataType.USER_DATA, "CommandLayers", fullName, callback);
            Marshaller marshaller = JaxbUtilities.getJaxbMarshaller(jaxbContext, COMMAND_LAYER_SCHEMA);
            marshaller.marshal(tempLayer, outputStream);
        } catch (JAXBException e) {
            LOGGER.error("Command layer '" + fileName + "' could not be saved to storage", e);
            return null;
        } finally {
            StreamUtilities.closeStream(outputStream);
        }

        CommandLayerInfo layerInfo = null;
        // The layer is looked up and cached only when the callback recorded no error.
        if (!callback.hasError()) {
            PersistenceId id = new PersistenceId(DataType.USER_DATA, "CommandLayers", fullName);
            try {
                File layerFile = persistenceStorage.getFile(id);
                layerInfo = createCommandLayerInfo(commandLayer, layerFile);
                cacheLayerIfAbsentOrChanged(layerInfo);
            } catch (IOException e) {
                LOGGER.error("Error accessing command layer file " + fileName, e);
            }
        }
        return layerInfo;
    }

    /**
     * The name is completed with ".cml" if needed. A storage lookup failure is logged and gives
     * null.
     */
    private CommandLayer readCommandLayer(String fileName) {
        String fullName = fileName;
        if (!fullName.endsWith(".cml")) {
            fullName += ".cml";
        }
        try {
            return readCommandLayer(persistenceStorage.getFile(new PersistenceId(DataType.USER_DATA, "CommandLayers", fullName)));
        } catch (IOException e) {
            LOGGER.error("Could not locate command-layer " + fullName, e);
            return null;
        }
    }

    /**
     * Package-private. Returns null when JAXB or the SAX parser setup fails, after logging. A
     * parsed layer gets missing ids filled in and special symbols converted before it is returned.
     */
    CommandLayer readCommandLayer(File layerFile) {
        CommandLayer layer = null;
        Unmarshaller unMarshaller = JaxbUtilities.getUnMarshaller(jaxbContext, COMMAND_LAYER_SCHEMA);
        try {
            // Parse without resolving external entities or DTDs
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            XMLReader reader = parserFactory.newSAXParser().getXMLReader();
            // The input is given by the file's URI, so the parser opens the file itself.
            layer = (CommandLayer) unMarshaller.unmarshal(new SAXSource(reader, new InputSource(layerFile.toURI().toString())));

            generateMissingIds(layer);
            SidePanelUtil.convertSpecialSymbolsAfterReading(layer);
        } catch (JAXBException e) {
            LOGGER.error("Could not parse command layer from file", e);
        } catch (ParserConfigurationException | SAXException e) {
            LOGGER.error("Could not parse command layer from file", e);
        }

        return layer;
    }

    /**
     * Returns true if the call signs differ or if the new version is newer
     * than the old.
     */
    private boolean isLayerNewer(CommandLayer newLayer, CommandLayer oldLayer) {
        // Layers with different call signs always count as newer. For the same call sign, the new
        // layer must be strictly later. Example: old 5000 and new 5000 gives false.
        boolean result = true;
        if (oldLayer.getCallSign().equals(newLayer.getCallSign())
            && oldLayer.getLastModified().toGregorianCalendar().getTimeInMillis() >= newLayer.getLastModified().toGregorianCalendar().getTimeInMillis()) {
            result = false;
        }

        return result;
    }

    /**
     * Returns false only when the layer ids differ and the new layer carries this client's call
     * sign.
     */
    private boolean isOwnLayerIdCorrect(CommandLayer newLayer, CommandLayer oldLayer) {
        boolean result = true;
        if (!oldLayer.getId().equals(newLayer.getId())) {
            // different layer ID. Is the new layer owned by this client's call sign?
            if (newLayer.getCallSign().equals(userInformation.getCallSign().getCallSignString())) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Compute a file name for a file that is not already existing in the common
     * commandlayer directory.
     *
     * @param downloadedFileName is the file name of the downloaded command layer
     * file
     * @return a file name that is not in use for any other command layer
     */
    private String generateFileName(String downloadedFileName) throws IOException {
        // The name is split at its last dot, and the extension is kept as given. With no dot,
        // ".cml" is used. It then probes for a free name. Example: with "alpha.cml" and
        // "alpha1.cml" taken, the method returns "alpha2.cml".
        int index = downloadedFileName.lastIndexOf(".");
        String ext = ".cml";
        String baseName = downloadedFileName;
        if (index != -1) {
            ext = downloadedFileName.substring(index);
            baseName = downloadedFileName.substring(0, index);
        }
        String appendix = "";
        int cnt = 0;
        while (persistenceStorage.fileExists(DataType.USER_DATA, "CommandLayers", baseName + appendix + ext)) {
            appendix = "" + ++cnt;
        }

        return baseName + appendix + ext;
    }

    /**
     * Generates default ids for layers and symbols if no id is already existing.
     */
    private void generateMissingIds(CommandLayer layer) {
        // A missing layer id becomes (0, hashCode of the call sign), so the same call sign gets
        // the same id on every read. Each symbol without an id gets (layer id's second long,
        // counter), and the counter counts only those symbols. Example: hash 42 and three symbols
        // where the second has an id gives (42,0) and (42,1). The layer must have a symbol list.
        int idCounter = 0;
        Id layerId = layer.getId();
        if (layerId == null) {
            layerId = new Id();
            layerId.setFirstLong(0l);
            layerId.setSecondLong(layer.getCallSign().hashCode());
            layer.setId(layerId);
        }
        for (Symbol symbol : layer.getSymbols().getSymbol()) {
            if (symbol.getId() == null) {
                Id id = new Id();
                id.setFirstLong(layerId.getSecondLong());
                id.setSecondLong(idCounter++);
                symbol.setId(id);
            }
        }
    }

    /**
     * Inside an OSGi framework the schema comes from the class's bundle; otherwise it comes from
     * the class loader.
     */
    private URL getSchemaUrl(Class serviceClass, String schemaResourceName) {
        Bundle bundle = FrameworkUtil.getBundle(serviceClass);
        if (bundle != null) {
            return bundle.getResource(schemaResourceName);
        }
        return serviceClass.getClassLoader().getResource(schemaResourceName);
    }

    /**
     * Sent only for imports with no existing layer of the same call sign; replacements send
     * commandLayerChanged instead.
     */
    private void fireCommandLayerStored(CommandLayerInfo commandLayer) {
        for (CommandLayerServiceListener listener : listenerList) {
            listener.commandLayerStored(commandLayer);
        }
    }

    /**
     * Sent only for deletions made through deleteCommandLayer(String).
     */
    private void fireCommandLayerDeleted(CommandLayerInfo commandLayer) {
        for (CommandLayerServiceListener listener : listenerList) {
            listener.commandLayerDeleted(commandLayer);
        }
    }

    /**
     * A new instance is made for every save. It holds the error that the storage reports, and
     * hasError is checked after the stream is closed.
     */
    class CommandLayerServiceCallback implements BackgroundOperationCallback {

        private final Logger logger = LoggerFactory.getLogger(CommandLayerServiceCallback.class);
        private Throwable error = null;

        @Override
        public void error(Throwable throwable) {
            // A later error overwrites an earlier one, so the last error reported is kept.
            error = throwable;
            logger.error("Error saving to storage.", throwable);
        }

        @Override
        public void success(File file) {
            /**
             * Do nothing - on success there is no need to do anything
             */
        }

        public boolean hasError() {
            return error != null;
        }

        public Throwable getError() {
            return error;
        }
    }

}
