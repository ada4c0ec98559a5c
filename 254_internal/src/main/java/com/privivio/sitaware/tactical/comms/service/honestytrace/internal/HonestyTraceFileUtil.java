package com.privivio.sitaware.tactical.comms.service.honestytrace.internal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HonestyTraceFileUtil {
    private static final Logger logger = LoggerFactory.getLogger(HonestyTraceFileUtil.class);
    /**
     * Tags without their trailing newline ("\t</trkpt>" and "</trkseg>") so they compare equal to
     * readLine() results.
     */
    private static String pointEnd = HonestyTraceFileHandler.POINT_END.substring(0, HonestyTraceFileHandler.POINT_END.length() - 1);
    private static String segmentEnd = HonestyTraceFileHandler.SEGMENT_END.substring(0, HonestyTraceFileHandler.SEGMENT_END.length() - 1);


    /**
     * Removes bytes after last trkpt in file and appends segment end if needed,
     * if program closed in the middle of writing a trkpt,
     * because that would make the file unreadable in some applications.
     *
     * @param file File to append to
     */
    public static void appendEndToFile(File file) {
        String lastLine = getLastLine(file);
        // A file ending in </trkseg> or </trkpt> has no partial point to remove.
        if (!lastLine.equals(segmentEnd) && !lastLine.equals(pointEnd)) {

            long lastPointEnd = -1;
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(file, "rw");
                //Sets start position of the filepointer to end of file minus 300 chars
                //so that only the last part of a possibly long file is read.
                raf.seek(Math.max(raf.length() - 300, 0));
                String currentLine;

                //For each line until the end of the file check if the line equals </trkpt>
                //If line equals </trkpt>, then we want to save where the next line starts (basically the end of the pattern).
                //If it doesn't equal then we don't save where the next line starts.
                while ((currentLine = raf.readLine()) != null) {
                    if (currentLine.equals(pointEnd)) {
                        lastPointEnd = raf.getFilePointer();
                    }
                }

                //If we found samples then set the length to the last sample (if we found no samples this method won't have any effect)
                if (lastPointEnd > 0) {
                    raf.setLength(lastPointEnd);
                }
            } catch (FileNotFoundException e) {
                logger.error("Could not find last point in " + file.getName(), e);
            } catch (IOException e) {
                logger.error("Could not find last point in " + file.getName(), e);
            } finally {
                closeRandomAccessFile(raf);
            }
        }
        // Runs even when nothing was truncated, so a file missing only its closing tag still gets
        // one.
        appendEndOfFileToFile(file);
    }

    private static void appendEndOfFileToFile(File file) {
        String lastLine = getLastLine(file);
        // Skipped when the segment is already closed, so </trkseg> is never appended twice.
        if (!lastLine.equals(segmentEnd)) {
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(file, true));
                //If anything has been written to the file,
                //we have to close the segment with the segment end tag.
                if (getFirstLine(file) != null) {
                    writer.write(HonestyTraceFileHandler.SEGMENT_END);
                }
            } catch (IOException e) {
                logger.error("Could not write end tag in " + file.getName(), e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        logger.error("Could not write end tag in " + file.getName(), e);
                    }
                }
            }
        }
    }

    /**
     * Gets last line from file.
     *
     * @param file File to read last line from
     * @return the last line read before an IOException (empty if none), the last line in the file otherwise
     */
    public static String getLastLine(File file) {
        // Never returns null, so callers can call equals on the result directly.
        String line = "";
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            // Only the last 300 bytes are read. A final line longer than that is returned only
            // from the window start onward.
            raf.seek(Math.max(raf.length() - 300, 0));
            String currentLine;
            while ((currentLine = raf.readLine()) != null) {
                line = currentLine;
            }
        } catch (FileNotFoundException e) {
            logger.error("Could not read last line in " + file.getName(), e);
            return line;
        } catch (IOException e) {
            logger.error("Could not read last line in " + file.getName(), e);
            return line;
        } finally {
            closeRandomAccessFile(raf);
        }
        return line;
    }

    /**
     * Gets first line from file.
     *
     * @param file File to read first line from
     * @return null if an IOException occurs or the file is empty, the first line in the file otherwise
     */
    public static String getFirstLine(File file) {
        String line = null;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            String currentLine;
            if ((currentLine = raf.readLine()) != null) {
                line = currentLine;
            }
        } catch (FileNotFoundException e) {
            logger.error("Could not read first line in " + file.getName(), e);
            return line;
        } catch (IOException e) {
            logger.error("Could not read first line in " + file.getName(), e);
            return line;
        } finally {
            closeRandomAccessFile(raf);
        }
        return line;
    }

    private static void closeRandomAccessFile(RandomAccessFile raf) {
        if (raf != null) {
            try {
                raf.close();
            } catch (IOException e) {
            }
        }
    }
}
