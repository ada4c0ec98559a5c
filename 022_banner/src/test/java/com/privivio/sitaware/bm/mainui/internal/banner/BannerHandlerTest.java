/*
 * Checks which banner the handler picks and how it clears banners, using providers and banners
 * built as dynamic proxies. The helpers answer only the accessors the handler needs. The single
 * test adds four banners, removes them one at a time and asserts the shown banner after each step.
 */
package com.privivio.sitaware.bm.mainui.internal.banner;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.privivio.sitaware.bm.banner.Banner;
import com.privivio.sitaware.bm.banner.BannerProvider;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/**
 * The banners that providers raise are queued by the main window's banner handler: the highest priority is
 * shown, the newest on a tie; clearing a banner of a stackable provider clears only that one, of any other
 * provider all of its banners.
 */
class BannerHandlerTest {

    /**
     * Answers isStackable with the given flag and null for any other method.
     */
    private static BannerProvider provider(boolean stackable) {
        return (BannerProvider) Proxy.newProxyInstance(BannerProvider.class.getClassLoader(), new Class<?>[] {BannerProvider.class},
                (proxy, method, args) -> method.getName().equals("isStackable") ? stackable : null);
    }

    private static Banner banner(BannerProvider provider, int priority, long timestamp) {
        return (Banner) Proxy.newProxyInstance(Banner.class.getClassLoader(), new Class<?>[] {Banner.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getProvider": return provider;
                case "getPriority": return priority;
                case "getTimestamp": return timestamp;
                // Identity equality and hash keep two banners with equal fields distinct, such as
                // older and newer.
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return null;
            }
        });
    }

    @Test
    void highestPriorityThenNewestIsShownAndClearingFollowsTheProvider() {
        BannerProvider stackable = provider(true);
        BannerProvider single = provider(false);
        Banner older = banner(stackable, 10, 1000L);
        Banner newer = banner(stackable, 10, 2000L);
        Banner first = banner(single, 20, 500L);
        Banner second = banner(single, 5, 600L);
        BannerHandler handler = new BannerHandler();
        for (Banner banner : new Banner[] {older, newer, first, second}) {
            handler.addBanner(banner);
        }

        assertSame(first, handler.getBannerToShow());
        // Removing second, of a non-stackable provider, also clears first, so the priority-10 pair
        // is next; newer wins the tie with timestamp 2000 over 1000.
        handler.removeBanner(second);
        assertSame(newer, handler.getBannerToShow());
        // The provider is stackable, so only newer goes and older stays.
        handler.removeBanner(newer);
        assertSame(older, handler.getBannerToShow());
        handler.removeBanner(older);
        assertNull(handler.getBannerToShow());
    }
}
