package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.model.DataInformationDto;
import com.privivio.sitaware.mobile.common.services.chat.api.model.DataSelectionDto;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddress;
import com.privivio.sitaware.mobile.common.services.chat.api.model.LastTransmissionData;
import com.privivio.sitaware.mobile.common.services.chat.api.model.UnavailableAttachment;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception.HFReceiverNotFoundException;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception.NoHFReceiversExeception;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception.NotConnectionOrientedReceiverException;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.ConnectionStatesNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFService;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionOrientedRecipient;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionRecipientChangeSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to fetch recipient state changes from STC.
 */
public class StcHFFetchController {

    private static final Logger LOGGER = LoggerFactory.getLogger(StcHFFetchController.class);
    private final HFService hfService;
    private final HFDataService hfDataService;
    private final CommunicationControlService communicationControlService;
    private final ConnectionStatesNotificationProvider connectionStatesNotificationProvider;
    /**
     * Change token for the next getCcmChangeSets call. It starts at 0, is set back to 0 by
     * resetToken, and is replaced by the token a fetch returns. It is read and written only inside
     * the synchronized fetchResult and resetToken, so both hold this object's lock.
     */
    private long ownToken = 0;

    /**
     * Constructor.
     *
     * @param hfService
     * @param hfDataService
     * @param communicationControlService
     * @param connectionStatesNotificationProvider
     */
    @Inject
    public StcHFFetchController(HFService hfService,
                                HFDataService hfDataService,
                                CommunicationControlService communicationControlService,
                                ConnectionStatesNotificationProvider connectionStatesNotificationProvider) {

        this.hfService = hfService;
        this.hfDataService = hfDataService;
        this.communicationControlService = communicationControlService;
        this.connectionStatesNotificationProvider = connectionStatesNotificationProvider;
    }

    /**
     * Puts the token back to its starting value, so the next fetchResult asks STC with token 0, as
     * a new instance would.
     */
    synchronized void resetToken() {
        ownToken = 0;
    }

    /**
     * Recipients are refreshed before change sets are read. If STC has no recipients, the
     * exception ends the call before any change set is fetched, and the token stays as it was.
     */
    synchronized Collection<TransmissionRecipientChangeSet> fetchResult(
            CommunicationControlService communicationControlService) throws NoHFReceiversExeception {

        fetchRecipients(communicationControlService);
        return fetchMessagesForOwnCallSign(communicationControlService);
    }

    /**
     * Fetch recipients from STC, store them and publish the states of the connection oriented ones.
     *
     * @param communicationControlService
     * @throws NoHFReceiversExeception if STC returns no recipients.
     */
    public synchronized void fetchRecipients(CommunicationControlService communicationControlService) throws NoHFReceiversExeception {

        // A null or empty list fails the whole fetch before anything is stored or published, so
        // addresses stored by an earlier fetch are left as they were.
        List<Recipient> recipients = communicationControlService.getRecipients();
        if (recipients == null || recipients.isEmpty()) {
            throw new NoHFReceiversExeception();
        }
        Collection<HFAddress> statesList = new ArrayList<>();

        for (Recipient r : recipients) {
            // Only connection oriented recipients get a state name, and the cast depends on
            // isConnectionOriented being true. Other recipients get a null state.
            HFAddress hfAddress = new HFAddress(r.getCallSign(),
                    r.getCcmSocketName(),
                    r.isConnectionOriented(),
                    r.isConnectionOriented() ? ((ConnectionOrientedRecipient) r).getConnectionState().name() : null);

            // Every recipient is stored, connection oriented or not. Only the publish list below
            // is filtered.
            hfService.createAddress(hfAddress);

            hfService.setRecipient(hfAddress, r);

            //If the recipient is connection oriented, its state is published
            if (r.isConnectionOriented()) {
                statesList.add(hfAddress);
            }
        }
        // Published once per fetch, after all recipients are stored. The list can be empty when no
        // recipient is connection oriented.
        connectionStatesNotificationProvider.publish(statesList);
    }

    /**
     * Fetch the state of the given HF receiver from STC.
     * Only valid for connection oriented HF recipients.
     *
     * @param hfAddress
     * @return name of the connection state.
     * @throws HFReceiverNotFoundException
     * @throws NotConnectionOrientedReceiverException
     */
    public String getConnectionState(HFAddress hfAddress) throws HFReceiverNotFoundException, NotConnectionOrientedReceiverException {
      //Get a STC recipient object to get recipient Id to get downtodate STC recipient.
            Recipient recipient = hfService.getRecipient(hfAddress);
            // The stored recipient is used only to look up the current one in STC, so the returned
            // state comes from STC, not from the stored object. The cast below relies on the
            // isConnectionOriented check.
            if (recipient.isConnectionOriented()) {
                recipient = communicationControlService.getRecipient(recipient);
            } else {
                throw new NotConnectionOrientedReceiverException();
            }
            return ((ConnectionOrientedRecipient) recipient).getConnectionState().name();
    }


