/*
 * Wires the operational status feature into the OSGi framework once the services it needs exist.
 * startFeature sets up a MultiServiceListener whose register callback fetches the side panel,
 * on-screen keyboard, unit client handler and application settings. It builds one
 * UnitStatusManager that the status service and the side panel provider share, and subscribes that
 * provider to unit changes and service health. It then publishes an EditStatusController and the
 * provider as a SidePanelMenuProvider. Every registration goes into one Registrations holder, so
 * stopFeature releases all of them in a single call.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal;

import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.unitclientapi.EditStatusController;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;
import com.privivio.sitaware.bm.unitstatusclient.internal.controller.StatusControllerImpl;
import com.privivio.sitaware.bm.unitstatusclient.internal.provider.UnitStatusSidePanelProvider;
import com.privivio.sitaware.bm.unitstatusclient.internal.service.StatusService;
import com.privivio.sitaware.bm.unitstatusclient.internal.service.impl.StatusServiceImpl;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.manager.UnitStatusManager;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.license.FeatureBundleActivator;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import org.osgi.framework.BundleContext;

public class Activator extends FeatureBundleActivator {

    /**
     * Holds the listener and every service registration this activator creates, including those
     * added later inside the listener callback, so they can all be undone together.
     */
    private final Registrations registrations = new Registrations();

    public Activator() {
        super("sitaware-frontline@version/operational-status");
    }

    /**
     * {@inheritDoc}
     * Registers the operational status side panel provider and controller.
     */
    @Override
    protected void startFeature(BundleContext bundleContext) {

        //Create multi service listener
        MultiServiceListener multiServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                // Get required services when they become available
                SidePanel sidePanel  = getService(SidePanel.class);
                OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);
                UnitClientHandler unitHandler = getService(UnitClientHandler.class);

                // Create unit status manager for internal use.
                UnitStatusManager unitStatusManager = new UnitStatusManager(unitHandler);

                // Set application setting for orgRef format.
                ApplicationSettingsComponent applicationSettingsComponent = getService(ApplicationSettingsComponent.class);
                // Set through a static setter, so the settings are shared by every user of
                // UnitFormattingUtil rather than passed to the objects built below.
                UnitFormattingUtil.setApplicationSettings(applicationSettingsComponent);

                // Create status service.
                StatusService statusService = new StatusServiceImpl(unitStatusManager);

                // Create the provider
                UnitStatusSidePanelProvider unitStatusSidePanelProvider = new UnitStatusSidePanelProvider(sidePanel, osk, statusService, unitStatusManager);
                // The same provider instance gets unit change events, which refresh the open
                // panel, and service watcher callbacks, which enable or disable its menu button.
                unitHandler.addListener(unitStatusSidePanelProvider);
                unitHandler.addServiceWatcherCallback(unitStatusSidePanelProvider);

                // The controller casts its provider back to UnitStatusSidePanelProvider, so it
                // must be given this concrete provider and not some other SidePanelMenuProvider.
                final EditStatusController editStatusController = new StatusControllerImpl(unitStatusSidePanelProvider, sidePanel);
                registrations.add(BMServiceUtil.registerService(bundleContext, EditStatusController.class, editStatusController));

                // Register the UnitStatusSidePanelProvider as a SidePanelMenuProvider and extension menu option
                // (when all the required services are available).
                registerMenuAndOpStatusButton(bundleContext, unitStatusSidePanelProvider);
            }
        };

        // These four classes should match the getService calls in the callback above; a service
        // fetched there but not listed here is not part of what the listener waits for.
        multiServiceListener.register(bundleContext, SidePanel.class, OnScreenKeyboardController.class, UnitClientHandler.class, ApplicationSettingsComponent.class);
        registrations.add(multiServiceListener);
    }

    @Override
    protected void stopFeature(BundleContext bundleContext) {
        // Releases the multi service listener plus the EditStatusController and
        // SidePanelMenuProvider registrations added during register.
        registrations.unregisterAll();
    }

    private void registerMenuAndOpStatusButton(BundleContext bundleContext, SidePanelMenuProvider sidePanelMenuProvider) {
        registrations.add(BMServiceUtil.registerService(bundleContext, SidePanelMenuProvider.class, sidePanelMenuProvider, null));
    }

}
