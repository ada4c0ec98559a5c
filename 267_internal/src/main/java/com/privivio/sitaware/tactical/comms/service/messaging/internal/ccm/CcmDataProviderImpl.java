/*
 * Serves the message DCSs to CCM and takes in what CCM delivers. Both requestData and
 * getDataInformation read the DCS objects from dcsSink with the change tokens the transmission
 * history holds for the socket and recipient. They then pass them through collect, which narrows
 * them to unsent changes when asked and splits them per DCS into matched and unmatched messages.
 * requestData encodes one section per DCS that has matched messages and records the transmission
 * in the history. deliverData decodes sections, stores their files, relinks attachments and hands
 * the messages to dcsSink.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmDataProvider;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsHandler;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsTransmissionHistory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.MessagingDcsManager;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * CCM data provider for messages: hands the fully downloaded messages of the joined message DCSs,
 * with their attachment files, to CCM and stores what CCM delivers; its data information lists the
 * messages it would send and those that wait for their attachments (unavailable).
 */
public class CcmDataProviderImpl implements CcmDataProvider {

    /**
     * Reported by getDataTypeId and given to every DataInformation built here, so both always
     * carry the same value.
     */
    private static final int DATA_TYPE_ID = 3;

    /**
     * Package-private; requestData and getDataInformation read DCS objects from it, and
     * deliverData writes received objects into it.
     */
    final DcsHandler<MessageDcsObject, UUID> dcsSink = new DcsHandler<>();
    /**
     * Shared by all methods: it supplies change tokens and filtering, and it records each
     * transmission, its completion and each reception.
     */
    private final DcsTransmissionHistory<MessageDcsObject, UUID> transmissionHistory;
    /**
     * Used both to build the transfer bytes and to measure the size of single data items.
     */
    private final CcmMessageEncoder encoder;
    private final CcmAttachmentConverter attachmentConverter;

    public CcmDataProviderImpl(MessagingDcsManager dcsManager, DcsTransmissionHistory<MessageDcsObject, UUID> transmissionHistory,
                               CcmMessageEncoder encoder, CcmAttachmentConverter attachmentConverter) {
        this.transmissionHistory = transmissionHistory;
        this.encoder = encoder;
        this.attachmentConverter = attachmentConverter;
        // The listener is told of the DCSs already joined as well.
        dcsManager.addDcsCreationListener(new DcsListener(this, dcsManager));
    }

    /**
     * Every DCS in the result gets an entry, even one with no objects. With onlyChanges, the
     * objects are first narrowed by the history for this socket and recipient, and the flag is
     * also passed on to the partitioning.
     */
    private Map<NetworkServiceId, MessagePartition> collect(boolean onlyChanges, String socketName, String recipient,
                                                            DcsHandler.MultiDcsChangeSetResult<MessageDcsObject, UUID> result) {
        Map<NetworkServiceId, MessagePartition> partitions = new HashMap<>();
        for (Map.Entry<NetworkServiceId, List<MessageDcsObject>> entry : result.getDcsIdToDcsObjectMap().entrySet()) {
            List<MessageDcsObject> objects = onlyChanges
                    ? transmissionHistory.filter(entry.getValue(), socketName, recipient) : entry.getValue();
            partitions.put(entry.getKey(), attachmentConverter.partitionMessages(onlyChanges, objects));
        }
        return partitions;
    }

