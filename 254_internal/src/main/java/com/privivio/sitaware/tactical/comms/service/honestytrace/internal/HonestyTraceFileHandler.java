/*
 * Buffers GPS positions as GPX track-point XML in memory, flushes them on a fixed-rate scheduler
 * into ".tracks" files of about one hour each in persistence storage, and later stitches ranges of
 * those files into a complete GPX document. Construction schedules the flush task and opens the
 * first file through changeFile. changeFile also lists the existing files, sorts them by the
 * millisecond timestamp in their names, deletes the oldest ones above a size cap and repairs the
 * end of the newest kept file. writePosition appends to the shared currentData buffer under
 * LOCK_CURRENT_DATA_OBJECT and returns a BookmarkInfo with a file name and byte offset, which
 * exportToGPX uses to copy the lines between two bookmarks. The two segment flags record whether a
 * trkseg is open, so that start and end tags alternate.
 */
package com.privivio.sitaware.tactical.comms.service.honestytrace.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.HonestyTraceSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.position.Position;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles reading and writing of positions from and to files.
 * The positions will be written to files that each cover at most one hour.
 * If the current length of all the position files exceeds a certain max size,
 * the oldest files will be deleted until the total length is again under the max size.
 */
public class HonestyTraceFileHandler {
    private static final Logger logger = LoggerFactory.getLogger(HonestyTraceFileHandler.class);

    /**
     * Milliseconds in an hour (3,600,000), compared against SystemTimeProvider times, which
     * getXMLDate treats as epoch milliseconds.
     */
    private static final int ONE_HOUR = 1000 * 60 * 60;
    /**
     * Multiplied by 140 in createTrackFileList to give the directory cap of 146,800,640 bytes.
     */
    private static final int ONE_MEGA = 1024 * 1024;
    private static final String TRACKS_DIRECTORY = "HonestyTraces/tracks";
    private static final String INDENT = "\t\t";

    /**
     * Package-visible so HonestyTraceFileUtil can derive its trailing-newline-free line markers
     * from these same strings.
     */
    static String SEGMENT_START = "<trkseg>\n";
    static String SEGMENT_END = "</trkseg>\n";
    /**
     * Leaves the lat attribute value open; writePosition appends the latitude, the lon attribute
     * and the closing bracket itself.
     */
    static String POINT_START = "\t<trkpt lat=\"";
    static String POINT_END = "\t</trkpt>\n";
    static String TRACK_START = "\t<trk>\n";
    static String ELEVATION_START = INDENT + "<ele>";
    static String ELEVATION_END = "</ele>\n";
    static String NO_OF_SAT_START = INDENT + "<sat>";
    static String NO_OF_SAT_END = "</sat>\n";
    static String HDOP_START = INDENT + "<hdop>";
    static String HDOP_END = "</hdop>\n";
    /**
     * Closes the trk opened by TRACK_START and the gpx root opened by createGPXHeader.
     */
    static String FILE_END = "\t</trk>\n</gpx>\n";

    private static final String TRKSEG_CLOSING_TAG = "</trkseg>";

    private final String TIME_START = "\t\t<time>";
    private final String TIME_END = "</time>\n";
    private final String DESC_START = "\t\t<desc>";
    private final String DESC_END = "</desc>\n";

    private PersistenceStorageInternal storage;
    private final BookmarkManager bookmarkManager;

    /**
     * Track file names, oldest first. The list is rebuilt by createTrackFileList, the new current
     * file is appended, and the same list instance is handed to bookmarkManager. exportToGPX
     * relies on its index order as time order.
     */
    private List<String> trackFileList = new LinkedList<>();

    private RandomAccessFile currentFile;
    private String currentFileName;
    /**
     * Creation time in milliseconds; the file name is built from it, and writePosition compares
     * against it to decide when to rotate.
     */
    private long currentFileTime;
    private boolean segmentStartWritten = false;
    /**
     * Starts true so that the first writeSegmentStart opens a segment.
     */
    private boolean segmentEndWritten = true;

    /**
     * Sum of all track file lengths in bytes, recomputed by getFileInfo and reduced as
     * createTrackFileList deletes files.
     */
    private double directorySize = 0;
    private static final String TRACKSPOSTFIX = ".tracks";

