/*
 * Exercises three paths of the FFT client. The first starts the FFT activator in an embedded OSGi
 * framework, configures missions 7 and 8, and registers an FFT service that supports 8 and 9,
 * followed by the map and the other services. Futures then capture the missions polled and the
 * first objects added to the realtime layer's model. The second sends the in-contact key through a
 * TacticalStatusManager built on proxies and captures what setInContact receives. The third feeds
 * a soldier track and a vehicle track straight into an FftChangesHandler and then removes the
 * soldier.
 */
package com.privivio.sitaware.bm.fft.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisModel;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.fft.internal.manager.FftChangesHandler;
import com.privivio.sitaware.bm.fft.internal.settings.FftClientSettings;
import com.privivio.sitaware.bm.fft.internal.tacticalstatus.InContactFunctionKeyProvider;
import com.privivio.sitaware.bm.fft.internal.tacticalstatus.TacticalStatusManager;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayer;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.fft.FftMission;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.TrackSet;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.tacticalstatus.TacticalStatusService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Once an FFT service (the STC's) and the map are there, the activator adds the FFT layer and polls the tracks
 * of the missions that both the server supports and the client is configured for; a polled track is shown in
 * the layer at its position with its call sign as label.
 */
class FftAppActivatorTest {

    /**
     * Computes a proxy method's result from its arguments, so an answer can both return a value
     * and complete a future.
     */
    interface Answer {
        Object answer(Object[] args);
    }

    /** A service answering each call as told, else with an empty change set, a stand-in interface, or null, false or 0. */
    @SuppressWarnings("unchecked")
    static <T> T service(Class<T> type, Map<String, Answer> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> returned = method.getReturnType();
            // Object methods are answered on the proxy itself: equals by identity, hashCode from
            // the identity hash, and toString with the interface name. Returns of type long get
            // 0L, since a boxed Integer cannot be returned for a long result.
            return answers.containsKey(method.getName()) ? answers.get(method.getName()).answer(args)
                    : method.getDeclaringClass() == Object.class ? (method.getName().equals("equals") ? proxy == args[0]
                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName())
                    : returned == ChangeSet.class ? new ChangeSet<>(null, List.of(), List.of(), List.of(), false)
                    : returned.isInterface() ? service(returned, Map.of()) : returned == boolean.class ? (Object) false
                    : returned == long.class ? (Object) 0L : returned.isPrimitive() && returned != void.class ? (Object) 0 : null;
        });
    }

    /**
     * The map, the user and the client's settings, as the FFT activator waits for them; the answer completes with the
     * objects first added to the FFT layer.
     */
    @SuppressWarnings("unchecked")
    static CompletableFuture<Collection<FftAppGisObject>> showTheFftLayer(BundleContext context, ConfigurationService configuration) {
        CompletableFuture<Collection<FftAppGisObject>> shown = new CompletableFuture<>();
        // The listener's objectsAdded completes the future with the first collection it receives;
        // later calls to complete do nothing.
        GisModelChangeListener layer = service(GisModelChangeListener.class,
                Map.of("objectsAdded", args -> shown.complete((Collection<FftAppGisObject>) args[0])));
        // When the activator creates the realtime layer, the listener is attached to the model
        // passed as the second argument, so objects added to that model reach the future.
        GisLayerControl layerControl = service(GisLayerControl.class, Map.of("createRealtimeLayer", args -> {
            ((RealtimeLayerModel) args[1]).addModelChangeListener(layer);
            return service(RealtimeLayer.class, Map.of());
        }));
        context.registerService(GisComponent.class, service(GisComponent.class, Map.of("getLayerControl", args -> layerControl)), null);
        context.registerService(ConfigurationService.class, configuration, null);
        context.registerService(UserInformation.class, service(UserInformation.class,
                Map.of("getCallSign", args -> new CallSign("ALPHA-1"))), null);
        context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
        for (Class<?> type : List.of(PositionService.class, License.class, OnScreenKeyboardController.class, SidePanel.class)) {
            context.registerService(type.getName(), service(type, Map.of()), null);
        }
        return shown;
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void polledTrackOfAConfiguredMissionIsShownInTheFftLayer(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new FftAppActivator().start(context);
            PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl(
                    Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(), DataType.USER_DATA, dir.toString())));
            ConfigurationService configuration = new ConfigurationServiceImpl(storage);
            // Missions 7 and 8 are configured; the server below supports 8 and 9, so only 8 is in
            // both lists.
            configuration.writeSetting(FftClientSettings.MISSION_IDS, new Integer[] {7, 8});
            // Track 42 at 55.7, 12.5 carries the call sign BRAVO-2 and is stamped with the current
            // time.
            Track track = new Track(42L, System.currentTimeMillis(), 55.7, 12.5,
                    new TrackInformation("V1", new String[] {"BRAVO-2"}, Map.of(), System.currentTimeMillis(), null));
            CompletableFuture<int[]> polledMissions = new CompletableFuture<>();
            // as the STC's services are registered, with their package version
            BMServiceUtil.registerService(context, FftService.class, service(FftService.class, Map.of(
                    "getSupportedMissions", args -> List.of(new FftMission(8, "Blue"), new FftMission(9, "Red")),
                    "getAllTracksBelongingToMissions", args -> {
                        // Records the mission array of the full poll and answers with a set
                        // holding the one track.
                        polledMissions.complete((int[]) args[0]);
                        return new TrackSet(1, Set.of(track), Set.of());
                    },
                    "getUpdatedTracksAfterTokenBelongingToMissions", args -> new TrackSet(2, Set.of(), Set.of()))));
            // The FFT service is already registered when the map and the other services arrive.
            CompletableFuture<Collection<FftAppGisObject>> shown = showTheFftLayer(context, configuration);

            // Allows ten seconds for the first poll; [8] is what configured {7, 8} and supported
            // {8, 9} have in common.
            assertArrayEquals(new int[] {8}, polledMissions.get(10, TimeUnit.SECONDS));
            FftAppGisObject object = shown.get(5, TimeUnit.SECONDS).iterator().next();
            // The first object added to the layer model is the polled track, placed at its
            // position and labelled with its first call sign.
            assertEquals(new GisPoint(55.7, 12.5), object.getPosition());
            assertEquals("BRAVO-2", object.getLabelFeatures()[0]);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void inContactKeyOnAnOwnTrackWithoutTrackInformationYetSetsItInContact() {
        // The own track has null track information, which is the case this test covers.
        Track ownTrack = new Track(42L, System.currentTimeMillis(), 55.7, 12.5, null);
        CompletableFuture<Object[]> sent = new CompletableFuture<>();
        // The bundle context and the map are answered by the generic proxy; only setInContact is
        // captured, through the future.
        TacticalStatusManager statusManager = new TacticalStatusManager(service(BundleContext.class, Map.of()),
                service(TacticalStatusService.class, Map.of("setInContact", args -> sent.complete(args))),
                service(GisComponent.class, Map.of()));

        // The provider reads the own track from the FFT service and passes it on to the manager.
        new InContactFunctionKeyProvider(statusManager, service(FftService.class, Map.of("getOwnTrack", args -> ownTrack)))
                .executeAction("IN_CONTACT");

        // getNow does not wait, so setInContact must have been called before executeAction
        // returned.
        assertArrayEquals(new Object[] {ownTrack, true}, sent.getNow(null));
    }

    @Test
    void vehicleKeepsItsCallSignWhenTheSoldierMountedOnItIsRemoved(@TempDir Path dir) {
        // Both data types point at the same temporary folder.
        ConfigurationService configuration = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                new PersistenceStorageInternalImpl(Map.of(DataType.SYSTEM_DATA, dir.toString(), DataType.USER_DATA, dir.toString()))));
        FftChangesHandler handler = new FftChangesHandler(new FftAppGisModel(null, configuration,
                service(UserInformation.class, Map.of("getCallSign", args -> new CallSign("ALPHA-1")))));
        long now = System.currentTimeMillis();
        // Soldier S1, track id 2, has the call sign BRAVO-2A and lists BRAVO-2 in the field that
        // names the vehicle it is mounted on.
        FftAppGisObject soldier = FftClientHelper.convertTrackToTrackGisObject(new Track(2L, now, 55.7, 12.5,
                new TrackInformation("S1", new String[] {"BRAVO-2A"}, Map.of(), now, new String[] {"BRAVO-2"})));
        // The soldier is added first, then vehicle V1 with track id 1 and call sign BRAVO-2.
        handler.objectsAdded(List.of(soldier));
        handler.objectsAdded(List.of(FftClientHelper.convertTrackToTrackGisObject(new Track(1L, now, 55.8, 12.6,
                new TrackInformation("V1", new String[] {"BRAVO-2"}, Map.of(), now, null)))));

        // Removing the soldier must not drop the vehicle's entry under BRAVO-2.
        handler.objectsRemoved(List.of(soldier));

        assertTrue(handler.getFftMap().containsKey("BRAVO-2"));
        // The entry still holds key 1, the vehicle's track id.
        assertEquals(1L, handler.getFftMap().get("BRAVO-2").getKey());
    }
}
