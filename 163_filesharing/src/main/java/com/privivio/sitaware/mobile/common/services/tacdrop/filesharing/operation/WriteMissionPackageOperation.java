/*
 * Merges newly copied MissionData into the destination's mission package and writes the package
 * back through the DriveIOHandler. Present inputs are flattened and absent ones ignored. The
 * existing package is read, or a new empty one is created. Entries are keyed by name, MIME type
 * and relative location, so a new item with the same key replaces the old one, and every location
 * is then stored relative to destinationDir with forward slashes. An IOException from reading or
 * writing becomes WRITE_MISSION_PKG, and the package returned is the object that was written.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation;

import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionPackage;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationErrorCode;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Operation for writing a mission package.
 */
public class WriteMissionPackageOperation implements Operation<Collection<Optional<Collection<MissionData>>>, MissionPackage> {
    /**
     * Backslashes in stored locations are rewritten to forward slashes, so a package written on
     * Windows holds the same paths as one written on Unix.
     */
    private static final String WINDOWS_SEPARATOR = "\\";
    private static final String UNIX_SEPARATOR = "/";
    private final File destinationDir;
    private final DriveIOHandler driveIOHandler;

    /**
     * Constructs a new write mission package operation.
     * @param destinationDir destination directory.
     * @param driveIOHandler the drive IO handler to write files with.
     */
    public WriteMissionPackageOperation(File destinationDir, DriveIOHandler driveIOHandler) {
        this.destinationDir = destinationDir;
        this.driveIOHandler = driveIOHandler;
    }

    @Override
    public MissionPackage apply(Collection<Optional<Collection<MissionData>>> items) throws OperationException {
        // Flatten, filter and get MissionData
        List<MissionData> dataItems = items
                .stream()
                .filter(Optional::isPresent)
                .map(Optional::get)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());

        try {
            // A new package starts with an empty entry list and the current time in milliseconds.
            MissionPackage missionPackage = getOrCreatePackage();

            // Merge keys are computed from relative paths, so an absolute location on a new item
            // and a relative stored location for the same file produce the same key.
            List<MissionData> updatedDataItems = getUpdatedDataItems(missionPackage, dataItems);
            List<MissionData> relativePathDataItems = getRelativePathDataItems(updatedDataItems);

            // The package object is changed in place and then written, so a package read from disk
            // is modified directly.
            missionPackage.setMissionData(relativePathDataItems);
            driveIOHandler.writeMissionPackage(destinationDir, missionPackage);

            return missionPackage;
        } catch (IOException e) {
            throw new OperationException("Unable to write mission package meta data to file",
                    OperationErrorCode.WRITE_MISSION_PKG, e);
        }
    }

    private MissionPackage getOrCreatePackage() throws IOException {
        return driveIOHandler.hasMissionPackage(destinationDir) ?
                driveIOHandler.readMissionPackage(destinationDir) :
                new MissionPackage("", System.currentTimeMillis(), "", Collections.emptyList());
    }

    private List<MissionData> getUpdatedDataItems(MissionPackage pkg, Collection<MissionData> dataItems) {
        // Collectors.toMap builds a HashMap, so the merged entries come out in hash order rather
        // than the order they were stored.
        Map<String, MissionData> hashTable = createHashTable(pkg.getMissionData());
        for (MissionData dataItem : dataItems) {
            String dataItemHash = createHash(dataItem);
            // put overwrites, so a new item replaces both a stored entry and any earlier new item
            // that has the same key.
            hashTable.put(dataItemHash, dataItem);
        }

        return new ArrayList<>(hashTable.values());
    }

    private List<MissionData> getRelativePathDataItems(Collection<MissionData> dataItems) {
        return dataItems
                .stream()
                .map(item -> new MissionData(
                        item.getName(),
                        getRelativePath(item.getLocation()),
                        item.getMimeType(),
                        item.getSize()))
                .collect(Collectors.toList());
    }

    private Map<String, MissionData> createHashTable(Collection<MissionData> dataItems) {
        return dataItems.stream()
                .collect(Collectors.toMap(this::createHash, data -> data, (data1, data2) -> data1));
    }

    /**
     * Example: name "a.json", type "application/json" and location /mnt/usb/pkg/routes/a.json with
     * destinationDir /mnt/usb/pkg give the key "a.json-application/json-routes/a.json".
     */
    private String createHash(MissionData data) {
        return String.format(Locale.getDefault(), "%s-%s-%s",
                data.getName(), data.getMimeType(),
                getRelativePath(data.getLocation()));
    }

    /**
     * A relative path passes through with only its separators swapped, so "routes\a.json" becomes
     * "routes/a.json". An absolute path is relativized against destinationDir; URI.relativize
     * returns a path outside that directory unchanged, so such a location stays absolute.
     */
    private String getRelativePath(String path) {
        boolean isAbsolute = new File(path).isAbsolute();
        String relativePath = isAbsolute ? getRelativeURI(new File(path)).getPath() : path;
        return relativePath.replace(WINDOWS_SEPARATOR, UNIX_SEPARATOR);
    }

    /**
     * File.toURI adds a trailing slash only for an existing directory, and relativize strips only
     * a prefix ending at a slash, so the slash is added here when it is missing.
     */
    private URI getRelativeURI(File file) {
        URI destinationDirUri = destinationDir.toURI();
        if (!destinationDirUri.toString().endsWith(UNIX_SEPARATOR)) {
            destinationDirUri = URI.create(destinationDirUri + UNIX_SEPARATOR);
        }
        return destinationDirUri.relativize(file.toURI());
    }
}
