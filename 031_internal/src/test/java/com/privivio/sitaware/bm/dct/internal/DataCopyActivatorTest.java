/*
 * Runs the data copy and honesty trace client activators in an embedded OSGi framework, with proxy
 * services, a temporary local data folder and another folder used as the drive. Each test may
 * write a trace file, then starts everything and reaches the data copy model through private
 * fields of the registered menu provider. It sets a drive on that model and presses the opened
 * panel's buttons on the JavaFX thread, polling with await for file or control changes. The side
 * panel proxy records open and close calls for the tests to inspect, and the framework is stopped
 * after each test.
 */
package com.privivio.sitaware.bm.dct.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyMode;
import com.privivio.sitaware.bm.dct.internal.model.DataCopyModel;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.honestytrace.internal.HonestyTraceClientActivator;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Button;
import javafx.scene.control.TreeTableView;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Once its services are there, the activator offers the data copy tool in the side panel menu and on a function key.
 * With a drive chosen, its side panel scans the drive against the local data of each content provider (here the
 * honesty traces' own provider), preselects what the mode copies when the drive carries the user's call sign, and its
 * copy button exports local data to the drive or, after the mode is switched, imports the drive's data; on the drive of
 * another unit nothing is preselected.
 * The drive finder reads the fixed /run/media/$USER and /mnt folders, so the tests choose a temporary folder as the
 * drive on the model the selection dialog sets.
 */
class DataCopyActivatorTest {

    /**
     * Serves as the trace file name in both directions; each test checks that the file arrives
     * under this same name.
     */
    private static final String TRACE = "121530Z JAN 24_2hr30min_ALPHA-1.gpx";

    @TempDir
    Path dir;
    private Framework framework;
    private BundleContext context;
    /**
     * Returned for getSidePanelVisibleProperty, so the test decides which panel the function key
     * sees as shown.
     */
    private final ObjectProperty<SidePanel.SidePanelVisibleProperty> visiblePanel = new SimpleObjectProperty<>();
    /**
     * Copy-on-write, so the test thread can poll the list while calls made on other threads append
     * to it.
     */
    private final List<Object> panelCalls = new CopyOnWriteArrayList<>();

    /** A service answering each call as the map says, else with a stand-in of the returned interface, or null, false or 0. */
    @SuppressWarnings("unchecked")
    private <T> T service(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> returned = method.getReturnType();
            // Open and close calls are caught before the answer lookup: openPanel records its
            // first argument, the panel, and closePanel records the word closed.
            if (type == SidePanel.class && (method.getName().equals("openPanel") || method.getName().equals("closePanel"))) {
                panelCalls.add(method.getName().equals("openPanel") ? args[0] : "closed");
                return null;
            }
            // Order matters: a mapped answer wins, and after that any interface return gets a new
            // proxy without answers, so calls chained on an interface result do not run into null.
            return answers.containsKey(method.getName()) ? answers.get(method.getName())
                    : returned.isInterface() ? service(returned, Map.of()) : returned == boolean.class ? false
                    : returned.isPrimitive() && returned != void.class ? 0 : null;
        });
    }

    private void start() throws Exception {
        // Starts the JavaFX toolkit first, so the onFx calls below have a running FX thread.
        TestDisplay.start();
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        context = framework.getBundleContext();
        // Both activators start before the services they use exist, so the test relies on them
        // picking up the registrations that follow.
        new Activator().start(context);
        new HonestyTraceClientActivator().start(context);
        Path local = dir.resolve("local");
        // Only getBookmarks gets a real answer, an empty list; every other call falls back to the
        // defaults.
        context.registerService(HonestyTraceService.class, service(HonestyTraceService.class, Map.of("getBookmarks", List.of())), null);
        // The desktop client's start sets the data folders as system properties.
        System.setProperty("SYSTEM_DATA", local.toString());
        // Both properties point at dir/local, the folder where the tests write traces under
        // HonestyTraces and look for imports.
        System.setProperty("USER_DATA", local.toString());
        context.registerService(PersistenceStorage.class, new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()), null);
        // ALPHA-1 matches the drive's call sign in three tests and differs from BRAVO-2 in the
        // fourth.
        context.registerService(UserInformation.class, service(UserInformation.class, Map.of("getCallSign", new CallSign("ALPHA-1"))), null);
        context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
        context.registerService(SidePanel.class, service(SidePanel.class, Map.of("getSidePanelVisibleProperty", visiblePanel)), null);
        for (Class<?> type : List.of(ConfigurationService.class, GisComponent.class, License.class, OnScreenKeyboardController.class)) {
            context.registerService(type.getName(), service(type, Map.of()), null);
        }
    }

    @AfterEach
    void stop() throws Exception {
        framework.stop();
        framework.waitForStop(5000);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 400 times at 50 ms intervals, about 20 seconds in all, then checks once more
        // so that a condition that never holds fails the test.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private <T> T registered(Class<T> type, Class<?> implementation) throws Exception {
        // Several services of the type may be registered, so it waits until one of them is an
        // instance of the given implementation and returns the first such service.
        await(() -> context.getServiceReferences(type, null).stream().anyMatch(r -> implementation.isInstance(context.getService(r))));
        return context.getServiceReferences(type, null).stream().map(context::getService).filter(implementation::isInstance).findFirst().get();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, so the field must be declared
        // there and not inherited.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The model the menu entry's drive selection dialog and the function key act on. */
    private DataCopyModel model() throws Exception {
        // Follows dataCopyInitializer and then dataCopyModel through private fields; renaming
        // either field makes the lookup throw NoSuchFieldException.
        return (DataCopyModel) field(field(registered(SidePanelMenuProvider.class, DataCopySidePanelProvider.class), "dataCopyInitializer"), "dataCopyModel");
    }

    /** Chooses the folder as the drive, as the selection dialog does, and returns the opened panel's content. */
    private Pane chooseDrive(DataCopyModel model, Path drive, String callSign) throws Exception {
        Files.createDirectories(drive);
        // The drive is built from the folder and the given call sign; the remaining three
        // arguments are passed as constants.
        Drive chosen = new Drive(drive, callSign, "usb", -1, -1);
        // as the menu entry and the function key do before they open the selection dialog
        model.restoreInitialMode();
        // The test expects that setting the drive leads to an openPanel call, and the await below
        // waits for that call to be recorded.
        model.setDataStorage(chosen);
        await(() -> !panelCalls.isEmpty());
        // The first recorded open is the panel; later entries are not used here.
        SidePanelActionBar panel = (SidePanelActionBar) panelCalls.get(0);
        // Polls on the FX thread until the panel's centre holds a Pane, since the content may be
        // set after the open call.
        await(() -> TestDisplay.onFx(() -> panel.getPane().getCenter() instanceof Pane));
        return TestDisplay.onFx(() -> (Pane) panel.getPane().getCenter());
    }

    private static void press(Pane content, int button) throws Exception {
        // Buttons are picked by child index, so the tests depend on the content pane's child
        // order: index 4 switches the mode and index 5 copies.
        Button pressed = (Button) content.getChildren().get(button);
        // Waits until the button is enabled, because JavaFX's fire does nothing on a disabled
        // button.
        await(() -> TestDisplay.onFx(() -> !pressed.isDisabled()));
        TestDisplay.onFx(() -> {
            pressed.fire();
            return null;
        });
    }

    @Test
    void localTracesAreExportedToTheDrive() throws Exception {
        // The trace is written before start, so it is already in the local folder when the drive
        // is scanned.
        Files.createDirectories(dir.resolve("local/HonestyTraces"));
        Files.writeString(dir.resolve("local/HonestyTraces").resolve(TRACE), "<gpx/>");
        start();
        Path drive = dir.resolve("drive");
        Pane content = chooseDrive(model(), drive, "ALPHA-1");

        press(content, 5);
        // Exported traces are placed under etc/HonestyTraces on the drive.
        Path exported = drive.resolve("etc/HonestyTraces").resolve(TRACE);
        // Requires a size above zero as well as existence, so a file that has been created but not
        // yet written does not pass.
        await(() -> Files.exists(exported) && Files.size(exported) > 0);
        assertEquals("<gpx/>", Files.readString(exported));
    }

    @Test
    void nothingIsPreselectedOnTheDriveOfAnotherUnit() throws Exception {
        Files.createDirectories(dir.resolve("local/HonestyTraces"));
        Files.writeString(dir.resolve("local/HonestyTraces").resolve(TRACE), "<gpx/>");
        start();
        Pane content = chooseDrive(model(), dir.resolve("drive"), "BRAVO-2");

        // Child 0 is the tree of scanned content; a single root child means the scan listed one
        // entry.
        TreeTableView<?> tree = (TreeTableView<?>) content.getChildren().get(0);
        // Waits for the scan to settle, shown by one root entry and an enabled mode button, before
        // checking the copy button.
        await(() -> TestDisplay.onFx(() -> tree.getRoot().getChildren().size() == 1 && !content.getChildren().get(4).isDisabled()));
        // With nothing preselected, the copy button stays disabled.
        assertTrue(TestDisplay.onFx(() -> content.getChildren().get(5).isDisabled()));
    }

    @Test
    void tracesOnTheDriveAreImportedAfterSwitchingTheMode() throws Exception {
        start();
        Path drive = dir.resolve("drive");
        Files.createDirectories(drive);
        // The trace is placed at the root of the drive, not under etc/HonestyTraces.
        Files.writeString(drive.resolve(TRACE), "<gpx/>");
        DataCopyModel model = model();
        Pane content = chooseDrive(model, drive, "ALPHA-1");

        press(content, 4);
        // The mode is polled, because the change may land after fire returns.
        await(() -> model.getCurrentMode() == DataCopyMode.IMPORT);
        press(content, 5);
        // Imports land in the same local HonestyTraces folder that exports are read from.
        Path imported = dir.resolve("local/HonestyTraces").resolve(TRACE);
        await(() -> Files.exists(imported) && Files.size(imported) > 0);
        assertEquals("<gpx/>", Files.readString(imported));
    }

    @Test
    void functionKeyOpensTheToolInExportModeUnlessItsPanelIsShown() throws Exception {
        start();
        DataCopyModel model = model();
        Pane content = chooseDrive(model, dir.resolve("drive"), "ALPHA-1");
        // Switches to import first, so that a later reset to export can be observed.
        press(content, 4);
        await(() -> model.getCurrentMode() == DataCopyMode.IMPORT);
        SidePanelActionBar panel = (SidePanelActionBar) panelCalls.get(0);
        FunctionKeyProvider functionKey = registered(FunctionKeyProvider.class, DataCopyFunctionKeyProvider.class);
        // The provider exposes exactly one function name.
        assertEquals(List.of("OPEN_DATA_COPY_TOOL"), functionKey.getFunctionNames());

        TestDisplay.onFx(() -> {
            // Marks the data copy panel as shown, as the side panel would.
            visiblePanel.set(new SidePanel.SidePanelVisibleProperty(panel, true));
            return null;
        });
        functionKey.executeAction("OPEN_DATA_COPY_TOOL");
        // While its panel is shown, the key leaves the mode unchanged and closes nothing.
        assertEquals(DataCopyMode.IMPORT, model.getCurrentMode());
        assertTrue(!panelCalls.contains("closed"));

        TestDisplay.onFx(() -> {
            visiblePanel.set(new SidePanel.SidePanelVisibleProperty(panel, false));
            return null;
        });
        functionKey.executeAction("OPEN_DATA_COPY_TOOL");
        // Once the panel is hidden, the key closes the side panel and the model is back in export
        // mode.
        assertTrue(panelCalls.contains("closed"));
        assertEquals(DataCopyMode.EXPORT, model.getCurrentMode());
    }
}
