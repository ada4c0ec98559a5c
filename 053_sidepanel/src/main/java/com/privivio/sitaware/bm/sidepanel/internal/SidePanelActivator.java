/*
 * Starts the side panel bundle. It fetches the application, status bar, on-screen keyboard and map
 * services, builds the side panel, the sidebar and the side panel menu, and registers them as
 * services. Two listeners track SidebarElement and SidePanelMenuProvider services from the start;
 * each buffers arrivals until its handler exists and then replays them. The side panel and sidebar
 * are built on the Swing event thread, the menu handler on the main executor, and the menu button
 * is registered from the JavaFX thread.
 */
package com.privivio.sitaware.bm.sidepanel.internal;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuCallerService;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.sidepanel.internal.sidebar.UISidebar;
import com.privivio.sitaware.bm.sidepanel.internal.sidepanel.UISidePanel;
import com.privivio.sitaware.bm.sidepanel.internal.sidepanelmenu.SidePanelMenuHandler;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * Sets up UISidePanel and UISidebar.
 */
public class SidePanelActivator extends SitawareBundleActivator {

    private SideBarElementListener sideBarElementListener;
    private SidePanelMenuProviderListener sidePanelMenuProviderListener;

    /**
     * {@inheritDoc}
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
	// onStart fetches each of these four services with getService.
	return Arrays.asList(Application.class, StatusBar.class, OnScreenKeyboardController.class,
		GisComponent.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() throws Exception {

	OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);
	Application application = getService(Application.class);
	StatusBar statusBar = getService(StatusBar.class);
	GisComponent gis = getService(GisComponent.class);

	// Set up side bar element listener
	sideBarElementListener = new SideBarElementListener();
	// Registered before any UI exists, so elements arriving early are buffered until setupSidebar
	// hands over the sidebar.
	addServiceListener(sideBarElementListener, SidebarElement.class);

	// Set up side panel menu provider listener
	sidePanelMenuProviderListener = new SidePanelMenuProviderListener();
	addServiceListener(sidePanelMenuProviderListener, SidePanelMenuProvider.class);

	// Order matters here: setupSidePanelMenu needs the panel that setupSidePanel returns.
	SwingUtilities.invokeLater(() -> {
	    SidePanel sidePanel = setupSidePanel(application, statusBar.getOpaqueHeight(), gis);
	    setupSidebar(statusBar.getOpaqueHeight(), application);
	    setupSidePanelMenu(sidePanel, osk);
	});
    }

    private SidePanel setupSidePanel(Application application, int statusBarHeight, GisComponent gis) {
	final UISidePanel sidePanel = new UISidePanel(statusBarHeight, gis, application);
	application.addLayer(sidePanel, 25000);
	// The SidePanel service becomes available only once the panel has been created and added as a
	// layer.
	registerService(SidePanel.class, sidePanel);

	return sidePanel;
    }

    private void setupSidebar(int statusBarHeight, Application application) {
	final UISidebar sidebar = new UISidebar(statusBarHeight);
	application.addLayer(sidebar, 10000);

	// Setting the handler replays every element buffered since onStart into the new sidebar.
	sideBarElementListener.setHandler(sidebar);
    }

    private void setupSidePanelMenu(SidePanel sidePanel, OnScreenKeyboardController osk) {
        // The handler is created on the main executor, not on the Swing event thread. Buffered
        // providers are replayed into it by setHandler before the caller service is registered.
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            SidePanelMenuHandler sidePanelMenuHandler = new SidePanelMenuHandler(sidePanel, osk);
            sidePanelMenuProviderListener.setHandler(sidePanelMenuHandler);

            registerService(SidePanelMenuCallerService.class, sidePanelMenuHandler);

            // The menu button is fetched on the JavaFX thread and then offered as a SidebarElement
            // service, not added to the sidebar directly.
            Platform.runLater(() -> SidePanelActivator.this.setupMenuSidebarElement(sidePanelMenuHandler));
        });
    }

    private void setupMenuSidebarElement(SidePanelMenuHandler menuHandler) {
        SidebarElement menuSidebarElement = menuHandler.getMenuButton();
        registerService(SidebarElement.class, menuSidebarElement);
    }

    /**
     * Service listener listening for added and removed sidebar elements.
     */
    private class SideBarElementListener extends SidePanelListener<SidebarElement, UISidebar> {

	@Override
	void handleServiceAddedOrRemoved(UISidebar handler, SidebarElement service, boolean added) {
	    // The flag chooses between adding the element to the sidebar and removing it.
	    if (added) {
		handler.addElement(service);
	    } else {
		handler.removeElement(service);
	    }
	}
    }

    /**
     * Service listener listening for added and removed side panel menu providers.
     */
    private class SidePanelMenuProviderListener extends SidePanelListener<SidePanelMenuProvider, SidePanelMenuHandler> {

	@Override
	void handleServiceAddedOrRemoved(SidePanelMenuHandler handler, SidePanelMenuProvider service, boolean added) {
	    // The flag chooses between adding the provider to the menu handler and removing it.
	    if (added) {
		handler.addProvider(service);
	    } else {
		handler.removeProvider(service);
	    }
	}

    }

    /**
     * Listeners for side panel components.
     *
     * @param <T> the type of service.
     * @param <H> the type of the service handler.
     */
    private abstract class SidePanelListener<T, H> implements IBmServiceListener<T> {

	/**
	 * Stays null until setHandler runs; while it is null, events are buffered rather than
	 * forwarded.
	 */
	private H handler;
	/**
	 * Holds services added before a handler existed, minus any removed in the meantime.
	 */
	private List<T> notAddedYet;

	private SidePanelListener() {
	    // Copy-on-write, so setHandler always iterates a stable snapshot of the list.
	    notAddedYet = new CopyOnWriteArrayList<>();
	}

	/**
	 * Synchronized with setHandler, so an event can never interleave with the replay of buffered
	 * services.
	 */
	@Override
	public synchronized void serviceAddedOrRemoved(T service, boolean added) {
	    if (handler == null) {
		if (added) {
		    notAddedYet.add(service);
		} else {
		    // A service removed before the handler exists is dropped from the buffer, so the
		    // handler never sees it.
		    notAddedYet.remove(service);
		}
	    } else {
		handleServiceAddedOrRemoved(handler, service, added);
	    }
	}

	abstract void handleServiceAddedOrRemoved(H handler, T service, boolean added);

	synchronized void setHandler(H handler) {
	    this.handler = handler;

	    // Every buffered service is replayed as an addition.
	    notAddedYet.forEach(service -> handleServiceAddedOrRemoved(handler, service, true));
	}
    }

}
