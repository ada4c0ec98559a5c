/*
 * Translates between three attachment models: the STC messaging DOM Attachment, the SDK Attachment
 * and AttachmentStatus, and the stored AttachmentEntity. Outgoing entities become STC attachments
 * through toStcAttachment, and incoming STC attachments become SDK attachments through
 * toAttachment. Download reports become SDK statuses that carry a whole-percent progress and an
 * optional JSON map of localized state texts. The only state is the DOM object factory and the
 * JSON service, both fixed at construction.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.time.TimeConverterUtil;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentState;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtendedDownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.LocalizedString;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StcAttachmentConverter {

    private static final Logger LOGGER = LoggerFactory.getLogger(StcAttachmentConverter.class);

    private final ObjectFactory objectFactory;
    private final JsonService jsonService;

    @Inject
    public StcAttachmentConverter(JsonService jsonService) {
        this.jsonService = jsonService;
        // One DOM factory per converter builds every STC attachment this class returns.
        this.objectFactory = new ObjectFactory();
    }

    /**
     * Converts the given attachment reference to a STC attachment
     *
     * @param attachmentReference The attachment reference
     * @return The STC attachment
     */
    public Attachment fromAttachmentReference(String attachmentReference) {
        // Only the reference is set here; name, size, type and date are left unset.
        Attachment stcAttachment = objectFactory.createAttachment();
        stcAttachment.setAttachmentReference(attachmentReference);
        return stcAttachment;
    }

    /**
     * Converts the given STC download information to a SDK attachment status
     *
     * @param stcDownloadInformation The STC download information
     * @return The attachment status
     */
    public AttachmentStatus toAttachmentStatus(DownloadInformation stcDownloadInformation) {
        String stateName = stcDownloadInformation.getDownloadStatus().name();
        String attachmentKey = stcDownloadInformation.getAttachmentReference();
        // Null when the report has no extension or its texts cannot be turned into JSON.
        String localizedState = toLocalizedState(stcDownloadInformation);

        long fileSize = stcDownloadInformation.getFileSize();
        long downloadedBytes = stcDownloadInformation.getDownloadedBytes();
        // Whole percent, truncated by integer division: 512 of 2048 bytes gives 51200 / 2048 = 25,
        // and 2047 of 2048 gives 99. A file size of zero or less yields 0 instead of dividing by
        // zero.
        int progress = fileSize > 0 ? (int) (downloadedBytes * 100 / fileSize) : 0;

        // valueOf throws IllegalArgumentException if the STC status name has no AttachmentState
        // constant with the same name.
        AttachmentState state = AttachmentState.valueOf(stateName);

        return new AttachmentStatus(state, localizedState, attachmentKey, progress);
    }

    /**
     * Converts the given STC attachment to a SDK attachment
     *
     * @param stcAttachment The STC attachment
     * @return The attachment
     */
    public com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment toAttachment(Attachment stcAttachment) {
        com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment attachment = new com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment();
        attachment.setKey(stcAttachment.getAttachmentReference());
        attachment.setSize(stcAttachment.getFileSizeInBytes());
        // The DOM file date becomes epoch milliseconds, so the STC attachment must carry a file
        // date.
        attachment.setLastModified(stcAttachment.getFileDate().toGregorianCalendar().getTimeInMillis());
        attachment.setFileName(stcAttachment.getFileName());
        attachment.setDisplayName(stcAttachment.getDisplayName());
        attachment.setMimeType(stcAttachment.getContentType());

        return attachment;
    }

    /**
     * Converts the given attachment to a STC attachment
     *
     * @param attachment The given attachment
     * @return The STC attachment
     */
    public com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment toStcAttachment(AttachmentEntity attachment) {
        String attachmentRef = attachment.getKey();
        // The entity name becomes the STC display name, separate from the file name.
        String displayName = attachment.getName();
        String fileName = attachment.getFileName();
        String contentType = attachment.getContentType();
        long fileSize = attachment.getFileSize();
        // lastModified goes through TimeConverterUtil to get the XML calendar the DOM expects;
        // toAttachment turns it back into milliseconds.
        XMLGregorianCalendar fileDate = TimeConverterUtil.getXmlCalendar(attachment.getLastModified());

        Attachment stcAttachment = objectFactory.createAttachment();
        stcAttachment.setAttachmentReference(attachmentRef);
        stcAttachment.setDisplayName(displayName);
        stcAttachment.setFileName(fileName);
        stcAttachment.setContentType(contentType);
        stcAttachment.setFileSizeInBytes(fileSize);
        stcAttachment.setFileDate(fileDate);

        return stcAttachment;
    }

    /**
     * Converts the given download information localized state to a localized state
     *
     * @param stcDownloadInformation The given STC download information
     * @return The localized state
     */
    private String toLocalizedState(DownloadInformation stcDownloadInformation) {
        ExtendedDownloadInformation extension = stcDownloadInformation.getExtension();

        // Without an extension there is no localized text, and the status carries null.
        if (extension != null) {
            try {
                return toLocalizedState(extension.getExtendedStatus());
            } catch (IOException e) {
                // A serialization failure is logged and swallowed, so the status is still built
                // with a null localized state.
                LOGGER.error("Parsing of localizedState to Json from localizedStateMap failed", e);
            }
        }

        return null;
    }

    private String toLocalizedState(List<LocalizedString> extendedStatus) throws IOException {
        // Keys are locales and values the text for that locale; if two entries share a locale, the
        // later one replaces the earlier. An empty list gives an empty map, which is still
        // serialized rather than turned into null.
        Map<String, String> localizedStateMap = new HashMap<>(extendedStatus.size());

        for (LocalizedString localizedString : extendedStatus) {
            localizedStateMap.put(localizedString.getLocale(), localizedString.getText());
        }

        return jsonService.toJson(localizedStateMap);
    }
}
