/*
 * Installs custom symbology on the GIS view once both a PersistenceStorage and a GisComponent are
 * present. The GIS listener is created and registered only inside the storage callback, so it
 * captures that storage instance. The install is posted to the Swing event thread, where one
 * service object is built and handed to the view control.
 */
package com.privivio.sitaware.bm.customsymbology.manager.internal;

import com.privivio.sitaware.bm.customsymbology.service.internal.CustomUnitSymbologyServiceImpl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.gis.symbology.CustomUnitSymbology;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.AbstractSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.BmServiceListener;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;

/**
 * Bundle activator for custom symbology. Installs the custom symbology on the GIS view control
 * once persistence storage and the GIS component are available.
 */
public class CustomSymbologyActivator extends AbstractSitawareBundleActivator {

    private BmServiceListener<PersistenceStorage> persistenceStorageListener;
    /**
     * Stays null until a storage callback has run, which is why stop checks it before
     * unregistering.
     */
    private BmServiceListener<GisComponent> gisServiceListener;
    
    @Override
    public void start(final BundleContext bundleContext) throws Exception {
        persistenceStorageListener = new BmServiceListener<PersistenceStorage>(bundleContext, PersistenceStorage.class) {
            @Override
            protected synchronized void serviceAdded(final PersistenceStorage persistenceStorageService) {
                gisServiceListener = new BmServiceListener<GisComponent>(bundleContext, GisComponent.class) {
                    @Override
                    protected synchronized void serviceAdded(final GisComponent gisService) {
                        // Building the service reads configuration and image files, and the view
                        // control is then updated, both later on the Swing event dispatch thread
                        // rather than inside the listener callback.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                CustomSymbology cus = new CustomUnitSymbologyServiceImpl(persistenceStorageService);
                                // The same object is set under both interfaces; the cast holds
                                // because CustomUnitSymbologyServiceImpl implements
                                // CustomUnitSymbology as well as CustomSymbology.
                                gisService.getViewControl().setCustomUnitSymbology((CustomUnitSymbology) cus);
                                gisService.getViewControl().setCustomSymbology(cus);
                            }
                        });
                    }
                };
                gisServiceListener.register();
            }
        };
        persistenceStorageListener.register();
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        if (persistenceStorageListener != null) {
            // Either listener may still be null if its service never appeared, so each is
            // unregistered only when it was created.
            persistenceStorageListener.unregister();
        }
        if (gisServiceListener != null) {
            gisServiceListener.unregister();
        }
    }
}
