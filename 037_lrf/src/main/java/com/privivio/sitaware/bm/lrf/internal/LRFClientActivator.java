/*
 * Defers building the LRF client manager until the GIS, configuration, user information and
 * application settings services are all available. It then tracks both LRF service versions and
 * passes each to the manager as it appears or disappears. Every listener goes into one
 * Registrations, so stop() can unregister them together before stopping the manager.
 */
package com.privivio.sitaware.bm.lrf.internal;

import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.AbstractSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;

import org.osgi.framework.BundleContext;

public class LRFClientActivator extends AbstractSitawareBundleActivator {

	/**
	 * Created only inside the register callback, so it stays null until all four services are
	 * present; stop() checks for that.
	 */
	private LRFClientManager lrfManager;
	private Registrations registrations = new Registrations();

	@Override
	public void start(BundleContext context) throws Exception {
		MultiServiceListener serviceListener = new MultiServiceListener() {
			@Override
			protected void register(BundleContext bundleContext) {

				//Fetch the injected services
				GisComponent gisComponent = getService(GisComponent.class);
				ConfigurationService configService = getService(ConfigurationService.class);
				UserInformation userInfo = getService(UserInformation.class);
				ApplicationSettingsComponent appSettings = getService(ApplicationSettingsComponent.class);

				//Instantiate the manager
				lrfManager = new LRFClientManager(gisComponent, configService, userInfo, appSettings);
				// The manager is started before the LRF service listeners are registered, so
				// setLrfService calls always reach a started manager.
				lrfManager.start();

				//Setup tracking of lrf service 1
				BmServiceListener<LRFService> lrfService1Listener = new BmServiceListener<LRFService>(bundleContext, LRFService.class) {
					@Override
					protected void serviceAdded(LRFService service) {
						lrfManager.setLrfService1(service);
					}

					@Override
					protected void serviceRemoved(LRFService service) {
						// Null tells the manager that version 1 of the service is gone.
						lrfManager.setLrfService1(null);
					}
				};

				//Register the service listener
				lrfService1Listener.register();
				// Kept so that unregisterAll in stop() removes this listener too.
				registrations.add(lrfService1Listener);

				//Setup tracking of lrf service 2
				BmServiceListener<LRFService2> lrfService2Listener = new BmServiceListener<LRFService2>(bundleContext, LRFService2.class) {
					@Override
					protected void serviceAdded(LRFService2 service) {
						lrfManager.setLrfService2(service);
					}

					@Override
					protected void serviceRemoved(LRFService2 service) {
						// Null tells the manager that version 2 of the service is gone.
						lrfManager.setLrfService2(null);
					}
				};

				//Register the service listener
				lrfService2Listener.register();
				// Kept so that unregisterAll in stop() removes this listener too.
				registrations.add(lrfService2Listener);
			}
		};

		//Listen for these services to be ready
		serviceListener.register(context, GisComponent.class, ConfigurationService.class, UserInformation.class, ApplicationSettingsComponent.class);

		//Add the listener to the registrations
		registrations.add(serviceListener);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Listeners are removed first, undoing start's registrations before the manager they call
		// is stopped.
		registrations.unregisterAll();
		if (lrfManager != null) {
			lrfManager.stop();
			// Cleared so a repeated stop skips the manager and a later start builds a new one.
			lrfManager = null;
		}
	}
}
