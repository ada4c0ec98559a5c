/*
 * Reads the battery charge level and AC adapter connection from the text files under /proc/acpi
 * and builds a DeviceBatteryStatus from them. constructBatteryStatus first walks the battery and
 * ac_adapter folders for directories that hold the needed files. It then picks the first battery
 * whose state file reports "present: yes" and the first adapter whose state file has a state line.
 * From these it derives the adapter status, trying the battery's charging state first and the
 * adapter's own state second, and a percentage level. Every lookup goes through readPropertyValue,
 * and missing folders or unreadable files end up as null, UNKNOWN or -1.
 */
package com.privivio.sitaware.framework.nativeutils.lin.internal.PowerSupply;

import com.privivio.sitaware.framework.nativeutils.ACAdapterConnectionStatus;
import com.privivio.sitaware.framework.nativeutils.DeviceBatteryStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static Battery helper class, collects all information required for the DeviceBatteryStatus model class from proc/acpi folder
 */
class BatteryStatusLinUtilLegacy {

    private static final Logger LOG = LoggerFactory.getLogger(BatteryStatusLinUtilLegacy.class);

    private static final String INFO_FILE = "info";
    private static final String STATE_FILE = "state";
    private static final String ACPI_ROOT = "/proc/acpi";
    private static final String ACPI_BATTERY_FOLDER = ACPI_ROOT + "/battery";
    private static final String ACPI_AC_ADAPTER_FOLDER = ACPI_ROOT + "/ac_adapter";
    private static final String BATTERY_PRESENT_PROPERTY = "present";
    /**
     * Property names are matched as substrings of a line, so "state" matches the first line that
     * contains that word anywhere.
     */
    private static final String AC_ADAPTER_STATE_PROPERTY = "state";
    private static final String BATTERY_CHARGING_STATE_PROPERTY = "charging state";
    private static final String BATTERY_DESIGN_CAPACITY_PROPERTY = "design capacity";
    private static final String BATTERY_REMAINING_CAPACITY_PROPERTY = "remaining capacity";
    private static final String BATTERY_DISCHARGING_STATE_VALUE = "discharging";
    private static final String AC_ADAPTER_STATE_VALUE = "on-line";
    private static final String BATTERY_PRESENT_PROPERTY_VALUE = "yes";

    /**
     * Construct a DeviceBatteryStatus object via an AC adapter info file
     * and a battery info file
     *
     * @return the constructed DeviceBatteryStatus
     */
    static DeviceBatteryStatus constructBatteryStatus() {

        // The walk is recursive and also checks the start folder itself; a directory is kept only
        // if it holds both info and state as regular files.
        List<File> availableBatteries = findDirectoryContainingFiles(ACPI_BATTERY_FOLDER, INFO_FILE, STATE_FILE);
        // Null when no listed battery reports "present: yes", which makes both derived values fall
        // back to their unknown forms.
        File activeBatteryFolder = getActiveBatteryFolder(availableBatteries);

        List<File> availableACAdapters = findDirectoryContainingFiles(ACPI_AC_ADAPTER_FOLDER, STATE_FILE);
        File activeACAdapterFolder = getActiveACAdapterFolder(availableACAdapters);

        // The battery folder is passed first because its charging state takes priority over the
        // adapter's own state file.
        ACAdapterConnectionStatus acAdapterState = getACAdapterState(activeBatteryFolder, activeACAdapterFolder);
        int batteryLevel = getBatteryChargeLevel(activeBatteryFolder);

        return new DeviceBatteryStatus(acAdapterState, batteryLevel);
    }

    private static int getBatteryChargeLevel(File activeBatteryFolder) {
        // -1 means the level is unknown; it is also returned when either capacity line is missing
        // from its file.
        int result = -1;
        if (activeBatteryFolder != null) {

            File infoFile = new File(activeBatteryFolder, INFO_FILE);
            String maxCapacityString = readPropertyValue(infoFile, BATTERY_DESIGN_CAPACITY_PROPERTY);

            File stateFile = new File(activeBatteryFolder, STATE_FILE);
            String remainingCapacityString = readPropertyValue(stateFile, BATTERY_REMAINING_CAPACITY_PROPERTY);

            if (maxCapacityString != null && remainingCapacityString != null) {
                // For example, "design capacity: 4400 mAh" and "remaining capacity: 2200 mAh" give
                // 50.
                result = (int)calculateBatteryChargeLevel(maxCapacityString, remainingCapacityString);
            }
        }
        return result;
    }

