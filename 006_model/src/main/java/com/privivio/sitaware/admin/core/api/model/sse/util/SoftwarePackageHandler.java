package com.privivio.sitaware.admin.core.api.model.sse.util;

import com.privivio.sitaware.admin.core.api.model.sse.exception.SoftwarePackageException;
import com.privivio.sitaware.framework.utility.ProgressIndicator;
import com.privivio.sitaware.framework.utility.io.FileTools;
import com.privivio.sitaware.framework.utilityjse.io.CachingFileTools;

import java.io.File;
import java.io.IOException;

/**
 * Helper class to access a software package
 */
public class SoftwarePackageHandler {
    /**
     * Name of the package subdirectory passed to the extractor. Per the processZipFile comment,
     * this directory is left out of the extraction.
     */
    private static final String BUNDLES_DIR_NAME = "bundles";
    
    /**
     * Holds only static helpers and is not meant to be instantiated.
     */
    private SoftwarePackageHandler() {
        
    }

    /**
     * Extracts a zipped software package, or copies a software package directory, to the destination
     */
    public static void copyToDestination(String sourcePath, String destinationPath, CachingFileTools cachingFileTools) {
        // A path is extracted only if FileTools treats it as a zip and it is not a directory. A
        // directory is copied instead, even if its name looks like a zip.
        if (FileTools.isZipSource(sourcePath) && !new File(sourcePath).isDirectory()) {
            processZipFile(destinationPath, cachingFileTools, sourcePath);
        } else {
            // For copying, the destination is deleted first, so nothing from earlier content
            // survives.
            wipeOrMergeAndCopySource(destinationPath, cachingFileTools, sourcePath);
        }
    }
    

    /**
     * Extracts and copies main zip file to destination except bundles directory
     *
     * @param tempFolder destination folder
     * @param cachingFileTools The extract is done by FileTools
     * @param sourcePath the full path name of the input
     */
    private static void processZipFile(String tempFolder, CachingFileTools cachingFileTools, String sourcePath) {
        // The archive's root directory name goes to the extractor along with the destination and
        // the bundles directory name.
        final String rootDirName = FileTools.getRootDirName(sourcePath);
        try {
            cachingFileTools.extractZip(sourcePath, tempFolder, false, rootDirName, BUNDLES_DIR_NAME, new ProgressIndicatorStub());
        } catch (FileTools.CancelledException ex) {
        } catch (Exception e) {
            // Any failure other than cancellation clears the file cache and is rethrown as
            // SoftwarePackageException naming both paths.
            cachingFileTools.clearCache();
            throw new SoftwarePackageException("ExtractZip '" + sourcePath + "' to '" + tempFolder + "' failed." , e);
        }
    }

    /**
     * Wipes the destination folder and copies the source directory into it
     *
     * @param tempFolder destination folder
     * @param cachingFileTools The copy is done by FileTools
     * @param sourcePath the full path name of the input
     */
    private static void wipeOrMergeAndCopySource(String tempFolder, CachingFileTools cachingFileTools, String sourcePath) {
        // wipe contents
        FileTools.delete(tempFolder);

        // copy new
        copySource(tempFolder, cachingFileTools, sourcePath);
    }

    /**
     * Copies the content of a source directory to the destination
     */
    public static void copyDirectoryToDestination(String sourcePath, String destinationPath, CachingFileTools cachingFileTools) {
        copySource(destinationPath, cachingFileTools, sourcePath);
    }

    /**
     * Throws SoftwarePackageException if the source is not a readable directory or the copy throws
     * IOException. It does not delete the destination, so copyDirectoryToDestination copies into
     * whatever is already there.
     */
    private static void copySource(String tempFolder, CachingFileTools cachingFileTools, String sourcePath) {
        File source = new File(sourcePath);

        if (source.canRead() && source.isDirectory()) {
            try {
                cachingFileTools.copy(sourcePath + File.separator, tempFolder, new ProgressIndicatorStub());
            } catch (IOException ioException) {
                throw new SoftwarePackageException("Could not copy from dir '" + sourcePath + File.separator + "' to '" + tempFolder + "'", ioException);
            } catch (FileTools.CancelledException e) {
                // will never occur here
            }
        } else {
            throw new SoftwarePackageException("Can not read from Dir '" + sourcePath + "'");
        }
    }

    /**
     * Progress sink for the file operations. All reports are dropped, and isCancelled always
     * returns false.
     */
    static class ProgressIndicatorStub implements ProgressIndicator {

        @Override
        public void cancel() {

        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public String addMessage(String msg) {
            // Returns null instead of a message handle.
            return null;
        }

        @Override
        public void clearMessages() {
        }

        @Override
        public String setStatusText(String msg) {
            return null;
        }

        @Override
        public void addCompletionChunk(int completionChunk) {
        }

        @Override
        public void setTotalChunks(long chunks) {
        }

        @Override
        public void setFinished() {
        }
    }

}
