/*
 * Starts the UDP feed driver when this licensed bundle's feature starts, after the three required
 * services are available. It builds one persisted store of UdpFeedInfo records, wraps it in a
 * PageletUdpFeedDriver, and publishes that driver's page servlet through an HTTP service tracker.
 * It then exposes the same driver through a REST service with exception mappers and adds it to the
 * video server. On stop, the driver is removed from the video server again.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.SitawareLicensedBundleActivator;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.UnknownIdExceptionMapper;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.videoserver.util.HttpServiceTracker;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoFeedConfigurationStorage;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;

/**
 * OSGi bundle life cycle manager for the UDP feed driver.
 */
public class UdpFeedDriverActivator extends SitawareLicensedBundleActivator {

    @Override
    protected Collection<String> getRequiredLicenses() {
        // Returns one entry string, passed on as it stands.
        return Collections.singletonList("sitaware-frontline@version/video|sitaware-headquarters/video@version");
    }

    @Override
    protected Collection<Class<?>> getServicesRequiredForBundle() {
        // onFeatureStart fetches exactly these three types with getService, so this list and those
        // calls must stay in step.
        return Arrays.asList(PersistenceStorage.class, ConfigurationService.class, VideoServer.class);
    }

    @Override
    protected void onFeatureStart() {
        PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        VideoServer videoServer = getService(VideoServer.class);

        // The key "udp-feed-driver" matches UdpFeedDriver.getId() and the key used by
        // UdpFeedDriverModuleLoader, so both start paths read and write the same stored feed list.
        VideoFeedConfigurationStorage<UdpFeedInfo> storage = new VideoFeedConfigurationStorage<>(persistenceStorage, "udp-feed-driver", UdpFeedInfo.class);

        PageletUdpFeedDriver udpFeedDriver = new PageletUdpFeedDriver(storage, videoServer);
        HttpServiceTracker httpServiceTracker = new HttpServiceTracker(getContext(), "udp-feed-driver", udpFeedDriver.getUdpFeedPageServlet(), configurationService);
        // The alias is read from the tracker and given to the driver before the tracker is
        // registered, so the driver already knows its alias when the page is served.
        udpFeedDriver.setServletAlias(httpServiceTracker.getServletAlias());
        registerServiceTracker(httpServiceTracker);

        // The REST service wraps the same driver instance, so feeds changed over REST and through
        // the page are the same map.
        UdpFeedServiceImpl udpFeedService = new UdpFeedServiceImpl(udpFeedDriver);

        Hashtable<String, Object> hashtable = new Hashtable<>();
        // Both properties get the same two mapper class names, so IllegalArgumentException and
        // UnknownIdException thrown by the service are turned into responses by those JAX-RS
        // mappers.
        hashtable.put("org.apache.cxf.rs.provider", getExceptionMapperClassNames());
        hashtable.put("service.exported.intents.extra", getExceptionMapperClassNames());
        registerAsRestServiceSingleContext(UdpFeedService.class, udpFeedService, hashtable, true);

        videoServer.addDriver(udpFeedDriver);

        // Undoes the addDriver call above when the feature stops.
        addStoppableService(() -> videoServer.removeDriver(udpFeedDriver));

        logger.debug("UDP Video driver started");
    }

    /**
     * Builds a new array on each call, so the two properties never share one array instance.
     */
    private String[] getExceptionMapperClassNames() {
        return new String[]{
                IllegalArgumentExceptionMapper.class.getName(),
                UnknownIdExceptionMapper.class.getName()
        };
    }
}
