/*
 * Makes the network selection menu available once its services are present. A multi-service
 * listener is given the side panel, network configuration, server selection and on-screen keyboard
 * types. Its register callback then publishes a server selection listener. Each server address
 * that listener receives yields a new NetworksSidePanelProvider, registered as a side panel menu
 * provider. Every registration, and the multi-service listener itself, goes into one Registrations
 * store that stop clears.
 */
package com.privivio.sitaware.bm.networkconfiguration.internal;

import com.privivio.sitaware.bm.serverselect.ServerSelectionListener;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Activator class for the network selection UI.
 *
 */
public class NetworkSelectClientActivator implements BundleActivator {

    /**
     * Shared by start, the nested callbacks and stop; providers registered on later server
     * selections are added here too, so stop removes them as well.
     */
    private Registrations registrations = new Registrations();

    @Override
    public void start(BundleContext context) throws Exception {

        MultiServiceListener multiServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {

                final NetworkConfigurationService networkConfigService = getService(NetworkConfigurationService.class);
                final SidePanel sidePanel = getService(SidePanel.class);

                // Create and register the menu provider.
                ServerSelectionListener serverSelectionListener = serverAddress -> {

                    // The keyboard is looked up when an address arrives, not in the outer
                    // callback, so each provider gets the instance current at that moment.
                    OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);
                    NetworksSidePanelProvider networksSidePanelProvider =
                            new NetworksSidePanelProvider(sidePanel, osk, networkConfigService, serverAddress);
                    NetworkSelectClientActivator.this.registrations.add(BMServiceUtil.registerService(context,
                            SidePanelMenuProvider.class, networksSidePanelProvider));
                };

                // Register the server selection listener;
                NetworkSelectClientActivator.this.registrations.add(BMServiceUtil.registerService(context,
                        ServerSelectionListener.class, serverSelectionListener));
            }
        };

        multiServiceListener.register(context, SidePanel.class, NetworkConfigurationService.class,
                ServerSelectionListener.class, OnScreenKeyboardController.class);
        registrations.add(multiServiceListener);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Removes the listener and every service registered through this store, including one
        // provider per server address received.
        registrations.unregisterAll();
    }
}
