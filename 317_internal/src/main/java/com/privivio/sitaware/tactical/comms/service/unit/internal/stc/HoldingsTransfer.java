package com.privivio.sitaware.tactical.comms.service.unit.internal.stc;

import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.FileTransferService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.TransferStatus;
import com.privivio.sitaware.tactical.comms.service.unit.DownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.HoldingsDownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.internal.settings.UnitConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.holdings.HoldingsSerializer;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.HoldingsPayloadObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Used for transferring Unit Holdings objects through File Transfer (when enabled) or directly in the STC payload (when configured).
 */
public class HoldingsTransfer {

    private static final Logger LOG = LoggerFactory.getLogger(HoldingsTransfer.class);
    private final UnitConfiguration unitConfiguration;
    private final NetworkServiceFactory networkServiceFactory;
    private final HoldingsSerializer holdingsSerializer;
    /**
     * Looked up on first use by getFileTransfer(), not in the constructor.
     */
    private FileTransferService fileTransferService;

    /**
     * Constructor
     *
     * @param unitConfiguration      the UnitConfiguration to use
     * @param networkServiceFactory  the NetworkServiceFactory to use
     */
    public HoldingsTransfer(UnitConfiguration unitConfiguration, NetworkServiceFactory networkServiceFactory) {
        this.unitConfiguration = unitConfiguration;
        this.networkServiceFactory = networkServiceFactory;
        holdingsSerializer = new HoldingsSerializer();
    }

