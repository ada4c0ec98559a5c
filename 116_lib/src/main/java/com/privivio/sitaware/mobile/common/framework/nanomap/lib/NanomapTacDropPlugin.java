/*
 * Publishes map service folders as shareable data items and imports received map packages. Each
 * map is a folder holding a service definition, found by scanning an external and an internal maps
 * directory again on every call, with no cached listing. An export hands back the folder itself
 * under the map-package MIME type. A preview reads the definition from the unpacked package and
 * marks it importable unless a local map with the same display name and type has a folder modified
 * no earlier. An import copies the package into the external directory and then has the map server
 * reload its services.
 */
package com.privivio.sitaware.mobile.common.framework.nanomap.lib;

import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.DataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ExportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ImportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.PreviewDataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.TacDropDataException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.PluginInfo;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.TacDropPlugin;

import dk.geonome.nanomap.NanoMapServer;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NanomapTacDropPlugin implements TacDropPlugin {

    private static final Logger logger = LoggerFactory.getLogger(NanomapTacDropPlugin.class);
    /**
     * Tags every export and, in canHandleData, is the only test for accepting incoming mission
     * data.
     */
    private static final String MAPS_MIME = "application/x-sw-mappackage";

    private static final String CATEGORY = "MAPS";
    private static final String PLUGIN_ID = "MAPS-PLUGIN";

    private final NanoMapServer nanoMapServer;

    private final File externalMaps;
    private final File internalMaps;

    public NanomapTacDropPlugin(NanoMapServer nanoMapServer, File externalMaps, File internalMaps) {
        this.externalMaps = externalMaps;
        this.internalMaps = internalMaps;
        this.nanoMapServer = nanoMapServer;
    }

    @Override
    public PluginInfo getPluginInfo() {
        return new PluginInfo(CATEGORY, PLUGIN_ID);
    }

    @Override
    public Collection<DataItem> getAvailableData() {
        return getDefinitionStream()
                .map(NanomapTacDropPlugin::toDataItem)
                .collect(Collectors.toList());
    }

    @Override
    public Collection<ExportResult> exportData(DataItem dataItem) throws TacDropDataException {
        // The id is the absolute folder path set by toDataItem, so it resolves straight back to
        // the map folder.
        File mapFile = new File(dataItem.getId());
        if (!mapFile.exists()) {
            throw new TacDropDataException("Unknown service for :" + dataItem.getId());
        }
        return Collections.singletonList(new ExportResult(MAPS_MIME, mapFile, dataItem));
    }

    @Override
    public boolean shouldReplace(ExportResult exportResult, MissionData candidate) {
        File exportFile = exportResult.getPath();
        File candidateFile = new File(candidate.getLocation());
        // Replaces only when the export is strictly newer, so equal timestamps keep the candidate.
        // lastModified gives 0 for a missing file, so a missing candidate location loses to any
        // export that has a timestamp.
        return exportFile.lastModified() > candidateFile.lastModified();
    }

    @Override
    public boolean canHandleData(MissionData descriptor) {
        return MAPS_MIME.equals(descriptor.getMimeType());
    }

    @Override
    public PreviewDataItem previewData(MissionData missionData, File tempDir) throws TacDropDataException {
        Optional<ServiceDefinition> optional = ServiceDefinitionReader.getService(tempDir);

        ServiceDefinition serviceDefinition = optional.orElseThrow(
                () -> new TacDropDataException("Unable to read service definition for map package:  " + tempDir));

        // Only the first match is compared, and external maps come first. For example, a local
        // folder modified at 100 and a package folder at 200 gives 100 < 200, which is importable.
        // With no local match, orElse makes it importable.
        boolean shouldImport = getDefinitionStream()
                .filter(def -> isSameDefinition(serviceDefinition, def))
                .findFirst().map(def -> def.getFolder().lastModified() < serviceDefinition.getFolder().lastModified())
                .orElse(true);

        return toPreviewDataItem(serviceDefinition, shouldImport);
    }

    @Override
    public ImportResult importData(PreviewDataItem dataItem, File previewData) throws TacDropDataException {
        try {

            File destinationFile = new File(externalMaps, dataItem.getName());
            // Rejects names that resolve outside externalMaps, such as "../x". It also rejects a
            // name that resolves to the folder itself, such as an empty name.
            if (!isInsideFolder(externalMaps, destinationFile)) {
                throw new TacDropDataException("Invalid map name: " + dataItem.getName());
            }

            // The destination folder is named by the display name, so an earlier import of the
            // same name is copied over in place.
            FileUtils.copyDirectory(previewData, destinationFile);

            // Locking the server instance keeps the reload from interleaving with other code that
            // synchronizes on the same object.
            synchronized (nanoMapServer) {
                nanoMapServer.reloadServices();
            }

            return new ImportResult(dataItem, true);
        } catch (IOException e) {
            logger.error("Failed to import map ", e);
            throw new TacDropDataException(String.format("Unable to import map: %s", previewData.getAbsolutePath()), e);
        }
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        File canonicalFolder = folder.getCanonicalFile();
        File canonicalFile = file.getCanonicalFile();
        // Canonical forms resolve ".." and symbolic links first. Path.startsWith then compares
        // whole name elements, so "/maps2/a" does not count as inside "/maps".
        return !canonicalFile.equals(canonicalFolder) && canonicalFile.toPath().startsWith(canonicalFolder.toPath());
    }

    private Stream<ServiceDefinition> getDefinitionStream() {
        Stream<ServiceDefinition> externalStream = ServiceDefinitionReader.findServices(externalMaps).stream();
        Stream<ServiceDefinition> internalStream = ServiceDefinitionReader.findServices(internalMaps).stream();
        // Concatenation order puts external definitions ahead of internal ones, which decides the
        // match when the same map exists in both directories.
        return Stream.concat(externalStream, internalStream);
    }

    private static PreviewDataItem toPreviewDataItem(ServiceDefinition serviceDefinition, boolean importable) {
        // The display name fills both the name and the description, and the size comes from
        // walking the whole folder.
        return new PreviewDataItem(serviceDefinition.getDisplayName(), PLUGIN_ID, serviceDefinition.getDisplayName(),
                FileUtils.sizeOfDirectory(serviceDefinition.getFolder()), serviceDefinition.getType(),
                serviceDefinition.getFolder().getAbsolutePath(), importable);
    }

    private static boolean isSameDefinition(ServiceDefinition d1, ServiceDefinition d2) {
        // Identity is display name plus type, so the same map in different folders or directories
        // counts as one.
        return d1.getDisplayName().equals(d2.getDisplayName()) && d1.getType().equals(d2.getType());
    }

    private static DataItem toDataItem(ServiceDefinition serviceDefinition) {
        // The size is recomputed by walking the folder tree for every item on every listing.
        return new DataItem(serviceDefinition.getFolder().getAbsolutePath(), PLUGIN_ID, serviceDefinition.getDisplayName(),
                FileUtils.sizeOfDirectory(serviceDefinition.getFolder()), serviceDefinition.getType());
    }
}
