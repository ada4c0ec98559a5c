/*
 * Serves GPX route files and honesty traces both to the file-provider framework and to callers in
 * this module. Route files live in folders resolved through GpxUtils, which is built on persistent
 * storage. A single GpxRouteParser reads and writes those files, while traces are stored and
 * looked up through HonestyTraceProvider. Refreshing the own trace pulls data from
 * HonestyTraceService starting at a chosen bookmark, saves it as a gpz file, unzips and parses it,
 * stores the first trace and publishes an update notification. Many failures are logged and turned
 * into an empty list, null, zero or an empty string instead of being thrown.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.providers;

import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.mobile.common.framework.fileproviderapi.notification.FileMetaOpenDefaultOSFileChooserListener;
import com.privivio.mobile.common.framework.fileproviderapi.provider.FileProvider;
import com.privivio.mobile.common.framework.fileproviderapi.provider.FileProviderInfo;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcNotConnectedException;
import com.privivio.sitaware.mobile.common.framework.file.FileUtils;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.route.GpxRouteParser;
import com.privivio.sitaware.mobile.common.framework.route.internal.converter.GpxConverter;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTrace;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxConstants;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxReceiveController;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.utils.GpxUtils;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.FileDto;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.HonestyTraceException;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.HonestyTraceFilter;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.HonestyTraceInfo;
import com.privivio.sitaware.mobile.common.services.gpxclient.notification.HonestyTraceUpdateNotification;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.honestytrace.Bookmark;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GpxClientServiceProvider implements FileProvider {
    private final static Logger LOGGER = LoggerFactory.getLogger(GpxClientServiceProvider.class);
    /**
     * One parser instance is reused for route export and import, trace export and own-trace
     * parsing.
     */
    private final GpxRouteParser gpxRouteParser = new GpxRouteParser();
    private final GpxUtils gpxUtils;
    private final HonestyTraceProvider honestyTraceProvider;
    private final HonestyTraceService honestyTraceService;
    private final SystemSettings systemSettings;
    private final NotificationService notificationService;
    private final GpxReceiveController gpxReceiveController;

    @Inject
    public GpxClientServiceProvider(
            PersistenceStorageInternal persistenceStorage,
            HonestyTraceProvider honestyTraceProvider,
            HonestyTraceService honestyTraceService,
            SystemSettings systemSettings,
            NotificationService notificationService,
            GpxReceiveController gpxReceiveController) {

        // GpxUtils is created here from persistent storage rather than injected, and it resolves
        // both the routes folder and the own-trace folder used below.
        gpxUtils = new GpxUtils(persistenceStorage);
        this.honestyTraceProvider = honestyTraceProvider;
        this.honestyTraceService = honestyTraceService;
        this.systemSettings = systemSettings;
        this.notificationService = notificationService;
        this.gpxReceiveController = gpxReceiveController;
    }

    @Override
    public FileProviderInfo getInfo() {
        // Identifies this provider to the file framework under the name "GPX".
        return new FileProviderInfo("GPX", false);
    }

    @Override
    public Collection<FileMeta> getFiles(int offset, int limit) {
        // Pages through GPX files by offset and limit; on IOException the caller receives null,
        // not an empty collection.
        try {
            return gpxUtils.getAllGPXFiles(offset, limit);
        } catch (IOException e) {
            LOGGER.error("Error getting GPX files", e);
            return null;
        }
    }

    @Override
    public void openDefaultOperatingSystemFileChooser(FileMetaOpenDefaultOSFileChooserListener selectListener) {
        // This provider offers no operating-system file chooser, so every call throws.
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Writes the symbol as a GPX route into the routes folder under the given name. A null symbol
     * is ignored, and IO or XML errors are only logged, so the caller cannot tell whether a file
     * was written.
     */
    public void exportRouteAsGpx(String fileName, Symbol symbol) {
        if (symbol != null) {
            try {
                File gpxFolder = gpxUtils.getRoutesFolder();
                gpxRouteParser.writeRoute(gpxFolder, symbol, fileName);
            } catch (IOException | XmlException e) {
                LOGGER.warn("Unable to export route symbol", e);
            }
        }
    }

    public List<FileDto> readRoutesAndTraces() {
        // Route files on disk come first, followed by one FileDto per stored honesty trace; if the
        // routes folder cannot be read, only the traces are returned.
        return Stream.concat(readFiles().stream(), getTracesToFileDto().stream())
                .collect(Collectors.toList());
    }

    /**
     * Import Symbol list from gpx file (arrowlines)
     *
     * @param filesInfo Contains information about gpx files (List of gpx files)
     * @return Symbol list
     */
    public List<Symbol> importRoutes(FileDto[] filesInfo) {
        // return empty List
        if (filesInfo == null) {
            return Collections.emptyList();
        }
        ArrayList<Symbol> symbolList = new ArrayList<>();
        File gpxFolder;

        try {
            // The folder is resolved once, before the loop; if that fails nothing is imported,
            // including honesty-trace entries that would not need the folder.
            gpxFolder = gpxUtils.getRoutesFolder();
        } catch (IOException e) {
            LOGGER.warn("Unable to read gpx folder", e);
            return symbolList;
        }

        for (FileDto fileInfo : filesInfo) {
            try {
                // Entries flagged as honesty traces are looked up by id and converted to exactly
                // one symbol, while other entries are parsed from the routes folder and may add
                // several.
                if (fileInfo.getHonestyTrace()) {
                    HonestyTrace honestyTrace = filterTracesToImport(fileInfo.getTraceFileId());
                    symbolList.add(GpxConverter.convertToSymbol(honestyTrace));
                } else {
                    symbolList.addAll(gpxRouteParser.readGpxFile(
                            FileUtils.normalizeFileName(fileInfo.getName()), gpxFolder));
                }
            } catch (XmlException e) {
                // An XML error skips only this entry, and the loop continues with the remaining
                // ones.
                LOGGER.warn("Unable to import gpx file(s)", e);
            }
        }
        return symbolList;
    }

    public List<HonestyTraceInfo> getHonestyTracesInfo() {
        return honestyTraceProvider.getHonestyTraceInfos();
    }

    /**
     * Loads every trace in the filter's id list, limited to the filter's start and end time. Ids
     * that have no trace are logged and skipped. Any exception stops the loop and returns the
     * traces collected so far.
     */
    public List<HonestyTraceInfo> importHonestyTraces(HonestyTraceFilter honestyTraceFilter) {
        UUID[] idList = honestyTraceFilter.getIdList();
        if (idList == null) {
            return Collections.emptyList();
        }
        ArrayList<HonestyTraceInfo> tracesList = null;
        try {
            tracesList = new ArrayList<>();
            for(UUID id : idList){
                HonestyTraceInfo honestyTraceInfo = honestyTraceProvider.getFullHonestyTraceInfo(id,
                        honestyTraceFilter.getStartTime(), honestyTraceFilter.getEndTime());
                if(honestyTraceInfo == null){
                    LOGGER.warn("Unable to import honesty trace file with id: {}", id);
                } else {
                    tracesList.add(honestyTraceInfo);
                }
            }
        }  catch (Exception e) {
            LOGGER.error("Unable to import honesty traces", e);
        }
        return tracesList;
    }

    /**
     * Works like the filter variant, but loads each trace in full with no time window.
     */
    public List<HonestyTraceInfo> importHonestyTraces(UUID[] idList) {
        if (idList == null) {
            return Collections.emptyList();
        }
        ArrayList<HonestyTraceInfo> tracesList = null;
        try {
            tracesList = new ArrayList<>();
            for(UUID id : idList){
                HonestyTraceInfo honestyTraceInfo = honestyTraceProvider.getFullHonestyTraceInfo(id);
                if(honestyTraceInfo == null){
                    LOGGER.warn("Unable to import honesty trace with id: {}", id);
                } else {
                    tracesList.add(honestyTraceInfo);
                }
            }
        } catch (Exception e) {
            LOGGER.error("Unable to import honesty traces", e);
        }
        return tracesList;
    }

    public HonestyTraceInfo importHonestyTrace(UUID id) {
        return honestyTraceProvider.getFullHonestyTraceInfo(id);
    }

    /**
     * Replaces the caller's filter id list with just the own-trace id, so the filter object is
     * changed. Returns null when the own trace cannot be loaded.
     */
    public HonestyTraceInfo importOwnTrace(HonestyTraceFilter honestyTraceFilter) {
        honestyTraceFilter.setIdList(new UUID[]{GpxConstants.OWN_TRACE_ID});
        List<HonestyTraceInfo> list = importHonestyTraces(honestyTraceFilter);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * A null or empty id list falls back to the own trace. Every id is written into the own-trace
     * folder under the file name from the filter, suffixed with the id when several ids are given.
     * A failure for one id is logged and the loop continues.
     */
    public void exportHonestyTracesAsGpx(HonestyTraceFilter honestyTraceFilter) {
        UUID[] idList = honestyTraceFilter.getIdList();
        if (idList == null || idList.length == 0) {
            idList = new UUID[]{GpxConstants.OWN_TRACE_ID};
        }
        String baseName = honestyTraceFilter.getFileName();
        for(UUID id : idList) {
            // With ids A and B and base name "trip", the exports are named "trip_A" and "trip_B";
            // with a single id the name stays "trip".
            String name = idList.length > 1 ? baseName + "_" + id : baseName;
            HonestyTrace honestyTrace = honestyTraceProvider.
                    getHonestyTrace(id, honestyTraceFilter.getStartTime(), honestyTraceFilter.getEndTime());
            if (honestyTrace == null) {
                LOGGER.warn("Unable to export honesty trace with id: {}", id);
                continue;
            }
            try {
                // The own-trace folder is resolved again for each id, so a folder error is logged
                // once per id.
                File gpxFolder = gpxUtils.getOwnTraceFolder();
                gpxRouteParser.exportHonestyTracesAsGpx(name, gpxFolder, honestyTrace);
            } catch (IOException | XmlException e) {
                LOGGER.warn("Unable to export own trace", e);
            }
        }
    }

    /**
     * Returns the absolute path of the routes folder, or an empty string when the folder cannot be
     * resolved.
     */
    public String getRoutesPath() {
        String path = "";
        try {
            return gpxUtils.getRoutesFolder().getAbsolutePath();
        } catch (IOException e) {
            LOGGER.error("Unable to get gpx path", e);
        }
        return path;
    }

    public Boolean verifyIfFileExists(String fileName, String path) {
        // Joins path and name with the platform separator and normalizes the result before
        // checking whether the file exists.
        File gpxFile = new File(FileUtils.normalizeFileName(path + File.separator + fileName));
        return gpxFile.exists();
    }

    /**
     * Fetches own-trace data that is newer than the stored copy and merges it in. If a stored own
     * trace has a non-zero last-modified time, export starts at the latest bookmark at or before
     * that time and the stored size is carried forward. Otherwise export starts at the first
     * bookmark with a size of zero. Returns null when there is no start bookmark, no data, a
     * failed save or an STC connection error; other errors are wrapped in HonestyTraceException.
     */
    public HonestyTraceInfo refreshOwnTrace() {
        long currentOwnTraceInfoLength = 0;
        try {
            String callSign = systemSettings.getCallsign();
            HonestyTraceInfo ownTraceInfo = honestyTraceProvider.
                    getHonestyTraceInfo(GpxConstants.OWN_TRACE_ID);
            Bookmark fromBookmark = null;
            List<Bookmark> bookmarks = honestyTraceService.getBookmarks();

            if (ownTraceInfo != null && ownTraceInfo.getLastModified() != 0) {
                currentOwnTraceInfoLength = ownTraceInfo.getSize();
                fromBookmark = getFromBookmark(bookmarks, ownTraceInfo.getLastModified());
            } else if (bookmarks != null && !bookmarks.isEmpty()) {
                // With no usable stored own trace, export starts from the first bookmark in the
                // service's list.
                fromBookmark = bookmarks.get(0);
            }
            if (fromBookmark == null) {
                return null;
            }
            String fileName = "OwnTrace";
            byte[] ownTraceData = exportOwnTrace(fromBookmark, callSign, fileName);
            // Get the last bookmark set so we only read to this bookmark
            List<Bookmark> list = honestyTraceService.getBookmarks();
            // The bookmark list is read again after the export, and the time of its last entry is
            // stored with the trace.
            Bookmark lastBookmark = list.get(list.size() - 1);

            File ownTraceGpxFile = gpxUtils.
                    getOwnTraceFile(gpxUtils.getFileNameWithExtension(fileName, "gpx"));
            String ownTraceGpzFileName = gpxUtils.
                    getFileNameWithExtension(fileName, "gpz");
            // Null data, for example after a logged export IOException, ends the refresh before
            // anything is written.
            if (ownTraceData == null) {
                return null;
            }
            // The bytes are saved under the gpz name and then unzipped; parsing afterwards reads
            // the gpx-named file, so it relies on the unzip producing that file.
            boolean isFileSaved = gpxUtils.saveToFile(ownTraceData, ownTraceGpzFileName);
            if (!isFileSaved) {
                return null;
            }
            File ownTraceGpzFile = gpxUtils.getOwnTraceFile(ownTraceGpzFileName);
            gpxUtils.unzipOwnTrace(ownTraceGpzFile);

            return saveOwnTrace(currentOwnTraceInfoLength, ownTraceData, lastBookmark, ownTraceGpxFile);
        } catch (StcNotConnectedException | StcConnectionException e) {
            LOGGER.error("Stc error connection", e);
            return null;
        } catch (Exception e) {
            // Every other failure, including XML or parse errors from saving, is rethrown wrapped,
            // unlike the STC errors above.
            throw new HonestyTraceException("Unable to refresh own trace", e);
        }
    }

    public HonestyTraceInfo deleteOwnTrace() {
        HonestyTraceInfo ownTraceInfo = honestyTraceProvider.deleteOwnTrace();
        try {
            File ownTraceFolder = gpxUtils.getOwnTraceFolder();
            if (ownTraceFolder != null) {
                // Commons IO empties the folder but keeps the folder itself; the own-trace record
                // was already removed above, so it stays deleted even if file cleanup fails.
                org.apache.commons.io.FileUtils.cleanDirectory(ownTraceFolder);
            }
        } catch (IOException e) {
            LOGGER.error("Unable to delete own trace files", e);
        }
        return ownTraceInfo;
    }

    public void deleteHonestyTrace(UUID traceId) {
        honestyTraceProvider.deleteHonestyTrace(traceId);
    }

    public void deleteOtherHonestyTraces() {
        honestyTraceProvider.deleteOtherTraces();
    }

    public void renameHonestyTrace(UUID traceId, String traceName) {
        honestyTraceProvider.renameHonestyTrace(traceId, traceName);
    }

    public void changeTraceColor(UUID traceId, String traceColor) {
        honestyTraceProvider.changeTraceColor(traceId, traceColor);
    }

    public List<FileMeta> readAllGPXFiles() throws IOException {
        return gpxUtils.getAllGPXFiles();
    }

    public void openGpxFile(String filePath) {
        // The received file is first copied in by GpxUtils, and that copy is what the receive
        // controller gets.
        File importedFile = gpxUtils.copyReceivedFile(filePath);
        gpxReceiveController.addReceivedGpxFile(importedFile);
    }

    public int getAvailableFilesNumber() {
        try {
            // Counts all GPX files; an IOException is logged and the count is reported as zero.
            return gpxUtils.getAllGPXFiles().size();
        } catch (IOException e) {
            LOGGER.error("Unable to get files", e);
        }
        return 0;
    }

    private List<FileDto> readFiles() {
        try {
            return gpxUtils.getFiles();
        } catch (Exception e) {
            LOGGER.warn("Unable to read gpx folder", e);
            return Collections.emptyList();
        }
    }

    /**
     * Parses the unzipped GPX and, if it holds at least one trace, stores only the first, with a
     * fixed red colour and the name OwnTrace. The stored size is the previous size plus the newly
     * exported byte count; for example, 1200 + 300 gives 1500. The last bookmark's time marks how
     * far data was read. Temporary own-trace files are deleted and a notification is published
     * even when nothing was parsed.
     */
    private HonestyTraceInfo saveOwnTrace(long currentOwnTraceInfoLength, byte[] ownTraceData,
                                          Bookmark lastBookmark, File ownTraceGpxFile)
            throws XmlException, ParseException {
        List<HonestyTrace> ownTraceList = gpxRouteParser.readHonestyTraceGpxFile(ownTraceGpxFile);
        if (ownTraceList != null && !ownTraceList.isEmpty()) {
            HonestyTrace honestyTrace = ownTraceList.get(0);
            honestyTrace.setColor("#ff0000");
            honestyTrace.setName("OwnTrace");
            honestyTraceProvider.saveOwnTrace(honestyTrace, ownTraceGpxFile.getAbsolutePath(),
                    currentOwnTraceInfoLength + ownTraceData.length, lastBookmark.getTime());
        }
        gpxUtils.deleteOwnTraceFiles();
        HonestyTraceInfo receivedHtInfo = honestyTraceProvider.getHonestyTraceInfo(GpxConstants.OWN_TRACE_ID);
        notificationService.publish(HonestyTraceUpdateNotification.fromNew(receivedHtInfo));
        return receivedHtInfo;
    }

    /**
     * Walks from the newest index down to 1 and returns the first bookmark whose time is at or
     * before fromDate, falling back to index 0. For times 10, 20 and 30 with fromDate 25, it
     * returns the bookmark at 20. With fromDate 5 it returns the one at 10. An empty list gives
     * null.
     */
    private Bookmark getFromBookmark(List<Bookmark> bookmarks, long fromDate) {
        if (!bookmarks.isEmpty()) {
            //get last bookmark or try to find the latest bookmark before or at fromDate.
            for (int i = bookmarks.size() - 1; i > 0; i--) {
                if (bookmarks.get(i).getTime() <= fromDate) {
                    return bookmarks.get(i);
                }
            }
            return bookmarks.get(0);
        }
        return null;
    }

    private byte[] exportOwnTrace(Bookmark fromBookmark, String callSign, String fileName) {
        byte[] data = null;
        try {
            // Requests data for the call sign from the start bookmark, naming the content with the
            // given name plus ".gpx"; an IOException is logged and leaves the result null.
            data = honestyTraceService.exportData(callSign, fromBookmark, fileName + ".gpx");
        } catch (IOException e) {
            LOGGER.error("Error exporting Own Trace", e);
        }
        return data;
    }

    private HonestyTrace filterTracesToImport(UUID traceID) {
        return honestyTraceProvider.getHonestyTrace(traceID);
    }

    private List<FileDto> getTracesToFileDto() {
        List<HonestyTraceInfo> honestyTraceInfos = getHonestyTracesInfo();
        return honestyTraceInfos.stream()
                .map(this::mapToFileDto)
                .collect(Collectors.toList());
    }

    /**
     * Marks the entry as a honesty trace and carries the trace id, so importRoutes looks the entry
     * up as a trace instead of reading it from the routes folder.
     */
    private FileDto mapToFileDto(HonestyTraceInfo honestyTraceInfo) {
        FileDto fileDto = new FileDto();
        fileDto.setName(honestyTraceInfo.getDisplayedName());
        fileDto.setLastModified(honestyTraceInfo.getLastModified());
        fileDto.setSize(honestyTraceInfo.getSize());
        fileDto.setHonestyTrace(true);
        fileDto.setTraceFileId(honestyTraceInfo.getId());
        return fileDto;
    }
}
