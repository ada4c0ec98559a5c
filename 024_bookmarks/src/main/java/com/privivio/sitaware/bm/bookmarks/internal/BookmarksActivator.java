/*
 * Sets up the bookmarks feature once the services in REQUIREMENTS are handed over by a
 * multi-service listener. The listener's register callback passes each required service to
 * addBookmarksToolbar. That method builds one BookmarksController, wires a shared BookmarksHandler
 * into the controller and the side panel provider, and publishes three services. Every
 * registration made inside start and addBookmarksToolbar goes into registrations, so stop can
 * remove them together. PlansComponent is not in REQUIREMENTS: a separate listener sets it on the
 * controller when the service is added and clears it when the service is removed.
 */
package com.privivio.sitaware.bm.bookmarks.internal;

import com.privivio.sitaware.bm.bookmarks.BookmarksHandler;
import com.privivio.sitaware.bm.bookmarks.BookmarksSidePanelProvider;
import com.privivio.sitaware.bm.bookmarks.controller.BookmarkSidePanelMenuElementProvider;
import com.privivio.sitaware.bm.bookmarks.controller.BookmarksController;
import com.privivio.sitaware.bm.bookmarks.controller.BookmarksCreator;
import com.privivio.sitaware.bm.bookmarks.controller.BookmarksCreatorImpl;
import com.privivio.sitaware.bm.fft.FftComponent;
import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.sit.SitClientSideService;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.BookmarkSidePanelProvider;
import com.privivio.sitaware.bm.symbollibrary.toolbox.SymbolCodeChangeHelper;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Bookmarks component activator.
 */
public class BookmarksActivator implements BundleActivator {

    /**
     * Service types the multi-service listener is registered for; each is also fetched in
     * register, so a new dependency has to be added both here and in that call.
     */
    private final static Class[] REQUIREMENTS = new Class[] {
        ConfigurationService.class,
        GisComponent.class,
        SitClientSideService.class,
        OwnPosition.class,
        FftComponent.class,
        SidePanel.class
    };
    /**
     * Holds the multi-service listener and every published service registration so that stop can
     * remove all of them in one call.
     */
    private final Registrations registrations = new Registrations();
    /**
     * Assigned only inside addBookmarksToolbar and read by the PlansComponent callbacks, so it
     * stays null until the required services have been delivered.
     */
    private BookmarksController controller;

    /**
     * {@inheritDoc}
     */
    @Override
    public void start(BundleContext bundleContext) {
        MultiServiceListener multiServiceListener = new MultiServiceListener() {

            @Override
            protected void register(BundleContext bundleContext) {
                // Arguments are fetched by type and must follow the parameter order of
                // addBookmarksToolbar.
                addBookmarksToolbar(bundleContext,
                        getService(ConfigurationService.class),
                        getService(GisComponent.class),
                        getService(SitClientSideService.class),
                        getService(OwnPosition.class),
                        getService(FftComponent.class),
                        getService(SidePanel.class)
                        );
            }};
        // Registering with REQUIREMENTS tells the listener which services to wait for; the
        // listener is then stored so stop can unregister it.
        multiServiceListener.register(bundleContext, REQUIREMENTS);
        registrations.add(multiServiceListener);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void stop(BundleContext bundleContext) {
        registrations.unregisterAll();
    }

    private void addBookmarksToolbar(BundleContext context, ConfigurationService service, GisComponent gisComponent,
            SitClientSideService sitClientSideService, OwnPosition ownPosition, FftComponent fftComponent, SidePanel sp) {

        //Bookmarks controller set up
        controller = new BookmarksController(service, gisComponent, ownPosition);
        // The plans listener's callbacks call methods on controller, so it is registered only
        // after controller has been assigned on the line above.
        addPlansComponentListener(context);
        //BookmarksTool set up
        BookmarksSidePanelProvider bspp = new BookmarksSidePanelProvider(sp, controller);
        
        //FFT bookmark feature init
        SymbolCodeChangeHelper.setBookmarksUpdater(controller);
        // The FFT and SIT services are set on the controller before the handler is created from
        // it.
        controller.setFftComponent(fftComponent);
        controller.setSitClientSideService(sitClientSideService);
        // One handler instance is shared by the controller and the side panel provider, so both
        // act on the same bookmark handling.
        BookmarksHandler handler = new BookmarksHandler(controller);
        controller.setBookmarksHandler(handler);
        bspp.setHandler(handler);
        
        //Register bookmarks creator
        BookmarksCreator creator = new BookmarksCreatorImpl(controller);
        // Publishing the creator lets other bundles create bookmarks through the controller; the
        // registration is kept so stop removes it.
        registrations.add(BMServiceUtil.registerService(context, BookmarksCreator.class, creator));
        
        //Register bookmarks side panel
        registrations.add(BMServiceUtil.registerService(context, BookmarkSidePanelProvider.class, new BookmarkSidePanelMenuElementProvider(controller)));
        // The side panel provider is published only after its handler has been set.
        registrations.add(BMServiceUtil.registerService(context, SidePanelMenuProvider.class, bspp));
    }
    
    /**
     * Tracks the optional PlansComponent separately, so bookmarks still start when that service is
     * absent.
     */
    private void addPlansComponentListener(BundleContext bundleContext) {
        BmServiceListener<PlansComponent> unitServiceListener = new BmServiceListener<PlansComponent>(bundleContext, PlansComponent.class) {

            @Override
            protected void serviceAdded(PlansComponent service) {
                // Hands the newly available plans service to the controller.
                controller.setPlansComponent(service);
            }

            @Override
            protected void serviceRemoved(PlansComponent service) {
                // Tells the controller the plans service is gone.
                controller.removePlansComponent();
            }
        };
        unitServiceListener.register();
    }
}