    /**
     * Loads and de-serializes Holdings from the given payload.
     *
     * @param holdingsPayload   the received holdings payload object which should be loaded
     * @param version           the version of the dcs object the holdings were loaded from
     * @return Holdings loaded from the given payload, or {@code null} if the holdings could not be found.
     *         If file transfer was enabled, the holdings must have already been downloaded using
     *         {@link #downloadHoldings(java.lang.String)}, otherwise this method will fail to acquire it.
     */
    public Holdings loadHoldings(HoldingsPayloadObject holdingsPayload, long version) {
        // Determine Holdings
        Holdings holdings;
        // An attachment reference, when present, takes precedence over any inline holdings. Inline
        // holdings may themselves be null.
        if (holdingsPayload.getAttachmentReference() == null) {
            // If no attachment reference is present, use holdings directly
            holdings = holdingsPayload.getHoldings();
        } else {
            // If an attachment reference is present, load it from file transfer
            // Reads the local content, which is only there if downloadHoldings has completed
            // first. getFileTransfer() may throw IllegalStateException, which is not caught
            // here.
            try (InputStream contentStream = getFileTransfer().getContent(holdingsPayload.getAttachmentReference())) {
                // Copy holdings data to byte array
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] dataBuffer = new byte[1024];

                int bytesRead;
                // read returns -1 only at end of stream. A read of zero bytes just loops again.
                while ((bytesRead = contentStream.read(dataBuffer)) > -1) {
                    baos.write(dataBuffer, 0, bytesRead);
                }
                byte[] holdingData = baos.toByteArray();
                // The DCS object version is passed on to the serializer for deserializing.
                holdings = holdingsSerializer.deserialize(holdingData, version);
            } catch (IOException e) {
                LOG.error("Unable to get Holding from attachment.", e);
                // Read or deserialize failures are logged and reported as null, the same as absent
                // holdings.
                return null;
            }
        }
        return holdings;
    }

    /**
     * @param attachmentReference the reference to the holdings object to download
     * @return an instance of a class which will schedule and track the File-Transfer download
     */
    public HoldingsDownloadStatus downloadHoldings(String attachmentReference) {
        FileTransferService fileTransfer = getFileTransfer();
        TransferStatus transferStatus;
        try {
            transferStatus = fileTransfer.download(attachmentReference);
        } catch (MalformedURLException e) {
            LOG.error("Error downloading Holdings!", e);
            // Mark as failed on exception
            return new HoldingsDownloadStatus(DownloadStatus.FAILED);
        }
        return toDownloadStatus(transferStatus);
    }

    /** 
     * @param holdingsPayload the holdings payload object to get status for
     * @return the download status of the holdings in the given payload
     */
    public HoldingsDownloadStatus getHoldingsStatus(HoldingsPayloadObject holdingsPayload) {
        // A payload with neither a reference nor inline holdings has nothing to fetch.
        if (holdingsPayload.getAttachmentReference() != null || holdingsPayload.getHoldings() != null) {
            if (holdingsPayload.getAttachmentReference() == null) {
                // Holdings is directly provided!
                return new HoldingsDownloadStatus(DownloadStatus.AVAILABLE);
            } else {
                // File-transfer reference is provided! (so check status for completion
                TransferStatus transferStatus;
                // When a reference is present, the status comes from the file transfer even if
                // inline holdings are also set.
                FileTransferService fileTransfer = getFileTransfer();
                try {
                    transferStatus = fileTransfer.getStatus(holdingsPayload.getAttachmentReference());
                } catch (MalformedURLException e) {
                    LOG.error("Error getting status for Holdings Download!", e);
                    // Mark as failed on exception
                    return new HoldingsDownloadStatus(DownloadStatus.FAILED);
                }
                return toDownloadStatus(transferStatus);
            }
        } else {
            LOG.error("Received holdings payload object with no attachment reference and not holdings object");
            return new HoldingsDownloadStatus(DownloadStatus.NONE_AVAILABLE_FOR_DOWNLOAD);
        }
    }

    /**
     * Publishes the given holdings using file transfer.
     *
     * @param holdings the holdings to publish.
     * @return a reference to the published holdings object, to be included in the DCS object payload.
     * @throws IOException if an error occurs when trying to serialize or publish the holdings
     */
    public String publishHoldings(Holdings holdings) throws IOException {
        InputStream is = null;
        try {
            FileTransferService fileTransfer = getFileTransfer();
            final byte[] holdingRaw = holdingsSerializer.serialize(holdings);
            is = new ByteArrayInputStream(holdingRaw);
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            // Expiry is now plus the configured TTL, in UTC. For example, with 72 hours,
            // publishing at 10:00 on day 1 expires at 10:00 on day 4.
            calendar.setTimeInMillis(SystemTimeProvider.getTime());
            // Add the configured time to live in hours
            calendar.add(Calendar.HOUR, unitConfiguration.getHoldingsFileTransferTTL());

            // The returned URL is the attachment reference that loadHoldings and downloadHoldings
            // later receive.
            return fileTransfer.enableDownload("Holdings", is, calendar.getTime()).getUrl();
        } finally {
            // The stream is closed on both success and failure. It stays null if serializing
            // throws first.
            if (is != null) {
                is.close();
            }
        }
    }

    /** Translate from file transfer status to HoldingsDownloadStatus */
    private static HoldingsDownloadStatus toDownloadStatus(TransferStatus transferStatus) {
        DownloadStatus downloadStatus;
        // Switches on StatusMap codes rather than on the enum directly, so a status constant
        // missing at runtime maps to 0 and falls to the default branch instead of failing.
        switch (StatusMap.STATUS_TO_CODE[transferStatus.getStatus().ordinal()]) {
            case 1:
            case 2: {
                downloadStatus = DownloadStatus.NOT_DOWNLOADING;
                break;
            }
            case 3:
            case 4:
            case 5: {
                downloadStatus = DownloadStatus.DOWNLOADING;
                break;
            }
            case 6: {
                downloadStatus = DownloadStatus.AVAILABLE;
                break;
            }
            case 7:
            case 8:
            case 9: {
                downloadStatus = DownloadStatus.FAILED;
                break;
            }
            // Code 0, meaning any status StatusMap did not map, ends up here.
            default: {
                downloadStatus = DownloadStatus.NONE_AVAILABLE_FOR_DOWNLOAD;
            }
        }

        return new HoldingsDownloadStatus(downloadStatus);
    }

    /**
     * Method used for accessing the file-transfer service, which is obtained on first use
     *
     * @return a FileTransferService which can be used for file-transfers
     */
    private FileTransferService getFileTransfer() {
        // A failed lookup is not cached, so the next call tries again.
        if (this.fileTransferService == null) {
            try {
                this.fileTransferService = this.networkServiceFactory.getFileTransferService();
            } catch (TimeoutException e) {
                // The checked timeout is turned into an unchecked exception, which callers above
                // do not catch.
                throw new IllegalStateException("FileTransfer not available", e);
            }
        }
        return this.fileTransferService;
    }
}
