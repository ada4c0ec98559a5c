/*
 * Declares the communication control web service: listing recipients, sizing and starting data,
 * chat and attachment transfers, and controlling running transfers by their id. It also connects
 * and disconnects connection-oriented recipients and serves transmission changes by token. Each
 * transfer start returns the id that cancelTransfer, pauseTransfer, resumeTransfer and
 * getTransmissions take.
 */
package com.privivio.sitaware.tactical.comms.service.ccm;

import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebService;

/**
 * Communication control: the recipients reachable over the CCM sockets, the data selected for a recipient,
 * and the transfers of data, chat messages and attachments to them.
 */
@WebService(name = "CommunicationControl", targetNamespace = "http://ccm.server.frontline.sitaware.privivio.com")
public interface CommunicationControlService {

    List<Recipient> getRecipients();

    Recipient getRecipient(Recipient recipient);

    List<DataInformation> getDataInformation(RecipientId recipientId, DataSelection dataSelection);

    /**
     * In the implementation here, the sum of each entry's filtered byte size; an empty list gives
     * 0.
     */
    int getTotalTransmissionSize(List<DataInformation> dataInformations);

    /**
     * In the implementation here, flags is also stored as the data message's parent transmission
     * id.
     */
    long startTransfer(RecipientId recipientId, DataSelection dataSelection, TransmissionPriority transmissionPriority, long flags);

    /**
     * The three startTransfer overloads share one Java name, so the chat and attachment variants
     * get their own web operation names to stay distinct.
     */
    @WebMethod(operationName = "startChatTransfer")
    long startTransfer(RecipientId recipientId, CcmChatMessage ccmChatMessage, TransmissionPriority transmissionPriority);

    @WebMethod(operationName = "startAttachmentTransfer")
    long startTransfer(RecipientId recipientId, CcmAttachmentMessage ccmAttachmentMessage, TransmissionPriority transmissionPriority);

    void cancelTransfer(long transferId);

    void pauseTransfer(long transferId);

    void resumeTransfer(long transferId);

    List<Transmission> getTransmissions(long[] transmissionIds);

    void connect(ConnectionOrientedRecipient connectionOrientedRecipient);

    void disconnect(ConnectionOrientedRecipient connectionOrientedRecipient);

    TransmissionChangeSet getCcmChangeSets(long changeSetId);

    byte[] getAttachmentContent(Attachment attachment) throws MessagingServiceException;
}
