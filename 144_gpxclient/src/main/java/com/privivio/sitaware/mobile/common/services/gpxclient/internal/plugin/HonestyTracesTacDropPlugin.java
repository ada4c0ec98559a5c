/*
 * Lets the TacDrop service export and import honesty-trace GPX files. On export, getAvailableData
 * lists every file in the send controller's existing search folders as a DataItem whose id is the
 * file path, and exportData turns that id back into a File. On import, previewData parses a
 * temporary file through the receive controller to show the trace names. It also checks whether
 * that file is newer than a local file of the same name. importData copies the file into storage
 * and registers it with the receive controller. shouldReplace decides by modification time and
 * canHandleData by MIME type.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.plugin;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTrace;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxReceiveController;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxSendController;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.utils.GpxUtils;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.DataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ExportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ImportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.PreviewDataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.TacDropDataException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.PluginInfo;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.TacDropPlugin;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Plugin for honesty traces for the TacDrop API.
 */
public class HonestyTracesTacDropPlugin implements TacDropPlugin {

    private static final String PLUGIN_INFO_NAME = "HONESTY_TRACES";
    private static final String PLUGIN_INFO_IDENTIFIER = "HONESTY-TRACES-PLUGIN";
    /**
     * Tags exported results and is the exact value canHandleData matches against incoming mission
     * data.
     */
    private static final String MIME_TYPE = "application/honesty-trace-gpx";

    private final GpxUtils gpxUtils;
    private final GpxSendController sendController;
    private final GpxReceiveController receiveController;

    @Inject
    public HonestyTracesTacDropPlugin(GpxUtils gpxUtils, GpxSendController sendController,
                                      GpxReceiveController receiveController) {
        this.gpxUtils = gpxUtils;
        this.sendController = sendController;
        this.receiveController = receiveController;
    }

    @Override
    public PluginInfo getPluginInfo() {
        return new PluginInfo(PLUGIN_INFO_NAME, PLUGIN_INFO_IDENTIFIER);
    }

    @Override
    public Collection<DataItem> getAvailableData() {
        // The file path becomes the item id, and exportData relies on this because it rebuilds the
        // File from getId().
        return getCurrentTraceFiles().stream()
                .map(file -> new DataItem(file.getPath(), PLUGIN_INFO_IDENTIFIER, file.getName(),
                        file.length(), MIME_TYPE))
                .collect(Collectors.toList());
    }

    @Override
    public Collection<ExportResult> exportData(DataItem dataItem) throws TacDropDataException {
        try {
            File exportedFile = new File(dataItem.getId());
            return Collections.singletonList(new ExportResult(MIME_TYPE, exportedFile, dataItem));
        } catch (Exception ex) {
            throw new TacDropDataException("Unable to export honesty trace", ex);
        }
    }

    @Override
    public boolean shouldReplace(ExportResult newData, MissionData oldData) {
        File newFile = newData.getPath();
        File oldFile = new File(oldData.getLocation());
        // The strictly newer file wins: with timestamps 2000 and 1000 the new file replaces the
        // old one, and with equal timestamps it does not. lastModified returns 0 for a missing
        // file, so a missing old location counts as older than any existing new file.
        return newFile.lastModified() > oldFile.lastModified();
    }

    @Override
    public boolean canHandleData(MissionData data) {
        // equals is case-sensitive, unlike the equalsIgnoreCase checks in the attachment plugin.
        return MIME_TYPE.equals(data.getMimeType());
    }

    @Override
    public PreviewDataItem previewData(MissionData missionData, File temporaryFile) throws TacDropDataException {
        try {
            List<HonestyTrace> receiveList = receiveController.parseGpxFile(temporaryFile);
            // A file that parses to no traces is rejected here, before any preview is built.
            if (receiveList == null || receiveList.isEmpty()) {
                throw new TacDropDataException("Received honesty traces file can not be processed");
            }
            String stringToShow = receiveList.stream()
                    .map(HonestyTrace::getName)
                    .collect(Collectors.joining(", "));
            // Trace ids joined with ", " go into the preview item's first field, while the names
            // form the display text.
            String stringToExport = receiveList.stream()
                    .map(ht -> ht.getId().toString())
                    .collect(Collectors.joining(", "));
            // Importable when no current trace file has the same name, or when that file is older.
            // For example, local 1000 and incoming 2000 gives true, while equal times give false.
            boolean importable = findCurrentTraceFile(temporaryFile.getName())
                    .map(file -> file.lastModified() < temporaryFile.lastModified())
                    .orElse(true);

            return new PreviewDataItem(stringToExport,
                    PLUGIN_INFO_IDENTIFIER, stringToShow, temporaryFile.length(),
                    missionData.getMimeType(), temporaryFile.getAbsolutePath(), importable);
        } catch (XmlException | ParseException ex) {
            throw new TacDropDataException("Failed to read information about honesty traces", ex);
        }
    }

    @Override
    public ImportResult importData(PreviewDataItem previewDataItem, File temporaryFile) throws TacDropDataException {
        File importedFile = gpxUtils.copyReceivedFile(temporaryFile.getAbsolutePath());
        // The controller gets the copied file, not the temporary one. A null or empty result means
        // nothing was read, and the import fails.
        List<HonestyTrace> receiveList = receiveController.addReceivedGpxFile(importedFile);
        
        if (receiveList == null || receiveList.isEmpty()) {
            throw new TacDropDataException(
                    String.format("Unable to import from file: %s", temporaryFile.getPath()));
        }
        
        return new ImportResult(previewDataItem, true);
    }

    private List<File> getCurrentTraceFiles() {
        List<File> traceFiles = new ArrayList<>();
        List<File> folderList = sendController.getSearchFolders();
        // Folders are visited in the controller's order and files are appended as found, so a name
        // present in two folders appears twice.
        for (File folder : folderList) {
            if (folder.exists()) {
                List<File> listFiles = sendController.getSearchedFiles(folder);
                traceFiles.addAll(listFiles);
            }
        }
        return traceFiles;
    }

    private Optional<File> findCurrentTraceFile(String fileName) {
        // Matches on exact file name only and returns the first hit in folder order.
        return getCurrentTraceFiles().stream()
                .filter(f -> f.getName().equals(fileName))
                .findFirst();
    }
}
