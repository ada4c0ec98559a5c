/*
 * Starts a real OSGi framework in a temporary folder, runs SitActivator on its system bundle
 * context, and then registers the services it needs, with a SitService proxy registered last. The
 * proxy answers the mission list and the start token, and passes each symbol changes request to a
 * function the test supplies. It also completes received on the first addOrUpdateSymbol. The
 * second test replaces the global time source with one it can move forward, and clears it in
 * finally.
 */
package com.privivio.sitaware.bm.sit.manager.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.layermanager.LayerManager;
import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.sit.SitClientSideService;
import com.privivio.sitaware.bm.sit.internal.settings.SitClientSettings;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.sit.SitMission;
import com.privivio.sitaware.tactical.comms.service.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolChanges;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Once the STC's SIT service is there, the activator offers the SIT of the user's missions as a symbol service: a
 * symbol placed in the layer of a mission that both the user and the server have is sent to the server's SIT
 * service in that mission. Every five minutes, each mission that both have is fetched from the server in full, not
 * only the first.
 */
class SitActivatorTest {

    /**
     * Completed with the arguments of the first addOrUpdateSymbol call. Later calls cannot change
     * it, because a CompletableFuture completes only once.
     */
    private final CompletableFuture<Object[]> received = new CompletableFuture<>();

    @Test
    void symbolPlacedInAMissionsLayerIsSentToTheServersSit(@TempDir Path dir) throws Exception {
        // Uses the default settings and a changes function that answers null.
        Framework framework = start(dir, configuration -> { }, args -> null);
        try {
            BundleContext context = framework.getBundleContext();
            SitClientSideService sit = context.getService(await(context, SitClientSideService.class));
            Unit unit = new Unit();
            unit.setId(DomainObjectFactory.createRandomId());
            unit.setName("Bravo");
            unit.setSymbolCode(new SymbolCode("SFGPU----------", "", null));
            unit.setLocation(new Point(null, null, null, 55.5, 12.5));
            unit.setTimestamp(SymbolUtils.convertToXmlGregorianCalendar(System.currentTimeMillis()));
            // Mission 0 is the only one in both the user's list (0 and 3) and the server's (0 and
            // 1).
            sit.addSymbol(unit, sit.getLayerIdForMissionId(0));

            // Waits up to ten seconds. The arguments are the mission id, then the symbol.
            Object[] sent = received.get(10, TimeUnit.SECONDS);
            // Compared as objects, so the id must be an Integer 0; a Long 0 would not be equal.
            assertEquals(0, sent[0]);
            assertEquals("Bravo", ((Symbol) sent[1]).getName());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void everyMissionIsFetchedInFullFiveMinutesOn(@TempDir Path dir) throws Exception {
        AtomicLong now = new AtomicLong(System.currentTimeMillis());
        // Every method returning long gets the movable time held in now, and every other method
        // gets true.
        SystemTimeProvider.setTimeService((TimeService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TimeService.class}, (proxy, method, args) -> method.getReturnType() == long.class ? now.get() : true));
        // Its reads see a snapshot, so the test's containsAll and clear can run while the proxy
        // appends.
        List<String> fetched = new CopyOnWriteArrayList<>();
        // both of the user's missions on the server, polled every second
        Framework framework = start(dir, configuration -> {
            configuration.writeSetting(SitClientSettings.SIT_USER_MISSIONS, new Integer[] {0, 1});
            configuration.writeSetting(SitClientSettings.SIT_REFRESH_RATE, 1);
        }, args -> {
            // Records each request as a mission id and a token, such as 0 from 7.
            fetched.add(args[0] + " from " + args[1]);
            // Every answer carries token 7, which the test expects the next request for that
            // mission to send back.
            return new SymbolChanges((Integer) args[0], List.of(), List.of(), 7L);
        });
        try {
            // once both missions fetch only their changes since token 7, five minutes on both are fetched in full
            for (int i = 0; i < 100 && !fetched.containsAll(List.of("0 from 7", "1 from 7")); i++) {
                Thread.sleep(50);
            }
            // Clears the list so only fetches after the time jump count.
            fetched.clear();
            // Adds 300000 ms, the five minutes after which the test expects every shared mission
            // to be fetched from token 0 again.
            now.addAndGet(TimeUnit.MINUTES.toMillis(5));
            for (int i = 0; i < 100 && !fetched.containsAll(List.of("0 from 0", "1 from 0")); i++) {
                Thread.sleep(50);
            }
            // On failure, the message lists what was fetched.
            assertEquals(true, fetched.containsAll(List.of("0 from 0", "1 from 0")), fetched.toString());
        } finally {
            // Cleared before stopping, so the movable clock set on the static provider does not
            // reach other tests.
            SystemTimeProvider.setTimeService(null);
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * A framework with the activator started and the client's services registered, the user in missions 0 and 3 unless
     * the given settings say otherwise, and the server's SIT service in missions 0 and 1, answering changes as given.
     */
    private Framework start(Path dir, Consumer<ConfigurationService> settings, Function<Object[], SymbolChanges> changes) throws Exception {
        TestDisplay.start();
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        BundleContext context = framework.getBundleContext();
        // Started before its services are registered, so it has to take them up as they appear.
        new SitActivator().start(context);
        // The folders are given directly: system data goes under etc in the temporary folder, and
        // user data goes in the folder itself.
        PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl(
                Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(), DataType.USER_DATA, dir.toString())));
        ConfigurationService configuration = new ConfigurationServiceImpl(storage);
        // Written before settings.accept so that a test's own missions override it. It is also
        // written before the service is registered, so the activator finds the missions already in
        // place.
        configuration.writeSetting(SitClientSettings.SIT_USER_MISSIONS, new Integer[] {0, 3});
        settings.accept(configuration);
        context.registerService(ConfigurationService.class, configuration, null);
        context.registerService(PersistenceStorage.class, storage, null);
        context.registerService(UserInformation.class, answering(UserInformation.class, Map.of("getCallSign", new CallSign("ALPHA-1"))), null);
        context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
        // Registered by class name, because the loop's Class<?> does not fit the generic
        // registerService overload.
        for (Class<?> type : List.of(GisComponent.class, SymbolSearch.class, License.class, OwnPosition.class, LayerManager.class,
                SidePanel.class, OnScreenKeyboardController.class)) {
            context.registerService(type.getName(), standIn(type, null), null);
        }
        // as the STC's services are registered, with their package version
        BMServiceUtil.registerService(context, SitService.class, (SitService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SitService.class}, (proxy, method, args) -> {
                    // These SitMission objects are the server package's type, built as id then
                    // name, unlike bm.sit.SitMission.
                    switch (method.getName()) {
                        case "getSupportedMissions":
                            return List.of(new SitMission(0, "Blue"), new SitMission(1, "Red"));
                        case "getServerStartToken":
                            return 1L;
                        case "getSymbolChanges":
                            return changes.apply(args);
                        case "addOrUpdateSymbol":
                            received.complete(args);
                            return null;
                        default:
                            // A proxy that returns null for a primitive return type throws
                            // NullPointerException, so int and long methods get zeros.
                            return method.getReturnType() == int.class ? 0 : method.getReturnType() == long.class ? 0L : null;
                    }
                }));
        return framework;
    }
}
