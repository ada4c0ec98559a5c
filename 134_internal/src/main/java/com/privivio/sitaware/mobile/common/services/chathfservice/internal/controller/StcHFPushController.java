package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.model.DataSelectionDto;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddress;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddressDataSelectionDto;
import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.handler.HFResultHandler;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception.HFReceiverNotFoundException;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception.NotAHFReceiverExeception;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception.NotConnectionOrientedReceiverException;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFService;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionOrientedRecipient;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;

import javax.inject.Inject;

/**
 * Class to push HF chat messages to STC.
 */
public class StcHFPushController {

    private final CommunicationControlService communicationControlService;
    private final HFService hfService;
    private final HFDataService hfDataService;
    private final ChatServiceInternal chatServiceInternal;
    private final HFResultHandler hfResultHandler;
    private final TimeProvider timeProvider;

    /**
     * Constructor.
     * @param communicationControlService
     * @param hfService
     * @param hfDataService
     * @param chatServiceInternal
     * @param hfResultHandler
     * @param timeProvider
     */
    @Inject
    public StcHFPushController(CommunicationControlService communicationControlService,
                               HFService hfService,
                               HFDataService hfDataService,
                               ChatServiceInternal chatServiceInternal,
                               HFResultHandler hfResultHandler,
                               TimeProvider timeProvider) {
        this.communicationControlService = communicationControlService;
        this.hfService = hfService;
        this.hfDataService = hfDataService;
        this.chatServiceInternal = chatServiceInternal;
        this.hfResultHandler = hfResultHandler;
        this.timeProvider =timeProvider;
    }

    /**
     * Connect to a HF connection oriented receiver.
     *
     * @param hfAddress Address of HF receiver to be connected.
     * @throws NotAHFReceiverExeception
     * @throws HFReceiverNotFoundException
     * @throws NotConnectionOrientedReceiverException
     */
    public void connect(HFAddress hfAddress) throws NotAHFReceiverExeception, HFReceiverNotFoundException,
            NotConnectionOrientedReceiverException {
        // The type must equal this string exactly. Any other type throws NotAHFReceiverExeception
        // before the recipient is looked up. A matching type is not enough on its own: the stored
        // recipient must also be connection oriented, and the cast relies on that check.
        if (hfAddress.getType().equals("HF_CONNECTION_ORIENTED")) {
            Recipient recipient = hfService.getRecipient(hfAddress);

            if (recipient.isConnectionOriented()) {
                communicationControlService.connect((ConnectionOrientedRecipient) recipient);
            } else {
                throw new NotConnectionOrientedReceiverException();
            }
        } else {
            throw new NotAHFReceiverExeception();
        }
    }

    /**
     * Disconnect from a HF connection oriented receiver.
     *
     * @param hfAddress Address of HF recipient to be disconnected.
     * @throws NotAHFReceiverExeception
     * @throws HFReceiverNotFoundException
     * @throws NotConnectionOrientedReceiverException
     */
    public void disconnect(HFAddress hfAddress) throws NotAHFReceiverExeception, HFReceiverNotFoundException,
            NotConnectionOrientedReceiverException {
        // Same checks in the same order as connect.
        if (hfAddress.getType().equals("HF_CONNECTION_ORIENTED")) {

            Recipient recipient = hfService.getRecipient(hfAddress);

            if (recipient.isConnectionOriented()) {
                communicationControlService.disconnect((ConnectionOrientedRecipient) recipient);
            } else {
                throw new NotConnectionOrientedReceiverException();
            }
        } else {
            throw new NotAHFReceiverExeception();
        }
    }

    /**
     * Method which allows users to resume a paused transfer. This
     * transfer may be of a parent message transmission.
     *
     * @param messageId represents local id of the transfer.
     */
    public void resumeTransfer(long messageId) {
        // The stored message key must parse as a decimal long, or Long.parseLong throws
        // NumberFormatException before STC is called. Pause and cancel follow the same rule.
        String transferId = hfService.getMessageKey(messageId);
        communicationControlService.resumeTransfer(Long.parseLong(transferId));
    }

    /**
     * Method which allows users to pause transfer. This
     * transfer may be of a parent message transmission.
     *
     * @param messageId represents local id of the transfer.
     */
    public void pauseTransfer(long messageId) {
        String transferId = hfService.getMessageKey(messageId);
        communicationControlService.pauseTransfer(Long.parseLong(transferId));
    }

    /**
     * Method which allows users to cancel transfer. This
     * transfer may be of a parent message transmission.
     *
     * @param messageId represents local id of the transfer.
     */
    public void cancelTransfer(long messageId) {
        String transferId = hfService.getMessageKey(messageId);

        communicationControlService.cancelTransfer(Long.parseLong(transferId));
    }

