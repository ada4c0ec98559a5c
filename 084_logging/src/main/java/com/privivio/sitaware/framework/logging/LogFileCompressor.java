package com.privivio.sitaware.framework.logging;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses log files regularly to try and minimize disk space usage. Finds rotated files matching the given pattern and compresses them
 * if they are no longer in use by deleting the original.
 *
 */
public class LogFileCompressor {

    /**
     * One 4 MiB buffer (4096 * 1024 bytes) shared by every instance and every copy call, so copies
     * must not run concurrently.
     */
    private static final byte[] BUFFER = new byte[4096 * 1024];

    public final static String ZIP = "ZIP";

    private static final long COMPRESSION_CHECK_INTERVAL_MINUTES = 5;

    private final Future<?> future;
    private final MultiFileHandler multiFileHandler;
    private final File logDirectory;
    private final String compression;
    private final Pattern compressFilePattern;

    /**
     * Create a new LogFileCompressor object which scans for rotated files to compressed if possible.
     *  @param compression - The compression method used to compress log files
     * @param filesRegex - A regex to match files on which compression will be done
     * @param logDirectory - The directory in which to look for rotated files
     * @param scheduledExecutorService - The executor on which the compression will take place
     * @param multiFileHandler - The current MultiFileHandler instance
     */
    public LogFileCompressor(String compression, Pattern filesRegex, File logDirectory, ScheduledExecutorService scheduledExecutorService, MultiFileHandler multiFileHandler) {
        this.compression = compression;
        this.compressFilePattern = filesRegex;
        this.logDirectory = logDirectory;
        this. multiFileHandler = multiFileHandler;
        // First scan 5 minutes after construction, then 5 minutes after each scan ends, so scans
        // of one instance never overlap. An exception escaping compressFiles stops all later runs.
        future = scheduledExecutorService.scheduleWithFixedDelay(this::compressFiles, COMPRESSION_CHECK_INTERVAL_MINUTES, COMPRESSION_CHECK_INTERVAL_MINUTES, TimeUnit.MINUTES);
    }

    /**
     * Scans the log directory for files to compress and initiates compression if relevant.
     */
    private void compressFiles() {
        File[] logFiles = logDirectory.listFiles();
        // listFiles returns null if the path is not a directory or cannot be read. The scan is
        // then skipped until the next run.
        if(logFiles == null) {
            return;
        }
        for (File logFile : logFiles) {
            // The regex must match the whole name. The .gzip outputs land in the same directory,
            // so a pattern that also matched them would compress them again.
            if (compressFilePattern.matcher(logFile.getName()).matches()) {
                if (!isFileLocked(logFile)) {
                    doFileCompression(logFile);
                }
            }
        }
    }

    /**
     * Checks whether or not a lock file exists for the provided log file.
     * @param logFile The log file to be checked for a lock file.
     * @return True if the lock file is present, false otherwise.
     */
    private boolean isFileLocked(File logFile) {
        // A sibling "<name>.lck", as FileHandler keeps while a file is open, marks the file as
        // still in use.
        File lockFilePath = new File(logFile.getAbsolutePath() + ".lck");
        return lockFilePath.exists();
    }


    /**
     * Performs the compression of a file and removal of the pre-compressed file.
     * If the file no longer exists, nothing will happen.
     * @param logFile The input file to be compressed and replaced
     */
    private void doFileCompression(File logFile) {
        if (!logFile.exists()) {
            return;
        }

        // Only "ZIP" does anything. With any other value, matching files are left untouched on
        // every scan.
        if (ZIP.equals(compression)) {
            try {
                File nextZipFile = createIncrementedGzipFile(logFile);
                writeFileToZip(logFile, nextZipFile);

                // The original is deleted only after the gzip stream has closed without error. If
                // writing fails, the raw file is kept and a later scan uses the next free index.
                Files.delete(logFile.toPath());
            } catch (IOException e) {
                multiFileHandler.addWarningMessageWithException(String.format("Error while deleting raw rotated log file after zipping '%s.'",
                        logFile.getAbsolutePath()), e);
            }
        }
    }

    /**
     * Compress a provided log file to a gzip output file.
     * @param logFile The raw input log file.
     * @param zipFile The compressed output file.
     * @throws IOException If reading or writing fails.
     */
    private void writeFileToZip(File logFile, File zipFile) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(zipFile);
             BufferedOutputStream bos = new BufferedOutputStream(fos);
             GZIPOutputStream zos = new GZIPOutputStream(bos);
        ) {
            // copy closes the input stream. Closing the output chain writes the gzip trailer.
            copy(new FileInputStream(logFile), zos);
        }
    }

    /**
     * Create a compressed output file for a provided log file.
     * @param logFile The raw input log file.
     * @return A compressed output file.
     */
    private File createIncrementedGzipFile(File logFile) {
        int i = 0;
        // Example: for app.log.1 with app.log.1.0.gzip present, the output is app.log.1.1.gzip.
        while(getGzipFile(logFile, i).exists()) {
            i++;
        }
        return getGzipFile(logFile, i);
    }

    /**
     * Get the compressed version of the input log file - identical name but with gzip suffix.
     * @param logFile The raw input log file.
     * @param i A number which will be appended to the file name to avoid collisions.
     * @return The compressed output file.
     */
    private File getGzipFile(File logFile, int i) {
        return new File(logFile.getAbsolutePath() + "." + i + ".gzip");
    }

    /**
     * Copy a input stream to an output stream and close the input stream.
     * @param input The input stream.
     * @param output The output stream.
     * @throws IOException If reading or writing fails.
     */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        try {
            int bytesRead;
            while ((bytesRead = input.read(BUFFER)) != -1) {
                output.write(BUFFER, 0, bytesRead);
            }
        } finally {
            input.close();
        }
    }

    /**
     * Stops the scheduled compression.
     */
    public void close() {
        if (future != null) {
            // false lets a scan in progress finish. No further scans are started.
            future.cancel(false);
        }
    }
}
