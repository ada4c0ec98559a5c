/*
 * Checks the web service side of SystemStatusServiceImpl: a provider of the first provider
 * interface is wrapped and added to the manager, its items for a known id come back in a success
 * response, and an unknown id gives an error response. The single provider returns one string
 * item, so each of the counts the test asserts is 1.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.SystemStatusProvider2Wrapper;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.SystemStatusProvidersManager;
import com.privivio.sitaware.tactical.comms.service.systemstatus.model.ErrorResponse;
import com.privivio.sitaware.tactical.comms.service.systemstatus.model.SuccessResponse;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class SystemStatusServiceImplTest {

    @Test
    void webServiceAnswersItemsOrAnErrorForAnUnknownProvider() {
        SystemStatusProvidersManager manager = new SystemStatusProvidersManager();
        // As the activator's listener adds a provider of the first provider interface.
        manager.addStatusProvider(new SystemStatusProvider2Wrapper(new SystemStatusProvider() {
            @Override
            public String getDisplayName() {
                return "Radio";
            }

            @Override
            public List<SystemStatusItem> getStatusItems() {
                // One item, so both the total row count and the record list are expected to be 1.
                return Collections.singletonList(new SystemStatusItem<>("Link", SystemStatusItemType.STRING, "up", "up", null, false));
            }
        }));
        SystemStatusServiceImpl service = new SystemStatusServiceImpl(manager);
        // The test does not choose the provider id; it reads it from the only descriptor the
        // service lists.
        String providerId = service.getStatusProviderDescriptorsWithProviderIdsAndLocale("en").get(0).getProviderId();

        SuccessResponse success = (SuccessResponse) service.getStatusItemsWithLocale(providerId, "en");
        // A success response is expected to carry status 0, and an error response status -1.
        assertEquals(0, success.getStatus());
        assertEquals(1, success.getTotalRows());
        assertEquals(1, success.getData().getRecords().size());

        // No provider was added under this id, so the service answers with an error response
        // rather than throwing.
        ErrorResponse error = (ErrorResponse) service.getStatusItemsWithLocale("unknown", "en");
        assertEquals(-1, error.getStatus());
        // The id taken from the descriptor is expected to be reported as able to give a status.
        assertTrue(service.canGetStatus(providerId));
    }
}
