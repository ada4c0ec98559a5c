/*
 * Starts the Coordinate Mark bundle by registering a MultiServiceListener for eight services. When
 * its register runs, it builds a CoordinateMarkManagerImpl from those services, then on the Swing
 * event thread creates the mark layer with the configured priority and only afterwards registers
 * the manager as CoordinateMarkManager. It also follows PositionService separately, handing it to
 * the manager and toggling its availability flag. Every listener and registration is collected in
 * one Registrations, which stop undoes in one call.
 */
package com.privivio.sitaware.bm.coordinatemark.internal;

import com.privivio.sitaware.bm.coordinatemark.CoordinateMarkManager;
import com.privivio.sitaware.bm.coordinatemark.internal.manager.CoordinateMarkManagerImpl;
import com.privivio.sitaware.bm.coordinatemark.settings.CoordinateMarkSettings;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.sit.SitReportMenuProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Starts the Coordinate Mark bundle: once the map and the services the marks use are there, the mark layer is added
 * to the map and the {@link CoordinateMarkManager} is registered.
 */
public class CoordinateMarkActivator implements BundleActivator {

    /**
     * Filled from three places: start adds the multi-service listener, register adds the position
     * listener, and the Swing task adds the manager's service registration.
     */
    private final Registrations registrations = new Registrations();

    @Override
    public void start(BundleContext context) throws Exception {
        MultiServiceListener multiServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                GisComponent gis = getService(GisComponent.class);
                // The priority is read on the thread running register, before the Swing task that
                // uses it.
                int priority = getService(ConfigurationService.class).readSetting(CoordinateMarkSettings.COORDINATE_MARK_LAYER_PRIORITY);
                CoordinateMarkManagerImpl manager = new CoordinateMarkManagerImpl(gis, getService(SitReportMenuProvider.class),
                        getService(Messaging.class), getService(UserInformation.class), getService(PersistenceStorage.class),
                        getService(SidePanel.class), getService(License.class));
                // createLayer runs before registration in the same task, so anyone obtaining
                // CoordinateMarkManager finds the layer already made.
                SwingUtilities.invokeLater(() -> {
                    manager.createLayer(priority);
                    registrations.add(BMServiceUtil.registerService(bundleContext, CoordinateMarkManager.class, manager));
                });

                // PositionService is not among the eight awaited types, so the manager is built
                // without it; on arrival the service is passed in and the flag set, and on removal
                // only the flag is cleared.
                BmServiceListener<PositionService> positionServiceListener = new BmServiceListener<PositionService>(bundleContext, PositionService.class) {
                    @Override
                    protected void serviceAdded(PositionService service) {
                        manager.setPositionService(service);
                        manager.setStcServiceAvailable(true);
                    }

                    @Override
                    protected void serviceRemoved(PositionService service) {
                        manager.setStcServiceAvailable(false);
                    }
                };
                positionServiceListener.register();
                registrations.add(positionServiceListener);
            }
        };
        // These eight types are exactly the ones register reads through getService.
        multiServiceListener.register(context, GisComponent.class, ConfigurationService.class, SitReportMenuProvider.class,
                Messaging.class, UserInformation.class, PersistenceStorage.class, SidePanel.class, License.class);
        registrations.add(multiServiceListener);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Unregisters the service registration and both listeners collected in the field.
        registrations.unregisterAll();
    }
}
