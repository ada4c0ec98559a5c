package com.privivio.sitaware.tactical.comms.service.unit.rest.a;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.unit.converter.UnitModelConverter;
import com.privivio.sitaware.tactical.comms.service.unit.rest.UnitRestService;

import java.util.Arrays;
import java.util.Collection;

/*
 * The responsibility of this class is to register the service for REST interface.
 */
public class UnitRestActivator extends SitawareBundleActivator {

	public static boolean flag = false;
	
	@Override
	protected Collection<Class<?>> getRequiredServices() {
		//Returns all services that should be available directly after the bundle has been started.
		return Arrays.asList(UnitService.class);
	}
	
	@Override
	protected void onStart() {
		//Code to run after all services has been acquired.
		UnitModelConverter unitModelConverter = new UnitModelConverter();
		// This UnitService is the one listed in getRequiredServices; any further service the
		// implementation needs must be listed there too.
		UnitRestServiceImpl restService = new UnitRestServiceImpl(unitModelConverter, getService(UnitService.class));
		// Registered under the UnitRestService interface, so REST calls are bound to that
		// contract, not to the implementation class.
		registerAsRestServiceSingleContext(UnitRestService.class, restService, null, true);
		if (flag == true) {
			UnitRestServiceImpl.counter += 1;
		}
	}	
	
}
