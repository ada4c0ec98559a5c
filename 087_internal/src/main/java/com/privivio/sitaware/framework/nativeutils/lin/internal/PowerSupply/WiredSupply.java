/*
 * Represents one power-supply directory that counts as a wired supply and reports whether it is
 * online. createFromFolder reads the directory's "type" file and rejects the directory when that
 * file is absent, unreadable, or its trimmed text is in the exception set taken from
 * BatteryStatusLinUtil. getStatus rereads the "online" file on each call, so it reflects the
 * current state rather than the state at creation.
 */
package com.privivio.sitaware.framework.nativeutils.lin.internal.PowerSupply;

import com.google.common.collect.Sets;
import com.privivio.sitaware.framework.nativeutils.ACAdapterConnectionStatus;
import com.privivio.sitaware.framework.utility.io.FileTools;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * Wired supply on Linux systems.
 */
class WiredSupply {
    /**
     * Built once when the class loads; membership is checked by exact, case-sensitive string
     * match.
     */
    private static final Set<String> typeValueExceptions = Sets.newHashSet(BatteryStatusLinUtil.WIRED_POWER_SUPPLY_TYPE_VALUE_EXCEPTIONS);
    
    private final File dir;

    private WiredSupply(File dir) {
        this.dir = dir;
    }
    
    /**
     * Construct a new WiredSupply from a directory.
     * 
     * @return the WiredSupply, if this supply is considered wired, null if this supply is not considered wired
     */
    static WiredSupply createFromFolder(File dir) {
        final File typeFile = new File(dir, "type");
        
        if (!typeFile.exists()) {
            return null;
        }
        
        String typeFileContents;
        try {
            // Trimming removes the trailing newline these single-value files usually end with, so
            // "Mains\n" compares as "Mains".
            typeFileContents = FileTools.readFileToString(typeFile).trim();
        } catch (IOException e) {
            return null;
        }
        
        if (typeValueExceptions.contains(typeFileContents.trim())) {
            return null;
        }
        
        return new WiredSupply(dir);
    }
    
    ACAdapterConnectionStatus getStatus() {
        File onlineFile = new File(dir, "online");

        if (!onlineFile.exists()) {
            return ACAdapterConnectionStatus.UNKNOWN;
        }
        
        String onlineFileContents;
        try {
            onlineFileContents = FileTools.readFileToString(onlineFile).trim();
        } catch (IOException e) {
            return ACAdapterConnectionStatus.UNKNOWN;
        }

        // After trimming, "1\n" gives CONNECTED and "0" gives DISCONNECTED, while empty or any
        // other text falls through to UNKNOWN.
        if (onlineFileContents.equals("1"))
            return ACAdapterConnectionStatus.CONNECTED;
        else if (onlineFileContents.equals("0"))
            return ACAdapterConnectionStatus.DISCONNECTED;

        return ACAdapterConnectionStatus.UNKNOWN;
    }
}
