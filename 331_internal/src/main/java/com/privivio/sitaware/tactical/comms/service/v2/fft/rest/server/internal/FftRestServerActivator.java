/*
 * Registers the FFT REST API once the five track-related services it depends on can be fetched.
 * onStart fetches each service type named in getRequiredServices, hands them to FftRestServiceImpl
 * together with a new TokenCache, and registers the result as a single-context JSON REST service
 * for FftApi. The registration properties name the same six exception mapper classes under two
 * keys, so exceptions thrown by the service are turned into responses by those mappers.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.TokenCache;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalStateExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NullPointerExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.api.FftApi;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi.NoAvailableIdExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi.TrackNotFoundExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi.UnsupportedOperationExceptionMapper;

import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

public class FftRestServerActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // onStart fetches exactly these five types, so any new service dependency of
        // FftRestServiceImpl has to be added both here and in onStart.
        return Arrays.asList(TrackService.class,
                TrackTacticalService.class,
                ExternalTrackService.class,
                ExternalTrackAggregationService.class,
                IdMapper.class);
    }

    @Override
    protected void onStart() {
        TrackService trackService = getService(TrackService.class);
        TrackTacticalService trackTacticalService = getService(TrackTacticalService.class);
        ExternalTrackService externalTrackService = getService(ExternalTrackService.class);
        IdMapper idMapper = getService(IdMapper.class);
        ExternalTrackAggregationService externalTrackAggregationService = getService(ExternalTrackAggregationService.class);

        // Each start builds its own TokenCache instance, which every request handled by this
        // service object then shares for issuing and resolving counter tokens.
        FftRestServiceImpl service = new FftRestServiceImpl(trackService, trackTacticalService, externalTrackService,
                externalTrackAggregationService, idMapper, new TokenCache());
        // The service is exposed through the FftApi interface, so only methods declared there
        // become REST endpoints.
        registerAsRestServiceSingleContextJson(FftApi.class, service, getProperties());
    }

    /**
     * Get properties for REST service registration.
     *
     * @return Properties
     */
    private Dictionary<String, Object> getProperties() {
        Dictionary<String, Object> properties = new Hashtable<>();
        // The same mapper list goes under the CXF provider key and under the remote service admin
        // extra intents key; each call to getExceptionMapperClassNames builds a fresh array, so
        // the two entries do not share one array.
        properties.put("org.apache.cxf.rs.provider", getExceptionMapperClassNames());
        properties.put(org.osgi.service.remoteserviceadmin.RemoteConstants.SERVICE_EXPORTED_INTENTS_EXTRA, getExceptionMapperClassNames());
        return properties;
    }

    /**
     * Get the class names of the exception mappers.
     *
     * @return array of fully qualified name of exception mappers
     */
    private String[] getExceptionMapperClassNames() {
        // Class names are passed as strings rather than Class objects, and each mapper here
        // corresponds to an exception type that FftRestServiceImpl throws or lets through, such as
        // IllegalArgumentException for bad tokens and TrackNotFoundException for unknown tracks.
        return new String[]{
                IllegalArgumentExceptionMapper.class.getName(),
                IllegalStateExceptionMapper.class.getName(),
                TrackNotFoundExceptionMapper.class.getName(),
                UnsupportedOperationExceptionMapper.class.getName(),
                NoAvailableIdExceptionMapper.class.getName(),
                NullPointerExceptionMapper.class.getName(),
        };
    }
}
