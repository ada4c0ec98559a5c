/*
 * Filters export results before copying, so that an item already listed in the destination's
 * mission package is copied again only when its plugin says it should be replaced. If the
 * destination has no mission package, every result passes. Otherwise each result is matched
 * against the package entries by plugin id and name. Unmatched results pass, and each matched one
 * goes to the plugin's shouldReplace together with an entry whose location is resolved to an
 * absolute path under the destination. The returned Optional is always present; reading the
 * package or resolving a plugin for an entry can throw OperationException.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation;

import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.plugin.PluginRegistry;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.DataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ExportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionPackage;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.TacDropPlugin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Operation for checking readying for copying.
 */
public class PreFileCopyCheckOperation implements Operation<Collection<ExportResult>, Optional<Collection<ExportResult>>> {
    private final PluginRegistry pluginRegistry;
    private final File destination;
    private final DriveIOHandler driveIOHandler;

    /**
     * Constructs a new pre file copy check operation.
     * @param pluginRegistry the pluginRegistry to use.
     * @param destination the destination directory.
     * @param driveIOHandler the drive IO handler to write files with.
     */
    public PreFileCopyCheckOperation(PluginRegistry pluginRegistry, File destination, DriveIOHandler driveIOHandler) {
        this.pluginRegistry = pluginRegistry;
        this.destination = destination;
        this.driveIOHandler = driveIOHandler;
    }

    @Override
    public Optional<Collection<ExportResult>> apply(Collection<ExportResult> results) throws OperationException {
        // The package is read once per call, not once per result.
        MissionPackage pkg = getMissionPackage();

        if (pkg == null) {
            // The input collection itself is returned, not a copy.
            return Optional.of(results);
        }

        List<ExportResult> exportResults = new ArrayList<>();
        for (ExportResult result : results) {
            DataItem sourceItem = result.getExportItem();
            MissionData destinationData = getMissionData(pkg, sourceItem);
            if (destinationData == null) {
                exportResults.add(result);
                continue;
            }

            TacDropPlugin plugin = pluginRegistry.getPlugin(sourceItem);
            // Only a result with an existing entry reaches this point; if shouldReplace returns
            // false, that result is dropped from the copy.
            if (plugin.shouldReplace(result, destinationData)) {
                exportResults.add(result);
            }
        }

        return Optional.of(exportResults);
    }

    private MissionPackage getMissionPackage() throws OperationException {
        if (!driveIOHandler.hasMissionPackage(destination)) {
            return null;
        }

        try {
            return driveIOHandler.readMissionPackage(destination);
        } catch (IOException e) {
            throw new OperationException(String.format("Unable to read package: %s", destination.getAbsolutePath()), e);
        }
    }

    /**
     * A linear scan per item, and getPluginId runs for every entry scanned, so the work grows with
     * results times entries. The first matching entry that lies inside the destination wins. A
     * match whose stored location resolves outside is skipped and the scan continues, so a later
     * entry with the same plugin id and name can still match.
     */
    private MissionData getMissionData(MissionPackage pkg, DataItem item) throws OperationException {
        for (MissionData data : pkg.getMissionData()) {
            String pluginId = getPluginId(data);
            if (pluginId.equals(item.getPluginId()) && data.getName().equals(item.getName())) {
                // Stored locations are relative. Example: location "routes/a.json" under
                // destination /mnt/usb/pkg resolves to /mnt/usb/pkg/routes/a.json.
                File locationFile = new File(destination, data.getLocation());
                if (!isWithinDestination(locationFile)) {
                    continue;
                }
                String location = locationFile.getAbsolutePath();
                return new MissionData(data.getName(), location, data.getMimeType(), data.getSize());
            }
        }

        return null;
    }

    /**
     * Both paths are normalized before the comparison, so "routes/../../x" under /mnt/usb/pkg
     * becomes /mnt/usb/x and fails. Path.startsWith compares whole name elements, so /mnt/usb/pkg2
     * does not count as inside /mnt/usb/pkg.
     */
    private boolean isWithinDestination(File file) {
        Path base = destination.toPath().toAbsolutePath().normalize();
        Path target = file.toPath().toAbsolutePath().normalize();
        return target.startsWith(base);
    }

    /**
     * The first plugin in registry order whose canHandleData accepts the entry decides its id. An
     * entry that no plugin accepts makes the whole apply fail instead of being skipped.
     */
    private String getPluginId(MissionData missionData) throws OperationException {
        for (TacDropPlugin plugin : pluginRegistry.getPlugins()) {
            if (plugin.canHandleData(missionData)) {
                return plugin.getPluginInfo().getPluginId();
            }
        }

        throw new OperationException(String.format("Unable to find plugin to handle: %s", missionData));
    }
}
