/*
 * Routes banners reported by subscribed providers into two priority queues and shows the top
 * banner of each on its pane. Banner events update the queues under lock and snapshot both top
 * banners. The panes are redrawn later on the JavaFX thread under uiLock, which the pane setters
 * also hold, so a pane swap never interleaves with a redraw.
 */
package com.privivio.sitaware.bm.mainui.internal.banner;

import com.privivio.sitaware.bm.banner.Banner;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.banner.BannerProviderListener;

import java.util.Collection;

import javafx.application.Platform;

/**
 * Implementation of the {@link BannerManager}.
 */
public class BannerManagerImpl implements BannerManager, BannerProviderListener {

    private volatile BannerPane mapPane;
    private volatile BannerPane allPane;
    /**
     * Holds banners below priority 500, shown over the map; allBanners takes 500 and up.
     */
    private final BannerHandler mapBanners = new BannerHandler();
    private final BannerHandler allBanners = new BannerHandler();
    private final Object lock = new Object();
    private final Object uiLock = new Object();


    @Override
    public void addProvider(BannerProvider provider) {
        // Registering as listener makes the provider's banner events drive this manager.
        provider.addListener(this);
    }

    @Override
    public void removeProvider(BannerProvider provider) {
        provider.removeListener(this);
    }

    @Override
    public void setGisDialogBannerPane(BannerPane bannerPane) {
        synchronized (uiLock) {
            this.mapPane = bannerPane;
        }
    }

    @Override
    public void setAllDialogsBannerPane(BannerPane bannerPane) {
        synchronized (uiLock) {
            this.allPane = bannerPane;
        }
    }

    public void bannersAdded(Collection<Banner> banners) {
        synchronized (lock) {
            for (Banner banner : banners) {
                // The priority picks the queue, so removal finds a banner only if its priority is
                // unchanged since it was added.
                getBannerHandler(banner.getPriority()).addBanner(banner);
            }
            updateUi();
        }
    }

    public void bannersRemoved(Collection<Banner> banners) {
        synchronized (lock) {
            for (Banner banner : banners) {
                getBannerHandler(banner.getPriority()).removeBanner(banner);
            }
            updateUi();
        }
    }

    public void bannersUpdated(Collection<Banner> banners) {
        synchronized (lock) {
            for (Banner banner : banners) {
                // The priority may have changed since the banner was added, so remove it from both.
                mapBanners.removeBanner(banner);
                // For a non-stackable provider, BannerHandler.removeBanner drops every banner of
                // that provider, not only this one.
                allBanners.removeBanner(banner);
            }
            // Java monitors are reentrant, so taking lock again here is allowed; this re-queues
            // each banner by its current priority and refreshes the panes.
            bannersAdded(banners);
        }
    }

    private void updateUi() {
        // Read while lock is held, so the queued redraw uses a consistent snapshot even if the
        // queues change before it runs.
        Banner mapBannerToShow = mapBanners.getBannerToShow();
        Banner generalBannerToShow = allBanners.getBannerToShow();

        Platform.runLater(() -> {
            synchronized (uiLock) {
                setPaneContent(mapPane, mapBannerToShow);
                setPaneContent(allPane, generalBannerToShow);
            }
        });
    }

    /**
     * A null banner means its queue is empty, so the pane is hidden.
     */
    private void setPaneContent(BannerPane pane, Banner bannerToShow) {
        if (bannerToShow != null) {
            pane.showBanner(bannerToShow.getContent());
        } else {
            pane.hideBanner();
        }
    }

    // Banners with priority 500 or higher are shown over all dialogs, the rest over the map.
    private BannerHandler getBannerHandler(int priority) {
        if (priority >= 500) {
            return allBanners;
        }
        return mapBanners;
    }
}
