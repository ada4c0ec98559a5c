/*
 * Keeps one DownloadInformation per attachment reference in a map, and every access synchronises
 * on that map. getOrCreateDownloadInformation returns the existing entry or registers a new one
 * holding the reference, an empty ExtendedDownloadInformation and a file size of -1.
 * prepareDownloads passes each requested reference through that method and
 * AttachmentFileIds.prepareDownload, then returns the entries in request order.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtendedDownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingContext;

import java.net.MalformedURLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The download registry contains information about initiated downloads.
 *
 */
public class DownloadRegistry {
    /**
     * HashMap is not thread-safe, so every read and write takes this map's monitor.
     */
    private final Map<String, DownloadInformation> downloadInformationByReference = new HashMap<>();


    /**
     * Repeated calls with the same reference return the same instance, so state set on it by
     * earlier preparation carries over.
     */
    DownloadInformation getOrCreateDownloadInformation(String attachmentReference) {
        synchronized (downloadInformationByReference) {
            DownloadInformation downloadInformation = downloadInformationByReference.get(attachmentReference);
            if (downloadInformation == null) {
                downloadInformation = new DownloadInformation();
                downloadInformation.setAttachmentReference(attachmentReference);
                downloadInformation.setExtension(new ExtendedDownloadInformation());
                downloadInformation.setFileSize(-1L);
                downloadInformationByReference.put(attachmentReference, downloadInformation);
            }
            return downloadInformation;
        }
    }

    Collection<DownloadInformation> prepareDownloads(Collection<String> attachmentReferences, MessagingContext parameterContext) throws MalformedURLException {
        Collection<DownloadInformation> startedDownloads = new LinkedList<>();
        // Null or empty input returns an empty list without taking the lock.
        if (attachmentReferences == null || attachmentReferences.isEmpty()) {
            return startedDownloads;
        }

        // Java monitors are reentrant, so the nested lock taken in getOrCreateDownloadInformation
        // does not block. Other registry callers wait until the whole batch is prepared.
        synchronized (downloadInformationByReference) {
            for (String attachmentReference : attachmentReferences) {
                DownloadInformation downloadInformation = getOrCreateDownloadInformation(attachmentReference);
                // A MalformedURLException stops the loop and propagates, but entries created
                // earlier stay registered. A duplicate reference is prepared twice and appears
                // twice in the result.
                AttachmentFileIds.prepareDownload(downloadInformation, parameterContext);
                startedDownloads.add(downloadInformation);
            }
        }
        return startedDownloads;
    }
}