    /**
     * Returns a list of DataInformationDto using the specified hf address and dataSelectionDto.
     *
     * @param hfAddress         the hf address.
     * @param dataSelectionDto  the dataSelectionDto.
     * @return                  a list of data information.
     * @throws                  HFReceiverNotFoundException if the hf receiver is not found.
     */
    public List<DataInformationDto> getDataInformation(HFAddress hfAddress, DataSelectionDto dataSelectionDto) throws HFReceiverNotFoundException {
        List<DataInformation> dataInformationList = fetchDataInformationList(hfAddress, dataSelectionDto);
        // The size is computed from the same list that is converted, so the total covers exactly
        // the returned entries.
        int totalTransmissionSize = getTotalTransmissionSize(dataInformationList);

        return hfDataService.createDataInformationDtoList(dataInformationList, totalTransmissionSize);
    }

    /**
     * Returns a list of Unavailable attachments using the specified hf address and dataSelectionDto.
     *
     * @param hfAddress         the hf address.
     * @param dataSelectionDto  the dataSelectionDto.
     * @return                  a list of unavailable attachments.
     * @throws                  HFReceiverNotFoundException if the hf receiver is not found.
     */
    public List<UnavailableAttachment> getUnavailableAttachments(HFAddress hfAddress, DataSelectionDto dataSelectionDto) throws HFReceiverNotFoundException {
        List<DataInformation> dataInformationList = fetchDataInformationList(hfAddress, dataSelectionDto);

        return hfDataService.createUnavailableAttachmentList(dataInformationList);
    }

    /**
     * Get data information for the given data selection.
     * This method fetches a recipient object from STC to make sure the recipient state is most up to date.
     *
     * @param recipient
     * @param dataSelection
     * @return data information, or an empty list if no data selection is given.
     */
    public List<DataInformation> getDataInformationList(final Recipient recipient, DataSelection dataSelection) {
        // A null selection returns an empty list without calling STC.
        if (dataSelection == null) {
            return Collections.emptyList();
        }

        // The recipient is looked up in STC again, and the id of the returned object is used.
        RecipientId recipientId = communicationControlService.getRecipient(recipient).getId();

        return communicationControlService.getDataInformation(recipientId, dataSelection);
    }

    /**
     * Get total size of transmission.
     * Returns zero for a null or empty list.
     *
     * @param dataInformationList
     * @return total transmission size.
     */
    public int getTotalTransmissionSize(List<DataInformation> dataInformationList) {
        // A null or empty list gives 0 without calling STC.
        return dataInformationList == null || dataInformationList.isEmpty() ? 0 :
                communicationControlService.getTotalTransmissionSize(dataInformationList);
    }

    /**
     * Fetch messages using own token.
     *
     * @param communicationControlService
     * @return fetched messages.
     */
    private Collection<TransmissionRecipientChangeSet> fetchMessagesForOwnCallSign(CommunicationControlService communicationControlService) {
        LOGGER.debug("Fetching messages using own token: {}", ownToken);
        // The loader reads ownToken when it runs, and the updater writes the new value back. Both
        // run under fetchResult's lock.
        return fetchMessages(
                items -> loadMessages(communicationControlService, ownToken, items),
                (token) -> ownToken = token);
    }

    /**
     * Fetch messages loaded using the specified message loader.
     *
     * @param messageLoader loads items.
     * @param tokenUpdater updates token.
     * @return              loaded items.
     */
    private List<TransmissionRecipientChangeSet> fetchMessages(MessageLoader<TransmissionRecipientChangeSet, Long> messageLoader,
                                                               TokenUpdater<Long> tokenUpdater) {
        List<TransmissionRecipientChangeSet> messages = new ArrayList<>();
        // Items are collected before the token is updated, so the token moves only after loading
        // has returned.
        final Long nextToken = messageLoader.loadItems(messages);

        if (nextToken != null && nextToken != -1) {
            tokenUpdater.updateToken(nextToken);
        }
        return messages;
    }

