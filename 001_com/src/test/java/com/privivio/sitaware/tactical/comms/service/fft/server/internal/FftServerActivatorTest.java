/*
 * Boots an OSGi framework for each test, registers proxy-backed platform services around it and
 * starts the FFT server's Activator, then drives the track, position, user and REST services it
 * brings up and checks what they return. start sets the system data directory, writes the settings
 * file, launches the framework and runs registerServices before the Activator starts, so every
 * service the activator looks up is already registered. The network service factory gives one
 * in-memory DCS per network service id through dcs, and each set on it is encoded and decoded by
 * the DCS's own encoder before it is kept. Every joined DCS is kept in joined and every object
 * passed to search indexing is kept in indexed, so tests can inspect both afterwards.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.FftServerSettings;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.utility.registration.JsonProvider;
import com.privivio.sitaware.framework.utility.registration.LocalRestServices;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.StcExternalTrackServiceProxy;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.UserGatewayRestServerActivator;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.api.UsergatewayApi;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.FftRestServerActivator;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.api.FftApi;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.ExternalIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.ExternalTrackDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.TrackDto;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.systeminformation.SystemInformationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.installation.ShortInstallationIdChangeListener;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal.NamingDcsServiceImpl;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchService;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchServiceFactory;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.zeroize.internal.a.ZeroizePayload;
import com.privivio.sitaware.tactical.comms.service.zeroize.internal.a.ZeroizePayloadDescriptor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.ws.rs.core.Response;

import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.apache.cxf.jaxrs.client.JAXRSClientFactory;
import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.transport.local.LocalConduit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceRegistration;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The STC core that joins the DCSes is licensed, so the test begins behind the licence check: the network service
 * factory is a stand-in whose DCSes keep what they are given after a trip through the DCS's own encoder. The FFT
 * activator registers its payload descriptors with the naming DCS service, which joins and starts the FFT server. Its
 * services are also served over the REST publishing, as the FFT v2 and user gateway activators register them.
 */
class FftServerActivatorTest {

    /**
     * Returned by the platform information service as this installation's id; the own track's
     * position is read under this id in the position test.
     */
    private static final UUID INSTALLATION_ID = UUID.fromString("5b1e3c2a-7d4f-4a9e-8c61-0f2d9e7a41a1");

    /**
     * Every DCS the network service factory joins, keyed by network service id; computeIfAbsent
     * makes a second join with the same id return the first DCS, and the thirty-day expiry test
     * scans these consistency sets for stored FFT objects.
     */
    private final Map<NetworkServiceId, Dcs<?, ?>> joined = new ConcurrentHashMap<>();
    /**
     * The last argument of each addOrUpdateObject call on any search service made by the search
     * service factory, in call order; the first test looks for the track name in its string form.
     */
    private final List<Object> indexed = new ArrayList<>();

