/*
 * Builds a mission package view for an older export layout that has no metadata file. Under a
 * given root it looks for a child directory named etc, then scans its CommandLayers, HonestyTraces
 * and Plans subdirectories for files whose extension maps to a known MIME type. The find method
 * drives the chain findMainDir, readExportDataItems, readSubDirDataItems, toMissionData. Directory
 * listings and directory checks go through the injected DriveIOHandler. The resulting package gets
 * a fixed name and creator, the etc directory as its location, and that directory's modification
 * time as its export time.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.missionpackage;

import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionPackage;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Utility for working with legacy mission packages.
 *
 */
public class LegacyMissionPackageUtil {

    protected static final String MIME_TYPE_CLS = "application/x-sw-fl-cmdlayer";
    protected static final String MIME_TYPE_HTS = "application/honesty-trace-gpx";
    protected static final String MIME_TYPE_PLANS = "application/x-sw-plan";
    protected static final String EXTENSION_CLS = "cml";
    protected static final String EXTENSION_HTS = "gpx";
    protected static final String EXTENSION_PLANS = "zip";
    protected static final String LEGACY_PKG_NAME = "FL-LEGACY";
    protected static final String LEGACY_DIR_NAME_CLS = "CommandLayers";
    protected static final String LEGACY_DIR_NAME_HTS = "HonestyTraces";
    protected static final String LEGACY_DIR_NAME_PLANS = "Plans";

    private static final String LEGACY_DIR_MAIN_NAME = "etc";
    /**
     * Only children of etc whose name equals one of these exactly are scanned; anything else under
     * etc is ignored.
     */
    private static final Collection<String>  LEGACY_DIR_NAMES = Arrays.asList(LEGACY_DIR_NAME_CLS, LEGACY_DIR_NAME_HTS, LEGACY_DIR_NAME_PLANS);
    /**
     * Turns an extension into a dotted suffix, e.g. zip into .zip, so the endsWith checks don't
     * match a name like archivezip.
     */
    private static final String FILE_EXT_FMT = ".%s";
    private static final String WINDOWS_SEPARATOR = "\\";
    private static final String UNIX_SEPARATOR = "/";

    private final DriveIOHandler driveIOHandler;

    public LegacyMissionPackageUtil(DriveIOHandler driveIOHandler) {
        this.driveIOHandler = driveIOHandler;
    }

    /**
     * Create a mission package view for the given export location.
     *
     * @param rootDir location of an export / root path of the file system
     * @return mission package view for the given export location or null if no mission data was found in the supplied location
     */
    public MissionPackage find(File rootDir) {
        File mainDir = findMainDir(rootDir);

        // Without an etc directory the root isn't treated as a legacy export, and null is returned
        // rather than an empty package.
        if (mainDir == null) {
            return null;
        }

        List<MissionData> missionDataList = readExportDataItems(mainDir);
        MissionPackage pkg = new MissionPackage();
        pkg.setLocation(mainDir);
        pkg.setMissionData(missionDataList);
        pkg.setName(LEGACY_PKG_NAME);
        pkg.setCreator(LEGACY_PKG_NAME);
        // File.lastModified gives milliseconds since the epoch, or 0 if the directory can't be
        // read.
        pkg.setExportTime(mainDir.lastModified());

        return pkg;
    }

    private File findMainDir(File rootDir) {
        File[] mainDirs = Arrays.stream(driveIOHandler.listFiles(rootDir))
                .filter(file -> driveIOHandler.isDirectory(file) && LEGACY_DIR_MAIN_NAME.equals(file.getName()))
                .toArray(File[]::new);

        if (mainDirs.length == 0) {
            return null;
        }

        // If several children match, the first in the order the handler lists them wins.
        return mainDirs[0];
    }

    private List<MissionData> readExportDataItems(File sourceDir) {
        File[] subDirs = driveIOHandler.listFiles(sourceDir);

        subDirs = Arrays.stream(subDirs)
                .filter(name -> LEGACY_DIR_NAMES.contains(name.getName()))
                .toArray(File[]::new);

        List<MissionData> dataItems = new ArrayList<>();

        for (File subDir : subDirs) {
            dataItems.addAll(readSubDirDataItems(subDir));
        }

        return dataItems;
    }

    private List<MissionData> readSubDirDataItems(File subDir) {
        File[] subFiles = driveIOHandler.listFiles(subDir);

        // A null listing yields an empty list, so one unreadable subdirectory doesn't drop items
        // found in the others.
        return subFiles != null ?
         Arrays.stream(subFiles)
                 .map(this::toMissionData)
                 .filter(Objects::nonNull)
                 .collect(Collectors.toList()) : Collections.emptyList();
    }

    private MissionData toMissionData(File sourceFile) {
        String type = getType(sourceFile);

        if (type == null) {
            return null;
        }

        // The grandparent is the etc directory, so a file etc/Plans/a.zip gets the location
        // Plans/a.zip.
        String relativePath = getRelativePath(sourceFile.getParentFile().getParentFile(), sourceFile.getAbsolutePath());

        MissionData data = new MissionData();
        data.setLocation(relativePath);
        data.setName(sourceFile.getName());
        data.setMimeType(type);
        // Size is read through File.length directly rather than through the handler.
        data.setSize(sourceFile.length());

        return data;
    }

    private String getType(File sourceFile) {
            // Directories inside a data subdirectory are not descended into; they are dropped as
            // items.
            if(driveIOHandler.isDirectory(sourceFile)) {
                return null;
            }

            String fileName = sourceFile.getName();

            // Suffix checks are case-sensitive: report.ZIP matches none of them and the file is
            // skipped.
            if (fileName.endsWith(String.format(FILE_EXT_FMT, EXTENSION_PLANS))) {
                return MIME_TYPE_PLANS;
            }

            if (fileName.endsWith(String.format(FILE_EXT_FMT, EXTENSION_CLS))) {
                return MIME_TYPE_CLS;
            }

            if (fileName.endsWith(String.format(FILE_EXT_FMT, EXTENSION_HTS))) {
                return MIME_TYPE_HTS;
            }

            return null;
    }

    private String getRelativePath(File rootDir, String path) {
        boolean isAbsolute = new File(path).isAbsolute();

        String relativePath = isAbsolute ? getRelativeURI(rootDir, new File(path)).getPath() : path;
        // Backslashes become forward slashes, so a stored location uses / as its separator.
        return relativePath.replace(WINDOWS_SEPARATOR, UNIX_SEPARATOR);
    }

    private URI getRelativeURI(File rootDir, File file) {
        // URI.relativize returns the file URI unchanged when rootDir's URI is not a prefix of it,
        // and getPath then yields the full path.
        return rootDir.toURI().relativize(file.toURI());
    }
}
