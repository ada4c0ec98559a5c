/*
 * Stores command layers as XML files in one user-data folder and serves them through the command
 * layer client service. Reads parse the .xml files with CommandLayerFileParser, and the own layer
 * is the file OwnCommandLayer.xml in that same folder. Every public method is synchronized on the
 * instance, so saves, deletes and listings do not interleave. The nested calls, such as clear
 * calling save and save calling getCommandLayers, rely on Java monitors being reentrant.
 * saveOwnCommandLayer and deleteCommandLayer end by publishing a CommandLayerNotification that
 * carries a fresh full listing and the own layer.
 */
package com.privivio.sitaware.mobile.common.services.commandlayerclientservice.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.plan.CommandLayerFileParser;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi.CommandLayerNotification;
import com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi.CommandLayerUpdate;
import com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi.model.CommandLayerInfo;
import com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi.service.CommandLayerClientService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the command layers as files of the command layer folder, the own one under {@link #OWN_FILE}.
 * Every change is published as a {@link CommandLayerNotification}.
 */
class CommandLayerClientServiceImpl implements CommandLayerClientService {

    /**
     * A USER_DATA persistence id named CommandLayers, which folder() resolves to a directory on
     * each call.
     */
    static final PersistenceId COMMAND_LAYERS_FOLDER = new PersistenceId(DataType.USER_DATA, "CommandLayers", null);
    /**
     * The own layer sits among the other .xml files, so getCommandLayers lists it as well.
     */
    static final String OWN_FILE = "OwnCommandLayer.xml";

    private static final Logger logger = LoggerFactory.getLogger(CommandLayerClientServiceImpl.class);

    private final PersistenceStorageInternal persistenceStorage;
    private final NotificationService notificationService;
    /**
     * One parser instance serves all reads and writes, and it is only reached from synchronized
     * methods.
     */
    private final CommandLayerFileParser parser = new CommandLayerFileParser();

    CommandLayerClientServiceImpl(PersistenceStorageInternal persistenceStorage, NotificationService notificationService) {
        this.persistenceStorage = persistenceStorage;
        this.notificationService = notificationService;
    }

    @Override
    public synchronized Collection<CommandLayerInfo> getCommandLayers() {
        List<CommandLayerInfo> layers = new ArrayList<>();
        // Only names ending in .xml are read. listFiles gives null when the folder can't be
        // listed, and that case is treated as an empty folder.
        File[] files = folder().listFiles((dir, name) -> name.endsWith(".xml"));
        for (File file : files == null ? new File[0] : files) {
            try {
                layers.add(parser.readCommandLayer(file));
            } catch (XmlException | RuntimeException e) {
                logger.warn("Unable to read command layer {}", file, e);
            }
        }
        return layers;
    }

    @Override
    public synchronized void saveOwnCommandLayer(CommandLayerInfo commandLayer) {
        // A layer without an id gets a random UUID before it is written. The caller's object is
        // modified, so it carries the new id afterwards.
        if (commandLayer.getId() == null) {
            commandLayer.setId(UUID.randomUUID());
        }
        try {
            // Writes to OWN_FILE whatever the layer's name is, replacing the previous own layer.
            parser.writeCommandLayer(new File(folder(), OWN_FILE), commandLayer);
        } catch (XmlException e) {
            throw new IllegalStateException("Unable to save the own command layer", e);
        }
        // Publishes only after the write, with a listing reread from disk, so subscribers see the
        // saved file. A write failure throws before anything is published.
        notificationService.publish(new CommandLayerNotification(new CommandLayerUpdate(getCommandLayers(), commandLayer)));
    }

    @Override
    public synchronized List<Symbol> getSymbols(String commandLayerName) {
        for (CommandLayerInfo layer : getCommandLayers()) {
            // Returns the symbols of the first layer, in listing order, whose name equals the
            // argument. A null argument matches nothing.
            if (layer.getName() != null && layer.getName().equals(commandLayerName)) {
                return symbolsOf(layer);
            }
        }
        // When no layer has that name, the result is an empty, unmodifiable list.
        return Collections.emptyList();
    }

    @Override
    public synchronized List<Symbol> getOwnSymbols() {
        CommandLayerInfo own = readOwn();
        return own == null ? Collections.emptyList() : symbolsOf(own);
    }

    @Override
    public synchronized void clearOwnCommandLayer() {
        CommandLayerInfo own = readOwn();
        if (own != null) {
            // Keeps the id and the other fields and empties only the symbol list. The layer is
            // then saved through saveOwnCommandLayer, so the clear is published. With no readable
            // own file, nothing is written or published.
            own.setSymbols(new ArrayList<>());
            saveOwnCommandLayer(own);
        }
    }

    @Override
    public synchronized void deleteCommandLayer(String name) {
        File[] files = folder().listFiles((dir, fileName) -> fileName.endsWith(".xml"));
        for (File file : files == null ? new File[0] : files) {
            try {
                CommandLayerInfo layer = parser.readCommandLayer(file);
                // Deletes every readable file whose layer has that name, including the own file if
                // its name matches. A failed delete is only logged.
                if (layer != null && name.equals(layer.getName()) && !file.delete()) {
                    logger.warn("Unable to delete command layer {}", file);
                }
            } catch (XmlException | RuntimeException e) {
                logger.warn("Unable to read command layer {}", file, e);
            }
        }
        // Publishes even when nothing was deleted. The own layer is reread from disk and may be
        // null.
        notificationService.publish(new CommandLayerNotification(new CommandLayerUpdate(getCommandLayers(), readOwn())));
    }

    @Override
    public synchronized AttachmentMeta getOwnAttachmentMeta() {
        File own = new File(folder(), OWN_FILE);
        CommandLayerInfo layer = readOwn();
        // A missing own file, or one that fails to parse, gives null.
        if (layer == null) {
            return null;
        }
        // The name and id come from the parsed layer, while the file name, path, size and
        // timestamp come from the file itself.
        return new AttachmentMeta(layer.getName(), own.getName(), layer.getId().toString(), own.getAbsolutePath(),
                "application/xml", own.length(), own.lastModified());
    }

    private CommandLayerInfo readOwn() {
        File own = new File(folder(), OWN_FILE);
        try {
            // A missing file gives null without logging. An XmlException is logged and also gives
            // null.
            return own.exists() ? parser.readCommandLayer(own) : null;
        } catch (XmlException e) {
            logger.warn("Unable to read the own command layer", e);
            return null;
        }
    }

    private static List<Symbol> symbolsOf(CommandLayerInfo layer) {
        // Maps a null symbol list to an empty one, so callers need no null check.
        return layer.getSymbols() == null ? Collections.emptyList() : layer.getSymbols();
    }

    private File folder() {
        try {
            File folder = persistenceStorage.getOrCreateFile(COMMAND_LAYERS_FOLDER);
            // mkdirs creates the directory if it is not there yet, and it does nothing when the
            // folder already exists.
            folder.mkdirs();
            return folder;
        } catch (IOException e) {
            // An I/O failure becomes an unchecked IllegalStateException, which reaches the caller
            // of whichever public method asked for the folder.
            throw new IllegalStateException("Command layer folder unavailable", e);
        }
    }
}