    /**
     * Reports an external track and gives it a position, then reads it back: it must keep its
     * name, its external flag and its single external id, be found again by that id, carry the
     * position in mission A, be listed among created tracks and have reached the search index.
     */
    @Test
    void externalTracksAreReportedEncodedCachedAndServed(@TempDir Path dir) throws Exception {
        // An empty settings consumer leaves the configuration as registerServices writes it, with
        // only the vehicle id set.
        Framework framework = start(dir, configuration -> { });
        try {
            BundleContext context = framework.getBundleContext();
            // The activator registers these services; the test reaches them through the references
            // await returns and resolves them with getService.
            ExternalTrackService externalTracks = context.getService(await(context, ExternalTrackService.class));
            TrackService tracks = context.getService(await(context, TrackService.class));

            ExternalId externalId = new ExternalId("AIS", "211331640".getBytes(StandardCharsets.UTF_8));
            Track reported = externalTracks.setExternalTrack(externalTrack(externalId));
            long reportTime = System.currentTimeMillis();
            // The position takes the track id, a report time in milliseconds, then latitude and
            // longitude; a current report time keeps it from being outdated when it is read back
            // below.
            tracks.setPosition(new TrackPosition(reported.getTrackId(), reportTime, 55.5, 12.25));

            Track served = tracks.getTrack(reported.getTrackId());
            assertEquals("Bravo", served.getTrackName());
            assertTrue(served.isExternal());
            assertEquals(Collections.singleton(externalId), served.getExternalTrackIds());
            // Looking the track up by its external id must give the same track id that
            // setExternalTrack returned.
            assertEquals(reported.getTrackId(), externalTracks.getExternalTrack(externalId).getTrackId());
            // Positions are read per mission; mission A is the one externalTrack gives the track
            // and the only active mission.
            TrackPosition position = tracks.getPosition(reported.getTrackId(), MissionId.A);
            assertNotNull(position);
            assertEquals(55.5, position.getLatitude(), 0.0001);
            assertEquals(12.25, position.getLongitude(), 0.0001);
            // getAllTracks with a limit of 10 returns a result whose created collection must
            // contain a track equal to the served one.
            assertTrue(tracks.getAllTracks(10).getCreated().contains(served));
            assertNotNull(context.getServiceReference(FftSearchService.class));
            // The track name must appear somewhere in what the search service was asked to index;
            // the message shows the whole list if it does not.
            assertTrue(indexed.toString().contains("Bravo"), indexed.toString());
        } finally {
            // Stopping in finally ends the framework and its services even when an assertion
            // fails; waitForStop waits at most 5000 ms.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Taking an external id off the own track leaves the other mapped ids of its system type listed.
     */
    @Test
    void anExternalIdTakenOffTheOwnTrackLeavesTheOtherTracksOfItsType(@TempDir Path dir) throws Exception {
        Framework framework = start(dir, configuration -> { });
        try {
            BundleContext context = framework.getBundleContext();
            ExternalTrackService externalTracks = context.getService(await(context, ExternalTrackService.class));
            TrackService tracks = context.getService(await(context, TrackService.class));
            // The own track may not exist yet right after start, so it is polled every 50 ms for
            // at most 100 rounds, about five seconds, before it is required.
            for (int i = 0; i < 100 && tracks.getLocalTrack() == null; i++) {
                Thread.sleep(50);
            }
            assertNotNull(tracks.getLocalTrack());
            // One AIS id is mapped to a new external track; a different AIS id, not carried by
            // that track, is then removed from the own track.
            Track reported = externalTracks.setExternalTrack(externalTrack(new ExternalId("AIS", "211331640".getBytes(StandardCharsets.UTF_8))));

            externalTracks.removeExternalIdFromLocalTrack(new ExternalId("AIS", "219000001".getBytes(StandardCharsets.UTF_8)));

            // getExternalTracksForType with false must list exactly the reported track for the AIS
            // type, so removing the other id left it in place.
            assertEquals(List.of(reported.getTrackId()),
                    externalTracks.getExternalTracksForType("AIS", false).stream().map(Track::getTrackId).toList());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * The own track's position is the STC's own: a PositionService imported from another STC gets no reporter, and the
     * own one's reporter stops asking once its service goes away.
     */
    @Test
    void theOwnPositionIsReportedInTheMissionsActiveAtTheStartFromTheLocalPositionServiceOnly(@TempDir Path dir) throws Exception {
        Framework framework = start(dir, configuration -> { });
        try {
            BundleContext context = framework.getBundleContext();
            TrackService tracks = context.getService(await(context, TrackService.class));
            // Each counter goes up on every call its position service proxy receives, not only
            // getPosition, so zero means the service was never asked anything.
            AtomicInteger importedAsked = new AtomicInteger();
            AtomicInteger localAsked = new AtomicInteger();
            // Registered with service.imported set to true, as a service imported from another
            // STC; it reports a different position so using it would also show up in the
            // coordinates.
            context.registerService(PositionService.class, positionService(new Position(10.0, 10.0, null, 5f, 5f, 0, null, null, 6), importedAsked),
                    new Hashtable<>(Map.of("service.imported", "true")));
            // Registered with no properties, so this is the local service; its registration is
            // kept to unregister it later.
            ServiceRegistration<PositionService> local = context.registerService(PositionService.class,
                    positionService(new Position(55.5, 12.25, null, 5f, 5f, 0, null, null, 6), localAsked), null);

            // The own track is looked up by INSTALLATION_ID and polled every 50 ms up to 100 times
            // until a position appears in mission A.
            TrackPosition own = tracks.getPosition(INSTALLATION_ID, MissionId.A);
            for (int i = 0; i < 100 && own == null; i++) {
                Thread.sleep(50);
                own = tracks.getPosition(INSTALLATION_ID, MissionId.A);
            }
            assertNotNull(own);
            assertEquals(55.5, own.getLatitude(), 0.0001);
            assertEquals(12.25, own.getLongitude(), 0.0001);
            // Zero calls proves the imported service was not even asked for its status.
            assertEquals(0, importedAsked.get());

            // After unregistering, 200 ms lets any call already under way end; the count taken
            // then must not grow over the next 1500 ms, or the reporter is still polling.
            local.unregister();
            Thread.sleep(200);
            int asked = localAsked.get();
            Thread.sleep(1500);
            assertEquals(asked, localAsked.get());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void outdatedPositionsAreNotServedAndALapsedLeaseEndsAUsersRegistration(@TempDir Path dir) throws Exception {
        // Both settings are written before the activator starts, so it sees them from the start; a
        // track expiry of 1 is one hour, as 720 is thirty days below, and the lease of 300 lapses
        // within the five-second poll that follows.
        Framework framework = start(dir, configuration -> {
            configuration.writeSetting(FftServerSettings.TRACK_EXPIRY_TIME, 1);
            configuration.writeSetting(FftServerSettings.NAMING_CLIENT_LEASE_TIME, 300L);
        });
        try {
            BundleContext context = framework.getBundleContext();
            ExternalTrackService externalTracks = context.getService(await(context, ExternalTrackService.class));
            TrackService tracks = context.getService(await(context, TrackService.class));
            UserService users = context.getService(await(context, UserService.class));

            UUID trackId = externalTracks.setExternalTrack(externalTrack(new ExternalId("AIS", new byte[]{1}))).getTrackId();
            // Two hours old against a one-hour expiry, so getPosition must return null for it.
            tracks.setPosition(new TrackPosition(trackId, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2), 55.5, 12.25));
            assertNull(tracks.getPosition(trackId, MissionId.A));
            // A position with the current time is within the expiry and is served.
            tracks.setPosition(new TrackPosition(trackId, System.currentTimeMillis(), 55.5, 12.25));
            assertNotNull(tracks.getPosition(trackId, MissionId.A));

            // A call sign user set locally is listed once, then must disappear by itself when its
            // lease lapses; polled up to 100 times at 50 ms.
            users.setUser(new CallSignUser("ALPHA 1", System.currentTimeMillis()));
            assertEquals(1, users.getLocalUsers().size());
            for (int i = 0; i < 100 && !users.getLocalUsers().isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertTrue(users.getLocalUsers().isEmpty());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * A track expiry time of thirty days gives each stored position its expiry thirty days after its version.
     */
    @Test
    void aPositionStoredUnderAThirtyDayTrackExpiryTimeExpiresThirtyDaysOn(@TempDir Path dir) throws Exception {
        // 720 hours is thirty days: 720 / 24 = 30, the DAYS.toMillis(30) expected below.
        Framework framework = start(dir, configuration -> configuration.writeSetting(FftServerSettings.TRACK_EXPIRY_TIME, 720));
        try {
            BundleContext context = framework.getBundleContext();
            ExternalTrackService externalTracks = context.getService(await(context, ExternalTrackService.class));
            TrackService tracks = context.getService(await(context, TrackService.class));

            UUID trackId = externalTracks.setExternalTrack(externalTrack(new ExternalId("AIS", new byte[]{1}))).getTrackId();
            tracks.setPosition(new TrackPosition(trackId, System.currentTimeMillis(), 55.5, 12.25));

            // Every FFT object in the consistency sets of all joined DCSes is collected; exactly
            // one, the track's, must be there.
            List<FftDcsObject> stored = new ArrayList<>();
            for (Dcs<?, ?> dcs : joined.values()) {
                for (Object object : dcs.getConsistencySet()) {
                    if (object instanceof FftDcsObject) {
                        stored.add((FftDcsObject) object);
                    }
                }
            }
            assertEquals(1, stored.size());
            // The expiry equals the version plus 30 × 86,400,000 ms, which is 2,592,000,000 ms.
            assertEquals(stored.get(0).getVersion() + TimeUnit.DAYS.toMillis(30), stored.get(0).getExpireTime());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void externalTracksPostedOverFftV2AreServedWithTheirTimeOfLastUpdate(@TempDir Path dir) throws Exception {
        Framework framework = start(dir, configuration -> { });
        try {
            BundleContext context = framework.getBundleContext();
            // Requests go to the services published in this framework by path, so the FFT v2 API
            // is reached as a REST client would reach it.
            LocalRestServices rest = new LocalRestServices(context);
            // The FFT v2 REST activator is started by hand after the FFT activator; waiting for
            // FftApi makes sure it is registered before any request.
            new FftRestServerActivator().start(context);
            assertNotNull(await(context, FftApi.class));
            // Nanoseconds are dropped so the expected text formatted below has no fraction of a
            // second.
            OffsetDateTime updated = OffsetDateTime.now(ZoneOffset.UTC).withNano(0);
            ExternalTrackDto externalTrack = new ExternalTrackDto().id(new ExternalIdDto().externalSystemType("AIS").idValue(new byte[]{1}))
                    .name("Bravo").timeOfLastUpdate(updated).positionMissions(List.of(MissionIdDto.A)).canExpire(true);

            // Posting the DTO to the external tracks path returns the created track, whose id then
            // addresses the GET.
            UUID trackId = rest.request("/fft/v2/tracks/external").post(externalTrack, TrackDto.class).getTrackId();
            String served = rest.request("/fft/v2/tracks/" + trackId).get(String.class);

            // The served JSON is checked as raw text, so the field names and the
            // ISO_OFFSET_DATE_TIME form of timeOfLastUpdate are part of what is tested.
            assertTrue(served.contains("\"name\":\"Bravo\""), served);
            assertTrue(served.contains("\"timeOfLastUpdate\":\"" + DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(updated) + "\""), served);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * An external track put on the STC is read back by its external id through the client's proxy, which sends the id
     * over FFT v3 as JSON in the path (the client's parameter converter), here on the local transport.
     */
    @Test
    void anExternalTrackIsReadBackByItsExternalIdOverFftV3ThroughTheClientsProxy(@TempDir Path dir) throws Exception {
        Framework framework = start(dir, configuration -> { });
        try {
            BundleContext context = framework.getBundleContext();
            new com.privivio.sitaware.tactical.comms.service.v3.fft.rest.server.internal.FftRestServiceActivator().start(context);
            JAXRSServerFactoryBean stc = new JAXRSServerFactoryBean();
            stc.setServiceBean(context.getService(await(context, com.privivio.sitaware.tactical.comms.service.v3.fft.rest.server.internal.api.FftApi.class)));
            stc.setProvider(new JsonProvider());
            stc.setAddress("local://stc/restservices");
            stc.create();
            ExternalId externalId = new ExternalId("AIS", "211331640".getBytes(StandardCharsets.UTF_8));
            UUID trackId = context.getService(await(context, ExternalTrackService.class)).setExternalTrack(externalTrack(externalId)).getTrackId();

            // The client's parameter converter is a private static field of ServiceProxyCreator,
            // so it is read by reflection; get(null) works because the field is static.
            Field converter = ServiceProxyCreator.class.getDeclaredField("PARAM_CONVERTER_PROVIDER");
            converter.setAccessible(true);
            // The client proxy gets the same JSON provider and converter as the real client, so
            // the external id goes into the path as JSON.
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.api.FftApi api = JAXRSClientFactory.create("local://stc/restservices",
                    com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.api.FftApi.class, List.of(ServiceProxyCreator.JSON_PROVIDER, converter.get(null)));
            // DIRECT_DISPATCH has the local conduit call the server directly within the request.
            WebClient.getConfig(api).getRequestContext().put(LocalConduit.DIRECT_DISPATCH, Boolean.TRUE);
            // Overriding createConnectionProxy hands the client the local proxy; connect is given
            // null because the override ignores the setting.
            StcExternalTrackServiceProxy client = new StcExternalTrackServiceProxy() {
                @Override
                protected com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.api.FftApi createConnectionProxy(StcConnectionSetting setting) {
                    return api;
                }
            };
            client.connect(null);

            // Reading by external id must find the track set above, with its id and name.
            Track read = client.getExternalTrack(externalId);
            assertEquals(trackId, read.getTrackId());
            assertEquals("Bravo", read.getTrackName());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void usersImportedThroughTheUserGatewayAreStored(@TempDir Path dir) throws Exception {
        Framework framework = start(dir, configuration -> { });
        try {
            BundleContext context = framework.getBundleContext();
            LocalRestServices rest = new LocalRestServices(context);
            new UserGatewayRestServerActivator().start(context);
            assertNotNull(await(context, UsergatewayApi.class));

            // The import body is a JSON array with one CallSignUser entry, not deleted, whose last
            // modification is the current UTC time.
            Response imported = rest.request("/usergateway/v1/users/import").post("[{\"userType\":\"CallSignUser\",\"isDeleted\":false,"
                    + "\"user\":{\"callSign\":\"ALPHA 2\",\"timeOfLastModification\":\"" + OffsetDateTime.now(ZoneOffset.UTC) + "\"}}]");

            // 204, no content, is the status a successful import answers with.
            assertEquals(204, imported.getStatus());
            // The imported user must be the only created call sign user, among at most 10.
            Collection<CallSignUser> users = context.getService(await(context, UserService.class)).getCallSignUsers(10).getCreated();
            assertEquals(List.of("ALPHA 2"), users.stream().map(CallSignUser::getCallSign).toList());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Prepares the data directory and settings, boots the framework, registers the services and
     * starts the FFT Activator last, so every service it needs is already there.
     */
    private Framework start(Path dir, Consumer<ConfigurationService> settings) throws Exception {
        // The SYSTEM_DATA key is a JVM-wide system property, set to the temporary directory so
        // each test gets its own data root.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // The REST services are registered for the web port of the system settings.
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // The framework stores its state in the osgi folder of the temporary directory; the first
        // FrameworkFactory ServiceLoader finds is used.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        // Mission A is active; the settings consumer runs inside registerServices, before the
        // configuration service is registered.
        registerServices(framework.getBundleContext(), new MissionState(MissionId.A, true, Collections.emptyMap()), settings);
        new Activator().start(framework.getBundleContext());
        return framework;
    }

    /**
     * An external track named Bravo with the given id, last updated now and positioned in mission
     * A only.
     */
    private static ExternalTrack externalTrack(ExternalId externalId) {
        ExternalTrack externalTrack = new ExternalTrack(externalId, "Bravo", System.currentTimeMillis());
        externalTrack.setPositionMissions(Collections.singleton(MissionId.A));
        return externalTrack;
    }

    /**
     * Answers getStatus with FIX_AVAILABLE, getPosition with the given fix and
     * isPositionManuallyUpdated with true; other methods get null, which service turns into a
     * default for primitives. Every call adds one to asked.
     */
    private static PositionService positionService(Position fix, AtomicInteger asked) {
        return service(PositionService.class, (proxy, method, args) -> {
            asked.incrementAndGet();
            return method.getName().equals("getStatus") ? PositionStatus.FIX_AVAILABLE : method.getName().equals("getPosition") ? fix
                    : method.getName().equals("isPositionManuallyUpdated") ? (Object) true : null;
        });
    }

    /**
     * Builds the configuration on real persistence, applies the test's settings, then registers
     * every service the FFT activator uses; all except configuration, persistence and the naming
     * DCS service are answered by proxies.
     */
    @SuppressWarnings("unchecked")
    private void registerServices(BundleContext context, MissionState missionA, Consumer<ConfigurationService> settings) {
        PersistenceStorageInternalImpl persistence = new PersistenceStorageInternalImpl();
        ConfigurationService configuration = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, persistence));
        // The installation names its own track; the vehicle id has no default.
        configuration.writeSetting(FftServerSettings.VEHICLE_ID, "Alpha");
        // The test's settings are applied after the vehicle id, so a consumer can overwrite it,
        // and before registration, so the activator only sees the final values.
        settings.accept(configuration);
        context.registerService(ConfigurationService.class, configuration, null);
        context.registerService(PersistenceStorageInternal.class, persistence, null);
        // joinDcs's second argument is the network service id and its third the encoder or encoder
        // factory; a repeated id returns the DCS already joined.
        NetworkServiceFactory networkServiceFactory = service(NetworkServiceFactory.class, (proxy, method, args) ->
                method.getName().equals("joinDcs") ? joined.computeIfAbsent((NetworkServiceId) args[1], id -> dcs(id, args[2])) : null);
        context.registerService(NetworkServiceFactory.class, networkServiceFactory, null);
        // The naming DCS service is a real one and joins its DCS through the same factory, so its
        // objects land in joined too.
        NamingDcsService namingDcsService = new NamingDcsServiceImpl(networkServiceFactory, 5);
        // The zeroize service of the STC registers its payload descriptor too before the naming DCS joins.
        namingDcsService.addNamingPayloadClassDescriptor(ZeroizePayload.class, new ZeroizePayloadDescriptor());
        context.registerService(NamingDcsService.class, namingDcsService, null);
        // Mission A is the single active and primary mission; isActiveMission compares by
        // identity, so only the MissionId.A constant is active.
        context.registerService(MissionManager.class, service(MissionManager.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getActiveMissions":
                    return Collections.singletonList(missionA);
                case "getActiveMissionIdList":
                    return Collections.singletonList(MissionId.A);
                case "isActiveMission":
                    return args[0] == MissionId.A;
                case "getPrimaryMissionState":
                    return missionA;
                default:
                    return null;
            }
        }), null);
        context.registerService(PlatformInformationService.class, service(PlatformInformationService.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getShortInstallationId":
                    return 7;
                case "getInstallationId":
                    return INSTALLATION_ID;
                case "addShortInstallationIdChangeListener":
                    ((ShortInstallationIdChangeListener<Integer>) args[0]).shortInstallationIdChanged(7);
                    return null;
                default:
                    return null;
            }
        }), null);
        // The web services are published once the application runs, which is at once here.
        context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
            // Running the listener as soon as it is added publishes the web services during
            // activator start.
            if (method.getName().equals("addApplicationRunningListener")) {
                ((Runnable) args[0]).run();
            }
            return null;
        }), null);
        context.registerService(SystemInformationService.class, service(SystemInformationService.class, (proxy, method, args) ->
                method.getName().equals("getVersion") ? "5.0.0" : null), null);
        // Every search service the factory creates records the last argument of each
        // addOrUpdateObject call into indexed and answers everything with null.
        context.registerService(SearchServiceFactory.class, service(SearchServiceFactory.class, (proxy, method, args) ->
                service(SearchService.class, (searchService, searchMethod, searchArgs) -> {
                    if (searchMethod.getName().startsWith("addOrUpdateObject")) {
                        indexed.add(searchArgs[searchArgs.length - 1]);
                    }
                    return null;
                })), null);
        // These services only need to be present; every method on them returns null or the
        // primitive default.
        for (Class<?> idle : new Class<?>[]{NetworkCompatibilityService.class, StcManager.class, MissionSharingFiltersService.class,
                QosManagementService.class, License.class}) {
            context.registerService(idle.getName(), service(idle, (proxy, method, args) -> null), null);
        }
    }

    /**
     * A DCS that keeps the objects set in it, as decoded from their encoding, and reports them to its observers.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Dcs<?, ?> dcs(NetworkServiceId id, Object encoderOrFactory) {
        // joinDcs may pass an encoder factory or an encoder; a factory is asked for an encoder for
        // the current compatibility version, with false as its first argument.
        DcsEncoder encoder = encoderOrFactory instanceof DcsEncoderFactory
                ? ((DcsEncoderFactory) encoderOrFactory).createEncoder(false, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion)
                : (DcsEncoder) encoderOrFactory;
        // Objects are keyed by their id, so setting an object with an id already present replaces
        // it.
        Map<Object, DcsObject> objects = new ConcurrentHashMap<>();
        List<DcsObserver<Set<DcsObject>>> observers = new ArrayList<>();
        return service(Dcs.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getNetworkServiceId":
                    return id;
                case "getObjectById":
                    return objects.get(args[0]);
                case "getObjectsById":
                    // Ids with no object are left out, so the result can be smaller than the
                    // requested set.
                    Set<DcsObject> found = new HashSet<>();
                    for (Object objectId : (Set<?>) args[0]) {
                        if (objects.containsKey(objectId)) {
                            found.add(objects.get(objectId));
                        }
                    }
                    return found;
                case "getConsistencySet":
                case "getFilteredConsistencySet":
                    // Both consistency set calls return a fresh copy of all objects; the filtered
                    // one applies no filter here.
                    return new HashSet<>(objects.values());
                case "set":
                    // set accepts one object or a collection; each goes through encode and decode,
                    // so what is stored and reported are the decoded copies.
                    List<DcsObject> given = args[0] instanceof Collection ? new ArrayList<>((Collection<DcsObject>) args[0]) : List.of((DcsObject) args[0]);
                    Set<DcsObject> decoded = new HashSet<>(encoder.decode(encoder.encode(given)));
                    decoded.forEach(object -> objects.put(object.getId(), object));
                    // Observers hear of every set object as created, even a replacement; iterating
                    // a copy lets an observer add or remove observers while it is notified.
                    new ArrayList<>(observers).forEach(observer -> observer.notifyObjectsCreated(decoded));
                    return CompletableFuture.completedFuture(null);
                case "getChangeSet":
                    Set<DcsObject> changed = new HashSet<>();
                    for (DcsObject object : objects.values()) {
                        // The change set holds the objects whose version is above the given
                        // version, all reported as created.
                        if (object.getVersion() > (Long) args[0]) {
                            changed.add(object);
                        }
                    }
                    return changes(changed);
                case "addObserver":
                    observers.add((DcsObserver<Set<DcsObject>>) args[0]);
                    // When the second argument asks for the current objects, they are delivered at
                    // once, but only if there are any.
                    if ((Boolean) args[1] && !objects.isEmpty()) {
                        ((DcsObserver<Set<DcsObject>>) args[0]).notifyObjectsCreated(new HashSet<>(objects.values()));
                    }
                    return null;
                case "removeObserver":
                    observers.remove(args[0]);
                    return null;
                default:
                    return null;
            }
        });
    }

    /**
     * The change time is the highest version among the objects, or 0 for an empty set; for
     * versions 5 and 9 it is 9.
     */
    private static DcsChanges<Set<DcsObject>, Object> changes(Set<DcsObject> created) {
        long changeTime = 0;
        for (DcsObject object : created) {
            changeTime = Math.max(changeTime, object.getVersion());
        }
        // Copied to an effectively final local so the anonymous class can return it.
        long time = changeTime;
        return new DcsChanges<Set<DcsObject>, Object>() {
            @Override
            public Set<DcsObject> getCreatedObjects() {
                return created;
            }

            @Override
            public Set<DcsObject> getUpdatedObjects() {
                return Collections.emptySet();
            }

            @Override
            public Set<Object> getExpiredIds() {
                return Collections.emptySet();
            }

            @Override
            public long getChangeTime() {
                return time;
            }

            // Everything is returned in a single change set.
            @Override
            public boolean hasMoreData() {
                return false;
            }
        };
    }

    /**
     * A proxy answering through the handler; a primitive result the handler leaves out is the type's default.
     */
    @SuppressWarnings("unchecked")
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        // Object's own methods are answered without the handler: equals by identity, hashCode by
        // identity hash and toString by the interface's simple name.
        return (T) Proxy.newProxyInstance(FftServerActivatorTest.class.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode")
                        ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            Object result = handler.invoke(proxy, method, args);
            // A null handler result for a primitive return becomes false for boolean, 0L for long,
            // 0.0 for double, null for void and the Integer 0 otherwise.
            if (result == null && method.getReturnType().isPrimitive()) {
                Class<?> returnType = method.getReturnType();
                return returnType == boolean.class ? Boolean.FALSE : returnType == void.class ? null
                        : returnType == long.class ? (Object) 0L : returnType == double.class ? (Object) 0.0 : (Object) 0;
            }
            return result;
        });
    }
}
