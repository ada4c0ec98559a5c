/*
 * Starts the messaging REST endpoint once MessagingServiceStreaming is available. onStart wraps
 * that service and a new MessagingStcModelConverter in a MessagingRestResource. It then registers
 * the resource under the MessagingRestService interface, with properties that name
 * MessagingNotFoundExceptionMapper as its CXF provider and exported intent.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.rest;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.messaging.attachment.MessagingServiceStreaming;
import com.privivio.sitaware.tactical.comms.service.messaging.converter.MessagingStcModelConverter;
import com.privivio.sitaware.tactical.comms.service.messaging.rest.MessagingRestService;

import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;

/**
 * Service activator
 */
public class MessagingRestServiceActivator extends SitawareBundleActivator {

    /**
     * While this is true, each onStart flips MessagingRestResource.toggled, so two starts bring it
     * back to its first value.
     */
    public static boolean restartRequested;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // onStart runs only after this service can be looked up with getService.
        return Arrays.asList(MessagingServiceStreaming.class
        );
    }

    @Override
    protected void onStart() {
        // Prepare message resource
        MessagingRestResource messagingRestResource = new MessagingRestResource(
                getService(MessagingServiceStreaming.class),
                new MessagingStcModelConverter());

        // The anonymous Hashtable's initializer fills the properties, and flips the toggle, before
        // the registration call runs.
        registerAsRestServiceSingleContext(MessagingRestService.class, messagingRestResource,
                new Hashtable<String, Object>() {
                    {
                        // The same name appears as the mapper's IntentName property, which links
                        // the mapper to this registration.
                        put("org.apache.cxf.rs.provider", new String[]{MessagingNotFoundExceptionMapper.class.getName()});
                        put("service.exported.intents.extra", new String[]{MessagingNotFoundExceptionMapper.class.getName()});

                        if (restartRequested) {
                            MessagingRestResource.toggled = !MessagingRestResource.toggled;
                        }
                    }
                }, true);
    }
}
