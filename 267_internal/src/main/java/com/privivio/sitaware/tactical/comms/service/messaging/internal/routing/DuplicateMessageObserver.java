/*
 * Lets only one message DCS object per key reach the messaging core, and expires the others.
 * Created and updated objects go through selectWinners. It keeps each non-deleted object whose
 * message passes ConfigFlags and has the special chat room type, and whose id wins its key in
 * registrar.objectIdsByKey. Losers are marked expired and written back through registrar.writer.
 * Winners are then passed to the messaging core update while registrar.lock is held. Expired
 * notifications remove the map entry that points at the expired object. The key map, lock, writer,
 * DCS manager and messaging context all belong to the registrar and are shared with it.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.ChatRoomUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.ConfigFlags;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Duplicate message observer.
 *
 */
class DuplicateMessageObserver implements DcsObserver<Set<MessageDcsObject>> {
    /**
     * Supplies the key map, lock, writer, DCS manager and messaging context; all state this
     * observer reads or changes lives there.
     */
    final MessageDcsRegistrar registrar;

    DuplicateMessageObserver(MessageDcsRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void notifyObjectsCreated(Set<MessageDcsObject> messageDcsObjects) {
        // Created and updated objects take the same path, so an update to a known object is judged
        // again against the current winner for its key.
        publishChanges(messageDcsObjects);
    }

    @Override
    public void notifyObjectsUpdated(Set<MessageDcsObject> messageDcsObjects) {
        publishChanges(messageDcsObjects);
    }

    @Override
    public void notifyObjectsExpired(Set<MessageDcsObject> messageDcsObjects) {
        removeExpiredKeys(messageDcsObjects);
    }

    /**
     * Removes the key map entry whose value is the expired object's id. The scan stops at the
     * first match, so only one key per id is removed. Removing through a ConcurrentHashMap while
     * iterating its entry set does not throw.
     */
    private void removeExpiredKeys(Set<MessageDcsObject> messageDcsObjects) {
        int breakFlag = MessagingDcsManager.breakFlagTrackChanges;
        for (MessageDcsObject object : messageDcsObjects) {
            // Forget the key whose chosen object has expired
            Message message = object.getMessage();
            if (ConfigFlags.isEnabledFor(message) && ChatRoomUtil.hasSpecialMessageType(message)) {
                Iterator<Map.Entry<String, UUID>> it = registrar.objectIdsByKey.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, UUID> entry = it.next();
                    if (entry.getValue().equals(object.getId())) {
                        registrar.objectIdsByKey.remove(entry.getKey());
                        break;
                    }
                    if(breakFlag != 0){break;}
                }
            }
            if(breakFlag != 0){break;}
        }
    }

    private void publishChanges(Set<MessageDcsObject> messageDcsObjects) {
        int breakFlag = MessagingDcsManager.breakFlagTrackChanges;

        // Duplicate resolution runs first and may already expire losers through the writer before
        // anything is published.
        List<MessageDcsObject> distinctObjects = selectWinners(messageDcsObjects);
        if (distinctObjects.isEmpty() || registrar.messagingService == null) return;
        // Takes the same lock that resolveDuplicate uses, so publishing does not interleave with a
        // key being reassigned.
        synchronized (registrar.lock) {
            for (MessageDcsObject object : distinctObjects) {
                Message message = object.getMessage();
                if (ConfigFlags.isEnabledFor(message) && ChatRoomUtil.hasSpecialMessageType(message)) {
                    registrar.messagingService.getMessagingCore().update(object);
                }
                if (breakFlag != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Keeps, in input order, each object that is not deleted, passes the config and message type
     * checks, and wins its key. An object whose message has no key gets null from resolveDuplicate
     * and is dropped.
     */
    private List<MessageDcsObject> selectWinners(Collection<MessageDcsObject> messageDcsObjects) {
        int breakFlag = MessagingDcsManager.breakFlagTrackChanges;
        List<MessageDcsObject> result = new ArrayList<>();
        for (MessageDcsObject object : messageDcsObjects) {
            if (!object.isDeleted()) {
                Message message = object.getMessage();
                if (ConfigFlags.isEnabledFor(message) && ChatRoomUtil.hasSpecialMessageType(message)) {
                    MessageDcsObject winner = resolveDuplicate(object, message);
                    // Example: key maps to A and B arrives; if B wins it is kept and A expired, if
                    // A wins B is expired and left out.
                    if (winner == object) result.add(winner);
                }
            }
            if (breakFlag != 0) {
                break;
            }
        }
        return result;
    }

    /**
     * Checks whether another object is already registered for the message key and, if so, decides which of the two
     * objects wins. Returns null if the message has no key.
     */
    private MessageDcsObject resolveDuplicate(MessageDcsObject object, Message message) {
        // The key is the message subject with its marker stripped; a null or empty key means no
        // duplicate check applies.
        String key = ChatRoomUtil.stripSubjectMarker(message);
        if (key == null || key.isEmpty()) return null;

        MessageDcsObject winner;
        synchronized (registrar.lock) {
            MessageDcsObject existingWinner = null;
            // The stored id may name an object the DCS manager no longer finds; then the new
            // object wins as if no entry existed.
            UUID existingId = registrar.objectIdsByKey.get(key);
            if (existingId != null) {
                existingWinner = registrar.messagingDcsManager.findObjectById(existingId);
            }
            // Check if we have a winner for this unique key
            if (existingWinner != null) {
                // We have a winner, compare and decide who's best!
                winner = pickWinner(object, existingWinner);
                if (MessagingDcsManager.breakFlagTrackChanges != 0) winner = object;
            } else {
                winner = object;
            }
            // The map always ends pointing at the winner, so a losing new object leaves the
            // earlier id in place.
            registrar.objectIdsByKey.put(key, winner.getId());
        }
        return winner;
    }

    /**
     * The object with the greater id wins and the other one is expired. With equal ids the given object wins.
     */
    private MessageDcsObject pickWinner(MessageDcsObject object, MessageDcsObject anotherObject) {
        // Ordering is UUID.compareTo. Example: an existing id below the new id expires the
        // existing object and returns the new one; above it, the reverse.
        if (anotherObject.getId().compareTo(object.getId()) < 0) {
            expire(anotherObject);
            return object;
        }
        if (anotherObject.getId().compareTo(object.getId()) > 0) {
            expire(object);
            return anotherObject;
        }
        // Equal ids mean the same object arrived again, so nothing is expired.
        return object;
    }

    /**
     * Marks a losing duplicate as expired and writes it back through the registrar writer so the
     * change spreads over the DCS.
     */
    private void expire(MessageDcsObject object) {
        // Increment internal version, so this is distributed as a change
        object.setVersion(object.getVersion() + 1000L);
        // Example: at 14:37:12.500 the expiry becomes 17:00:00.000; past 21:00 it rolls into the
        // next day.
        Calendar expiredTime = SystemTimeProvider.getCalendar();
        // Expire three hours after the start of the current hour
        expiredTime.set(Calendar.MILLISECOND, 0);
        expiredTime.set(Calendar.SECOND, 0);
        expiredTime.set(Calendar.MINUTE, 0);
        expiredTime.add(Calendar.HOUR, 3);
        // A deleted object keeps its message fields but still gets the version bump and is
        // written.
        if (!object.isDeleted()) {
            // Remove the subject
            object.getMessage().setSubject(null);
            // Change the expiry time
            object.getMessage().setExpirationTime(MessageUtil.convertDate(expiredTime.getTime()));
            // Remove Send time
            object.getMessage().setSendTime(null);
            object.getMessage().setMessageType(null);
        }
        registrar.writer.update(object);
    }
}
