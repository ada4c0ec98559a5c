/*
 * Starts the symbol library by moving all setup into the asynchronous start task, which registers
 * a service listener for four services. When the listener's register callback runs, it fetches
 * those services, passes them to the icon provider, GPX export, GeoDataCalculator and a new
 * DeclutterManager, and then, on the Swing event thread, creates the copy grid layer and adds the
 * declutter manager as a group selection listener. The gisComponent and declutterManager fields
 * are set in that callback and read later by the Swing task and by stopBundle, which undoes the
 * listener and registrations.
 */
package com.privivio.sitaware.bm.symbollibrary.internal;

import com.privivio.sitaware.bm.symbollibrary.SymbolFxIconProvider;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelImpl;
import com.privivio.sitaware.bm.symbollibrary.internal.declutter.DeclutterManager;
import com.privivio.sitaware.bm.symbollibrary.layerexport.ExportToGPXController;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.AbstractAsynchronousSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;

/**
 * Declares the {@code BundleActivator} for the Symbol library bundle. In this class the required SitaWare bundles and services are located.
 */
public class SymbolLibraryActivator extends AbstractAsynchronousSitawareBundleActivator {

    /**
     * Stays null until the service callback runs, so code that may run earlier must check it.
     */
    private GisComponent gisComponent;

    private DeclutterManager declutterManager;

    private Registrations registrations = new Registrations();

    /**
     * Nothing is done here; all setup waits for services in performAsynchronousStartTask.
     */
    @Override
    protected void startBundle(BundleContext context) throws Exception {

    }

    @Override
    protected void performAsynchronousStartTask(BundleContext context) throws Exception {
        waitForServices(context);
    }

    @Override
    protected void stopBundle(BundleContext context) throws Exception {
        // Guards the case where the bundle stops before the services arrived and the callback
        // never ran.
        if (gisComponent != null) {
            gisComponent.getLayerControl().getSelectionManager().removeGisGroupSelectionListener(declutterManager);
        }

        // Includes the service listener added in waitForServices, so no further callbacks are
        // tracked after stop.
        registrations.unregisterAll();
    }

    private void waitForServices(BundleContext context) {
        MultiServiceListener multiServiceListener = new MultiServiceListener() {

            @Override
            protected void register(BundleContext context) {
                // Each getService call here fetches one of the classes listed in the register call
                // below.
                gisComponent = getService(GisComponent.class);
                SymbolIconProvider symbolIconProvider = getService(SymbolIconProvider.class);
                ExportToGPXController.setStorage(getService(PersistenceStorage.class));

                SymbolFxIconProvider.instance().setSymbolIconProvider(symbolIconProvider);

                // Setting GeoTools counts down GeoDataCalculator's latch, releasing any threads
                // blocked in its distance, azimuth or point calculations.
                GeoDataCalculator.instance().setGeoTools(gisComponent.getGeoTools());

                // Must exist before the Swing task below runs, because that task registers it as a
                // selection listener.
                declutterManager = new DeclutterManager(getService(SidePanel.class), gisComponent.getLayerControl());

                // Layer creation and listener registration on the GIS component are queued to the
                // Swing event thread rather than run on the callback thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        createCopyGridLayer();
                        gisComponent.getLayerControl().getSelectionManager().addGisGroupSelectionListener(declutterManager);
                    }
                });

            }
        };

        // These four service types are the ones the register callback above retrieves.
        multiServiceListener.register(context, GisComponent.class, PersistenceStorage.class, SymbolIconProvider.class,
                SidePanel.class);
        registrations.add(multiServiceListener);
    }

    private void createCopyGridLayer() {
        // Builds the layer through the GIS layer control with its own new SymbolLayerModelImpl.
        SymbolLayer copyGridLayer = gisComponent.getLayerControl().createSymbolLayer("Copy Grid Layer", new SymbolLayerModelImpl(), 12);

        copyGridLayer.addGisSelectionListener(new GisSelectionListener<ShapeModelObject>() {
            @Override
            public void objectSelected(ShapeModelObject selectedObject, GisMouseEvent e) {

                if ((selectedObject != null) && e.getSelectedObjects().isEmpty()
                        || gisComponent.getInteractionControl().getInteractionMode().equals(GisInteractionMode.DEFAULT_MODE)) {
                }
            }

            @Override
            public void objectSelectedLongPress(ShapeModelObject selectedObject, GisLongPressEvent e) {

            }
        });

    }
}