    private final ScheduledFuture<?> writeToStorageTask;

    /**
     * XML not yet written to disk. After each successful flush it is replaced with a new builder,
     * and every access happens under LOCK_CURRENT_DATA_OBJECT.
     */
    private StringBuilder currentData = new StringBuilder();
    private final Object LOCK_CURRENT_DATA_OBJECT = new Object();

    public HonestyTraceFileHandler(PersistenceStorageInternal storage, BookmarkManager bookmarkManager, ConfigurationService configurationService) {
        this.storage = storage;
        this.bookmarkManager = bookmarkManager;

        // The setting may be absent (null), in which case the period below falls back to 60
        // seconds.
        Integer writeInterval = configurationService.readSetting(HonestyTraceSettings.HONESTY_TRACE_WRITE_INTERVAL_IN_SECS);

        ScheduledExecutorService scheduler = ExecutorServiceFactory.getMainScheduledExecutorService();
        Integer period = writeInterval == null ? 60 : writeInterval;
        // First flush after 1 second, then every period seconds; with a setting of 30 the flushes
        // run at 1 s, 31 s, 61 s and so on. Until a file is open, writeToStorage simply returns.
        writeToStorageTask = scheduler.scheduleAtFixedRate(new WriteToStorageTask(), 1, period, TimeUnit.SECONDS);

        changeFile();
    }

    /**
     * Flushes before cancelling, so points buffered since the last scheduled run still reach the
     * file; cancel(true) may interrupt a run in progress.
     */
    public void dispose() {
        writeToStorage();
        writeToStorageTask.cancel(true);
    }

    private class WriteToStorageTask implements Runnable {
        @Override
        public void run() {
            writeToStorage();
        }
    }

    /**
     * RandomAccessFile.write writes at the current pointer and advances it, so successive flushes
     * append. The buffer is replaced only after a successful write, so on IOException the same
     * data is retried on the next flush. The bytes use the platform default charset.
     */
    private void writeToStorage() {
        if (currentFile == null) {
            return;
        }

        synchronized (LOCK_CURRENT_DATA_OBJECT) {
            try {
                currentFile.write(currentData.toString().getBytes());
                currentData = new StringBuilder();
            } catch (IOException e) {
                logger.error("Could not write data to file", e);
            }
        }
    }

    /**
     * Create a new file and delete files if the max directory size has been reached.
     *
     * Call this method to open a new file an close the old one.
     * The oldest files will be deleted if max directory size has been reached.
     */
    private void changeFile() {
        // The whole switch runs under the lock, so no point can be appended between the final
        // flush and the new file. Java monitors are reentrant, so the nested writeToStorage and
        // the caller's lock in writePosition do not block.
        synchronized (LOCK_CURRENT_DATA_OBJECT) {
            List<FileInfo> fileInfo;


            // The old file is flushed before closing, otherwise its pending points would land in
            // the new file. The closed file gets no segment end here; it is the newest entry when
            // createTrackFileList runs below, so appendEndToFile terminates it.
            if (currentFile != null) {
                writeToStorage();
                closeCurrentFile();
            }

            fileInfo = getFileInfo();
            createTrackFileList(fileInfo); // Init trackFileList, delete old files and check which is last file

            // For example, a time of 5000 gives the name "5000.tracks". FileInfo parses that
            // prefix back out to sort the files.
            currentFileTime = SystemTimeProvider.getTime();
            currentFileName = currentFileTime + TRACKSPOSTFIX;

            try {
                // The name enters trackFileList only when the file is actually created.
                currentFile = storage.createRandomAccessFile(DataType.SYSTEM_DATA, TRACKS_DIRECTORY, currentFileName);

                trackFileList.add(currentFileName);
            } catch (IOException e) {
                logger.error("Could not create new file for tracks", e);
            }
        }
        bookmarkManager.setTrackFilesList(trackFileList);
    }

