/*
 * Makes sure a directory exists before it is used as a destination: it creates the directory and
 * any missing parents when the path is absent, and refuses when a plain file occupies the path. On
 * success it returns the same File it was given, and both failures carry the PREPARE_EXPORT code.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation;

import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationErrorCode;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.PreparedOperation;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrepareDirectoryOperation implements PreparedOperation<File> {
    private final File directory;
    private final DriveIOHandler driveIOHandler;

    private static final Logger logger = LoggerFactory.getLogger(PrepareDirectoryOperation.class);

    public PrepareDirectoryOperation(File directory, DriveIOHandler driveIOHandler) {
        this.directory = directory;
        this.driveIOHandler = driveIOHandler;
    }

    @Override
    public File apply() throws OperationException {
        logger.debug("Starting Prepare directory operation");

        if (!driveIOHandler.fileOrDirectoryExists(directory)) {
            // A false return from createDirectories is the only creation failure checked here.
            if (!driveIOHandler.createDirectories(directory)) {
                throw new OperationException(String.format("Unable to create destination: %s", directory.getAbsolutePath()), OperationErrorCode.PREPARE_EXPORT);
            }
            return directory;
        } else if (driveIOHandler.isFile(directory)) {
            throw new OperationException(String.format("Destination already exists as a file: %s", directory.getAbsolutePath()), OperationErrorCode.PREPARE_EXPORT);
        }

        return directory;
    }
}
