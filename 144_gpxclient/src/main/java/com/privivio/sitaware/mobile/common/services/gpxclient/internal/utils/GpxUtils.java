package com.privivio.sitaware.mobile.common.services.gpxclient.internal.utils;

import com.privivio.mobile.common.framework.fileproviderapi.converter.FileMetaConverter;
import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.common.framework.unzip.ZipUtils;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxConstants;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.FileDto;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * File and naming helpers for the routes, traces and own-trace gpx folders kept in persistence
 * storage.
 */
public class GpxUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(GpxUtils.class);
    private final PersistenceStorageInternal persistenceStorage;

    /**
     * Constructor.
     *
     * @param persistenceStorage Used to read gpx resources.
     */
    @Inject
    public GpxUtils(PersistenceStorageInternal persistenceStorage) {
        this.persistenceStorage = persistenceStorage;
    }

    /**
     * Gets the folder used to store the received and local gpx files.
     *
     * @return the folder that contains the received gpx files
     * @throws IOException if the folder cannot be fetched or created
     */
    public File getRoutesFolder() throws IOException {
        return persistenceStorage.getOrCreateFile(GpxConstants.ROUTES_FOLDER);
    }

    /**
     * Creates output stream for persisting own trace gpx file.
     *
     * @param fileName - name of the file
     * @return a {@link OutputStream} used to persist own trace gpx file
     * @throws IOException if an I/O error occurs creating or writing to the file
     */
    public OutputStream getOwnTraceOutputStream(String fileName) throws IOException {
        return persistenceStorage.createOutputStream(getOwnTraceFileId(fileName));
    }

    /**
     * Gets own trace gpx file.
     *
     * @param fileName - name of the file
     * @return a {@link File} created for the gpx file
     * @throws IOException if the file cannot be fetched or created
     */
    public File getOwnTraceFile(String fileName) throws IOException {
        return persistenceStorage.getOrCreateFile(getOwnTraceFileId(fileName));
    }

    /**
     * Gets the folder used to store the own trace files.
     *
     * @return the folder that contains the own trace files
     * @throws IOException if the folder cannot be fetched or created
     */
    public File getOwnTraceFolder() throws IOException {
        return persistenceStorage.getOrCreateFile(GpxConstants.OWN_TRACE_FOLDER);
    }

    /**
     * Unzip own-trace file into own-trace directory.
     *
     * @param path - path of the zip file
     * @throws IOException if the own trace folder cannot be fetched
     */
    public void unzipOwnTrace(File path) throws IOException {
        File outputPath = getOwnTraceFolder();

        // Failures opening or unzipping the archive surface as IllegalArgumentException. Only a
        // failure to fetch the folder stays an IOException.
        try (InputStream inputStream = new FileInputStream(path)) {
            ZipUtils.unzip(inputStream, outputPath.getAbsolutePath());
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot open own trace zip file: ", e);
        }
    }

    /**
     * Combines a file name and an extension.
     *
     * @param fileName  - the file name
     * @param extension - the extension
     * @return String representing file name with extension in it
     */
    public String getFileNameWithExtension(String fileName, String extension) {
        // Example: ("OwnTrace", "gpx") gives "OwnTrace.gpx". No check is made for an existing
        // extension, so ("a.gpx", "gpx") gives "a.gpx.gpx".
        return String.format("%s.%s", fileName, extension);
    }

    /**
     * Saves the given content to an own trace file.
     *
     * @param bytes            The save content.
     * @param honestyTraceName The name to save this file under.
     * @return A indicator telling if the save was successful.
     */
    public boolean saveToFile(byte[] bytes, String honestyTraceName) {

        boolean responseValue;
        // The catch covers close as well as write. A flush failure while closing the buffered
        // stream overrides the earlier true with false.
        try (
            OutputStream outputStream = getOwnTraceOutputStream(honestyTraceName);
            BufferedOutputStream bfs = new BufferedOutputStream(outputStream)
        ) {
            bfs.write(bytes);
            responseValue = true;
        } catch (IOException e) {
            LOGGER.error("Error saving Honesty Trace", e);
            responseValue = false;
        }

        return responseValue;
    }

    /**
     * Get all route GPX files from the routes folder.
     *
     * @return a list of FileDto
     * @throws IOException if the folder cannot be fetched or a file cannot be read
     */
    public List<FileDto> getFiles() throws IOException {
        File gpxFolder = getRoutesFolder();
        return getFileDtosByFolder(gpxFolder);
    }

    /**
     * Gets a limited list of gpx files.
     *
     * @param offset Start index of the returned list of files.
     * @param limit  The maximum number of files to be returned.
     * @return a list of FileMeta
     * @throws IOException if a folder cannot be fetched or created
     */
    public List<FileMeta> getAllGPXFiles(int offset, int limit) throws IOException {
        List<FileMeta> gpxFiles = getAllGPXFiles();

        // Offset counts into the concatenated list from getAllGPXFiles(). A limit of 0 or less
        // means no cap. A negative offset makes skip throw IllegalArgumentException.
        return gpxFiles.stream()
            .skip(offset)
            .limit(limit > 0 ? limit : gpxFiles.size())
            .collect(Collectors.toList());
    }

    /**
     * Gets all gpx files.
     *
     * @return a list of FileMeta
     * @throws IOException if a folder cannot be fetched or created
     */
    public List<FileMeta> getAllGPXFiles() throws IOException {
        // Results come in folder order: routes, then traces, then own trace. Paging depends on
        // this. Missing folders are created as a side effect. A traces-folder failure arrives as
        // IllegalStateException, not IOException.
        ArrayList<FileMeta> files = new ArrayList<>();

        File gpxFolder = getRoutesFolder();
        File traceFolder = getTracesFolder();

        File ownTraceFolder = getOwnTraceFolder();

        files.addAll(getAllFilesByFolder(gpxFolder));
        files.addAll(getAllFilesByFolder(traceFolder));
        files.addAll(getAllFilesByFolder(ownTraceFolder));

        return files;
    }

    /**
     * Gets the number of available gpx files.
     *
     * @return the number of available gpx files
     * @throws IOException if a folder cannot be fetched or created
     */
    public int getAvailableFilesNumber() throws IOException {
        // Lists and wraps all three folders on every call just to count them.
        List<FileMeta> gpxFiles = getAllGPXFiles();
        return gpxFiles.size();
    }

    /**
     * Filter a folder by the files extension.
     *
     * @param gpxFolder     the folder containing the gpx files
     * @param fileExtension the file extension to be filtered
     * @param recursive     if true include subdirectories
     * @return filtered files
     */
    public List<File> getFilesByExtension(File gpxFolder, String fileExtension, Boolean recursive) {
        // The extension is given without a leading dot, for example "gpx".
        String[] extensions = {fileExtension};
        return (List<File>) org.apache.commons.io.FileUtils.listFiles(gpxFolder, extensions, recursive);

    }

    private List<FileMeta> getAllFilesByFolder(File gpxFolder) {
        ArrayList<FileMeta> fileDtos = new ArrayList<>();

        // A missing folder yields an empty list. Only top-level .gpx files are listed, and every
        // file is tagged with the honesty-trace MIME type whatever folder it came from.
        if (gpxFolder.exists()) {
            String[] extensions = {"gpx"};
            List<File> listOfFiles = (List<File>)
                org.apache.commons.io.FileUtils.listFiles(gpxFolder, extensions, false);
            for (File file : listOfFiles) {
                FileMeta fileMeta = FileMetaConverter.getFileMetaFromFile(file, "application/honesty-trace-gpx");
                fileDtos.add(fileMeta);
            }
        }

        return fileDtos;
    }

    private List<FileDto> getFileDtosByFolder(File gpxFolder) throws FileNotFoundException {
        ArrayList<FileDto> fileDtos = new ArrayList<>();

        if (gpxFolder.exists()) {
            String[] extensions = {"gpx"};
            List<File> listOfFiles = (List<File>)
                org.apache.commons.io.FileUtils.listFiles(gpxFolder, extensions, false);
            for (File file : listOfFiles) {
                // Only files containing "rte" somewhere in their text count as routes. One file
                // can match both this and isHonestyTraceGPX.
                if (isRouteGPX(file)) {
                    // The display name is denormalized first, then stripped of its extension.
                    fileDtos.add(new FileDto(FilenameUtils.removeExtension(
                        com.privivio.sitaware.mobile.common.framework.file.FileUtils.denormalizeFileName(file.getName())),
                        file.lastModified(),
                        file.length(),
                        false,
                        null));
                }
            }
        }

        return fileDtos;
    }

    private boolean isRouteGPX(File file) throws FileNotFoundException {
        return isWordInTheFile(file, "rte");
    }

    /**
     * Validate if received file is an honesty trace gpx file.
     *
     * @param file gpx file that is going to be validated
     * @return true when gpx file is honesty trace gpx file type
     * @throws FileNotFoundException if the file cannot be opened
     */
    public boolean isHonestyTraceGPX(File file) throws FileNotFoundException {
        return isWordInTheFile(file, "trk");
    }

    /**
     * Plain substring search line by line, with no XML parsing; "trk" inside "trkpt" also matches.
     * Stops at the first hit. Closing the Scanner closes the input stream.
     */
    private boolean isWordInTheFile(File file, String word) throws FileNotFoundException {
        try (Scanner scanner = new Scanner(new FileInputStream(file))) {
            while (scanner.hasNextLine()) {
                final String lineFromFile = scanner.nextLine();
                if (lineFromFile.indexOf(word) != -1) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Builds the persistence id using own trace file name.
     *
     * @param fileName - own trace file name
     * @return persistence id that can be used to read own trace gpx
     */
    private PersistenceId getOwnTraceFileId(String fileName) {
        // A file id reuses the folder id's type and path and adds the file name.
        PersistenceId ownTraceFolderId = getOwnTracePersistenceId();

        return new PersistenceId(
            ownTraceFolderId.getType(),
            ownTraceFolderId.getPath(),
            fileName
        );
    }

    /**
     * Builds the persistence id using honesty trace file name.
     *
     * @param fileName - the trace file name
     * @return persistence id that can be used to read honesty trace gpx
     */
    private PersistenceId getTraceFileId(String fileName) {
        PersistenceId traceFolderId = getTraceFolderPersistenceId();

        return new PersistenceId(
            traceFolderId.getType(),
            traceFolderId.getPath(),
            fileName
        );
    }

    /**
     * Gets the persistence id for own trace folder which is in the downloads directory.
     *
     * @return persistence id for own trace folder
     */
    public PersistenceId getOwnTracePersistenceId() {
        // The file name is null because this id addresses the folder itself.
        return new PersistenceId(
            DataType.DOWNLOADS,
            GpxConstants.OWN_TRACE_FOLDER_NAME,
            null
        );
    }

    /**
     * Gets the persistence id for honesty traces folder which is in the downloads directory.
     *
     * @return persistence id for honesty traces folder
     */
    private PersistenceId getTraceFolderPersistenceId() {
        return new PersistenceId(
            DataType.DOWNLOADS,
            "honesty-traces",
            null
        );
    }

    /**
     * Delete own-trace files from the persistence storage.
     *
     * @return true if the files were successfully deleted
     */
    public boolean deleteOwnTraceFiles() {
        // Both fixed names are tried, "OwnTrace.gpx" then "OwnTrace.gpz". If the first delete
        // throws, the second is skipped and false is returned.
        boolean returnValue = true;
        PersistenceId ownTracePersistenceId = getOwnTracePersistenceId();

        try {
            persistenceStorage.deleteFile(ownTracePersistenceId.getType(),
                ownTracePersistenceId.getPath(), getFileNameWithExtension("OwnTrace", "gpx"));
            persistenceStorage.deleteFile(ownTracePersistenceId.getType(),
                ownTracePersistenceId.getPath(), getFileNameWithExtension("OwnTrace", "gpz"));
        } catch (IOException e) {
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Delete received honesty trace gpx file.
     *
     * @param originalName honesty trace gpx original name
     * @return true if the file was successfully deleted
     */
    public boolean deleteHonestyTraceFromFolder(String originalName) {
        boolean returnValue = true;
        // Only the type and path of this id are used. The name passed to deleteFile gets ".gpx"
        // appended, so "abc" deletes "abc.gpx" from the honesty-traces folder.
        PersistenceId honestyTraceId = getTraceFileId(originalName);

        try {
            persistenceStorage.deleteFile(honestyTraceId.getType(),
                honestyTraceId.getPath(), getFileNameWithExtension(originalName, "gpx"));
        } catch (IOException e) {
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Gets the folder used to store the trace files.
     *
     * @return the folder that contains the trace files
     */
    public File getTracesFolder() {
        // The IOException becomes an unchecked IllegalStateException, so this method declares
        // none.
        try {
            return persistenceStorage.getOrCreateFile(GpxConstants.TRACES_FOLDER);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to fetch traces folder", e);
        }
    }

    /**
     * Gets the folder used to store the honesty trace files.
     *
     * @return the folder that contains the honesty trace files
     */
    public File getHonestyTraceFolder() {
        try {
            return persistenceStorage.getOrCreateFile(GpxConstants.HONESTY_TRACES_FOLDER);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to fetch traces folder", e);
        }
    }

    /**
     * Gets the given time in the short DTG format.
     *
     * @param timeInMillis the point in time used to build the date
     * @return the date In the DTG format
     */
    public String getDateInShortDTG(long timeInMillis) {
        // The calendar only converts millis to a Date. Its time zone does not affect the output,
        // because the formatter is set to UTC.
        Calendar calendar = SystemTimeProvider.getCalendar();
        calendar.setTimeInMillis(timeInMillis);
        // Pattern: two-digit day, hour, minute, a literal Z, an English month abbreviation, then a
        // two-digit year. ENGLISH keeps the month text independent of device locale. A new
        // formatter per call avoids sharing a SimpleDateFormat between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddHHmm'Z'MMMyy", Locale.ENGLISH);
        TimeZone utc = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(utc);
        String date = simpleDateFormat.format(calendar.getTime());
        // Upper-casing turns the month abbreviation into capitals, for example "Mar" into "MAR".
        return date.toUpperCase();
    }

    /**
     * Copy the given file into the traces folder.
     *
     * @param filePath path of the file to copy
     * @return the destination file, or null if it could not be created
     */
    public File copyReceivedFile(String filePath) {
        String gpxFileName = getGpxFileName(filePath);
        File gpxFileDestination = null;

        try {
            // null is returned when the destination cannot be obtained or the copy itself fails.
            gpxFileDestination = persistenceStorage.getOrCreateFile(getGpxImportedFileLocation(gpxFileName));
            FileUtils.copyFile(new File(filePath), gpxFileDestination);
        } catch (IOException e) {
            LOGGER.error("Error on copying file {}", filePath, e);
            gpxFileDestination = null;
        }

        return gpxFileDestination;
    }

    private static PersistenceId getGpxImportedFileLocation(String gpxFileName) {
        return new PersistenceId(GpxConstants.TRACES_FOLDER.getType(), GpxConstants.TRACES_FOLDER.getPath(), gpxFileName);
    }

    private static String getGpxFileName(String filePath) {
        // Example: "/a/b/x.gpx" gives "x.gpx". With no separator, lastIndexOf returns -1 and the
        // whole string is kept.
        int index = filePath.lastIndexOf(File.separator);
        return filePath.substring(index + 1);
    }
}
