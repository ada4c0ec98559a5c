/*
 * Coordinates one route execution. startExecution converts the map symbol into a service route
 * inside a deferred connection-checked task, and starts the route on the service unless that route
 * is already executing. On the Swing thread it then draws the route, shows the display, starts the
 * updater's polling and notifies listeners. stopExecution tears these down and ends the
 * service-side execution only when asked to. The constructor hands the display and this manager to
 * the updater, so that polling can later call stopExecution(false) itself. A cached settings
 * listener refreshes the display when time-zone, unit, bearing, north-type or speed settings
 * change.
 */
package com.privivio.sitaware.bm.routeexecution.internal.manager;

import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionDisplay;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionListener;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionManager;
import com.privivio.sitaware.bm.routeexecution.internal.manager.helper.RouteConverter;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.bm.routeexecution.internal.util.StcConnectionChecker;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

public class RouteExecutionManagerImpl implements RouteExecutionManager {
	private final RouteExecutionService routeExecutionService;
	private final RouteExecutionUpdater routeExecutionUpdater;
	private final RouteExecutionDisplay routeDisplay;
	private final RouteGisManager routeGisManager;
	private final RouteConverter routeConverter;
	
	/**
	 * Listeners are called in the order they were added. A listener added twice is called twice,
	 * and removal drops only its first occurrence.
	 */
	private final List<RouteExecutionListener> executionListeners = new LinkedList<>();
	private ApplicationSettingChangeListener applicationSettingChangeListener;
	private ApplicationSettingsComponent applicationSettings;
	
	
	public RouteExecutionManagerImpl(RouteExecutionService routeExecutionService, RouteExecutionUpdater routeExecutionUpdater,
			RouteGisManager routeGisManager, RouteExecutionDisplay routeDisplay, RouteConverter routeConverter) {
		ArgumentValidation.assertNotNull("RouteExecutionService", routeExecutionService);
		ArgumentValidation.assertNotNull("RouteExecutionUpdater", routeExecutionUpdater);
		ArgumentValidation.assertNotNull("RouteExecutionDisplay", routeDisplay);
		ArgumentValidation.assertNotNull("RouteGisManager", routeGisManager);
		ArgumentValidation.assertNotNull("RouteConverter", routeConverter);

		this.routeExecutionService = routeExecutionService;
		this.routeExecutionUpdater = routeExecutionUpdater;
		this.routeGisManager = routeGisManager;
		this.routeConverter = routeConverter;
		this.routeDisplay = routeDisplay;
		
		// Wiring happens here, before any start call, so the updater's first poll can already
		// update the display and stop this manager.
		this.routeExecutionUpdater.setRouteDisplay(routeDisplay);
		this.routeExecutionUpdater.setRouteExecutionManager(this);
	}
    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startExecution(Symbol route, RouteDetailsModel routeDetails) {
		StcConnectionChecker.tryExecuteLater(() -> {
			Route executingRoute = routeConverter.convertSymbolToRoute(route, routeDetails);
			
			// Start route execution
			if (!RouteExecutionUtil
					.routesEqual(executingRoute, routeExecutionService.getExecutingRoute())) {
				routeExecutionService.executeRoute(executingRoute);
			}
			
			// Display UI
			SwingUtilities.invokeLater(() -> {
				routeGisManager.showRouteOnMap(route);			
				
				// The display is shown before the updater starts, because the updater's first poll
				// runs with zero delay and pushes status straight into this display.
				routeDisplay.show(executingRoute, routeDetails); 
				
				// Start route execution updater
				routeExecutionUpdater.start(executingRoute);
				fireRouteExecutionStarted();
			});
		});
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stopExecution(boolean terminate) {
		// Polling is cancelled first, so no new poll is scheduled to update the display that is
		// being hidden.
		routeExecutionUpdater.stop();
		routeDisplay.hide();

		// Hide route
		SwingUtilities.invokeLater(routeGisManager::removeRouteFromMap);
		
		// The updater passes false when the service already has no route or a different route
		// running, so only the local UI is torn down. True also ends the execution on the service.
		if (terminate) {
			StcConnectionChecker.tryExecuteLater(routeExecutionService::endRouteExecution);
		}

		// Listeners run at once on the calling thread, while map removal is only queued on the
		// Swing thread, so listeners can run before the route leaves the map.
		fireRouteExecutionFinished();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addRouteExecutionListener(RouteExecutionListener listener) {
		executionListeners.add(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeRouteExecutionListener(RouteExecutionListener listener) {
		executionListeners.remove(listener);
	}
	
	private void fireRouteExecutionStarted() {
		executionListeners.forEach(RouteExecutionListener::executionStarted);
	}

	private void fireRouteExecutionFinished() {
		executionListeners.forEach(RouteExecutionListener::executionFinished);
	}

	private ApplicationSettingChangeListener getApplicationSettingChangeListener() {
		if (applicationSettingChangeListener == null) {
		// Created once and cached, so the instance that is removed is the same one that was added.
		// It holds this manager only weakly (the display reaches it too, through the updater), so
		// the registration does not keep the manager reachable.
		final WeakReference<RouteExecutionManagerImpl> managerRef = new WeakReference<>(this);
		applicationSettingChangeListener = event -> {
			final RouteExecutionManagerImpl manager = managerRef.get();
			// Events with any other setting name are ignored, as are all events once the weak
			// reference has been cleared.
			if (manager != null && ("TIME_ZONE_CHANGED".equals(event.getSettingName()) ||
				"UNIT_SYSTEM_CHANGED".equals(event.getSettingName()) ||
				"BEARING_UNIT_CHANGED".equals(event.getSettingName()) ||
				"NORTH_TYPE_CHANGED".equals(event.getSettingName()) ||
				"SPEED_UNIT_CHANGED".equals(event.getSettingName()))) {
				// Passing no new status or speed makes the display redraw from the values it last
				// held, now in the changed units.
				manager.routeDisplay.update(null, null);
			}
		};
		}
		return applicationSettingChangeListener;
	}
	
	/**
	 * The cached listener is moved from the previous component to the new one. Passing null only
	 * unregisters it, and passing the same component again removes and re-adds it.
	 */
	public void setApplicationSettingChangeListener(ApplicationSettingsComponent applicationSettings) {
		if(this.applicationSettings != null) {
			this.applicationSettings.removeApplicationSettingChangeListener(getApplicationSettingChangeListener());
		}
		
		this.applicationSettings = applicationSettings;
		
		if (this.applicationSettings != null) {
			this.applicationSettings.addApplicationSettingChangeListener(getApplicationSettingChangeListener());
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		// This unregisters from whichever component is current when the manager is finalized.
		if(applicationSettings != null) {
			applicationSettings.removeApplicationSettingChangeListener(getApplicationSettingChangeListener());
		}
		super.finalize();
	}
}
