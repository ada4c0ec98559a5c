/*
 * Wires the mission manager into two REST services at bundle start: one converter instance is
 * shared by the mission and network service implementations, and each implementation is then
 * registered under its interface with several registration calls.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.a;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.rest.MissionManagementRestService;
import com.privivio.sitaware.tactical.comms.service.mission.rest.NetworkRestService;
import com.privivio.sitaware.tactical.comms.service.mission.rest.converter.MissionManagementModelConverter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;

public class MissionManagementRestActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // MissionManager is the only service listed here, and it is the one onStart fetches and
        // casts.
        return Arrays.asList(MissionManager.class);
    }


    @Override
    protected void onStart() {
        MissionManager missionManager = (MissionManager) getService(MissionManager.class);
        MissionManagementModelConverter converter = new MissionManagementModelConverter();
        MissionManagementRestServiceImpl missionRestService = new MissionManagementRestServiceImpl(missionManager, converter);
        registerAsRestServiceWithJson(MissionManagementRestService.class, missionRestService, null);
        registerAsDistributedRestService(MissionManagementRestService.class, missionRestService, true);
        // The double-brace Hashtable is an anonymous subclass whose initializer sets the CXF
        // provider property to a one-element array naming MissionManagementJsonProvider.
        registerAsRestServiceSingleContextJson(MissionManagementRestService.class, missionRestService, new Hashtable<String, Object>() {{ put("org.apache.cxf.rs.provider", new String[] {MissionManagementJsonProvider.class.getName()});}});

        // The network service reuses the mission manager and converter from above and gets two
        // registrations, not three.
        NetworkRestServiceImpl networkRestService = new NetworkRestServiceImpl(missionManager, converter);
        registerAsRestServiceSingleContextJson(NetworkRestService.class, networkRestService, null);
        registerAsDistributedRestService(NetworkRestService.class, networkRestService, true);
    }
}
