/*
 * Publishes the find-coordinate panel, its controller and its side-panel menu entry as OSGi
 * services. In start, a MultiServiceListener is registered for five service types, and its
 * register callback pulls the services it needs and builds the controller. It then creates the top
 * panel on the Swing event thread and hands registration over to the main executor. Every
 * registration, including the listener itself, goes into one Registrations object, so stop can
 * undo all of them with a single call.
 */
package com.privivio.sitaware.bm.manual.internal;

import com.privivio.sitaware.bm.application.api.toppanel.TopPanelHolder;
import com.privivio.sitaware.bm.coordinatemark.CoordinateMarkManager;
import com.privivio.sitaware.bm.mainui.ControlsPanelElement;
import com.privivio.sitaware.bm.mainui.TopPanelElement;
import com.privivio.sitaware.bm.manual.internal.ui.FindCoordinateTopPanelImpl;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import java.util.Properties;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class that controls the find coordinate bundle life cycle
 */
public class FindCoordinateActivator implements BundleActivator {

    /**
     * Assigned inside the register callback rather than in start; both registration helpers use
     * it, so they must only run after that callback.
     */
    private BundleContext bundleContext;
    /**
     * Holds the listener and every service registration; stop unregisters them all together.
     */
    private final Registrations registrations = new Registrations();
    /**
     * Kept as a field because registerFindCoordinatePanel reads its opaque height later, on the
     * executor thread.
     */
    private StatusBar statusBar;

    /**
     * Called whenever the OSGi framework starts our bundle
     *
     * @param context the context for the bundle
     */
    @Override
    public void start(BundleContext context) throws Exception {
        MultiServiceListener multiServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                FindCoordinateActivator.this.bundleContext = bundleContext;
                statusBar = getService(StatusBar.class);
                final GisComponent gisComponent = getService(GisComponent.class);
                final OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);
                final CoordinateMarkManager coordinateMarkManager = getService(CoordinateMarkManager.class);
                // Built on the callback's thread; its constructor schedules its own map-view
                // listener on the Swing event thread.
                final FindCoordinateController controller = new FindCoordinateFXControllerImpl(gisComponent,coordinateMarkManager);

                // The panel is a Swing-hosted component, so it is constructed on the event thread;
                // registration is then moved to the main executor, publishing the panel before the
                // menu provider.
                SwingUtilities.invokeLater(() -> {
                    FindCoordinateTopPanel findCoordinatePanel = new FindCoordinateTopPanelImpl(gisComponent,osk);
                    ExecutorServiceFactory.getMainExecutorService().execute(() -> {
                        registerFindCoordinatePanel(findCoordinatePanel);
                        registerFindCoordinateSidePanelMenuProvider(controller,findCoordinatePanel);
                    });
                });
            }
        };
        // The register callback above fetches its services through getService for the types listed
        // here.
        multiServiceListener.register(context, GisComponent.class, StatusBar.class, CoordinateMarkManager.class, SidePanel.class, OnScreenKeyboardController.class);
        // Tracking the listener as well means unregisterAll in stop also removes it.
        registrations.add(multiServiceListener);
    }

    private void registerFindCoordinatePanel(FindCoordinateTopPanel panel) {
        // Places the panel relative to the status bar: an opaque height of 40 gives a third
        // argument of 51 below.
        int yOffset = statusBar.getOpaqueHeight();
        Properties metaData = new Properties();
        metaData.setProperty("name", "ManualGridPanel");
        TopPanelElement element = new TopPanelElement(panel, 8, 11, yOffset + 11);
        // The same element is published under two interfaces; only the ControlsPanelElement
        // registration carries the name metadata.
        registrations.add(BMServiceUtil.registerService(bundleContext, ControlsPanelElement.class, element, metaData));
        registrations.add(BMServiceUtil.registerService(bundleContext, TopPanelHolder.class, element));

    }

    private void registerFindCoordinateSidePanelMenuProvider(FindCoordinateController controller,
                                                             FindCoordinateTopPanel findCoordinatePanel) {
        // The provider needs both the controller and the panel, because its menu element toggles
        // the panel through the controller.
        registrations.add(BMServiceUtil.registerService(bundleContext, SidePanelMenuProvider.class,
                new FindCoordinateSidePanelMenuProvider(controller,findCoordinatePanel)));
    }

    /**
     * Called whenever the OSGi framework stops our bundle
     *
     * @param context the context for the bundle
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        registrations.unregisterAll();
    }
}
