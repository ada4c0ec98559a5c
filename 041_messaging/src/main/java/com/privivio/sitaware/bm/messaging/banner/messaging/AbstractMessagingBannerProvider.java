package com.privivio.sitaware.bm.messaging.banner.messaging;

import com.privivio.sitaware.bm.banner.Banner;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.banner.BannerProviderListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Provides banner support for messages received by the framework.
 */
public abstract class AbstractMessagingBannerProvider implements BannerProvider, BannerActionHandler, MessageListener {

    private final List<BannerProviderListener> bannerListeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by the message key value, so there is at most one banner per key.
     */
    private final Map<String, MessageBanner> existingBanners = new ConcurrentHashMap<>();
    /**
     * Oldest send time at the head. Not thread-safe; it is only touched while holding the
     * existingBanners lock.
     */
    private final Queue<Message> messageQueue;
    /**
     * A single worker thread, so received messages are handled one at a time in submission order.
     */
    private final ExecutorService executorService = ExecutorServiceFactory.getExecutorService("AbstractMessagingBannerProviderExecutorService", 1);
    private final Integer maximumBanners;
    private final Comparator<Message> comparator;

    /**
     * Constructs the provider with an unbounded number of concurrent banners.
     */
    protected AbstractMessagingBannerProvider() {
        // A null maximum means no limit and turns off queue trimming.
        this(null);
    }

    /**
     * Constructs the provider with an limited number of displayed banners.
     *
     * @param maximumBanners maximum number of displayed banners
     */
    protected AbstractMessagingBannerProvider(Integer maximumBanners) {
        this.maximumBanners = maximumBanners;
        this.comparator = (o1, o2) -> {
            XMLGregorianCalendar time1 = o1.getSendTime();
            XMLGregorianCalendar time2 = o2.getSendTime();

            return time1.compare(time2);
        };
        this.messageQueue = new PriorityQueue<>(comparator);
    }

    private void execute(Runnable r) {
        executorService.submit(r);
    }

    public void addListener(BannerProviderListener listener) {
        // Sharing the lock with the notify loops makes a listener change wait until a notification
        // round finishes.
        synchronized (bannerListeners) {
            bannerListeners.add(listener);
        }
    }

    public void removeListener(BannerProviderListener listener) {
        synchronized (bannerListeners) {
            bannerListeners.remove(listener);
        }
    }

    private void notifyBannerAdded(final MessageBanner banner) {
        synchronized (bannerListeners) {
            for (BannerProviderListener listener : bannerListeners) {
                listener.bannersAdded(Collections.singletonList(banner));
            }
        }
    }

    private void notifyBannerRemoved(final MessageBanner banner) {
        notifyBannersRemoved(Collections.singletonList((Banner) banner));
    }

    private void notifyBannersRemoved(Collection<Banner> bannersRemoved) {
        synchronized (bannerListeners) {
            for (BannerProviderListener listener : bannerListeners) {
                listener.bannersRemoved(bannersRemoved);
            }
        }
    }

    @Override
    public void messageReceived(final Message message) {
        execute(() -> {
            synchronized (existingBanners) {
                // Don't display incoming messages that exceed the queue's maximum capacity
                if (!shouldCreateBanner(message)) {
                    return;
                }

                // A message with an existing key replaces its banner: the old one is dismissed and
                // reported removed before the new one is added. It is removed from the map first,
                // so if dismiss calls back into bannerDismissed here, no entry is found and no
                // second removal is reported.
                final MessageBanner removedBanner = existingBanners.remove(message.getKey().getValue());
                if (removedBanner != null) {
                    removedBanner.dismiss();
                    notifyBannerRemoved(removedBanner);
                }

                // Non-stackable providers show only the newest banner.
                if (!isStackable()) {
                    dismissAllBannersSync();
                }

                messageQueue.add(message);
                ensureMaximumBanners();

                final MessageBanner newBanner = createBanner(message);
                existingBanners.put(message.getKey().getValue(), newBanner);
                notifyBannerAdded(newBanner);
            }
        });
    }

