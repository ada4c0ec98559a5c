/*
 * Builds a text key for an attachment from its file name, content type and size. Both public
 * overloads read these three values, one from the client-side metadata and one from the messaging
 * attachment, and pass them to a single formatter. As a result, the two attachment types produce
 * keys of the same form.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.util.Locale;

import javax.inject.Inject;

public class AttachmentUtil {
    /**
     * Joins name, content type and size with hyphens. For example, "a.png", "image/png" and 2048
     * give "a.png-image/png-2048". The size is formatted with the default locale.
     */
    private static final String ATTACHMENT_HASH_FORMAT = "%s-%s-%d";

    @Inject
    public AttachmentUtil() {
        //Empty constructor for DI framework
    }

    public String createAttachmentHash(AttachmentMeta attachmentMeta) {
        String fileName = attachmentMeta.getFileName();
        String contentType = attachmentMeta.getMimeType();
        long fileSize = attachmentMeta.getSize();
        return createAttachmentHash(fileName, contentType, fileSize);
    }

    public String createAttachmentHash(Attachment stcAttachment) {
        String fileName = stcAttachment.getFileName();
        String contentType = stcAttachment.getContentType();
        long fileSize = stcAttachment.getFileSizeInBytes();
        return createAttachmentHash(fileName, contentType, fileSize);
    }

    private String createAttachmentHash(String fileName, String contentType, long fileSize) {
        return String.format(Locale.getDefault(), ATTACHMENT_HASH_FORMAT, fileName, contentType, fileSize);
    }
}