    /**
     * Lists every file in the tracks directory, totals their lengths into directorySize and sorts
     * them ascending by timestamp. Each name must be a decimal number followed by ".tracks", or
     * Long.valueOf throws during the sort. Files that cannot be resolved are logged and left out
     * of both the list and the size.
     */
    private List<FileInfo> getFileInfo() {
        List<FileInfo> files = new LinkedList<>();
        directorySize = 0;
        PersistenceId id = new PersistenceId(DataType.SYSTEM_DATA, TRACKS_DIRECTORY, null);
        List<PersistenceInfo> persistenceInfoList = storage.getListOfFiles(id);

        for (PersistenceInfo info : persistenceInfoList) {
            try {
                File file = storage.getFile(info.getId());

                files.add(new FileInfo(info.getId(), file.getName()));
                directorySize += file.length();
            } catch (IOException e) {
                errorLogger(info.getId().getName(), e);
            }
        }
        Collections.sort(files, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo o1, FileInfo o2) {
                return o1.getTimestamp().compareTo(o2.getTimestamp());
            }
        });

        return files;
    }

    /**
     * Rebuilds trackFileList from the sorted files, keeping the newest ones within the cap, and
     * terminates the newest kept file.
     */
    private void createTrackFileList(List<FileInfo> files) {
        trackFileList = new LinkedList<>();

        for (int i=0; i<files.size(); i++) {
            FileInfo info = files.get(i);

            try {
                File file = storage.getFile(info.getId());

                // The files are walked oldest first, and each is deleted while the running total
                // is still at or above the cap. Example: a total of 150 MiB with oldest files of 5
                // MiB and 6 MiB drops to 145, then 139, and every later file is kept.
                if (directorySize < ONE_MEGA * 140) {
                    trackFileList.add(file.getName());
                } else {
                    directorySize -= file.length();
                    file.delete();
                }
            } catch (FileNotFoundException e) {
                errorLogger(info.getId().getName(), e);
            } catch (IOException e) {
                errorLogger(info.getId().getName(), e);
            }
        }

        // The last kept name is the newest file, normally the one just closed or left by an
        // earlier run. It is trimmed after its last complete point and given a segment end, and
        // the flags are reset so the next point opens a fresh trkseg in the new file.
        if (!trackFileList.isEmpty()) {
            String nameOfLastFile = trackFileList.get(trackFileList.size()-1);

            for (FileInfo fileInfo : files) {
                if (fileInfo.fileName.equals(nameOfLastFile)) {
                    File file = null;

                    try {
                        file = storage.getFile(fileInfo.getId());
                    } catch (IOException e) {
                        errorLogger(fileInfo.getId().getName(), e);
                    }
                    HonestyTraceFileUtil.appendEndToFile(file);
                    segmentStartWritten = false;
                    segmentEndWritten = true;
                }
            }
        }
    }

    /**
     * Rotates the file when it is over an hour old, then appends one trkpt to the buffer. For a
     * bookmark the buffer is flushed at once, and the returned offset lies just past this point's
     * closing tag. Positions without a bookmark return offset 0.
     */
    public BookmarkInfo writePosition(Position position, String bookmarkDescription) throws IOException {
        long filePointer = 0;

        // Strictly greater: a file created at t=0 is replaced on the first write after
        // t=3,600,000.
        if (currentFileTime + ONE_HOUR < SystemTimeProvider.getTime()) {
            synchronized (LOCK_CURRENT_DATA_OBJECT) {
                changeFile();
            }
        }

        // Read after any rotation; the same value goes into the point's time element and into the
        // returned BookmarkInfo.
        long time = SystemTimeProvider.getTime();

        synchronized (LOCK_CURRENT_DATA_OBJECT) {
            // Adds a trkseg only when the previous segment was ended, so points after
            // writeSegmentEnd begin a new segment.
            writeSegmentStart();

            currentData.append(POINT_START);
            currentData.append(position.getLatitude());
            currentData.append("\" lon=\"");
            currentData.append(position.getLongitude());
            currentData.append("\">\n");

            // Optional children appear only when present, in the order ele, time, desc, sat, hdop,
            // which follows the element order of a GPX 1.1 point.
            if (position.getAltitude() != null) {
                currentData.append(ELEVATION_START);
                currentData.append(position.getAltitude());
                currentData.append(ELEVATION_END);
            }

            currentData.append(TIME_START);
            currentData.append(getXMLDate(time, true));
            currentData.append(TIME_END);

            if (bookmarkDescription != null) {
                currentData.append(DESC_START);
                // Escaping keeps user text from breaking the surrounding XML.
                currentData.append(escapeXml(bookmarkDescription));
                currentData.append(DESC_END);
            }

            if (position.getNumberOfSatellites() != null) {
                currentData.append(NO_OF_SAT_START);
                currentData.append(position.getNumberOfSatellites());
                currentData.append(NO_OF_SAT_END);
            }

            // Zero or negative precision is left out rather than written as hdop.
            if (position.getPrecision() != null && position.getPrecision() > 0) {
                currentData.append(HDOP_START);
                currentData.append(format("#.#", position.getPrecision()));
                currentData.append(HDOP_END);
            }

            currentData.append(POINT_END);
        }

        // Flushing here makes getFilePointer the byte offset right after this point. exportToGPX
        // seeks to such an offset for a start bookmark and compares against it to find the end.
        if (bookmarkDescription != null) {
            writeToStorage();
            filePointer = currentFile.getFilePointer();
        }

        return new BookmarkInfo(bookmarkDescription, time, currentFileName, filePointer);
    }

    /**
     * Format a Float as precision for dop
     * @param format format as #.#
     * @param precision precision as float e.g 1.2345
     * @return Formated precision as string e.g 1.2
     */
    private String format(String format, Float precision) {
        // "#.#" keeps at most one decimal: 1.2345 gives "1.2" and 3.0 gives "3". Replacing ','
        // handles locales whose decimal separator is a comma.
        DecimalFormat decimalFormat = new DecimalFormat(format);
        String result = decimalFormat.format(precision);
        return result.replace(',', '.');
    }

    /**
     * Close current file without appending "</trkseg></trk></gpx>"
     */
    private void closeCurrentFile() {
        // IOException on close is ignored; the currentFile field keeps its reference.
        if (currentFile != null) {
            try {
                synchronized (LOCK_CURRENT_DATA_OBJECT) {
                    currentFile.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

        /**
         * Pattern is: yyyy-MM-dd'T'HH:mm:ss'Z'
         * Example: 2013-05-15T08:15:41Z
         * Example2: 2013-05-15T08:15:41.890Z i.e with milliseconds
         *
         * @return date as a string pattern  yyyy-MM-dd'T'HH:mm:ss'Z'
         */
    private static String getXMLDate(long time, boolean showMilliseconds) {
        // A new SimpleDateFormat is built on each call because that class is not thread-safe, and
        // callers run on both the scheduler and caller threads. The UTC zone makes the literal 'Z'
        // suffix accurate.
        String format = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        if (showMilliseconds) {
            format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        }
        TimeZone utc = TimeZone.getTimeZone("UTC");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        simpleDateFormat.setTimeZone(utc);
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Write the segment end tag "</trkseg>" if a segment is open, then close the file stream
     */
    public void closeFile() {
        // Flushes currentData first, then writes the end tag straight to the file.
        writeToStorage();
        // The end tag is written straight to the file, after the flush above, so it follows all
        // buffered points.
        if (currentFile != null && segmentStartWritten) {
            try {
                currentFile.writeBytes(SEGMENT_END);
                segmentStartWritten = false;
            } catch (IOException ignored) {
            }
        }
        closeCurrentFile();
    }

    /**
     * Write End TrackSegment to file
     */
    public void writeSegmentEnd() {
        // The end tag goes into the buffer and reaches disk on the next flush; it is skipped when
        // no segment is open.
        if (currentFile != null && segmentStartWritten) {

            synchronized (LOCK_CURRENT_DATA_OBJECT) {
                currentData.append(SEGMENT_END);
            }

            segmentStartWritten = false;
            segmentEndWritten = true;
        }
    }

    /**
     * Write Start TrackSegment to file
     */
    public void writeSegmentStart() {
        // Called from writePosition for every point, so in practice it adds a tag only after an
        // end.
        if (currentFile != null && segmentEndWritten) {

            synchronized (LOCK_CURRENT_DATA_OBJECT) {
                currentData.append(SEGMENT_START);
            }

            segmentStartWritten = true;
            segmentEndWritten = false;
        }
    }

    /**
     * Both bookmark files must still be in trackFileList, which they leave once deleted for size,
     * or FileNotFoundException is thrown before anything is written. The output is header, trk and
     * trkseg, then the first file from the start offset, whole middle files, the last file up to
     * the end bookmark, and finally the closing tags.
     */
    void exportToGPX(final String callSign, final String vehicleId, BookmarkInternal from, BookmarkInfo to, OutputStream stream) throws IOException {
        if (!trackFileList.contains(from.getFileName())) {
            throw new FileNotFoundException(from.getFileName());
        } if (!trackFileList.contains(to.getFileName())) {
            throw new FileNotFoundException(to.getFileName());
        }

        stream.write(createGPXHeader(callSign, vehicleId, from, to).toString().getBytes());
        stream.write(TRACK_START.getBytes());
        stream.write(SEGMENT_START.getBytes());

        String filePath = getFilePath();
        // With one file, start equals end: processFirstFile stops at the end bookmark itself and
        // the multi-file block below is skipped.
        int start = trackFileList.indexOf(from.getFileName());
        int end = trackFileList.indexOf(to.getFileName());
        String fileName;

        fileName = trackFileList.get(start);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(filePath + "/" + fileName, "r");
            processFirstFile(raf, from, to, stream, start, end);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) { logger.error("Error closing resource: ", e); }
            }
        }

        if (start < end) {
            for (int i = start + 1; i < end; i++) {
                fileName = trackFileList.get(i);

                BufferedReader bufferedReader = null;
                String lastLine = null;

                try {
                    bufferedReader = new BufferedReader(new FileReader(filePath + "/" + fileName));
                    String line;
                    // Middle files are copied verbatim line by line. When a file does not end with
                    // a closed segment, one is added so every copied file ends closed.
                    while (null != (line = bufferedReader.readLine())) {
                        stream.write(line.getBytes());
                        stream.write("\n".getBytes());
                        lastLine = line;
                    }

                    if (lastLine != null && !lastLine.contains("</trkseg>")) {
                        stream.write(SEGMENT_END.getBytes());
                    }
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) { logger.error("Error closing resource:", e); }
                    }
                }
            }

            fileName = trackFileList.get(end);
            try {
                raf = new RandomAccessFile(filePath + "/" + fileName, "r");
                processLastFile(raf, to, stream);
            } finally {
                try {
                    raf.close();
                } catch (IOException e) { logger.error("Error closing resource: ", e); }
            }
        }

        // Closes the segment that the output is in at this point, then the trk and gpx elements.
        stream.write((INDENT + SEGMENT_END + "\n").getBytes());
        stream.write(FILE_END.getBytes());
    }

    /**
     * Copies the first file from the start bookmark's offset. Only when both bookmarks share a
     * file does it stop at the end bookmark; otherwise it reads to the end of the file.
     */
    private void processFirstFile(RandomAccessFile raf, BookmarkInternal from, BookmarkInfo to, OutputStream stream, int start, int end) throws IOException {
        if (raf.length() < from.getFilePosition()) {
            //if the file has been truncated the bookmark is invalid.
            throw new IndexOutOfBoundsException("The position (" + from.getFilePosition()+ ") was beyound the length of the file (" + raf.length() + ")");
        }

        raf.seek(from.getFilePosition());
        String line = "";
        boolean firstLine = true;

        while (raf.getFilePointer() < raf.length()) {
            line = raf.readLine();

            // A leading "<trkseg>" is dropped because exportToGPX has already written one just
            // before this.
            if(firstLine && line.startsWith((SEGMENT_START.substring(0, SEGMENT_START.length() - 1)))) {
                firstLine = false; // If line is SEGMENT_START, we have already written it.
                continue;
            }
            firstLine = false;

            // RandomAccessFile.readLine turns each byte into one char, so encoding as ISO-8859-1
            // gives back the original bytes.
            stream.write((INDENT + line + "\n").getBytes(StandardCharsets.ISO_8859_1));

            //If file is the same, make sure we only read to the end position in the file
            if (start == end && isProcessingLastPoint(raf, to, line)) {
                break;
            }
        }
        //If the exported Honestytrace spans more than one file and the last line read was not TRKSEG_CLOSING_TAG, we have to end the segment.
        if (start != end && !line.contains(TRKSEG_CLOSING_TAG)) {
            stream.write((INDENT + SEGMENT_END).getBytes());
        }
    }

    /**
     * Copies the last file from its beginning up to and including the end bookmark's point; with
     * no match it copies the whole file.
     */
    private void processLastFile(RandomAccessFile raf, BookmarkInfo to, OutputStream stream) throws IOException {
        while (raf.getFilePointer() < raf.length()) {
            String line = raf.readLine();
            stream.write((INDENT + line + "\n").getBytes(StandardCharsets.ISO_8859_1));

            if (isProcessingLastPoint(raf, to, line)) {
                break;
            }
        }
    }

    /**
     * A bookmark's offset is taken right after its own closing trkpt line is flushed, so the
     * pointer after reading that line equals the offset and the stop falls exactly on the
     * bookmarked point.
     */
    private boolean isProcessingLastPoint(RandomAccessFile raf, BookmarkInfo to, String line) throws IOException {
        // The stop comes at the first </trkpt> line ending at or beyond the bookmark offset.
        return raf.getFilePointer() >= to.getFilePointer() && line.equals(POINT_END.substring(0, POINT_END.length() - 1));
    }

    /**
     * Returns the parent directory of the first listed file that storage can resolve, or null when
     * the directory is empty or no file resolves.
     */
    private String getFilePath() {
        PersistenceId id = new PersistenceId(DataType.SYSTEM_DATA, TRACKS_DIRECTORY, null);
        List<PersistenceInfo> persistenceInfoList = storage.getListOfFiles(id);

        for (PersistenceInfo info : persistenceInfoList) {
            File file = null;
            try {
                file = storage.getFile(info.getId());
            } catch (IOException e) {
                logger.error("Could not find path to files.", e);
            }

            if (file != null) {
                return file.getParent();
            }
        }
        return null;
    }

    /**
     * "&" is replaced first so the ampersands of the entities added afterwards are not escaped
     * again.
     */
    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void errorLogger(String name, Exception e) {
        logger.error("Could not read file {} in {}", name, TRACKS_DIRECTORY, e);
    }

    /**
     * Builds the XML declaration, the open gpx root and a metadata block. The description names
     * both bookmarks with second-precision UTC times, the author is callSign@vehicleId (e.g. "A1"
     * and "7" give "A1@7"), and the time is that of the export. The root is left open for
     * FILE_END.
     */
    private StringBuilder createGPXHeader(final String callSign, final String vehicleId, BookmarkInternal from, BookmarkInfo to) {
        StringBuilder sb = new StringBuilder();
        long time = SystemTimeProvider.getTime();
        String callSignVehicleString = callSign;
        if (vehicleId != null) {
            callSignVehicleString += "@" + vehicleId;
        }
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<gpx\n" +
                " version=\"1.1\"\n" +
                " creator=\"SitaWare FrontLine\"\n" +
                " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
                " xmlns=\"http://www.topografix.com/GPX/1/1\"\n" +
                " xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">\n");
        sb.append("\t<metadata>\n");
        sb.append("\t\t<name>Honesty Trace</name>\n\t\t<desc>From bookmark: " + escapeXml(from.getText()) + " at " + getXMLDate(from.getTime(), false) +
                ". To bookmark: " + escapeXml(to.getDescription()) + " at " + getXMLDate(to.getTime(), false) +
                "</desc>\n\t\t<author><name>" + escapeXml(callSignVehicleString) + "</name></author>\n");
        sb.append("\t\t<time>" + getXMLDate(time, false) + "</time>\n");
        sb.append("\t</metadata>\n");
        return sb;
    }

    /**
     * Pairs a storage id with its file name so files can be sorted by the time encoded in the
     * name.
     */
    private class FileInfo {
        private final PersistenceId id;
        private final String fileName;

        private FileInfo(PersistenceId id, String fileName) {
            this.id = id;
            this.fileName = fileName;
        }

        public PersistenceId getId() {
            return id;
        }

        /**
         * Strips ".tracks" and parses the rest: "5000.tracks" gives 5000. Comparing numbers rather
         * than strings puts "999.tracks" before "1000.tracks".
         */
        public Long getTimestamp() {
            String timestamp = fileName.substring(0, fileName.length() - TRACKSPOSTFIX.length());
            return Long.valueOf(timestamp);
        }
    }
}
