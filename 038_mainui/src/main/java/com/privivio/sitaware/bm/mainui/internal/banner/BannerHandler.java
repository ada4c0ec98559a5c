package com.privivio.sitaware.bm.mainui.internal.banner;

import com.privivio.sitaware.bm.banner.Banner;
import com.privivio.sitaware.bm.banner.BannerProvider;

import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * Class for handling the banners to show.
 */
public class BannerHandler {
    /**
     * The head of this queue is the banner to show: highest priority first, then the newest
     * timestamp on ties.
     */
    private final PriorityQueue<Banner> bannerList;
    private final Object LOCK = new Object();

    /**
     * Constructor of the {@code BannerHandler} class.
     */
    BannerHandler() {
        this.bannerList = new PriorityQueue<>(new BannerComparator());
    }

    /**
     * Add a banner to handle.
     *
     * @param banner Banner to add.
     */
    void addBanner(Banner banner) {
        synchronized (LOCK) {
            bannerList.add(banner);
        }
    }

    /**
     * Remove a banner.
     *
     * @param banner Banner to remove.
     */
    void removeBanner(Banner banner) {
        synchronized (LOCK) {
            BannerProvider provider = banner.getProvider();
            // For a stackable provider only this banner is removed. Otherwise every banner from
            // the same provider instance is dropped.
            if (provider.isStackable()) {
                bannerList.remove(banner);
            } else {
                removeAllBannersWithProvider(provider);
            }
        }
    }

    private void removeAllBannersWithProvider(BannerProvider provider) {
        bannerList.removeIf(b -> b.getProvider() == provider);
    }

    /**
     * Get the banner with the highest priority.
     *
     * @return The banner with the highest priority.
     */
    Banner getBannerToShow() {
        synchronized (LOCK) {
            // Returns null when no banners are queued.
            return bannerList.peek();
        }
    }

    /**
     * Comparator for the banner priority queue.
     */
    private class BannerComparator implements Comparator<Banner> {

        @Override
        public int compare(Banner o1, Banner o2) {
            // Example: o1 = 600 and o2 = 500 gives -100, so o1 is ordered first. On a tie, the
            // later timestamp is ordered first.
            int prioDifference = o2.getPriority() - o1.getPriority();
            if (prioDifference == 0) {
                return o2.getTimestamp().compareTo(o1.getTimestamp());
            }
            return prioDifference;
        }
    }
}
