/*
 * Copies each exported item into a per-plugin subfolder of the destination directory and turns
 * every copy into a MissionData entry that points at its new absolute location. An empty Optional
 * input passes through unchanged, so an earlier step can skip copying. For each result,
 * getDestination builds the target path and copyItem chooses between a folder copy through the
 * DriveIOHandler and a single-item copy through MissionPackageUtil. The first IOException stops
 * the loop and is rethrown with the FILE_COPY code, so items copied before it stay on disk but no
 * list is returned.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation;

import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.missionpackage.MissionPackageUtil;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ExportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationErrorCode;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Operation for copying files to a given directory.
 */
public class FileCopyOperation implements Operation<Optional<Collection<ExportResult>>, Optional<Collection<MissionData>>> {
    /**
     * Root directory; each plugin gets its own subfolder below it.
     */
    private final File destinationDir;
    private final DriveIOHandler driveIOHandler;

    /**
     * Constructs a new file copy operation.
     * @param destinationDir destination directory.
     * @param driveIOHandler the drive IO handler to write files with.
     */
    public FileCopyOperation(File destinationDir, DriveIOHandler driveIOHandler) {
        this.destinationDir = destinationDir;
        this.driveIOHandler = driveIOHandler;
    }

    @Override
    public Optional<Collection<MissionData>> apply(Optional<Collection<ExportResult>> results) throws OperationException {
        // Returning empty here, rather than an empty list, tells the next operation that there was
        // no input, which is different from copying nothing.
        if (!results.isPresent()) {
            return Optional.empty();
        }

        Collection<ExportResult> exportResults = results.get();
        List<MissionData> missionDataList = new ArrayList<>();
        for (ExportResult exportResult : exportResults) {
            File source = exportResult.getPath();
            try {
                File destination = getDestination(exportResult, source.getName());
                copyItem(source, destination);
                // Name and size come from the export item rather than the copied file. The
                // location is absolute here, and WriteMissionPackageOperation makes it relative to
                // its own directory.
                MissionData missionData = new MissionData(
                        exportResult.getExportItem().getName(),
                        destination.getAbsolutePath(),
                        exportResult.getMimeType(),
                        exportResult.getExportItem().getSizeInBytes());
                missionDataList.add(missionData);
            } catch (IOException e) {
                // The failing result's toString goes into the message, and the IOException is kept
                // as the cause.
                throw new OperationException(String.format("Unable to copy: %s", exportResult), OperationErrorCode.FILE_COPY, e);
            }
        }

        return Optional.of(missionDataList);
    }

    /**
     * The plugin id is used as a single path segment as it stands. Example: destinationDir
     * /mnt/usb/pkg, plugin id "routes" and name "a.json" give /mnt/usb/pkg/routes/a.json.
     */
    private File getDestination(ExportResult exportResult, String name) {
        String pluginId = exportResult.getExportItem().getPluginId();
        File pluginFile = new File(destinationDir, pluginId);
        return new File(pluginFile, name);
    }

    /**
     * A folder is copied by the drive IO handler, which copies folders only; a single file, such
     * as an exported honesty trace, is copied to the destination path itself.
     */
    private void copyItem(File source, File destination) throws IOException {
        if (driveIOHandler.isDirectory(source)) {
            driveIOHandler.copyFolder(source, destination);
        } else {
            MissionPackageUtil.copyItem(source, destination);
        }
    }
}
