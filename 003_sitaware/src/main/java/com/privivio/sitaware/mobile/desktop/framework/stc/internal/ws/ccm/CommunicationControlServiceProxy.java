/*
 * Exposes the remote communication control service through SOAP, so callers can list recipients,
 * inspect data, and start, pause, resume, cancel and track transfers. createConnectionProxy
 * supplies the SOAP proxy that each lambda passed to the inherited query and apply receives, and
 * createConnectionProbe supplies an HTTPS connection built for the same service interface and
 * setting. Every method is a single delegation, query for calls that return a value and apply for
 * void ones. getAttachmentContent is the only method that also translates an exception.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.ccm;

import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionOrientedRecipient;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * SOAP implementation of {@link CommunicationControlService} interface.
 *
 */
public class CommunicationControlServiceProxy extends OptionalSoapServiceProxy<CommunicationControlService>
                                              implements CommunicationControlService {

    @Override
    protected CommunicationControlService createConnectionProxy(StcConnectionSetting connectionSetting) {
        // This class holds no fields, so the proxy returned here is the only connection object its
        // methods work with.
        return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, CommunicationControlService.class);
    }

    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        // Returns an HttpsURLConnection rather than a service proxy; IOException and
        // GeneralSecurityException from creating it propagate to the caller.
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, CommunicationControlService.class);
    }

    @Override
    public List<Recipient> getRecipients() {
        // Method reference form of the delegation, used where no arguments need capturing.
        return query(CommunicationControlService::getRecipients);
    }

    @Override
    public Recipient getRecipient(Recipient recipient) {
        return query(communicationControlService -> communicationControlService.getRecipient(recipient));
    }

    @Override
    public List<DataInformation> getDataInformation(RecipientId recipientId, DataSelection dataSelection) {
        return query(communicationControlService -> communicationControlService.getDataInformation(recipientId, dataSelection));
    }

    @Override
    public int getTotalTransmissionSize(List<DataInformation> dataInformations) {
        // query is generic, so the remote int comes back boxed and is unboxed to the int return
        // type.
        return query(communicationControlService -> communicationControlService.getTotalTransmissionSize(dataInformations));
    }

    @Override
    public long startTransfer(RecipientId recipientId, DataSelection dataSelection, TransmissionPriority transmissionPriority, long flags) {
        // The three startTransfer overloads differ only in payload: data selection with flags,
        // chat message, or attachment message. Each returns the remote long unchanged, the same
        // type that cancelTransfer, pauseTransfer and resumeTransfer take as transferId.
        return query(communicationControlService -> communicationControlService.startTransfer(recipientId, dataSelection, transmissionPriority, flags));
    }

    @Override
    public long startTransfer(RecipientId recipientId, CcmChatMessage ccmChatMessage, TransmissionPriority transmissionPriority) {
        return query(communicationControlService -> communicationControlService.startTransfer(recipientId, ccmChatMessage, transmissionPriority));
    }

    @Override
    public long startTransfer(RecipientId recipientId, CcmAttachmentMessage ccmAttachmentMessage, TransmissionPriority transmissionPriority) {
        return query(communicationControlService -> communicationControlService.startTransfer(recipientId, ccmAttachmentMessage, transmissionPriority));
    }

    @Override
    public void cancelTransfer(long transferId) {
        // Cancel, pause and resume all go through apply because they return nothing; the id is
        // passed on without any check here.
        apply(communicationControlService -> communicationControlService.cancelTransfer(transferId));
    }

    @Override
    public void pauseTransfer(long transferId) {
        apply(communicationControlService -> communicationControlService.pauseTransfer(transferId));
    }

    @Override
    public void resumeTransfer(long transferId) {
        apply(communicationControlService -> communicationControlService.resumeTransfer(transferId));
    }

    @Override
    public List<Transmission> getTransmissions(long[] transmissionIds) {
        // The id array is passed to the remote call as given and is not checked here for being
        // empty or null.
        return query(communicationControlService -> communicationControlService.getTransmissions(transmissionIds));
    }

    @Override
    public void connect(ConnectionOrientedRecipient connectionOrientedRecipient) {
        // connect and disconnect are both void remote calls on a ConnectionOrientedRecipient, so
        // both are sent through apply.
        apply(communicationControlService -> communicationControlService.connect(connectionOrientedRecipient));
    }

    @Override
    public void disconnect(ConnectionOrientedRecipient connectionOrientedRecipient) {
        apply(communicationControlService -> communicationControlService.disconnect(connectionOrientedRecipient));
    }

    @Override
    public TransmissionChangeSet getCcmChangeSets(long changeSetId) {
        // The change set id is passed on as given, and the remote TransmissionChangeSet is
        // returned directly.
        return query(communicationControlService -> communicationControlService.getCcmChangeSets(changeSetId));
    }

    @Override
    public byte[] getAttachmentContent(Attachment attachment) {
        // MessagingServiceException is caught inside the lambda and rethrown as
        // StcConnectionException with the original passed in, because this override declares no
        // checked exceptions; callers therefore receive an StcConnectionException for a messaging
        // failure.
        return query(messagingService -> {
            try {
                return messagingService.getAttachmentContent(attachment);
            } catch (MessagingServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }
}