    private static Integer getIntegerFromString(String stringWithNumbers, Pattern integersOnly) {
        Matcher matcher = integersOnly.matcher(stringWithNumbers);

        // find() takes only the first run of digits, so " 4400 mAh" yields 4400; a run larger than
        // Integer.MAX_VALUE makes parseInt throw NumberFormatException.
        if (matcher.find()) {
            return Integer.parseInt(matcher.group());
        } else {
            return null;
        }
    }
    
    private static long calculateBatteryChargeLevel(String maxCapacityString, String remainingCapacityString) {
        final long chargeLevelNotKnown = -1;
        long level = chargeLevelNotKnown;

        Pattern integersOnly = Pattern.compile("\\d+");

        Integer maxCapacity = getIntegerFromString(maxCapacityString, integersOnly);
        Integer remainingCapacity = getIntegerFromString(remainingCapacityString, integersOnly);

        if (maxCapacity != null && remainingCapacity != null) {
            // For example, 3000 / 4400 * 100 = 68.18, which rounds to 68. The result is not
            // clamped, so a remaining capacity above the design capacity gives more than 100. A
            // design capacity of 0 gives NaN, which rounds to 0, when the remaining capacity is
            // also 0, and Infinity, which rounds to Long.MAX_VALUE, otherwise.
            level = Math.round(remainingCapacity.doubleValue() / maxCapacity.doubleValue() * 100);
        }
        return level;
    }

    private static ACAdapterConnectionStatus getACAdapterState(File activeBatteryFolder, File activeACAdapterFolder) {
    	ACAdapterConnectionStatus acAdapterState = getACAdapterStateFromBatteryInfo(activeBatteryFolder);
    	// The adapter file is consulted only when the battery gave no answer: no active battery,
    	// no charging state line, or a blank value.
    	if (ACAdapterConnectionStatus.UNKNOWN.equals(acAdapterState)) {
    		acAdapterState = getACAdapterStateFromACAdapterInfo(activeACAdapterFolder);
    	}
        return acAdapterState;
    }
    
    private static ACAdapterConnectionStatus getACAdapterStateFromBatteryInfo(File activeBatteryFolder) {
    	ACAdapterConnectionStatus acAdapterStatus = ACAdapterConnectionStatus.UNKNOWN;

        if (activeBatteryFolder != null) {
            // Read the current charging state from the battery state file.
            File stateFile = new File(activeBatteryFolder, STATE_FILE);
            String batteryStateString = readPropertyValue(stateFile, BATTERY_CHARGING_STATE_PROPERTY);

            // A blank value is treated the same as a missing one and leaves the status UNKNOWN.
            if (batteryStateString != null && batteryStateString.trim().length() > 0) {
                acAdapterStatus = convertBatteryChargingStateStringToACAdapterState(batteryStateString);
            }
        }

    	return acAdapterStatus;
    }
    
    private static ACAdapterConnectionStatus getACAdapterStateFromACAdapterInfo(File activeACAdapterFolder) {
    	ACAdapterConnectionStatus acAdapterStatus = ACAdapterConnectionStatus.UNKNOWN;

        if (activeACAdapterFolder != null) {
            File stateFile = new File(activeACAdapterFolder, STATE_FILE);
            // Read the current state from the AC adapter state file.
            String acAdapterStateString = readPropertyValue(stateFile, AC_ADAPTER_STATE_PROPERTY);

            if (acAdapterStateString != null && acAdapterStateString.trim().length() > 0) {
                acAdapterStatus = convertACAdapterStateStringToACAdapterState(acAdapterStateString);
            }
        }

    	return acAdapterStatus;
    }

    
    private static ACAdapterConnectionStatus convertBatteryChargingStateStringToACAdapterState(
            String batteryChargingState) {
        // The comparison is exact and case-sensitive, so any other value, such as "charging" or
        // "charged", counts as connected.
        return batteryChargingState.trim().equals(BATTERY_DISCHARGING_STATE_VALUE) ?
                ACAdapterConnectionStatus.DISCONNECTED :
                ACAdapterConnectionStatus.CONNECTED;
    }

