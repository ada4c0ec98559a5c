/*
 * Holds outgoing transmission items, each paired with its receiver, in a priority queue ordered by
 * the item comparator alone, and lets sender threads block in poll until work arrives. One
 * ReentrantLock guards both the queue and a side map from receiver to the user data segments
 * queued for it. Each method that removes segments from the queue also updates that map, so add
 * can refuse a segment already waiting for the same receiver. Pollers wait on the notEmpty
 * condition, which add signals; once dispose sets its flag, poll returns null.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Acknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.NegativeAcknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItemComparator;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A thread safe blocking queue of TransmissionItemDatagram,
 * ordered by a comparator on their TransmissionItems.
 */
public class TransmissionItemPriorityBlockingQueue {

    /**
     * Its iterator visits elements in no particular order, which the bulk removal methods accept
     * since they only test and remove each entry.
     */
    private final PriorityQueue<TransmissionItemDatagram> internalQueue;

    /**
     * A map containing segments that are in the queue by receiver. This is used to make sure we don't add any segments that
     * are already in the queue for the same receiver.
     */
    private final Map<CcmIpAddress, Set<UserDataSegment>> recipientSegmentsInQueue = new HashMap<>();

    /**
     * Volatile, yet also read and written under the lock; once true it stays true, and poll
     * returns null from then on.
     */
    private volatile boolean isDisposed = false;

    private Lock lock = new ReentrantLock();
    /**
     * Signalled by add and dispose; waiters also wake every 500 ms on their own, so a missed
     * signal delays a poller by at most that interval.
     */
    private Condition notEmpty = lock.newCondition();

    public TransmissionItemPriorityBlockingQueue() {
        this(new TransmissionItemComparator());
    }

    public TransmissionItemPriorityBlockingQueue(final Comparator<TransmissionItem> comparator) {
        // The caller's item comparator is wrapped so entries compare by their items alone; 100 is
        // only the initial capacity.
        this.internalQueue = new PriorityQueue<>(100, new TransmissionItemDatagramComparator(comparator));
    }

