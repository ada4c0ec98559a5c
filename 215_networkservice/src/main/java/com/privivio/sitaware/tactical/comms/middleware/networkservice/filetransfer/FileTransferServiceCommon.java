package com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkService;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.concurrent.Future;

/**
 * Implementations must provide route override handling as well as transfer operations, because
 * this extends FileRoutingOverrideManager. stop returns a Future that callers can wait on until
 * shutdown completes.
 */
public interface FileTransferServiceCommon extends NetworkService, FileRoutingOverrideManager {

    /**
	 * Metadata about an URL to a downloadable file.
     */
    class FileMetadata {
        /**
         * Immutable: every field is final and set once. size is an int, while TransferStatus
         * reports size as a long, so sizes above Integer.MAX_VALUE (2,147,483,647) cannot be held
         * here.
         */
        private final String url;
        private final int size;
        private final long expirationDate;
        private final boolean isCompressed;
        
        /**
         * Nothing is validated, so a null url or a negative size is stored as given.
         */
        public FileMetadata(String url, int size, long expirationDate, boolean isCompressed) {
            this.url = url;
            this.size = size;
            this.expirationDate = expirationDate;
            this.isCompressed = isCompressed;
        }
        
        public String getUrl() {
            return url;
        }

        public int getSize() {
            return size;
        }

        public long getExpirationDate() {
            return expirationDate;
        }

        public boolean isCompressed() {
            return isCompressed;
        }
    }

    /**
     * Gets the status information about the progress of a file with given URL
     * @param url the URL
     * @return status information for the file
     */
	TransferStatus getStatus(String url) throws MalformedURLException;

    /**
     * Gets metadata about a given file URL
     * @param url The URL of the file
     * @return metadata for the file
     */
    FileMetadata getMetadata(String url) throws MalformedURLException;

    /**
	 * Manually download a file with a given URL.
     * @param url The URL of the file
     * @return TransferStatus containing the status of the transfer
     */
    TransferStatus download(String url) throws MalformedURLException;

    /**
     * Pauses the download of the file
     * @param url The URL of the file to pause download
     * @return TransferStatus containing the status of the download
     */
    TransferStatus pauseDownload(String url) throws MalformedURLException;

    /**
     * Resumes paused download of the file
     * @param url The URL of the file to continue download.
     * @return TransferStatus containing the status of the download
     */
    TransferStatus resumeDownload(String url) throws MalformedURLException;

    /**
	 * Get an InputStream of the content with a given file URL.
     * @param url The URL of the file
     * @return InputStream for the file
     * @throws IOException if an IO error occurs
     */
	InputStream getContent(String url) throws IOException;

    /**
	 * Changes the time the file with the given URL expires.
     * @param url   The URL of the file to expire
	 * @param expiryDateInMillis Date in milliseconds as returned 
     *                           by System.currentTimeMillis
     * @return true if successful - false if not
     */
    boolean setFileExpiry(String url, long expiryDateInMillis);
    
    /**
	 * Removes the content with a given file URL.
	 *
     * @param url   The URL of the file
     * @return True if file existed and was removed - otherwise false
     */
    boolean removeFile(String url) throws MalformedURLException;

    /**
	 * Stops the service.
     */
    Future<Void> stop();
    
}
