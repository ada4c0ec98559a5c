package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs;

import com.privivio.sitaware.tactical.comms.service.fcs.model.FcsFileInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.DirectoryWalker;
import org.apache.commons.io.monitor.FileEntry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides a recursive directory listing of {@code FcsFileInfo} objects
 */
public class FcsFileInfoWorker extends DirectoryWalker<FcsFileInfo> {

    private static final Logger LOGGER = LoggerFactory.getLogger(FcsFileInfoWorker.class);
    /**
     * Paths already warned about, so each bad path is logged once per worker. A new worker is made
     * for every scan.
     */
    private final List<File> incorrectPaths = new LinkedList<>();

    /**
     * List files recursively starting from this file.
     *
     * @param startDirectory File which acts as the start location for the recursive iterator.
     * @return List of FcsFileInfo objects metadata on all Files under given directory and its subdirectories.
     * @throws IOException if an I/O Error occurs.
     **/
    List<FcsFileInfo> list(File startDirectory) throws IOException {
        ArrayList<FcsFileInfo> files = new ArrayList<>();
        walk(startDirectory, files);
        return files;
    }

    @Override
    protected void handleFile(File file, int depth, Collection<FcsFileInfo> results) {
        // Only regular files whose parent directory name parses as a long are listed.
        // Log/17/run.txt yields id 17; Log/misc/run.txt is skipped.
        Long fileId = getFileId(file);
        if (fileId != null && file.isFile()) {
            FileEntry entry = new FileEntry(file);
            entry.refresh(file);
            results.add(new FcsFileInfo(entry.getName(), entry.getLastModified(), fileId));
        }
    }

    /**
     * Returns null when the parent directory name is not a number.
     */
    private Long getFileId(File filePath) {
        try {
            return Long.valueOf(new File(filePath.getParent()).getName());
        } catch (NumberFormatException nfe) {
            if (incorrectPaths.contains(filePath)) {
                return null;
            }
            incorrectPaths.add(filePath);
            LOGGER.warn("Incorrect file path: {}", filePath);
            return null;
        }
    }

}
