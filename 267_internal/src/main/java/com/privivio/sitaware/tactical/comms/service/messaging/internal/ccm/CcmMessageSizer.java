package com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.List;

/**
 * Utility class to compute wire payload size of an item.
 */
class CcmMessageSizer {

    private CcmMessageSizer() {
    }

    /**
     * Computes the encoded size of a message partition.
     * @param serviceId The service id.
     * @param partition The message partition.
     * @param ccmAttachmentConverter The attachment converter.
     * @param ccmMessageEncoder The ccm message encoder.
     * @return Returns the wire payload size of the item.
     */
    static int computeEncodedSize(NetworkServiceId serviceId, MessagePartition partition, CcmAttachmentConverter ccmAttachmentConverter, CcmMessageEncoder ccmMessageEncoder) {
        // Only matched messages count toward the size; unmatched ones are excluded.
        List<MessageDcsObject> messages = partition.getMatched();
        // Attachment content is fetched, so the size includes file bytes, and measuring performs a
        // full encode.
        List<CcmFileData> files = ccmAttachmentConverter.toCcmFilesWithContent(messages);
        // The length is the bytes between the returned buffer's position and its limit.
        return ccmMessageEncoder.encode(serviceId, messages, files).remaining();
    }
}