    /**
     * Blocks until an entry is available or the queue is disposed, returning null on disposal or
     * interruption. The entry returned is the head under the comparator, and any segment it holds
     * is dropped from the duplicate map so the same segment can be queued again for that receiver.
     */
    public TransmissionItemDatagram poll() {

        lock.lock();

        try {
            // Wait in short intervals until there is something to be polled or the queue is disposed.
            while (isEmpty()) {
                if (!isDisposed) {
                    // The timed wait releases the lock; the loop then checks emptiness again,
                    // since waking by signal or timeout does not guarantee an entry is there.
                    notEmpty.await(500, TimeUnit.MILLISECONDS);
                } else {
                    return null;
                }
            }

            // Covers entries added after disposal: the queue may be non-empty, yet poll still
            // returns null.
            if (isDisposed) {
                return null;
            }

            TransmissionItemDatagram polledDatagram = internalQueue.poll();

            // We must check for null in case that the queue was cleared before we polled
            //
            if (polledDatagram != null) {
                removeItemFromRecipientSegmentsInQueue(polledDatagram.getItem(), polledDatagram.getReceiver());
            }

            return polledDatagram;
        } catch (InterruptedException e) {
            // An interrupt during the wait ends the poll with null; the finally block still
            // releases the lock.
            return null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Add a TransmissionItem to the queue.
     *
     * @param recipient receiver of the TransmissionItem
     * @param item to be sent
     *
     * @return true if the item was added to the queue, false otherwise.
     */
    public <T extends TransmissionItem> boolean add(CcmIpAddress recipient, T item) {
        // Both arguments are checked before locking, so a null fails without touching the queue.
        ArgumentValidation.assertNotNull("recipient", recipient);
        ArgumentValidation.assertNotNull("item", item);

        lock.lock();

        try {
            // Only segments are checked for duplicates, by equality within the receiver's set;
            // other items such as acknowledges are always queued, and the same segment for two
            // different receivers is accepted twice.
            if(isInQueue(recipient, item)) {
                return false;
            }

            // If the item is a segment we need to store it in the segments subcollection as well.
            //
            if(item instanceof UserDataSegment) {
                // The segment is registered before it is queued, inside the same locked section,
                // so the map and queue change together.
                Set<UserDataSegment> segmentsForRecipient = getOrCreateSegmentsInQueue(recipient);
                segmentsForRecipient.add((UserDataSegment) item);
            }

            internalQueue.add(new TransmissionItemDatagram(item, recipient));
            // Wakes one waiting poller; others pick up entries on their next timeout.
            notEmpty.signal();
        } finally {
            lock.unlock();
        }

        return true;
    }

    /**
     * Removes all the segments with this datagramId (transmissionId of the parent datagram)
     */
    public void removeTransmissionsWithDatagramId(long datagramId) {
        // Scans the whole queue and drops every segment with a matching transmission id, for all
        // receivers, removing each from the duplicate map too; non-segment items with that id
        // stay.
        lock.lock();

        try {
            Iterator<TransmissionItemDatagram> datagramIterator = internalQueue.iterator();
            while (datagramIterator.hasNext()) {
                TransmissionItemDatagram datagram = datagramIterator.next();

                if (datagram.getItem() instanceof UserDataSegment) {
                    UserDataSegment segment = ((UserDataSegment) datagram.getItem());

                    if (segment.getTransmissionId() == datagramId) {
                        removeItemFromRecipientSegmentsInQueue(datagram.getItem(), datagram.getReceiver());
                        datagramIterator.remove();
                    }
                }

            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes all acknowledges for a given transmission meant for a given recipient.
     */
    public void removeAcknowledgesForTransmission(CcmIpAddress recipient, long transmissionId) {
        lock.lock();

        try {
            Iterator<TransmissionItemDatagram> datagramIterator = internalQueue.iterator();
            while (datagramIterator.hasNext()) {

                TransmissionItemDatagram datagram = datagramIterator.next();
                TransmissionItem item = datagram.getItem();

                // An entry goes only if both receiver and transmission id match and it is an
                // Acknowledge or NegativeAcknowledge; such items never enter the segment map, so
                // it needs no update.
                if(datagram.getReceiver().equals(recipient) &&
                        ((item instanceof Acknowledge && ((Acknowledge) item).getTransmissionId() == transmissionId) ||
                        (item instanceof NegativeAcknowledge && ((NegativeAcknowledge) item).getTransmissionId() == transmissionId))) {
                    datagramIterator.remove();
                }

            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * With no arguments every entry is dropped; segment sets emptied this way stay in the map as
     * empty sets, which isInQueue treats the same as absent ones.
     */
    public void clearAllButTypes(TransmissionType ... typesToKeep) {
        Set<TransmissionType> typesToKeepSet = new HashSet<>(Arrays.asList(typesToKeep));

        lock.lock();

        try {
            Iterator<TransmissionItemDatagram> datagramIterator = internalQueue.iterator();

            while (datagramIterator.hasNext()) {
                TransmissionItemDatagram item = datagramIterator.next();

                if (!typesToKeepSet.contains(item.getItem().getTransmissionType())) {
                    datagramIterator.remove();
                }
            }

            // The duplicate map is pruned by the same type test, so segments removed from the
            // queue can be added again later.
            for (Set<UserDataSegment> segments : recipientSegmentsInQueue.values()) {
                Iterator<UserDataSegment> segmentsIterator = segments.iterator();

                while (segmentsIterator.hasNext()) {
                    TransmissionItem item = segmentsIterator.next();

                    if (!typesToKeepSet.contains(item.getTransmissionType())) {
                        segmentsIterator.remove();
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Empties the queue and the duplicate map together; it does not set the disposed flag, so
     * waiting pollers keep waiting.
     */
    public void clear() {
        lock.lock();

        try {
            internalQueue.clear();
            recipientSegmentsInQueue.clear();
        } finally {
            lock.unlock();
        }
    }

    public void dispose() {
        lock.lock();

        try {
            // clear takes the lock this thread already holds, which ReentrantLock allows; signal
            // wakes one waiter at once, and any others see the flag at their next 500 ms timeout.
            clear();
            this.isDisposed = true;
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Takes the lock itself, so poll calls it while already holding the lock, relying on
     * reentrancy.
     */
    public boolean isEmpty() {
        lock.lock();

        try {
            return internalQueue.isEmpty();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Does nothing for non-segment items or for receivers with no set; the set is kept even when
     * it becomes empty.
     */
    private void removeItemFromRecipientSegmentsInQueue(TransmissionItem item, CcmIpAddress address) {
        // If the item is a segment we need to remove it from the segments subcollection as well.
        //
        if(item instanceof UserDataSegment) {
            Set<UserDataSegment> segmentsForRecipient = recipientSegmentsInQueue.get(address);

            if (segmentsForRecipient != null) {
                segmentsForRecipient.remove(item);
            }
        }

    }

    private boolean isInQueue(CcmIpAddress recipient, TransmissionItem item) {
        // If the item is a segment we need to check if it's a duplicate for the recipient
        //

        if(item instanceof UserDataSegment) {
            Set<UserDataSegment> segmentsForRecipient = recipientSegmentsInQueue.get(recipient);

            if (segmentsForRecipient != null) {
                return segmentsForRecipient.contains(item);
            }
        }

        return false;
    }

    /**
     * Creates the receiver's set on first use; callers hold the lock, since a plain HashMap has no
     * locking of its own.
     */
    private Set<UserDataSegment> getOrCreateSegmentsInQueue(CcmIpAddress recipient) {
        Set<UserDataSegment> segmentsForRecipient = recipientSegmentsInQueue.get(recipient);

        if (segmentsForRecipient == null) {
            segmentsForRecipient = new HashSet<>();
            recipientSegmentsInQueue.put(recipient, segmentsForRecipient);
        }

        return segmentsForRecipient;
    }

    /**
     * Adapts an item comparator to queue entries; entries with equal items compare equal
     * regardless of receiver.
     */
    public static class TransmissionItemDatagramComparator implements Comparator<TransmissionItemDatagram> {

        private final Comparator<TransmissionItem> itemComparator;

        public TransmissionItemDatagramComparator(Comparator<TransmissionItem> itemComparator) {
            this.itemComparator = itemComparator;
        }

        @Override
        public int compare(TransmissionItemDatagram o1, TransmissionItemDatagram o2) {
            return itemComparator.compare(o1.getItem(), o2.getItem());
        }
    }

    /**
     * Immutable pairing of an item with the address it is to be sent to, as held in the queue and
     * returned by poll.
     */
    public static class TransmissionItemDatagram {
        private final TransmissionItem item;
        private final CcmIpAddress receiver;

        public TransmissionItemDatagram(TransmissionItem item, CcmIpAddress receiver) {
            this.item = item;
            this.receiver = receiver;
        }

        public TransmissionItem getItem() {
            return item;
        }

        public CcmIpAddress getReceiver() {
            return receiver;
        }

        @Override
        public String toString() {
            return "TransmissionItemDatagram{" + "item=" + item + ", receiver=" + receiver + '}';
        }
    }
}
