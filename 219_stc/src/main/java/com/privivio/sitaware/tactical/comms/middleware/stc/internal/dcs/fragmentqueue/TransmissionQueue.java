package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * The fragments waiting to be sent on one subnet at one QoS priority, each for a recipient address.
 * A fragment is queued at most once per recipient.
 * <p>
 * Without a comparator the fragments are kept in the order they were added. With one, fragments of
 * objects the comparator orders first come first; fragments that carry no object and fragments the
 * comparator finds equal keep their order.
 * <p>
 * For the peek controller the queue also keeps when fragments were added: the head time is when
 * the oldest queued fragment was added, and fragments added after the last call of
 * {@link #getNextTime()} are pending.
 *
 * @param <V> the id type of the DCS objects
 */
public class TransmissionQueue<V> {

    private final Address defaultAddress;
    private final Comparator<DcsObject<?>> comparator;
    private final List<Item<V>> items = new ArrayList<>();
    private long addCount;
    private long markCount;

    public TransmissionQueue(Address defaultAddress) {
        this(defaultAddress, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public TransmissionQueue(Address defaultAddress, Comparator<? extends DcsObject<?>> comparator) {
        this.defaultAddress = defaultAddress;
        this.comparator = (Comparator) comparator;
    }

    /**
     * The address fragments are sent to when a package names no recipient.
     */
    public Address getDefaultAddress() {
        return defaultAddress;
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized int size() {
        return items.size();
    }

    /**
     * Queues the fragment for the recipient unless it is already queued for it.
     *
     * @return true if the fragment was queued
     */
    public synchronized boolean offer(DcsObjectFragment<V> fragment, Address recipient) {
        if (indexOf(fragment, recipient) >= 0) {
            return false;
        }
        insert(new Item<>(fragment, recipient, SystemTimeProvider.getSystemTime()));
        return true;
    }

    /**
     * Queues the fragment for the recipient; the same as {@link #offer}.
     */
    public void add(DcsObjectFragment<V> fragment, Address recipient) {
        offer(fragment, recipient);
    }

    /**
     * Queues the fragments for the recipient, at most limit of them.
     *
     * @return the fragments that were queued
     */
    public synchronized List<DcsObjectFragment<V>> add(Collection<DcsObjectFragment<V>> fragments, Address recipient, int limit) {
        List<DcsObjectFragment<V>> added = new ArrayList<>();
        for (DcsObjectFragment<V> fragment : fragments) {
            if (added.size() >= limit) {
                break;
            }
            if (offer(fragment, recipient)) {
                added.add(fragment);
            }
        }
        return added;
    }

    /**
     * Queues the fragments for the recipient, at most limit of them; the same as
     * {@link #add(Collection, Address, int)}.
     */
    public List<DcsObjectFragment<V>> addAll(List<DcsObjectFragment<V>> fragments, Address recipient, int limit) {
        return add(fragments, recipient, limit);
    }

    /**
     * Takes the fragments in toRemove out of the queue and queues those of toSend, at most limit of
     * them, for the default address.
     *
     * @return the fragments that were queued
     */
    public synchronized List<DcsObjectFragment<V>> addReplacing(List<DcsObjectFragment<V>> toSend,
                                                              List<DcsObjectFragment<V>> toRemove, int limit) {
        remove(toRemove);
        return add(toSend, defaultAddress, limit);
    }

    /**
     * Takes the fragments out of the queue, whatever their recipient.
     *
     * @return the fragments that were queued
     */
    public synchronized List<DcsObjectFragment<V>> remove(Collection<DcsObjectFragment<V>> fragments) {
        List<DcsObjectFragment<V>> removed = new ArrayList<>();
        Iterator<Item<V>> iterator = items.iterator();
        while (iterator.hasNext()) {
            Item<V> item = iterator.next();
            if (fragments.contains(item.fragment)) {
                iterator.remove();
                if (!removed.contains(item.fragment)) {
                    removed.add(item.fragment);
                }
            }
        }
        return removed;
    }

    /**
     * The first fragment queued for the recipient, or null.
     */
    public synchronized DcsObjectFragment<V> peek(Address recipient) {
        for (Item<V> item : items) {
            if (matches(item, recipient)) {
                return item.fragment;
            }
        }
        return null;
    }

    /**
     * The first count fragments queued for the recipient, left in the queue.
     */
    public synchronized List<DcsObjectFragment<V>> peek(Address recipient, int count) {
        List<DcsObjectFragment<V>> found = new ArrayList<>();
        for (Item<V> item : items) {
            if (found.size() >= count) {
                break;
            }
            if (matches(item, recipient)) {
                found.add(item.fragment);
            }
        }
        return found;
    }

    /**
     * The first count fragments queued for the recipient, left in the queue; the same as
     * {@link #peek(Address, int)}.
     */
    public List<DcsObjectFragment<V>> take(Address recipient, int count) {
        return peek(recipient, count);
    }

    /**
     * Takes the fragment queued for the recipient out of the queue.
     */
    public synchronized void poll(DcsObjectFragment<V> fragment, Address recipient) {
        int index = indexOf(fragment, recipient);
        if (index >= 0) {
            items.remove(index);
        }
    }

    public synchronized void pollAll(Collection<DcsObjectFragment<V>> fragments, Address recipient) {
        for (DcsObjectFragment<V> fragment : fragments) {
            poll(fragment, recipient);
        }
    }

    /**
     * The number of fragments queued for the recipient.
     */
    public synchronized int count(Address recipient) {
        int count = 0;
        for (Item<V> item : items) {
            if (matches(item, recipient)) {
                count++;
            }
        }
        return count;
    }

    public int getCount(Address recipient) {
        return count(recipient);
    }

    /**
     * The queued fragments of the object.
     */
    public synchronized List<DcsObjectFragment<V>> findFragments(V objectId) {
        List<DcsObjectFragment<V>> found = new ArrayList<>();
        for (Item<V> item : items) {
            if (Objects.equals(item.fragment.getDcsObjectId(), objectId) && !found.contains(item.fragment)) {
                found.add(item.fragment);
            }
        }
        return found;
    }

    public synchronized void flush() {
        items.clear();
    }

    /**
     * True when fragments were added after the last call of {@link #getNextTime()}.
     */
    public synchronized boolean hasPending() {
        return addCount > markCount;
    }

    /**
     * When the oldest queued fragment was added; {@link Long#MAX_VALUE} when the queue is empty.
     */
    public synchronized long getHeadTime() {
        long head = Long.MAX_VALUE;
        for (Item<V> item : items) {
            head = Math.min(head, item.time);
        }
        return head;
    }

    /**
     * Marks now as the time from which added fragments are pending, and returns it.
     */
    public synchronized long getNextTime() {
        markCount = addCount;
        return SystemTimeProvider.getSystemTime();
    }

    private boolean matches(Item<V> item, Address recipient) {
        return recipient == null || recipient.equals(item.recipient);
    }

    private int indexOf(DcsObjectFragment<V> fragment, Address recipient) {
        for (int i = 0; i < items.size(); i++) {
            Item<V> item = items.get(i);
            if (item.fragment.equals(fragment) && Objects.equals(item.recipient, recipient)) {
                return i;
            }
        }
        return -1;
    }

    private void insert(Item<V> item) {
        addCount++;
        int index = items.size();
        if (comparator != null && item.fragment.getDcsObject() != null) {
            while (index > 0) {
                DcsObject<?> before = items.get(index - 1).fragment.getDcsObject();
                if (before == null || comparator.compare(before, item.fragment.getDcsObject()) <= 0) {
                    break;
                }
                index--;
            }
        }
        items.add(index, item);
    }

    private static final class Item<V> {
        private final DcsObjectFragment<V> fragment;
        private final Address recipient;
        private final long time;

        private Item(DcsObjectFragment<V> fragment, Address recipient, long time) {
            this.fragment = fragment;
            this.recipient = recipient;
            this.time = time;
        }
    }
}
