/*
 * Turns batches of HF transmission change sets into chat messages and keeps the app's view of
 * in-progress and acknowledged transmissions current. onResult walks each change set and converts
 * every new or changed transmission into an HFMessage whose custom data is a JSON snapshot of its
 * state. It drops messages carrying the fixed scheduled-transmission text and hands the rest to
 * HFService. For each set it then publishes acknowledgement counts and refreshes a map of
 * transmissions still in progress, in that order, because the counts are read against the map
 * before it changes. After a non-empty batch the map is turned into a list of active transmissions
 * and published.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.handler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.mobile.common.services.chat.api.model.ActiveTransmissionData;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddress;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.OwnAddress;
import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.model.CustomData;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.AcknowledgedTransmissionsProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.ActiveTransmissionsNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionOrientedRecipient;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.message.ActiveTransmissionStats;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmDataMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionRecipientChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HFResultHandler {
    private final HFService hfService;
    private final HFDataService hfDataService;
    private final SystemSettings systemSettings;
    private final ActiveTransmissionsNotificationProvider activeTransmissionsNotificationProvider;
    private final AcknowledgedTransmissionsProvider acknowledgedTransmissionsProvider;
    private final ObjectMapper objectMapper;
    /**
     * Transmissions in progress, keyed by transmission id. An entry stays while its latest seen
     * state is neither final nor Paused, and the map is the only record of which transmissions
     * were in progress before the current batch. Acknowledgement counting and
     * getActiveTransmissions both read it.
     */
    private final Map<Long, Transmission> sendingTransmissionsMap = new HashMap<>();
    /**
     * Compared for exact equality with a message's text; a chat transmission carrying exactly this
     * text is not turned into a chat message.
     */
    private final static String SCHEDULED_TRANSMISSION_MESSAGE_TEXT = "This is a scheduled transmission.";

    @Inject
    public HFResultHandler(HFService hfService,
                           HFDataService hfDataService,
                           SystemSettings systemSettings,
                           ActiveTransmissionsNotificationProvider activeTransmissionsNotificationProvider,
                           AcknowledgedTransmissionsProvider acknowledgedTransmissionsProvider) {
        this.hfService = hfService;
        this.hfDataService = hfDataService;
        this.systemSettings = systemSettings;
        this.activeTransmissionsNotificationProvider = activeTransmissionsNotificationProvider;
        this.acknowledgedTransmissionsProvider = acknowledgedTransmissionsProvider;

        // One mapper is built per handler and reused for every custom data snapshot.
        this.objectMapper = new ObjectMapper();
    }

    /**
     * This method is called when there is a change in transmissions and when created a transmission
     *
     * @param fetchResult the collection of {@link TransmissionRecipientChangeSet}
     */
    public void onResult(Collection<TransmissionRecipientChangeSet> fetchResult) {
        readHFStcMessages(fetchResult);
    }

    /**
     * Adds transmission which is in sending state
     *
     * @param transmissionId to get the transmission
     * @param transmission   that in "Sending" state
     */
    public void addSendingTransmission(long transmissionId, Transmission transmission) {
        // Lets a caller register a transmission before any change set reports it, so an
        // acknowledgement arriving in the first change set for it is still counted; a later change
        // set replaces or removes the entry by the same id.
        sendingTransmissionsMap.put(transmissionId, transmission);
    }

    /**
     * Each change set is handled fully, messages then acknowledgements then map, before the next
     * one starts; a serialization failure inside readTransmission throws out of the loop, leaving
     * earlier sets applied and later ones untouched.
     */
    private void readHFStcMessages(Collection<TransmissionRecipientChangeSet> changeSets) {

        for (TransmissionRecipientChangeSet changeSet : changeSets) {
            Recipient recipient = changeSet.getRecipient();
            List<Transmission> transmissions = changeSet.getNewMessages();
            // Changed messages are appended onto the very list returned for new messages, so one
            // list drives conversion, acknowledgement counting and the map update.
            transmissions.addAll(changeSet.getChangedMessages());

            // Filter out scheduled transmissions and convert to TextMessages
            List<TextMessage> messages = new ArrayList<>(transmissions.size());
            for (Transmission transmission : transmissions) {
                TextMessage message = readTransmission(transmission, recipient);
                // Only the fixed scheduled text is skipped; the skipped transmission still goes
                // through acknowledgement counting and the map update below.
                if (checkDefaultScheduledMessage(message)) {
                    continue;
                }

                messages.add(message);
            }

            // Create the filtered messages
            hfService.createMessages(messages);
            //Update Acknowledged Transmission for the recipient
            updateAcknowledgedTransmissions(changeSet.getRecipient(), transmissions);
            // Must follow updateAcknowledgedTransmissions: counting looks up ids in the map as it
            // stood before this set, and updating first would already have removed any
            // transmission whose new state is final.
            updateSendingTransmissionMap(transmissions);
        }

        // An empty batch publishes nothing; a non-empty one publishes even an empty list, which
        // happens once no transmission remains in progress.
        if (!changeSets.isEmpty()) {
            updateActiveTransmissions(getActiveTransmissions());
        }

    }

    /**
     * Publishes the active transmissions.
     */
    private void updateActiveTransmissions(List<ActiveTransmissionData> activeTransmissionData) {
        this.activeTransmissionsNotificationProvider.publish
                (activeTransmissionData);
    }

    /**
     * Publishes the acknowledged transmission counts for the recipient.
     */
    private void updateAcknowledgedTransmissions(Recipient recipient, List<Transmission> transmissions) {
        // Only transmissions already tracked as in progress and now in the Acknowledged state
        // count, so an acknowledgement is counted when the state change is first seen while the id
        // is still in the map.
        List<Transmission> ackTransmissionsToUpdate = transmissions.stream()
                .filter(transmission -> sendingTransmissionsMap.containsKey(transmission.getTransmissionId()))
                .filter(transmission -> transmission.getState().equals(TransmissionState.Acknowledged))
                .collect(Collectors.toList());

        // Number of acknowledged transmissions for own messages
        long sentCount = ackTransmissionsToUpdate.stream()
                .filter(transmission -> transmission.getDirection().equals(Transmission.Direction.OUTGOING))
                .count();

        // Number of acknowledged transmissions for other messages (sent by the other user)
        long receivedCount = ackTransmissionsToUpdate.stream()
                .filter(transmission -> transmission.getDirection().equals(Transmission.Direction.INGOING))
                .count();

        // Nothing is published when both counts are zero; two outgoing acknowledged and one
        // incoming, for example, yields publish(address, 2, 1).
        if (sentCount > 0 || receivedCount > 0) {
            HFAddress hfAddress = new HFAddress(recipient.getCallSign(), recipient.getCcmSocketName(), recipient.isConnectionOriented());
            acknowledgedTransmissionsProvider.publish(hfAddress, sentCount, receivedCount);
        }
    }


    private void updateSendingTransmissionMap(List<Transmission> transmissions) {
        transmissions.forEach(transmission -> {
            // Anything neither final nor Paused is kept; a Paused or final transmission is
            // removed, and removing an absent id does nothing.
            if (isSendingState(transmission)) {
                sendingTransmissionsMap.put(transmission.getTransmissionId(), transmission);
            } else {
                sendingTransmissionsMap.remove(transmission.getTransmissionId());
            }
        });
    }

    /**
     * Builds one entry per tracked transmission whose sender or receiver resolves to a recipient.
     * The sending and receiving flags are computed over the whole map, so every entry carries the
     * same pair: with one outgoing transmission to A and one incoming from B, both entries get
     * isSending true and isReceiving true. Two transmissions with the same party give two entries
     * for the same address.
     */
    private List<ActiveTransmissionData> getActiveTransmissions() {
        List<ActiveTransmissionData> activeTransmissionsData = new ArrayList<>();
        Collection<Transmission> sendingTransmissions = sendingTransmissionsMap.values();
        if (sendingTransmissions.isEmpty()) {
            return activeTransmissionsData;
        }

        boolean isSending = sendingTransmissions.stream().anyMatch(transmission -> transmission.getDirection().equals(Transmission.Direction.OUTGOING));
        boolean isReceiving = sendingTransmissions.stream().anyMatch(transmission -> transmission.getDirection().equals(Transmission.Direction.INGOING));
        // Only OUTGOING and INGOING set a flag; if no tracked transmission has either direction,
        // the list stays empty.
        if ((!isSending && !isReceiving)) {
            return activeTransmissionsData;
        }

        for (Transmission t : sendingTransmissions) {
            Recipient recipient = hfService.getRecipient(t.getSenderOrReceiver());
            // A transmission whose party HFService cannot resolve is left out of the list but
            // stays in the map.
            if (recipient != null) {
                HFAddress hfAddress = new HFAddress(recipient.getCallSign(), recipient.getCcmSocketName(), recipient.isConnectionOriented());
                long conversationId = hfService.getConversationId(hfAddress);
                activeTransmissionsData.add(new ActiveTransmissionData(hfAddress, conversationId, isSending, isReceiving));
            }
        }

        return activeTransmissionsData;
    }

    /**
     * Paused is treated like a finished state here, so a paused transmission is not shown as
     * active and is no longer matched for acknowledgement counting.
     */
    private boolean isSendingState(Transmission transmission) {
        return !transmission.getState().isFinalState() && !transmission.getState().equals(TransmissionState.Paused);
    }

    /**
     * Converts a transmission message to a SitaWare Client message
     *
     * @param transmission the transmission
     * @param recipient    the recipient
     * @return a {@link HFMessage}
     */
    private HFMessage readTransmission(Transmission transmission, Recipient recipient) {
        // The connection state name is only read for connection-oriented recipients, whose objects
        // are cast to ConnectionOrientedRecipient; other recipients get null.
        HFAddress recipientAddress = new HFAddress(recipient.getCallSign(), recipient.getCcmSocketName(), recipient.isConnectionOriented(),
                recipient.isConnectionOriented() ? ((ConnectionOrientedRecipient) recipient).getConnectionState().name() : null);
        OwnAddress address = new OwnAddress(systemSettings.getCallsign());
        // OUTGOING means the local user sent it, so the sender is the own callsign; any other
        // direction makes the remote recipient the sender. Both addresses are always listed as
        // participants.
        Address sender = Transmission.Direction.OUTGOING.equals(transmission.getDirection()) ? address : recipientAddress;
        Collection<Address> participants = Arrays.asList(recipientAddress, address);

        // The transmission id becomes the message key, e.g. id 42 gives "42", so repeated change
        // sets for one transmission map to the same key.
        String messageKey = String.valueOf(transmission.getTransmissionId());
        long sendTime = transmission.getTransmissionTime();
        DataSelection dataSelection = null;
        Long parentTransmissionId = null;
        Integer dataSelectionSize = null;

        HFMessage message = new HFMessage();
        message.setSender(sender);
        message.setReceivers(participants);
        message.setMessageKey(messageKey);
        message.setSendTime(sendTime);

        Collection<Attachment> emptyAttachments = Collections.emptyList();

        // Classes are compared exactly, so a subclass of these message types matches no branch and
        // gets no text, attachment or type, only the custom data below.
        if (CcmChatMessage.class.equals(transmission.getClass())) {
            // Set the content of the message since the transmission is a ccmChatMessage
            String text = ((CcmChatMessage) transmission).getMessage();
            message.setText(text);
            message.setType("HF - message");
        } else if (CcmAttachmentMessage.class.equals(transmission.getClass())) {
            // Set the content of the message since the transmission is a CcmAttachmentMessage
            Attachment attachment = readAttachment((CcmAttachmentMessage) transmission);
            // A missing attachment yields an empty list rather than null.
            Collection<Attachment> attachments = attachment != null ? Collections.singletonList(attachment) : emptyAttachments;
            parentTransmissionId = ((CcmAttachmentMessage) transmission).getParentTransmissionId();
            message.setAttachments(attachments);
            message.setType("HF - attachment");
        } else if (CcmDataMessage.class.equals(transmission.getClass())) {
            // Set the content of the message since the transmission is a CcmDataMessage
            dataSelection = ((CcmDataMessage) transmission).getDataSelection();
            // Only data messages record a size; chat messages leave the data selection, parent id
            // and size null in the custom data.
            dataSelectionSize = transmission.getFinalTotalSize();
            parentTransmissionId = ((CcmDataMessage) transmission).getParentTransmissionId();
            message.setType("HF - data");
        }

        // State and stats are captured as of this change set, so each change set produces a fresh
        // snapshot under the same message key.
        ActiveTransmissionStats activeTransmissionStats = transmission.getActiveTransmissionStats();
        TransmissionState transmissionState = transmission.getState();
        String customData = createCustomDataJson(activeTransmissionStats, transmissionState, dataSelection, parentTransmissionId, dataSelectionSize);
        message.setCustomData(customData);

        return message;
    }

    private Attachment readAttachment(CcmAttachmentMessage stcMessage) {
        if (stcMessage.getAttachment() == null) {
            return null;
        }

        com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment stcAttachment = stcMessage.getAttachment();
        String fileName = stcAttachment.getFileName();
        String displayName = stcAttachment.getDisplayName();
        String reference = stcAttachment.getAttachmentReference();
        String mimeType = stcAttachment.getContentType();
        long size = stcAttachment.getFileSizeInBytes();
        // A missing file date becomes 0; otherwise the XML calendar value is converted to epoch
        // milliseconds.
        long lastModified = stcAttachment.getFileDate() == null ? 0 : stcAttachment.getFileDate().toGregorianCalendar().getTimeInMillis();

        return new Attachment(null, displayName, fileName, reference, null, mimeType, size, lastModified, null);
    }

    /**
     * The data selection is null for chat and attachment messages and is passed to
     * toDataSelectionDto as it is.
     */
    private String createCustomDataJson(ActiveTransmissionStats activeTransmissionStats,
                                        TransmissionState transmissionState,
                                        DataSelection dataSelection,
                                        Long parentTransmissionId,
                                        Integer dataSelectionSize) {
        CustomData customData = new CustomData();
        customData.setTransmissionState(transmissionState);
        customData.setActiveTransmissionStats(activeTransmissionStats);
        customData.setDataSelection(hfDataService.toDataSelectionDto(dataSelection));
        customData.setParentTransmissionId(parentTransmissionId);
        customData.setDataSelectionSize(dataSelectionSize);
        try {
            return objectMapper.writeValueAsString(customData);
        } catch (JsonProcessingException e) {
            // A serialization failure surfaces as an unchecked exception out of onResult, stopping
            // the rest of the batch.
            throw new IllegalArgumentException("Unable to serialize customData to JSON", e);
        }
    }

    //Check for Scheduled transmissions, we should not attempt to read them
    private boolean checkDefaultScheduledMessage(TextMessage textMessage) {
        // Null text, as on attachment and data messages, never counts as scheduled.
        if (textMessage.getText() != null)
            return textMessage.getText().equals(SCHEDULED_TRANSMISSION_MESSAGE_TEXT);
        return false;
    }
}
