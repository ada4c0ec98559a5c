package com.privivio.sitaware.bm.commandlayer.service.internal;

import com.privivio.sitaware.bm.commandlayer.internal.R;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.dct.ProviderConfiguration;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.scene.Node;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Compares and copies command layers between this system and a remote folder tree. findDifferences
 * reads local layers from the service and remote layers from files under etc/CommandLayers, keys
 * both by call sign, and builds one difference per call sign. Each difference is flagged when the
 * local or the remote change log lists its call sign as deleted. copyFromSource then moves the
 * chosen side's files across: local files are copied straight onto the remote tree, and remote
 * files go into local storage through the service.
 */
public class CommandLayerDataContentProvider implements DataContentProvider<CommandLayerContentDifference> {
    
    private static final Logger logger = LoggerFactory.getLogger(CommandLayerDataContentProvider.class);

    private static final ProviderConfiguration PROVIDER_CONFIGURATION = new ProviderConfiguration(true);
    private final CommandLayerServiceImpl clService;
    private final CommandLayerChangeLog changeLog;
    
    private static final String ETC = "etc";

    public CommandLayerDataContentProvider(CommandLayerServiceImpl clService, CommandLayerChangeLog changeLog) {
        this.clService = clService;
        this.changeLog = changeLog;
    }

    @Override
    public String getName() {
        return R.R.getString("Commandlayer.AttachmentPlugin.Name");
    }

    @Override
    public Node getIcon() {
        return GlyphReader.instance().getGlyph('\ue941');
    }

    @Override
    public List<CommandLayerContentDifference> findDifferences(Path remotePath, Source source) throws IOException {
        // This folder is also handed to each difference as the remote home to copy into.
        Path commandLayerFolder = remotePath.resolve(ETC).resolve("CommandLayers");
        Map<String, CommandLayerInfo> localLayers = getLocalLayers();
        Map<String, CommandLayerInfo> remoteLayers = getRemoteLayers(commandLayerFolder);

        // Chooses which call signs get a difference. Example: local {A,B} and remote {B,C} give A
        // and B for LOCAL, B and C for REMOTE, and A, B, C for BOTH. Any other source keeps the
        // empty set and yields an empty list.
        Set<String> ids = Collections.emptySet();
        switch (source) {
            case LOCAL:
                ids = localLayers.keySet();
                break;
            case REMOTE:
                ids = remoteLayers.keySet();
                break;
            case BOTH:
                ids = new HashSet<>();
                ids.addAll(localLayers.keySet());
                ids.addAll(remoteLayers.keySet());
                break;
        }

        final Set<String> deletedCLs = getDeletedCommandLayerCallSigns(commandLayerFolder);

        final List<CommandLayerContentDifference> differences = new ArrayList<>();
        for (String callSign : ids) {
            // A side without the call sign comes out of its map as null, which the difference
            // reads as that side lacking the layer.
            differences.add(new CommandLayerContentDifference(commandLayerFolder, localLayers.get(callSign),
                    remoteLayers.get(callSign), deletedCLs.contains(callSign)));
        }
        return differences;
    }

    private Set<String> getDeletedCommandLayerCallSigns(Path commandLayerFolder) {
        // Copies into a fresh set so the union does not write into the local log's live key view.
        final Set<String> deletedIds = new HashSet<>();
        deletedIds.addAll(changeLog.getCallSignsOfDeletedLayers());
        // Building a log on the remote folder creates history.log there if it is absent. It also
        // rewrites that file without entries older than the local log's age limit.
        CommandLayerChangeLog remoteLog = new CommandLayerChangeLogImpl(
                commandLayerFolder.resolve("history.log"), changeLog.getMaxLogAgeInDays());
        deletedIds.addAll(remoteLog.getCallSignsOfDeletedLayers());
        return deletedIds;
    }

    public Map<String, CommandLayerInfo> getLocalLayers() {
        final Map<String, CommandLayerInfo> layers = new HashMap<>();
        for (CommandLayerInfo clInfo : clService.getCommandLayers()) {
            // Keyed by call sign to match the remote map; if two local layers share a call sign,
            // the later one in the list wins.
            layers.put(clInfo.getLayer().getCallSign(), clInfo);
        }
        return layers;
    }

    private Map<String, CommandLayerInfo> getRemoteLayers(Path commandLayerFolder) {
        final Map<String, CommandLayerInfo> layers = new HashMap<>();
        // listFiles gives null when the folder is missing or unreadable, which leaves the map
        // empty. Files the service returns null for are skipped.
        File[] files = commandLayerFolder.toFile().listFiles(CommandLayerConstants.COMMAND_LAYER_FILE_NAME_FILTER);
        if (files != null) {
            for (File f : files) {
                CommandLayer commandLayer = clService.readCommandLayer(f);
                if (commandLayer != null) {
                    layers.put(commandLayer.getCallSign(),
                            clService.createCommandLayerInfo(commandLayer, f));
                }
            }
        }
        return layers;
    }

    @Override
    public void copyFromSource(List<CommandLayerContentDifference> differences, Source source) throws IOException {
        // Only LOCAL and REMOTE name a direction; BOTH and any other value throw.
        if (source == Source.LOCAL) {
            copyToRemote(differences);
        } else if (source == Source.REMOTE) {
            copyToLocal(differences);
        } else {
            throw new IllegalArgumentException("Unsupported Source mode : " + source);
        }
    }

    private void copyToLocal(List<CommandLayerContentDifference> differences) {
        for (CommandLayerContentDifference difference : differences) {
            // Differences with no remote side are skipped, so a layer missing remotely is not
            // removed locally. A failed store is logged and the remaining layers are still copied.
            CommandLayerInfo remote = difference.getRemote();
            if (remote != null) {
                try {
                    clService.storeCommandLayer(remote.getFile(), remote.getName(), true);
                } catch (IOException e) {
                    logger.warn("Unable to store command-layer", e);
                }
            }
        }
    }

    private void copyToRemote(List<CommandLayerContentDifference> differences) throws IOException {
        for (CommandLayerContentDifference difference : differences) {
            CommandLayerInfo local = difference.getLocal();
            if (local != null) {
                Path sourcePath = Paths.get(local.getFile().toURI());
                Path targetPath = null;
                // An existing remote file is overwritten in place; otherwise the local file name
                // is reused inside the remote command-layer folder.
                if (difference.getRemote() != null) {
                    targetPath = Paths.get(difference.getRemote().getFile().toURI());
                } else {
                    targetPath = difference.getRemoteCommandLayerHome().resolve(local.getFile().getName());
                }

                if (!targetPath.getParent().toFile().exists()) {
                    Files.createDirectories(targetPath.getParent());
                }
                // Unlike copyToLocal, an IOException here stops the loop and reaches the caller,
                // so later differences are not copied.
                Files.copy(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    @Override
    public ProviderConfiguration getConfiguration() {
        return PROVIDER_CONFIGURATION;
    }
}
