/*
 * Stateless helpers for CcmTransportController: lookups over the active transmission list and the
 * recipient list, and the rules that decide which recipients are ready to send, need a connect or
 * must be disconnected. It also builds the DataSelection for a queued entry. The resolve methods
 * read the controller's queue and attempt map without changing them. The connect resolver is the
 * exception: it marks each socket it chooses as busy in the set it is given.
 */
package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionOrientedRecipient;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionState;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Responsible for providing utility functions to the CCM transport system.
 * Attempting to make it as clear as possible what the transport controller is doing by delegating
 * functionality to this utility.
 */
public class CcmTransportUtility {

    private final static Collection<Integer> allCcmDataTypes = Arrays.asList(new Integer[]{1, 3, 2});
    /**
     * Minimum gap, compared against SystemTimeProvider.getSystemTime, between connect attempts to
     * the same recipient; after a last attempt at 50000 the recipient is eligible again only once
     * the time exceeds 60000.
     */
    public static final int RECONNECT_TIMEOUT = 10000;

    /**
     * Removes every entry carrying the id, not just the first; entries without an id are skipped.
     */
    static void removeActiveTransmission(long transmissionId, List<ContentToTransport> activeTransmissions) {
        Iterator<ContentToTransport> activeTransmissionIt = activeTransmissions.iterator();
        while (activeTransmissionIt.hasNext()) {
            Long activeId = activeTransmissionIt.next().getTransmissionId();
            if (activeId != null && activeId == transmissionId) {
                activeTransmissionIt.remove();
            }
        }
    }