    @Override
    public ByteBuffer requestData(Map<String, List<String>> filter, boolean onlyChanges, String socketName, String recipient, long transmissionId) {
        // The result also carries the new change-token map, which is stored with the transmission
        // below.
        DcsHandler.MultiDcsChangeSetResult<MessageDcsObject, UUID> result =
                dcsSink.getDcsObjects(onlyChanges, transmissionHistory.getChangeTokens(socketName, recipient));
        Map<NetworkServiceId, MessagePartition> partitions = collect(onlyChanges, socketName, recipient, result);
        // Removing from values() removes the whole map entry, so a DCS whose messages all wait for
        // attachments is not sent at all; getDataInformation keeps such entries so it can list
        // them as unavailable.
        partitions.values().removeIf(partition -> partition.getMatched().isEmpty());
        if (partitions.isEmpty()) {
            // Null, not an empty buffer, when no DCS has anything to send; no transmission is
            // recorded in that case.
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<NetworkServiceId, List<MessageDcsObject>> sent = new HashMap<>();
        for (Map.Entry<NetworkServiceId, MessagePartition> entry : partitions.entrySet()) {
            List<MessageDcsObject> messages = entry.getValue().getMatched();
            ByteBuffer section = encoder.encode(entry.getKey(), messages, attachmentConverter.toCcmFilesWithContent(messages));
            // Copies only the buffer's remaining bytes from its backing array; sections are simply
            // concatenated, and decode splits them again by reading section after section.
            out.write(section.array(), section.arrayOffset() + section.position(), section.remaining());
            sent.put(entry.getKey(), messages);
        }
        // Recorded before returning, with the change tokens read at the start and only the
        // messages actually encoded per DCS; the outcome arrives later through
        // transmissionComplete.
        transmissionHistory.add(transmissionId, socketName, recipient, true, result.getChangeTokenMap(), sent);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public DataInformation getDataInformation(Map<String, List<String>> filter, boolean onlyChanges, String socketName, String recipient) {
        DcsHandler.MultiDcsChangeSetResult<MessageDcsObject, UUID> result =
                dcsSink.getDcsObjects(onlyChanges, transmissionHistory.getChangeTokens(socketName, recipient));
        // Counts only DCSs with matched messages; when nothing matches, the size stays 0 while
        // unavailable items are still listed.
        int size = 0;
        List<DataInformation.DataItem> available = new ArrayList<>();
        List<DataInformation.DataItem> unavailable = new ArrayList<>();
        for (Map.Entry<NetworkServiceId, MessagePartition> entry : collect(onlyChanges, socketName, recipient, result).entrySet()) {
            if (!entry.getValue().getMatched().isEmpty()) {
                size += CcmMessageSizer.computeEncodedSize(entry.getKey(), entry.getValue(), attachmentConverter, encoder);
            }
            // Matched messages are measured with file content, unmatched ones with file headers
            // only.
            addDataItems(available, entry.getKey(), entry.getValue().getMatched(), true);
            addDataItems(unavailable, entry.getKey(), entry.getValue().getUnmatched(), false);
        }
        DataInformation information = new DataInformation(size, DATA_TYPE_ID);
        information.setAvailableData(available.toArray(new DataInformation.DataItem[0]));
        information.setUnavailableData(unavailable.toArray(new DataInformation.DataItem[0]));
        return information;
    }

    /**
     * Adds an item for each message that is not deleted: its key, sender, receivers and send time as
     * JSON, and its encoded size with its attachments (their headers only where they are unavailable).
     */
    private void addDataItems(List<DataInformation.DataItem> items, NetworkServiceId serviceId, List<MessageDcsObject> messages,
                              boolean withContent) {
        for (MessageDcsObject object : messages) {
            if (!object.isDeleted()) {
                Message message = object.getMessage();
                // A message without receivers gets an empty array, not null.
                String[] receivers = message.getReceivers() == null ? new String[0]
                        : message.getReceivers().getReceiver().stream().map(Receiver::getName).toArray(String[]::new);
                // Each message is encoded on its own, so an item's size includes a whole section's
                // DCS id and length fields.
                List<MessageDcsObject> single = Collections.singletonList(object);
                items.add(new DataInformation.DataItem(
                        new MsgDataItem(object.getId().toString(), message.getSender(), receivers, message.getSendTime()).toString(),
                        encoder.encode(serviceId, single, withContent ? attachmentConverter.toCcmFilesWithContent(single)
                                : attachmentConverter.toCcmFiles(single)).remaining()));
            }
        }
    }

    @Override
    public void deliverData(ByteBuffer data, String socketName, String recipient) {
        // Received objects are gathered over all sections and handed to dcsSink in one call after
        // every section's files are stored.
        Map<NetworkServiceId, List<MessageDcsObject>> received = new HashMap<>();
        for (Map.Entry<NetworkServiceId, MessageAndFileSet> entry : encoder.decode(data).entrySet()) {
            // Files are stored before the messages are touched, so their references exist for
            // relinking.
            List<Attachment> stored = attachmentConverter.saveReceivedAttachments(entry.getValue().getFiles());
            for (MessageDcsObject message : entry.getValue().getMessages()) {
                relinkAttachments(message, stored);
            }
            received.put(entry.getKey(), entry.getValue().getMessages());
        }
        dcsSink.setDcsObjects(received);
        // Reception history is updated per DCS, skipping DCSs whose sections held no messages.
        for (List<MessageDcsObject> objects : received.values()) {
            if (!objects.isEmpty()) {
                transmissionHistory.updateReceptionHistory(objects, socketName, recipient);
            }
        }
    }

    /**
     * Points the message's attachments at the files stored here, matched by file name.
     */
    private static void relinkAttachments(MessageDcsObject message, List<Attachment> stored) {
        // Deleted messages and messages without attachments are left unchanged.
        if (message.isDeleted() || message.getMessage().getAttachments() == null) {
            return;
        }
        for (Attachment attachment : message.getMessage().getAttachments().getAttachment()) {
            for (Attachment file : stored) {
                // If several stored files share a name, the last one's reference wins; an
                // attachment with no match keeps its received reference, and stored files without
                // a name never match.
                if (file.getFileName() != null && file.getFileName().equals(attachment.getFileName())) {
                    attachment.setAttachmentReference(file.getAttachmentReference());
                }
            }
        }
    }

    @Override
    public int getDataTypeId() {
        return DATA_TYPE_ID;
    }

    @Override
    public void transmissionComplete(boolean success, long transmissionId) {
        // Only forwards to the history, keyed by the transmission id recorded in requestData.
        transmissionHistory.transmissionComplete(success, transmissionId);
    }

    @Override
    public void cleanUpActiveTransmissions(Set<Long> activeTransmissions) {
        transmissionHistory.removeAllBut(activeTransmissions);
    }
}
