/*
 * Runs two OSGi frameworks in one JVM, one acting as the STC and one as the client, and follows
 * one track position from the server side to the client's map layer. The server context gets
 * configuration, mission, track, id-mapping, platform and application services before the FFT
 * service activator starts on it. The FFT service that activator publishes is then registered into
 * the client context after the client activator has started and its mission setting is written.
 * Both frameworks keep their storage under one temporary directory, which is also the system-data
 * folder.
 */
package com.privivio.sitaware.bm.fft.internal;

import static com.privivio.sitaware.bm.fft.internal.FftAppActivatorTest.service;
import static com.privivio.sitaware.bm.fft.internal.FftAppActivatorTest.showTheFftLayer;
import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.fft.internal.settings.FftClientSettings;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.fft.soap.internal.FftServiceActivator;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The STC's FFT service, started by its own activator behind the licence check over the FFT server's v2 track
 * service, is the FFT service the client's FFT activator polls: a track position held on the STC, in a mission
 * that the STC runs and the client is configured for, is shown in the client's FFT layer at that position.
 */
class FftTrackFromTheStcTest {

    @Test
    void trackHeldOnTheStcIsShownInTheClientsFftLayer(@TempDir Path dir) throws Exception {
        // Points the system-data key at the temp directory before the server's storage, built with
        // no explicit folders, is created.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        // An empty System.properties under settings gives the configuration reads a file to open
        // in the system-data folder.
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), new byte[0]);
        // Takes the first framework implementation found on the class path; next() throws
        // NoSuchElementException if there is none.
        FrameworkFactory factory = ServiceLoader.load(FrameworkFactory.class).iterator().next();
        // Each framework gets its own storage folder so their bundle caches do not collide.
        Framework stc = factory.newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("stc").toString()));
        Framework client = factory.newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("client").toString()));
        // A framework's bundle context is only usable once it is started, so both start before any
        // service is registered.
        stc.start();
        client.start();
        try {
            // Only this id is given a volatile id by the id mapper below.
            UUID trackId = UUID.randomUUID();
            BundleContext server = stc.getBundleContext();
            // The server's configuration service reads from the system-data folder set above.
            server.registerService(ConfigurationService.class, new ConfigurationServiceImpl(
                    new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), null);
            // Mission B serves as both the only active mission and the primary mission.
            MissionState missionB = new MissionState(MissionId.B, "Blue", true, Map.of());
            server.registerService(MissionManager.class, service(MissionManager.class, Map.of(
                    "getActiveMissions", args -> List.of(missionB), "getPrimaryMissionState", args -> missionB)), null);
            // The first fetch returns one position for the track at latitude 55.7, longitude 12.5
            // under token "1"; later change fetches return empty sets under token "2", so nothing
            // moves or removes the track afterwards.
            server.registerService(TrackService.class, service(TrackService.class, Map.of("getAllPositions", args -> new MissionChangeSet<>(
                    new Token("1"), List.of(new TrackPosition(trackId, System.currentTimeMillis(), 55.7, 12.5)), List.of(), List.of(), false, MissionId.B),
                    "getPositionChanges", args -> new MissionChangeSet<>(new Token("2"), List.of(), List.of(), List.of(), false, MissionId.B))), null);
            // The track's UUID maps to 42 and every other id to null.
            server.registerService(IdMapper.class, service(IdMapper.class, Map.of("tryMapToVolatileId", args -> trackId.equals(args[0]) ? 42L : null)), null);
            // Each call yields a new random installation id.
            server.registerService(PlatformInformationService.class, service(PlatformInformationService.class,
                    Map.of("getInstallationId", args -> UUID.randomUUID())), null);
            // The running listener is run at once during registration, so code waiting for the
            // application to run goes on without further events.
            server.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class,
                    Map.of("addApplicationRunningListener", args -> {
                        ((Runnable) args[0]).run();
                        return null;
                    })), null);
            // Services the activator also needs, registered with empty answer maps and by class
            // name, because a Class<?> cannot be used with the typed registerService.
            for (Class<?> idle : List.of(ExternalTrackService.class, ExternalTrackAggregationService.class, UserService.class,
                    DismountService.class, TrackTacticalService.class, License.class)) {
                server.registerService(idle.getName(), service(idle, Map.of()), null);
            }
            // The activator is started directly on the server context instead of being installed
            // as a bundle.
            new FftServiceActivator().start(server);
            // Blocks until the FftService appears in the server context, then takes the object the
            // returned reference points to.
            FftService stcFftService = server.getService(await(server, FftService.class));

            BundleContext context = client.getBundleContext();
            // The client activator starts before any FftService is in its context, so it must pick
            // the service up when it is registered later.
            new FftAppActivator().start(context);
            // The client's storage has explicit folders: system data under etc, user data at the
            // temp root.
            PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl(
                    Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(), DataType.USER_DATA, dir.toString())));
            ConfigurationService configuration = new ConfigurationServiceImpl(storage);
            // The one configured mission id is mission B's position DCS id, matching the mission
            // that the server's change sets are tagged with.
            configuration.writeSetting(FftClientSettings.MISSION_IDS, new Integer[] {MissionDcsIds.getPosDcsId(MissionId.B)});
            // Registering the server's service object in the client framework links the two
            // frameworks in-process.
            BMServiceUtil.registerService(context, FftService.class, stcFftService);
            CompletableFuture<Collection<FftAppGisObject>> shown = showTheFftLayer(context, configuration);

            // Waits at most 10 seconds for the layer's objects; a timeout throws and fails the
            // test, and an empty collection makes next() throw.
            FftAppGisObject object = shown.get(10, TimeUnit.SECONDS).iterator().next();
            // The layer must show the position unchanged from what the track service returned.
            assertEquals(new GisPoint(55.7, 12.5), object.getPosition());
        } finally {
            // The client stops first, then the server whose service it used; each waitForStop
            // returns after the stop or 5000 ms.
            client.stop();
            client.waitForStop(5000);
            stc.stop();
            stc.waitForStop(5000);
        }
    }
}
