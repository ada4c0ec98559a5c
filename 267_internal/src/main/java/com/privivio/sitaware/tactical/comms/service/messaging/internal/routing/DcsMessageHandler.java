package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.RejectedExecutionException;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.util.MessageDcsObjectUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler of messages that should be written to or removed from DCS depending on
 * what mode(s) the sending node and receiving nodes are in.
 */
public class DcsMessageHandler implements MessageDcsWriter {

    private static final Logger logger = LoggerFactory.getLogger(DcsMessageHandler.class);
    private final MessagingDcsManager dcsManager;
    private final ReceiverResolver filter;
    /**
     * This lock makes update and remove run one message at a time, so looking up the existing copy
     * and writing to the resolved DCSs happen as one step.
     */
    private final Object lock = new Object();

    /**
     * Constructor. Takes the manager of Messaging DCSs to be handled.
     * @param messagingDcsManager the Messaging DCS manager.
     * @param messagingFilter resolver of the DCSs a message should be written to
     * @param trackIndex Index from resolving tracks by vehicle ids and callsigns
     */
    public DcsMessageHandler(final MessagingDcsManager messagingDcsManager, ReceiverResolver messagingFilter,
            TrackIndex trackIndex) {
        this.dcsManager = messagingDcsManager;
        this.filter = messagingFilter;

        // Registration comes after both fields are set, because both listeners call back into this
        // handler.
        registerListeners(messagingDcsManager, trackIndex);
    }

    /**
     * Registers listeners to messaging dcs manager and track index for handling updates.
     * @param messagingDcsManager
     * @param trackIndex
     */
    private void registerListeners(MessagingDcsManager messagingDcsManager, TrackIndex trackIndex) {
        NetworkServiceListener networkServiceListener = new NetworkServiceListener(this, messagingDcsManager);
        messagingDcsManager.addDcsCreationListener(networkServiceListener);

        MessagingTrackListener messagingTrackListener = new MessagingTrackListener(this, messagingDcsManager);
        trackIndex.addListener(messagingTrackListener);
    }

    /**
     * Gets all messages related to dcs objects and add them to map of messages.
     * @param messageMap map of messages to be changed.
     * @param dcsObject dcs Object from which related messages will be extracted and added.
     * @param dcsManager the dcs manager.
     */
    final void addTrackDcsObjects(final Map<UUID, MessageDcsObject> messageMap,
            final Track dcsObject, MessagingDcsManager dcsManager) {
        // All three lookups put their results into the same map keyed by UUID, so the call-sign,
        // vehicle and platform results end up in one place.
        MessageDcsObjectUtil.addObjectsTo(messageMap, dcsManager
                .getMessagesForReceivers(dcsObject.getTrackInformation().getCallSigns()));

        MessageDcsObjectUtil.addObjectsTo(messageMap, dcsManager
                .getMessagesForVehicle(dcsObject.getTrackInformation().getVehicleId()));

        MessageDcsObjectUtil.addObjectsTo(messageMap, dcsManager
                .getMessagesForPlatform(dcsObject.getId()));
    }

    @Override
    public void update(final MessageDcsObject message) {
        synchronized (lock) {
            // The third argument tells the resolver whether any joined DCS already holds a message
            // with this id.
            MessageDcsObject original = dcsManager.findObjectById(message.getId());
            Collection<Integer> receivingDcss
                    = filter.resolveReceivingDcss(message, dcsManager.getNetworkServiceIds(), original != null);
            setMessageInDcs(receivingDcss, message);
        }
    }

    @Override
    public void updateAll(Collection<MessageDcsObject> messageDcsObjects) {
        // The lock is taken once per message, so other updates can interleave between the messages
        // of one batch.
        for (MessageDcsObject messageDcsObject : messageDcsObjects) {
            update(messageDcsObject);
        }
    }

    /**
     * Add message to all DCS based on what given to the method.
     * @param receivingDcss The DCS Ids the message should be added to.
     * @param message The message that should be added to the DCSs.
     */
    private void setMessageInDcs(Collection<Integer> receivingDcss, MessageDcsObject message) {

        // Ids with no joined DCS are skipped, so an id that was just left receives nothing.
        List<Dcs<MessageDcsObject, UUID>> toSendTo
                = dcsManager.getDcsFor(receivingDcss);

        for (Dcs<MessageDcsObject, UUID> dcs : toSendTo) {
            try {
                dcs.set(message);
            } catch (TimeoutException ex) {
                // A timeout ends the loop, so DCSs later in the list are not written. Because the
                // exception propagates, a batch in updateAll or removeAll also stops at this
                // message.
                throw new RuntimeException("Failed to add message to STC/DCS", ex);
            } catch (RejectedExecutionException ex) {
                // A DCS that is stopping is skipped and the loop continues with the rest.
                logger.warn("The DCS is being stopped while attempting to add a new message.");
            }
        }
    }

    @Override
    public void remove(MessageDcsObject message) {
        synchronized (lock) {
            // The existence flag is forced to true and the message is written back with set. Which
            // DCSs keep it depends only on what the resolver returns.
            Collection<Integer> receivingDcss
                    = filter.resolveReceivingDcss(message, dcsManager.getNetworkServiceIds(), true);
            setMessageInDcs(receivingDcss, message);
        }
    }

    @Override
    public void removeAll(Collection<MessageDcsObject> messageDcsObjects) {
        for (MessageDcsObject messageDcsObject : messageDcsObjects) {
            remove(messageDcsObject);
        }
    }
}
