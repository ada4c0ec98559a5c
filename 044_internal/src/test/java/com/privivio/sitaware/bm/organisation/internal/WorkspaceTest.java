/*
 * Holds two tests of the organisation bundle. The first starts an OSGi framework, runs the
 * activator and registers all its services with a License service that has no feature, then checks
 * that no UnitClientHandler appears. It then builds a Workspace directly from the same services,
 * which publishes the handler. It waits for the units polled from a proxy unit service, applies
 * one as the own unit and reads what updateUnit received. The second test builds a StaffController
 * on its own and converts a contact address into a staff call sign.
 */
package com.privivio.sitaware.bm.organisation.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.fft.internalapi.FftServiceClient;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.messaging.providerplugin.CallSignProviderAddress;
import com.privivio.sitaware.bm.organisation.internal.staff.StaffController;
import com.privivio.sitaware.bm.organisation.internal.units.UnitItem;
import com.privivio.sitaware.bm.organisation.internal.units.UnitsModel;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.unit.UnitChanges;
import com.privivio.sitaware.tactical.comms.service.unit.UnitMission;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The organisation is licensed: with every service there but no licence feature, the activator builds nothing.
 * Behind the check, the workspace it would build polls the STC's units; the unit chosen as the own unit gets the
 * user's call sign on its staff, is sent back to the unit service and becomes the own unit.
 */
class WorkspaceTest {

    @Test
    void chosenOwnUnitGetsTheUsersCallSignOnItsStaffAndIsSent(@TempDir Path dir) throws Exception {
        // the side-panel button follows the unit service's availability
        TestDisplay.start();
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator runs before its services exist and reacts to their registration.
            new Activator().start(context);
            // The desktop client's start sets the data folders as system properties.
            System.setProperty("SYSTEM_DATA", dir.resolve("system").toString());
            System.setProperty("USER_DATA", dir.resolve("user").toString());
            // This storage is created after the data folder properties are set, so the
            // configuration writes under the temporary directory.
            PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl());
            ConfigurationService configuration = new ConfigurationServiceImpl(storage);
            // ALPHA-1 is the call sign expected on the chosen unit's staff.
            UserInformation user = standIn(UserInformation.class, new CallSign("ALPHA-1"));
            // Mission 3 matches both the single supported mission and the primary mission id that
            // the proxy returns.
            Unit unit = new Unit();
            unit.setFQN("1BN/A");
            unit.setMissionId(3);
            // The proxy's updateUnit completes this future with the unit it is given, so the test
            // can wait for the send from another thread.
            CompletableFuture<Unit> sent = new CompletableFuture<>();
            // getUnitsChangedSinceToken hands back the one unit with no removals. Other methods
            // return null, which would throw NullPointerException for any method with a primitive
            // return type.
            UnitService units = (UnitService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UnitService.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getSupportedMissions": return List.of(new UnitMission(3, "Blue", Map.of()));
                            case "getUnitsChangedSinceToken": return new UnitChanges(1, List.of(unit), List.of());
                            case "getPrimaryMissionId": return 3;
                            case "updateUnit": sent.complete((Unit) args[0]); return args[0];
                            default: return null;
                        }
                    });
            context.registerService(ConfigurationService.class, configuration, null);
            context.registerService(PersistenceStorage.class, storage, null);
            context.registerService(UnitService.class, units, null);
            context.registerService(UserInformation.class, user, null);
            for (Class<?> type : List.of(ContactsControllerFactory.class, FftServiceClient.class, License.class, SidePanel.class,
                    SymbolIconProvider.class)) {
                context.registerService(type.getName(), standIn(type, null), null);
            }
            ServiceTracker<UnitClientHandler, UnitClientHandler> tracker = new ServiceTracker<>(context, UnitClientHandler.class, null);
            tracker.open();
            // With no licence feature, no handler appears within 500 ms.
            assertNull(tracker.waitForService(500));

            // Building the Workspace directly skips the licence check, and it is this object that
            // registers the UnitClientHandler tracked below.
            Workspace workspace = new Workspace(new ServiceHolder(standIn(ContactsControllerFactory.class, null), configuration, user,
                    standIn(SidePanel.class, null), units, standIn(FftServiceClient.class, null), context, new Registrations()));
            UnitClientHandler handler = tracker.waitForService(5000);
            // Polls up to 100 times at 50 ms, about five seconds in all, until the handler holds
            // the polled unit.
            for (int i = 0; i < 100 && handler.getAllUnits().isEmpty(); i++) {
                Thread.sleep(50);
            }
            workspace.applyOwnUnit(new UnitItem(handler.getUnitFromFQN("1BN/A")));

            // The unit sent back has exactly one staff entry: the user's call sign with the unit's
            // mission 3.
            List<CallsignReference> staff = sent.get(5, TimeUnit.SECONDS).getStaff();
            assertEquals(1, staff.size());
            assertEquals("ALPHA-1", staff.get(0).getCallsign());
            assertEquals(3, staff.get(0).getMissionId());
            // The own unit is set after the send, so it is polled for the same five seconds.
            for (int i = 0; i < 100 && handler.getMyUnit() == null; i++) {
                Thread.sleep(50);
            }
            assertEquals("1BN/A", handler.getMyUnit().getFQN());
            // a subordinate that the STC no longer holds resolves to no unit item
            UnitReference gone = new UnitReference();
            gone.setFQN("1BN/GONE");
            assertNull(new UnitsModel(handler).getUnitItemForOrgReference(gone));
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /** A contact put on a unit's staff keeps its own track id, not the user's. */
    @Test
    void contactOnTheStaffKeepsItsOwnTrackId() {
        Track ownTrack = new Track();
        ownTrack.setId(7L);
        // Only the FftService is given and the other holder entries are null, so neither the
        // constructor nor addressToCallsign may need them.
        StaffController staff = new StaffController(new ServiceHolder(null, null, null, null, null,
                standIn(FftService.class, ownTrack), null, null));
        // The address carries track id 42 while the own track has id 7, and the staff entry comes
        // back with 42.
        assertEquals(42L, staff.addressToCallsign(new CallSignProviderAddress("BRAVO-2", 42L)).getFftId());
    }
}