    /**
     * Loads messages from the change set fetched with the specified token.
     *
     * @param communicationControlService communication control service.
     * @param token token to use.
     * @param accumulator target for loaded items.
     * @return the next token to use, or -1 if no change set was fetched.
     */
    private long loadMessages(CommunicationControlService communicationControlService, long token, Collection<TransmissionRecipientChangeSet> accumulator) {
        TransmissionChangeSet changeSet = fetchChangeSet(communicationControlService, token);

        // A null change set adds nothing to the accumulator.
        if (changeSet == null) {
            return -1;
        }

        accumulator.addAll(readMessages(changeSet));

        return changeSet.getChangeToken();
    }

    /**
     * Read messages from a change set.
     *
     * @param changeSet change set.
     * @return messages.
     */
    private Collection<TransmissionRecipientChangeSet> readMessages(TransmissionChangeSet changeSet) {
        // A null change set or a null recipient list both give an empty, unmodifiable list.
        if (changeSet == null) {
            return Collections.emptyList();
        }

        Collection<TransmissionRecipientChangeSet> messages = changeSet.getRecipientChangeSets();

        if (messages == null) {
            return Collections.emptyList();
        }

        //Use a copy to avoid iterator change exceptions.
        return new ArrayList<>(messages);
    }

    /**
     * Return the change set for the specified token.
     *
     * @param communicationControlService communication control service.
     * @param token token.
     * @return change set.
     */
    private TransmissionChangeSet fetchChangeSet(CommunicationControlService communicationControlService, long token) {

        return communicationControlService.getCcmChangeSets(token);
    }

    /**
     * Method to get a list of DataInformation objects using the specified hf address and dataSelectionDto.
     *
     * @param hfAddress         the hf address.
     * @param dataSelectionDto  the dataSelectionDto.
     * @return                  a list of data information objects.
     * @throws                  HFReceiverNotFoundException if the hf receiver is not found.
     */
    private List<DataInformation> fetchDataInformationList(HFAddress hfAddress, DataSelectionDto dataSelectionDto) throws HFReceiverNotFoundException {
        Recipient recipient = hfService.getRecipient(hfAddress);

        // When createDataSelection yields null, getDataInformationList returns an empty list and
        // STC is not contacted.
        DataSelection dataSelection = hfDataService.createDataSelection(dataSelectionDto);

        return getDataInformationList(recipient, dataSelection);
    }

    /**
     * Return STC last received transmission info.
     * @param hfAddress Model object of the HF receiver address to get last transmission info for.
     * @throws  HFReceiverNotFoundException if the hf receiver is not found.
     * @return STC last received transmission info.
     */
    public LastTransmissionData getLastTransmissionInfo(HFAddress hfAddress) throws HFReceiverNotFoundException{
        // Unlike getConnectionState, the recipient is not looked up again in STC. The times come
        // from the stored object.
        Recipient recipient = hfService.getRecipient(hfAddress);

        return toLastTransmissionData(recipient);
    }

    /**
     * Convert STC recipient object into STC last transmission data.
     *
     * @param recipient STC recipient object.
     * @return Model object of STC last transmission data.
     */
    private LastTransmissionData toLastTransmissionData(Recipient recipient) {
        // Send and receive times are passed through unchanged, and only the data time is turned
        // into minutes. The constructor takes received before sent.
        Long lastSent = recipient.getTimeOfLastTransmissionSend();
        Long lastReceived = recipient.getTimeOfLastTransmissionReceived();
        Long lastDataReceived = getLastDataReceivedInMinutes(recipient.getTimeOfLastDataReceived());

        return new LastTransmissionData(lastReceived, lastSent, lastDataReceived);
    }

    /**
     * Get the number of minutes since data was last received from the specified recipient.
     * For calculation of time delta epoch milliseconds are used as the unit of time for both parameters.
     *
     * @param timeOfLastDataReceived time of last data received in milliseconds.
     * @return minutes since last data was received from the recipient.
     */
    private Long getLastDataReceivedInMinutes(Long timeOfLastDataReceived) {
        // Null or a value of 0 or less gives null. Otherwise integer division truncates. For
        // example, now 1,000,000 and last 880,000 give 120,000 ms, which is 2 minutes, while a
        // 119,999 ms gap gives 1 minute.
        return timeOfLastDataReceived == null || timeOfLastDataReceived <= 0 ?
                null
                : (SystemTimeProvider.getTime() - timeOfLastDataReceived) / 1000 / 60;
    }

    /**
     * Token updater.
     *
     * @param <T> token.
     */
    private interface TokenUpdater<T> {

        /**
         * Update token.
         *
         * @param next next token.
         */
        void updateToken(T next);
    }

    /**
     * Item loader.
     *
     * @param <R> message.
     * @param <T> token.
     */
    private interface MessageLoader<R, T> {

        /**
         * Load items.
         *
         * @return token.
         */
        T loadItems(List<R> target);
    }
}