    private static ACAdapterConnectionStatus convertACAdapterStateStringToACAdapterState(
            String acAdapterStateString) {
        // Only the exact text "on-line" counts as connected; "off-line" or any other text counts
        // as disconnected.
        return acAdapterStateString.trim().equals(AC_ADAPTER_STATE_VALUE) ?
                ACAdapterConnectionStatus.CONNECTED :
                ACAdapterConnectionStatus.DISCONNECTED;
    }

    private static File getActiveBatteryFolder(List<File> batteryFolders) {
        // The "present" value is trimmed and compared without regard to case.
        return getFolderWithFileContainingProperty(batteryFolders, STATE_FILE, BATTERY_PRESENT_PROPERTY, BATTERY_PRESENT_PROPERTY_VALUE);
    }

    private static File getActiveACAdapterFolder(List<File> acAdapterFolders) {
       // A null expected value accepts the first folder whose state file has any state line at
       // all.
       return getFolderWithFileContainingProperty(acAdapterFolders, STATE_FILE, AC_ADAPTER_STATE_PROPERTY, null);
    }

    private static File getFolderWithFileContainingProperty(List<File> foldersToSearch, String fileName, String propertyName, String propertyValue) {

        // The list order comes from the directory walk, and the first folder that matches wins.
        for (File batteryFolder : foldersToSearch) {
            File stateFile = new File(batteryFolder, fileName);
            String presentPropertyValue = readPropertyValue(stateFile, propertyName);
            if (presentPropertyValue != null && (propertyValue == null || presentPropertyValue.trim().equalsIgnoreCase(propertyValue))) {
                return batteryFolder;
            }
        }

        return null;
    }

    private static String readPropertyValue(File file, String propertyName) {
        String propertyString;
        // The file is read with the platform default charset, and try-with-resources closes the
        // reader on every path.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            while ((propertyString = reader.readLine()) != null) {
                // The first line containing the name wins, even if the name is only part of a
                // longer property.
                if (propertyString.contains(propertyName)) {
                    // Returns the untrimmed text after the first colon. A line with no colon gives
                    // indexOf -1, so the whole line is returned; callers trim where it matters.
                    return propertyString.substring(propertyString.indexOf(":") + 1, propertyString.length());
                }
            }
        } catch (IOException ex) {
            // A missing file also lands here as an IOException; the method logs it and returns
            // null.
            LOG.error("Error while searching property in file " + file.getName(), ex);
        }
        return null;
    }

    private static List<File> findDirectoryContainingFiles(String dir, String... fileNames) {
        Path start = FileSystems.getDefault().getPath(dir);
        FindDirectoryWithFilesVisitor visitor = new FindDirectoryWithFilesVisitor(fileNames);
        try {
            Files.walkFileTree(start, visitor);
        } catch (IOException e) {
            // A missing or unreadable start folder makes walkFileTree throw, because
            // SimpleFileVisitor rethrows visit failures, so the caller gets an empty list.
            return Collections.emptyList();
        }

        return visitor.getFoundDirectories();
    }

    /**
     * FileVisitor implementation to find the directories containing a number of necessary files.
     * Utilizes a set of filestoFind Strings containing file names can be supplied, the visitor will search for all
     * supplied file names in the directory.
     */
    private static class FindDirectoryWithFilesVisitor extends SimpleFileVisitor<Path> {

        /**
         * Filled during the walk in visiting order and returned as-is by getFoundDirectories.
         */
        private List<File> foundDirectories;

        private String[] filesToFind;

        private FindDirectoryWithFilesVisitor(String... filesToFind) {
            this.filesToFind = filesToFind;
            foundDirectories = new ArrayList<>();
        }

        List<File> getFoundDirectories() {
            return foundDirectories;
        }

        @Override
        public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {

            for (String fileToFind : filesToFind) {
                // One missing name rejects this directory, but the walk still descends into its
                // subdirectories.
                if (!new File(dir.toFile(), fileToFind).isFile()) {
                    return FileVisitResult.CONTINUE;
                }
            }

            // CONTINUE lets matches nested below an accepted directory be found as well.
            foundDirectories.add(dir.toFile());
            return FileVisitResult.CONTINUE;
        }
    }
}
