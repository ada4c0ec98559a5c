/*
 * Registers the Sit REST service once the bundle starts, wrapping the required SitService in
 * SitRestServiceImpl and publishing it under the SitRestService interface. LocationExceptionMapper
 * is attached to that registration so its errors reach clients as responses.
 */
package com.privivio.sitaware.tactical.comms.service.sit.rest.a;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.sit.rest.SitRestService;
import com.privivio.sitaware.tactical.comms.service.sit.rest.a.a.LocationExceptionMapper;

import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;

/**
 * Activator for the Sit rest service.
 */
public class SitRestServiceActivator extends SitawareBundleActivator {
    /**
     * Services required by this bundle.
     *
     * @return Services required by this bundle.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // SitService is the only required service, and onStart fetches exactly this one.
        return Collections.<Class<?>>singleton(SitService.class);
    }

    /**
     * Registration of REST service on start of the bundle.
     */
    @Override
    protected void onStart() {
        SitService sitService = getService(SitService.class);
        SitRestService restService = new SitRestServiceImpl(sitService);
        // The anonymous Hashtable subclass fills the registration properties in its instance
        // initializer.
        registerAsRestServiceSingleContext(SitRestService.class, restService, new Hashtable<String, Object>() {
            {
                // Listing the mapper class name as a CXF provider lets CXF use it to turn
                // LocationException into an HTTP response.
                put("org.apache.cxf.rs.provider", new String[] {LocationExceptionMapper.class.getName()});
                // This name equals the IntentName property declared on the mapper's @Component,
                // which links the registration to that component.
                put("service.exported.intents.extra", new String[]{LocationExceptionMapper.class.getName()});
            }
        }, true);
    }
}
