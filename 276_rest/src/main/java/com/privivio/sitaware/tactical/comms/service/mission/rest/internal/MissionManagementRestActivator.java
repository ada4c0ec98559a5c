/*
 * Declares MissionManager as the one service this bundle requires and, in onStart, publishes two
 * JSON REST services backed by it: mission management and network-to-mission mapping. Both
 * implementations share the same MissionManager and a single MissionManagementModelConverter
 * created in onStart.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.rest.MissionManagementRestService;
import com.privivio.sitaware.tactical.comms.service.mission.rest.NetworkRestService;
import com.privivio.sitaware.tactical.comms.service.mission.rest.converter.MissionManagementModelConverter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;

public class MissionManagementRestActivator extends SitawareBundleActivator {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // onStart reads this service back with getService.
        return Arrays.asList(MissionManager.class);
    }

    /**
     * The raw anonymous Hashtable subclass below is what needs these suppressions.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    protected void onStart() {
        MissionManager missionManager = getService(MissionManager.class);
        // One converter instance is handed to both service implementations.
        MissionManagementModelConverter converter = new MissionManagementModelConverter();

        // The exception mapper is registered as a CXF provider for the mission management service
        registerAsRestServiceSingleContextJson(
                MissionManagementRestService.class,
                new MissionManagementRestServiceImpl(missionManager, converter),
                new Hashtable() {{
                    put("org.apache.cxf.rs.provider", new String[]{MissionServiceExceptionMapper.class.getName()});
                    // The same class name is also given as an extra exported intent; it equals the
                    // IntentName property declared on the mapper's @Component.
                    put("service.exported.intents.extra", new String[]{MissionServiceExceptionMapper.class.getName()});
                }});
        // Registered with null properties, so this call attaches no exception mapper to the
        // network service.
        registerAsRestServiceSingleContextJson(
                NetworkRestService.class,
                new NetworkRestServiceImpl(missionManager, converter),
                null);
    }
}
