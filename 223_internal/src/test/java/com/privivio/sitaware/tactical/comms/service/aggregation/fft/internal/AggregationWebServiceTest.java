package com.privivio.sitaware.tactical.comms.service.aggregation.fft.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.service.fft.saconsole.ErrorResponse;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.RadioAggregation;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.SuccessResponse;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The SA console adds an aggregation through the aggregation service, with the track id of the
 * request decoded from its text form, and refuses a request that lacks a field.
 */
class AggregationWebServiceTest {

    private final List<Object[]> calls = new ArrayList<>();
    private final AggregationWebService webService = new AggregationWebService(
            (ExternalTrackAggregationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {ExternalTrackAggregationService.class}, (proxy, method, args) -> {
                        calls.add(args);
                        return null;
                    }),
            (ExternalTrackService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {ExternalTrackService.class}, (proxy, method, args) -> null));

    @Test
    void addAggregationHandsTheDecodedIdToTheAggregationService() {
        SuccessResponse response = (SuccessResponse) webService.addAggregation("ALPHA", "BASE64:AAE=", "RADIO");

        assertEquals(0, response.getStatus());
        assertEquals("ALPHA", ((RadioAggregation) response.getData().getRecords().get(0)).getAggregatedCallsign());
        assertEquals("ALPHA", calls.get(0)[0]);
        ExternalId id = (ExternalId) ((Collection<?>) calls.get(0)[1]).iterator().next();
        assertEquals("RADIO", id.getExternalSystemType());
        assertArrayEquals(new byte[] {0, 1}, id.getIdValue());
    }

    @Test
    void aRequestWithAnUndefinedFieldIsRefused() {
        ErrorResponse response = (ErrorResponse) webService.addAggregation("ALPHA", "undefined", "RADIO");

        assertEquals(-1, response.getStatus());
        assertTrue(calls.isEmpty());
    }
}