    /**
     * Determines whether the incoming message is allowed to enter the message queue and create a banner. If the queue
     * has either no maximum capacity, or has available capacity under the maximum, then creation is allowed.
     * <p/>
     * If the queue is at maximum capacity, the message is only allowed if it was not sent before the oldest message
     * in the queue.
     *
     * @param message The incoming message.
     * @return An indication of whether the message should have a banner created and added to the queue.
     */
    private boolean shouldCreateBanner(final Message message) {
        if (maximumBanners == null) {
            return true;
        }

        synchronized (existingBanners) {
            if (messageQueue.size() < maximumBanners) {
                return true;
            }

            final Message head = messageQueue.peek();
            // The XMLGregorianCalendar comparison yields -1 only for an earlier time. Equal, later
            // and indeterminate times are accepted. Example: with a maximum of 3 and the oldest
            // queued at 10:00, a message sent at 09:59 is dropped and one sent at 10:00 is
            // accepted.
            return head == null || -1 < comparator.compare(message, head);
        }
    }

    private void ensureMaximumBanners() {
        if (maximumBanners == null) {
            return;
        }
        synchronized (existingBanners) {
            List<Banner> bannersRemoved = new ArrayList<>();

            // Polls the oldest messages until the queue is back at the maximum. Messages whose
            // banners are already gone are dropped silently.
            while (messageQueue.size() > maximumBanners) {
                Message message = messageQueue.poll();
                MessageBanner remove = existingBanners.get(message.getKey().getValue());
                if (remove != null && remove.getMessage() == message) {
                    existingBanners.remove(message.getKey().getValue());
                    remove.dismiss();
                    bannersRemoved.add(remove);
                }
            }

            if (!bannersRemoved.isEmpty()) {
                notifyBannersRemoved(bannersRemoved);
            }
        }
    }

    @Override
    public void messageRemoved(Message message) {
        synchronized (existingBanners) {
            removeMessage(message);
        }
    }

    @Override
    public void bannerDismissed(MessageBanner banner) {
        synchronized (existingBanners) {
            removeMessage(banner.getMessage());
        }
    }

    /**
     * The notification is queued on the worker thread, so listeners are not called while the
     * caller holds the existingBanners lock. The banner itself is not dismissed here.
     */
    private void removeMessage(Message message) {
        messageQueue.remove(message);
        final MessageBanner removedBanner = existingBanners.remove(message.getKey().getValue());
        if (removedBanner != null) {
            execute(() -> notifyBannerRemoved(removedBanner));
        }
    }

    /**
     * Creates a registered {@link MessageBanner} for the {@link Message}.
     * <p/>
     * This is implemented by concrete subtypes, so that the correct content can be implemented.
     *
     * @param message the message to create a banner for
     * @return the banner
     */
    protected abstract MessageBanner createBanner(Message message);

    /**
     * Runs on the caller's thread. Listeners are told before the banners are dismissed. Keys and
     * values are copied first, so the map is not read while entries are being removed.
     */
    protected void dismissAllBannersSync() {
        synchronized (existingBanners) {
            Set<String> keys = new HashSet<>(existingBanners.keySet());
            List<Banner> banners = new ArrayList<>(existingBanners.values());
            synchronized (bannerListeners) {
                for (BannerProviderListener listener : bannerListeners) {
                    listener.bannersRemoved(banners);
                }
            }
            // Under the lock every copied key is still present. Dismiss callbacks to
            // bannerDismissed find the entry already removed and report nothing more.
            keys.forEach(k -> existingBanners.remove(k).dismiss());
            messageQueue.clear();
        }
    }

    /**
     * Removes all banners from the display.
     */
    protected void dismissAllBanners() {
        // Queued behind any messages still waiting to be processed.
        execute(this::dismissAllBannersSync);
    }

}
