/*
 * Bundle activator that builds the maps sidebar entry once the multi-service listener calls back
 * with the GIS component, the side panel and the on-screen keyboard. The entry is built on the
 * JavaFX thread. It is then registered as a SidebarElement service from the main executor. The
 * listener and the service registration go into one Registrations holder, which stop unregisters
 * in one call.
 */
package com.privivio.sitaware.bm.maplayerprovider.internal;

import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import javafx.application.Platform;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class MapLayerProviderActivator implements BundleActivator {
	private final Registrations registrations = new Registrations();
	public void start(BundleContext bundleContext) throws Exception {

		MultiServiceListener listener = new MultiServiceListener() {
			@Override
			protected void register(BundleContext bundleContext) {
				GisComponent gis = getService(GisComponent.class);
				SidePanel sidePanel = getService(SidePanel.class);
				OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);
				MapControllerWrapper mapController = new MapControllerWrapper(gis);

				// The element's constructor sets a glyph graphic, so it is built on the JavaFX
				// application thread rather than on the callback's thread.
				Platform.runLater(() -> setupMapsSidebarElement(bundleContext, sidePanel, osk, mapController));
			}
		};
		
		listener.register(bundleContext, GisComponent.class, 
				SidePanel.class,
				OnScreenKeyboardController.class);

		// Keeping the listener in the same holder lets stop release it together with the later
		// service registration.
		registrations.add(listener);
	}

	private void setupMapsSidebarElement(BundleContext bundleContext, SidePanel sidePanel, OnScreenKeyboardController osk, MapControllerWrapper mapController) {
		MapsSidebarElement sidebarElement = new MapsSidebarElement(sidePanel, osk, mapController);
		// Registration is moved off the FX thread to the main executor. Its handle joins
		// registrations so that stop can remove it.
		ExecutorServiceFactory.getMainExecutorService().execute(() ->
				registrations.add(BMServiceUtil.registerService(bundleContext, SidebarElement.class, sidebarElement)));
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
		registrations.unregisterAll();
	}
}
