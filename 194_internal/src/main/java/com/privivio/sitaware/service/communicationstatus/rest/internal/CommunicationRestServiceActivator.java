/*
 * Publishes the connection-status REST endpoint when the bundle starts, except when the
 * application type is SHC. The base activator is told that CommunicationService is required.
 * onStart then fetches that service, pairs it with a new ConnectionConverter and registers the
 * resulting implementation under the CommunicationRestService interface.
 */
package com.privivio.sitaware.service.communicationstatus.rest.internal;

import com.privivio.sitaware.framework.application.ApplicationType;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.service.communicationstatus.rest.CommunicationRestService;
import com.privivio.sitaware.service.communicationstatus.rest.converter.ConnectionConverter;

import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;

/**
 * OSGi activator for the communication REST service bundle.
 */
public class CommunicationRestServiceActivator extends SitawareBundleActivator {

	private static final String APP_TYPE_SHC = "SHC";

	@Override
	protected Collection<Class<?>> getRequiredServices() {
		return Collections.singletonList(CommunicationService.class);
	}

	@Override
	protected void onStart() {
		// The comparison ignores case, so "shc" also skips registration. Because the constant is
		// the receiver, a null application type does not throw, and the endpoint is still
		// registered.
		if (!APP_TYPE_SHC.equalsIgnoreCase(ApplicationType.get())) {
			final CommunicationService communicationService = getService(CommunicationService.class);
			final ConnectionConverter connectionConverter = new ConnectionConverter();
			final CommunicationRestService communicationRestService = new CommunicationRestServiceImpl(communicationService, connectionConverter);
			registerAsRestServiceSingleContext(CommunicationRestService.class, communicationRestService, new Hashtable<>(), true);
		}
	}
}
