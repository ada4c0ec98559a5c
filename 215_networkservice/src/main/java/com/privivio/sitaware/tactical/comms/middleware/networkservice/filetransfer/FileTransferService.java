package com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * enableDownload takes the expiry as a Date, whereas setFileExpiry in the common interface takes
 * epoch milliseconds as a long. Convert with getTime when moving between them.
 */
public interface FileTransferService extends FileTransferServiceCommon {
    /**
	 * This method will make content, if any, available for download.
	 *
	 * @param fileUrl the URL of the file
	 * @param content InputStream that supplies the content of the file
	 * @param expiryDateMillis the date after which the file expires
     * @return metadata of the content
	 * @throws java.io.IOException in case an error occured while extracting/reading the InputStream
	 */
    FileMetadata enableDownload(String fileUrl, InputStream content, Date expiryDateMillis) throws IOException;
}
