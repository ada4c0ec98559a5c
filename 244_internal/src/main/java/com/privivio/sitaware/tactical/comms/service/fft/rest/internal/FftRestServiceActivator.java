/*
 * Bundle activator that wraps the external id registry and the FFT service in REST implementations
 * and registers them as JSON REST endpoints. onStart registers those two endpoints at once, then
 * sets up listeners so the dismounted and track-provider endpoints are registered only when their
 * backing services appear. Each endpoint that has an exception mapper gets a property table naming
 * the mapper class under both the CXF provider key and the extra exported intents key. Those
 * values match the IntentName property declared on the mapper components.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.fft.rest.FftModelConverter;
import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedService;
import com.privivio.sitaware.tactical.comms.service.dismounted.rest.DismountedExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.dismounted.rest.DismountedRestService;
import com.privivio.sitaware.tactical.comms.service.dismounted.rest.converter.DismountedModelConverter;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalIdRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.provider.WSTrackProvider;
import com.privivio.sitaware.tactical.comms.service.fft.rest.FftRestService;
import com.privivio.sitaware.tactical.comms.service.fft.rest.internal.provider.TrackProviderRestServiceImpl;
import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.ExternalIdRegistryRestService;
import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.TrackProviderRestService;

import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;

/**
 * Activator for CXF service @link(FftRestService)
 */
public class FftRestServiceActivator extends SitawareBundleActivator {

    /**
     * Property key under which CXF takes JAX-RS provider classes for an endpoint; every value set
     * under it here is an exception mapper class name.
     */
    private static final String ORG_APACHE_CXF_RS_PROVIDER = "org.apache.cxf.rs.provider";

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // Both are fetched with getService in onStart; the dismounted service and the track
        // provider are not listed and are obtained through listeners instead.
        return Arrays.asList(ExternalIdRegistry.class, FftService.class);

    }

    @Override
    protected void onStart() {

        ExternalIdRegistryRestService externalIdRegistryRestService = new ExternalIdRegistryRestServiceImpl(
                getService(ExternalIdRegistry.class));
        // Registered with no extra properties, so no exception mapper is attached to this
        // endpoint.
        registerAsRestServiceSingleContextJson(ExternalIdRegistryRestService.class, externalIdRegistryRestService,
                null);

        FftRestService fftRestService = new FftRestServiceImpl(getService(FftService.class), new FftModelConverter());
        // Double-brace initialization builds an anonymous Hashtable subclass; the mapper class
        // name goes in both as a CXF provider and as an exported intent, matching the IntentName
        // on FftServiceExceptionMapper.
        registerAsRestServiceSingleContextJson(FftRestService.class, fftRestService, new Hashtable<String, Object>() {{
            put(ORG_APACHE_CXF_RS_PROVIDER, new String[] {FftServiceExceptionMapper.class.getName()});
            put("service.exported.intents.extra", new String[] {FftServiceExceptionMapper.class.getName()});
        }});
        listenForDismountedService();
        listenForWsTrackService();
    }

    private void listenForWsTrackService() {
        // Registers the track provider REST endpoint for the WSTrackProvider object passed in. Its
        // exceptions go through TrackProviderServiceExceptionMapper, set up the same way as the
        // FFT mapper. On an STC it is the STC's own provider, not one imported from another STC.
        listenForServicesOnce(services -> {
            TrackProviderRestServiceImpl trackProviderRestService = new TrackProviderRestServiceImpl(
                    (WSTrackProvider) services.get(WSTrackProvider.class));
            registerAsRestServiceSingleContextJson(TrackProviderRestService.class,
                    trackProviderRestService, new Hashtable<String, Object>() {{
                        put(ORG_APACHE_CXF_RS_PROVIDER, new String[] {TrackProviderServiceExceptionMapper.class.getName()});
                        put("service.exported.intents.extra", new String[] {TrackProviderServiceExceptionMapper.class.getName()});
                    }});
        }, WSTrackProvider.class);
    }

    private void listenForDismountedService() {
        listenForServiceOnce((dismountedObject, added) -> {
            // Only an addition leads to a registration; a removal event falls through with no
            // action.
            if (added) {
                DismountedRestServiceImpl dismountedRestService = new DismountedRestServiceImpl(
                        dismountedObject, new DismountedModelConverter());

                // Registered through the non-JSON variant with an extra boolean flag, unlike the
                // other three endpoints in this activator.
                registerAsRestServiceSingleContext(DismountedRestService.class, dismountedRestService,
                        new Hashtable<String, Object>() {{
                            put(ORG_APACHE_CXF_RS_PROVIDER, new String[] {DismountedExceptionMapper.class.getName()});
                            put("service.exported.intents.extra", new String[] {DismountedExceptionMapper.class.getName()});
                        }}, true);
            }
        }, DismountedService.class);
    }

}
