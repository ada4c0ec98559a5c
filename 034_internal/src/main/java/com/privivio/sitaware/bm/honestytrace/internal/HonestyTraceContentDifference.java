/*
 * Describes one honesty trace file that may exist locally, remotely or on both sides, for
 * comparison by a data content provider. The constructor picks the remote file when present, else
 * the local one, and derives both a display name and a timestamp from that file's name. The
 * timestamp is reported for each side only where that side's file exists. The default source is
 * chosen from which of the two files exist.
 */
package com.privivio.sitaware.bm.honestytrace.internal;

import com.privivio.sitaware.bm.honestytrace.internal.util.HonestyTraceUtil;
import com.privivio.sitaware.commons.dct.ContentDifference;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.framework.utility.util.DateUtil;

import java.io.File;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HonestyTraceContentDifference implements ContentDifference {
    /**
     * At least one of localFile and remoteFile is non-null, as the constructor enforces.
     */
    private final File localFile;
    private final File remoteFile;
    private final Path remotePath;
    private static final boolean IS_DELETED = false;
    private static final Logger logger = LoggerFactory.getLogger(HonestyTraceContentDifference.class);
    private final Date timestamp;
    private final String name;

    private final Pattern totalPattern = Pattern.compile("((\\d{6}Z\\s\\w{3}\\s\\d{1,2})(_)((\\d*)hr)?((\\d){1,2}min)?(_)(.)*(.gpz))");
    
    private final Pattern totalPattern1 = Pattern.compile("((\\d{6}Z\\s\\w{3}\\s\\d{1,2})_((\\d*)hr)?((\\d){1,2}min)?_(.)*.gpz)");
    
    /**
     * Group 2 is the date-time text before the first underscore. Groups 4, 7 and 10 are up to
     * three optional number-then-text pairs, whose numbers are in groups 5, 8 and 11. Group 13 is
     * the text after the next underscore, up to the final .gpz.
     */
    private final Pattern totalPattern2 = Pattern.compile("((\\d{6}Z\\s\\w{3}\\s\\d{1,2})_(((\\d+)(\\D+))?((\\d+)(\\D+))?((\\d*)(\\D+))?_(.*)(.gpz)))");

    HonestyTraceContentDifference(Path remotePath, File localFile, File remoteFile) {
        if (localFile == null && remoteFile == null) {
            throw new IllegalArgumentException("At least one of the trace files must be non-null");
        }
        this.localFile = localFile;
        this.remoteFile = remoteFile;
        this.remotePath = remotePath;
        // Name and timestamp come from the same file, with the remote file taking precedence.
        this.name = extractName(remoteFile != null ? remoteFile : localFile);
        this.timestamp = extractTimestamp(remoteFile != null ? remoteFile : localFile);
    }

    private Date extractTimestamp(File file) {
        Date date = null;
        try {
            // Only the part before the first underscore is parsed as a Zulu time; a parse failure
            // leaves the timestamp null.
            String fileTimestamp = file.getName().split("_")[0];
            date = DateUtil.getDateFromZulu(fileTimestamp);
        } catch (ParseException ex) {
            // Handling exception results in returning null
        }
        return date;
    }

    private String extractName(File file) {
        // Builds a display name from the creation time, call sign and trace duration in the file name.
        String createdTimeString;
        long days = 0;
        long hours = 0;
        long minutes = 0;
        
        // find searches anywhere in the name, so leading text before the date-time is skipped; a
        // name that does not match is returned unchanged.
        Matcher matcher = totalPattern2.matcher(file.getName());
        if (matcher.find()) {
            createdTimeString = matcher.group(2);
            // The number of matched pairs decides the units: three pairs are read as days, hours
            // and minutes, two as hours and minutes, and one or none as minutes alone. For a name
            // whose part after the date-time reads 2hr30min_CALL.gpz, groups 5 and 8 hold 2 and
            // 30, so hours is 2 and minutes is 30.
            if(matcher.group(11) != null){
               days = matcher.group(5) != null ? Long.parseLong(matcher.group(5)) : 0;
               hours = matcher.group(8) != null ? Long.parseLong(matcher.group(8)) : 0;
               minutes = matcher.group(11) != null ? Long.parseLong(matcher.group(11)) : 0;
            } else if(matcher.group(8) != null){
               hours = matcher.group(5) != null ? Long.parseLong(matcher.group(5)) : 0;
               minutes = matcher.group(8) != null ? Long.parseLong(matcher.group(8)) : 0;
            } else {
               minutes = matcher.group(5) != null ? Long.parseLong(matcher.group(5)) : 0; 
            }             
            
            // Group 13 stops before the .gpz ending, so in the example above the call sign is
            // CALL.
            String callSign = matcher.group(13);
            
            return createdTimeString + (callSign == null ?  "" : (" " + callSign)) + HonestyTraceUtil.calculateDuration(days, hours, minutes);
        }
        return file.getName();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public Date getLocalTimestamp() {
        // Both timestamp getters return the one shared timestamp, but only for a side whose file
        // exists.
        if (this.localFile == null) {
            return null;
        }
        return this.timestamp;
    }

    @Override
    public Date getRemoteTimestamp() {
        if (this.remoteFile == null) {
            return null;
        }
        return this.timestamp;
    }

    @Override
    public DataContentProvider.Source getDefaultSource() {
        // With only one file present, its side is the default; with both present, null is
        // returned.
        if (this.localFile == null || this.remoteFile == null) {
            return this.localFile != null ? DataContentProvider.Source.LOCAL
                    : DataContentProvider.Source.REMOTE;
        }
        return null;
    }

    public Path getRemotePath() {
        return this.remotePath;
    }

    public File getLocalFile() {
        return this.localFile;
    }

    public File getRemoteFile() {
        return this.remoteFile;
    }

    /**
     * Always false, because IS_DELETED is a constant.
     */
    @Override
    public boolean hasBeenDeleted() {
        return IS_DELETED;
    }

    @Override
    public String toString() {
        return getName() + " local=" + DateUtil.showDateInZulu(getLocalTimestamp())
                + ", remote=" + DateUtil.showDateInZulu(getRemoteTimestamp());
    }
}