    /**
     * Start text message transfer.
     *
     * @param message      Text message to send.
     * @param address      Address of HF recipient to send the message to.
     * @param priorityType Priority of the message.
     * @return Message ID.
     * @throws HFReceiverNotFoundException
     */
    public long startTextTransfer(String message, HFAddress address, int priorityType)
            throws HFReceiverNotFoundException {

        RecipientId recipientId = getRecipientId(address);

        // priorityType is an index into TransmissionPriority.values(), valid from 0 to
        // values().length - 1. Outside that range it throws ArrayIndexOutOfBoundsException before
        // anything is sent. The same holds for data and attachment transfers.
        TransmissionPriority transmissionPriority = TransmissionPriority.values()[priorityType];
        CcmChatMessage chatMessage = createCcmChatMessage(recipientId, message);
        long transmissionId = communicationControlService.startTransfer(recipientId, chatMessage, transmissionPriority);
        // The transmission is registered with the result handler only after STC returns its id. If
        // startTransfer throws, nothing is registered.
        hfResultHandler.addSendingTransmission(transmissionId, chatMessage);

        return transmissionId;
    }

    /**
     * Method used to start a transfer of data (e.g, messages/attachments) to a receiver.
     *
     * @param dataSelectionDto        Selection of the data that should be sent.
     * @param address                 Address of the HF receiver.
     * @param priorityType            Priority of the message.
     * @param parentTransmissionId    ID of the parent transmission
     * @throws HFReceiverNotFoundException
     */
    public void startDataTransfer(HFAddressDataSelectionDto dataSelectionDto,
                                  HFAddress address,
                                  int priorityType,
                                  long parentTransmissionId)
            throws HFReceiverNotFoundException {

        RecipientId recipientId = getRecipientId(address);
        TransmissionPriority transmissionPriority = TransmissionPriority.values()[priorityType];
        DataSelection dataSelection = createDataSelection(dataSelectionDto.getDataSelection());

        long transmissionId = communicationControlService.startTransfer(recipientId,
                dataSelection,
                transmissionPriority,
                parentTransmissionId);

        // Data transfers are registered with a null message, unlike text and attachment transfers.
        hfResultHandler.addSendingTransmission(transmissionId, null);
    }


    /**
     * Start attachment message transfer.
     *
     * @param attachment       The attachment that should be sent.
     * @param address          Address of the recipient.
     * @param priorityType     The priority of the message.
     * @param parentId         ID of the parent transmission.
     * @throws HFReceiverNotFoundException
     */
    public void startAttachmentTransfer(Attachment attachment,
                                     HFAddress address,
                                     int priorityType,
                                     long parentId)
            throws HFReceiverNotFoundException, MessagingServiceException {

        RecipientId recipientId = getRecipientId(address);

        TransmissionPriority transmissionPriority = TransmissionPriority.values()[priorityType];
        com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment stcAttachment =
                chatServiceInternal.createStcAttachment(attachment);

        // When the converted attachment has no file, its content is loaded from STC before the
        // message is built.
        if(stcAttachment.getFile() == null) {
            stcAttachment.setFile(communicationControlService.getAttachmentContent(stcAttachment));
        }

        CcmAttachmentMessage ccmAttachmentMessage = createCcmAttachmentMessage(parentId, stcAttachment);

        long transmissionId = communicationControlService.startTransfer(recipientId,
                ccmAttachmentMessage,
                transmissionPriority);

        hfResultHandler.addSendingTransmission(transmissionId, ccmAttachmentMessage);
    }

    /**
     * Get STC recipient ID
     * @param address   Address of recipient.
     * @return STC recipient ID.
     * @throws HFReceiverNotFoundException
     */
    private RecipientId getRecipientId(HFAddress address) throws HFReceiverNotFoundException {
        // Uses the stored recipient from hfService, which declares HFReceiverNotFoundException for
        // an unknown address.
        return hfService.getRecipient(address).getId();
    }

    /**
     * Create STC chat message
     * @param recipientId
     * @param message
     * @return STC chat message.
     */
    private CcmChatMessage createCcmChatMessage(RecipientId recipientId, String message) {
        // The call sign comes from the recipient id, and the timestamp is read from the injected
        // time provider when the message is created.
        return new CcmChatMessage(recipientId.getCallSign(),
                recipientId,
                timeProvider.getTime(),
                message);
    }

    /**
     * Create STC attachment message
     * @param parentId
     * @param attachment
     * @return STC attachment message.
     */
    private CcmAttachmentMessage createCcmAttachmentMessage(long parentId,
                                                            com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment attachment){
        return new CcmAttachmentMessage(parentId, attachment);
    }

    /**
     * Create STC DataSelection
     * @param dataSelectionDto
     * @return STC data selection.
     */
    private DataSelection createDataSelection(DataSelectionDto dataSelectionDto) {
        return hfDataService.createDataSelection(dataSelectionDto);
    }

}