    /**
     * Compares the string form of the recipient id, the same form the controller uses as its queue
     * key.
     */
    static boolean recipientsContains(List<Recipient> recipients, String recipientKey) {
        for (Recipient recipient : recipients) {
            if (recipient.getId().toString().equals(recipientKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first entry with that id, or null when none has it.
     */
    static ContentToTransport getActiveTransmissionContent(long transmissionId, List<ContentToTransport> activeTransmissions) {
        for (ContentToTransport content : activeTransmissions) {
            if (content.getTransmissionId() != null && content.getTransmissionId() == transmissionId) {
                return content;
            }
        }

        return null;
    }

    /**
     * A recipient qualifies when it is connection-oriented and disconnected, has queued content,
     * and sits on a socket not yet busy this cycle. It must also have no attempt record, or a last
     * attempt older than RECONNECT_TIMEOUT.
     */
    static List<ConnectionOrientedRecipient> resolveRecipientsWhichNeedsToConnect(List<Recipient> recipients,
                                                                                   Set<String> socketsInteractedWith,
                                                                                   Map<String, ContentToTransport> queuedContent,
                                                                                   Map<ConnectionOrientedRecipient, CcmTransportController.ConnectionAttempt> connectionAttempts) {
        List<ConnectionOrientedRecipient> recipientsToConnect = new ArrayList<>();

        for (Recipient candidate : recipients) {
            //If this socket has transmitted or received on this cycle we should leave it.
            if (candidate instanceof ConnectionOrientedRecipient
                    && !socketsInteractedWith.contains(candidate.getCcmSocketName())
                    && queuedContent.containsKey(candidate.getId().toString())
                    && ((ConnectionOrientedRecipient) candidate).getConnectionState() == ConnectionState.Disconnected) {

                CcmTransportController.ConnectionAttempt ca = connectionAttempts.get(candidate);
                if (ca == null || ca.getTimeOfLastConnectAttempt() + RECONNECT_TIMEOUT < SystemTimeProvider.getSystemTime()) {
                    recipientsToConnect.add((ConnectionOrientedRecipient) candidate);
                    // Marking the socket keeps a second recipient on the same socket from being
                    // chosen in the same pass.
                    socketsInteractedWith.add(candidate.getCcmSocketName());
                }
            }
        }

        return recipientsToConnect;
    }

    /**
     * Selects connected or connecting recipients that have nothing queued themselves while another
     * recipient on their socket has queued content flagged to require a disconnect.
     */
    static List<ConnectionOrientedRecipient> resolveRecipientsWhichNeedsToDisconnect(List<Recipient> recipients,
                                                                                      Map<String, ContentToTransport> queuedContent) {
        List<ConnectionOrientedRecipient> recipientsToDisconnect = new ArrayList<>();

        for (Recipient candidate : recipients) {
            if (candidate instanceof ConnectionOrientedRecipient) {
                if (transmissionExistsToOtherRecipientOnSameSocketRequringDisconnect(candidate, recipients, queuedContent)
                        && isConnectingOrConnected(candidate)) {
                    recipientsToDisconnect.add((ConnectionOrientedRecipient) candidate);
                }
            }
        }

        return recipientsToDisconnect;
    }

    private static boolean isConnectingOrConnected(Recipient candidate) {
        return candidate instanceof ConnectionOrientedRecipient &&
                (((ConnectionOrientedRecipient) candidate).getConnectionState() == ConnectionState.Connected
                ||
                ((ConnectionOrientedRecipient) candidate).getConnectionState() == ConnectionState.Connecting);
    }

    /**
     * A recipient with its own queued content is never disconnected for another. "Other" means the
     * same socket name with a different call sign, so two ids sharing one call sign are not
     * treated as competing.
     */
    private static boolean transmissionExistsToOtherRecipientOnSameSocketRequringDisconnect(Recipient candidate, List<Recipient> recipients,
                                                                                            Map<String, ContentToTransport> queuedContent) {
        if (queuedContent.containsKey(candidate.getId().toString())) {
            return false;
        }

        List<Recipient> otherRecipientsOnSameSocket = new ArrayList<>();
        for (Recipient other : recipients) {
            if (other.getCcmSocketName().equals(candidate.getCcmSocketName()) && !other.getCallSign().equals(candidate.getCallSign())) {
                otherRecipientsOnSameSocket.add(other);
            }
        }

        for (Recipient otherRecipient : otherRecipientsOnSameSocket) {
            ContentToTransport content = queuedContent.get(otherRecipient.getId().toString());
            if (content != null) {

                if (content.isRequiresDisconnect()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Type 3 is requested together with the message id filter when there are message ids, and type
     * 1 together with the own-position filter when that flag is set. With neither, the type list
     * and the filter map are both empty. The list order comes from the HashSet, not from insertion
     * order.
     */
    static DataSelection createDataSelection(ContentToTransport content) {

        Set<Integer> dataTypesToUse = new HashSet<>();
        Map<String, Set<String>> filters = new HashMap<>();

        //Only add messages filter if we have messages to send
        if (!content.getMessageIdsToSend().isEmpty()) {
            dataTypesToUse.add(3);
            filters.put("MsgIdFilter", content.getMessageIdsToSend());
        }

        if (content.isIncludeOwnPosition()) {
            dataTypesToUse.add(1);
            //We can't send other filters if we're only sending own position.
            filters.put("FftOnlyOwnPosition", null);
        }

        return new DataSelection(new ArrayList<>(dataTypesToUse), filters, true);
    }

    /**
     * Groups ready recipients by socket name: available recipients that are not
     * connection-oriented, and available connection-oriented ones in state Connected. Because &&
     * and || short-circuit, the cast is only reached for available recipients whose
     * isConnectionOriented is true. The iteration order over sockets is unspecified.
     */
    static Map<String, List<Recipient>> resolveRecipientsReadyToSend(List<Recipient> recipients) {

        Map<String, List<Recipient>> socketAvailableRecipientMap = new HashMap<>();

        //TODO: Should we send to non-connection oriented destinations even if they're not of the same CcmLink as other?

        for (Recipient recipient : recipients) {
            if (recipient.isAvailable() && !recipient.isConnectionOriented()
                    || recipient.isAvailable() && ((ConnectionOrientedRecipient) recipient).getConnectionState() == ConnectionState.Connected) {

                //Create recipient lists based on ccm socket in order to blacklist the sockets we send to.
                List<Recipient> currentRecipients = socketAvailableRecipientMap.get(recipient.getCcmSocketName());
                if (currentRecipients == null) {
                    currentRecipients = new ArrayList<>();
                    socketAvailableRecipientMap.put(recipient.getCcmSocketName(), currentRecipients);
                }

                currentRecipients.add(recipient);

            }
        }

        return socketAvailableRecipientMap;
    }
}
