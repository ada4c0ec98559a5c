/*
 * Starts the FFT v3 REST endpoint: it names four track services as required, fetches them in
 * onStart, wraps them in one FftRestServiceImpl and registers that object as a JSON REST service
 * for the FftApi interface. The registration properties list six exception mapper classes. Those
 * mappers turn exceptions thrown by the implementation, such as TrackNotFoundException or
 * IllegalStateException, into HTTP responses.
 */
package com.privivio.sitaware.tactical.comms.service.v3.fft.rest.server.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalStateExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NullPointerExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi.NoAvailableIdExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi.TrackNotFoundExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi.UnsupportedOperationExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.server.internal.api.FftApi;

import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

public class FftRestServiceActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // The list matches the four services fetched in onStart and passed to the
        // FftRestServiceImpl constructor.
        return Arrays.asList(TrackService.class, TrackTacticalService.class,
                ExternalTrackService.class, ExternalTrackAggregationService.class);
    }

    @Override
    protected void onStart() {
        TrackService trackService = getService(TrackService.class);
        TrackTacticalService trackTacticalService = getService(TrackTacticalService.class);
        ExternalTrackService externalTrackService = getService(ExternalTrackService.class);
        ExternalTrackAggregationService externalTrackAggregationService =
                getService(ExternalTrackAggregationService.class);

        FftRestServiceImpl service = new FftRestServiceImpl(trackService, trackTacticalService, externalTrackService,
                externalTrackAggregationService);

        // One FftRestServiceImpl instance serves every FftApi request, holding only the four
        // service references given here.
        registerAsRestServiceSingleContextJson(FftApi.class, service, getProperties());
    }

    private Dictionary<String, Object> getProperties() {
        Dictionary<String, Object> properties = new Hashtable<>();

        // The same six mapper class names go under both keys; each call to
        // getExceptionMapperClassNames builds a fresh array, so the two property values are
        // separate arrays.
        properties.put("org.apache.cxf.rs.provider", getExceptionMapperClassNames());
        properties.put("service.exported.intents.extra", getExceptionMapperClassNames());

        return properties;
    }

    private String[] getExceptionMapperClassNames() {
        // FftRestServiceImpl throws IllegalArgumentException, IllegalStateException,
        // TrackNotFoundException and the REST-side NoAvailableIdException directly, so a mapper
        // for each of those is listed here.
        return new String[]{
                IllegalArgumentExceptionMapper.class.getName(),
                IllegalStateExceptionMapper.class.getName(),
                TrackNotFoundExceptionMapper.class.getName(),
                UnsupportedOperationExceptionMapper.class.getName(),
                NoAvailableIdExceptionMapper.class.getName(),
                NullPointerExceptionMapper.class.getName()
        };
    }
}
