/*
 * Runs each test against a real OSGi framework in a temporary folder. It starts
 * SettingsMenuActivator on the system bundle context and then registers the services it needs,
 * several made by standIn and the side panel as a proxy that queues every opened panel. Each test
 * asks the caller service for a menu by key and waits for the panel to arrive on the queue. It
 * then polls the panel's scene graph on the FX thread for a control by id before driving and
 * checking it. The framework is stopped in a finally block.
 */
package com.privivio.sitaware.bm.settings.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;
import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonMessage;
import com.privivio.sitaware.bm.aoi.Aoi;
import com.privivio.sitaware.bm.application.api.sse.ApplicationCloser;
import com.privivio.sitaware.bm.hotbutton.HotButtonController;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.settings.api.SettingsMenuCallerService;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Once its services are there, the activator offers the settings menus: the symbol settings opened through its
 * caller service show the FFT call-sign label choice, and unticking it saves the user's setting; the hot button settings
 * show a message button's contacts field and button, and no HF recipients while there is no HF service. In the general
 * settings the on-screen keyboard box shows whether the keyboard is on, also after switching it on failed once.
 */
class SettingsMenuActivatorTest {

    /**
     * Filled by the side panel proxy's openPanel. A poll with a five second timeout returns null
     * if no panel arrived by then.
     */
    private final BlockingQueue<SidePanelActionBar> opened = new LinkedBlockingQueue<>();
    /**
     * Set by start. The same instance backs the registered ConfigurationService and
     * PersistenceStorage, so a fresh ConfigurationServiceImpl over it reads back what the menu
     * saved.
     */
    private PersistenceStorage storage;

    @Test
    void unticksTheFftLabelsInTheSymbolSettingsAndSavesIt(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        Framework framework = start(dir, standIn(OnScreenKeyboardController.class, null));
        try {
            BundleContext context = framework.getBundleContext();
            // waitForService gives up after five seconds and then returns null.
            ServiceTracker<SettingsMenuCallerService, SettingsMenuCallerService> tracker =
                    new ServiceTracker<>(context, SettingsMenuCallerService.class, null);
            tracker.open();
            tracker.waitForService(5000).showMenu("SYMBOL_SETTINGS_PROVIDER");
            SidePanelActionBar panel = opened.poll(5, TimeUnit.SECONDS);
            CheckBox fftLabels = null;
            // The check box is built after the panel opens, so the lookup is retried every 50 ms,
            // up to 100 times or about five seconds. Each lookup runs on the FX thread through
            // onFx.
            for (int i = 0; i < 100 && fftLabels == null; i++) {
                Thread.sleep(50);
                fftLabels = (CheckBox) TestDisplay.onFx(() -> panel.getPane().lookup("#checkBoxFftCs"));
            }
            // A final copy is needed because fftLabels is reassigned in the loop and cannot be
            // captured by the lambdas below.
            CheckBox checkBox = fftLabels;
            // The test expects the box to start ticked.
            assertEquals(true, TestDisplay.onFx(checkBox::isSelected));
            // fire toggles the box as a click would. The lambda returns null only because onFx is
            // given a value-returning lambda.
            TestDisplay.onFx(() -> {
                checkBox.fire();
                return null;
            });

            Setting<Boolean> fftLabelsVisible = new Setting.BooleanSettingBuilder(SettingType.USER, "client.fft.label.isvisible")
                    .defaultValue(true).build();
            // Read at once without polling, so the test expects the save to be done by the time
            // the fire on the FX thread has returned.
            assertEquals(false, new ConfigurationServiceImpl(storage).readSetting(fftLabelsVisible));

            // the hot button settings show the button's contacts with their button, and no HF recipients without an HF service
            tracker.getService().showMenu("HOT_BUTTONS_SETTINGS_PROVIDER");
            SidePanelActionBar hotButtons = opened.poll(5, TimeUnit.SECONDS);
            String shown = null;
            // Same polling as above. The lambda returns null while the settings list is missing or
            // still empty, which keeps the loop going.
            for (int i = 0; i < 100 && shown == null; i++) {
                Thread.sleep(50);
                shown = TestDisplay.onFx(() -> {
                    ListView<?> settings = (ListView<?>) hotButtons.getPane().lookup("#settingsList");
                    return settings == null || settings.getItems().isEmpty() ? null
                            : Stream.of("#contactsField", "#contactsBtn", "#hfRecipientsField", "#hfRecipientsBtn").map(id -> {
                                boolean visible = true;
                                // A field counts as shown only when it and every ancestor are
                                // visible, since the walk ANDs isVisible up the parent chain. If
                                // the id is not found, the loop body never runs and the field is
                                // reported true.
                                for (Node node = ((Node) settings.getItems().get(0)).lookup(id); node != null; node = node.getParent()) {
                                    visible &= node.isVisible();
                                }
                                return id + " " + visible;
                            }).collect(Collectors.joining(", "));
                });
            }
            // Each entry is an id and its visibility joined by a space, and the four entries are
            // joined by a comma and space in the stream's order.
            assertEquals("#contactsField true, #contactsBtn true, #hfRecipientsField false, #hfRecipientsBtn false", shown);
        } finally {
            // Stopping in finally, and waiting up to five seconds, shuts the framework down even
            // when an assertion fails.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void tickingTheOnScreenKeyboardAgainAfterItFailedSwitchesItOn(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        // an on-screen keyboard whose first switch fails
        OnScreenKeyboardController anyOsk = standIn(OnScreenKeyboardController.class, null);
        // Holds what the keyboard proxy reports from isEnabled. Only a successful setEnabled
        // changes it.
        AtomicBoolean oskEnabled = new AtomicBoolean();
        // getAndSet(false) below makes only the first setEnabled fail: that call returns false and
        // leaves oskEnabled as it is.
        AtomicBoolean oskFails = new AtomicBoolean(true);
        Framework framework = start(dir, (OnScreenKeyboardController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {OnScreenKeyboardController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isAvailable":
                            return true;
                        case "isEnabled":
                            return oskEnabled.get();
                        case "setEnabled":
                            if (oskFails.getAndSet(false)) {
                                return false;
                            }
                            oskEnabled.set((Boolean) args[0]);
                            return true;
                        default:
                            // Any other method is passed on by reflection to the object standIn
                            // created above.
                            return method.invoke(anyOsk, args);
                    }
                }));
        try {
            ServiceTracker<SettingsMenuCallerService, SettingsMenuCallerService> tracker =
                    new ServiceTracker<>(framework.getBundleContext(), SettingsMenuCallerService.class, null);
            tracker.open();
            // ticking the on-screen keyboard fails once, and ticking it again switches it on
            tracker.waitForService(5000).showMenu("GENERAL_SETTINGS_PROVIDER");
            SidePanelActionBar general = opened.poll(5, TimeUnit.SECONDS);
            CheckBox osk = null;
            for (int i = 0; i < 100 && osk == null; i++) {
                Thread.sleep(50);
                osk = (CheckBox) TestDisplay.onFx(() -> general.getPane().lookup("#osk"));
            }
            CheckBox keyboard = osk;
            // Two fires can end with the box ticked only if the menu unticked it after the first,
            // failing switch. The second switch then succeeds and sets oskEnabled to true.
            TestDisplay.onFx(() -> {
                keyboard.fire();
                keyboard.fire();
                return null;
            });
            assertEquals(true, oskEnabled.get());
            assertEquals(true, TestDisplay.onFx(keyboard::isSelected));
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * A framework with the activator started and its services registered, the given on-screen keyboard among them; the
     * side panels it opens are queued in opened. The display is started first, as the keyboard's type loads Swing.
     */
    private Framework start(Path dir, OnScreenKeyboardController onScreenKeyboard) throws Exception {
        // Uses the first FrameworkFactory that ServiceLoader finds on the class path. Its storage
        // sits in the test's own temporary folder, so each test starts from an empty framework
        // cache.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        BundleContext context = framework.getBundleContext();
        // The activator is started before any of its services is registered, so it has to pick
        // them up as they arrive.
        new SettingsMenuActivator().start(context);
        // The desktop client's start sets the data folders as system properties.
        System.setProperty("SYSTEM_DATA", dir.resolve("system").toString());
        // System properties are JVM-wide and stay set after the test.
        System.setProperty("USER_DATA", dir.resolve("user").toString());
        storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl());
        context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(storage), null);
        context.registerService(PersistenceStorage.class, storage, null);
        context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
        // openPanel queues its panel and returns null either way. getSidePanelVisibleProperty gets
        // a new empty property, and every other method returns null.
        context.registerService(SidePanel.class, (SidePanel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SidePanel.class}, (proxy, method, args) -> method.getName().equals("openPanel")
                        ? opened.add((SidePanelActionBar) args[0]) ? null : null
                        : method.getName().equals("getSidePanelVisibleProperty") ? new SimpleObjectProperty<>() : null), null);
        // a hot button that sends a message to its contacts
        HotButtonDescriptor contactButton = new HotButtonDescriptor();
        contactButton.setButtonLabel("Contact report");
        contactButton.setMessage(new HotButtonMessage());
        // The one button is handed to standIn, and the test expects it as the first item of the
        // hot button settings list.
        context.registerService(HotButtonController.class, standIn(HotButtonController.class, List.of(contactButton)), null);
        context.registerService(OnScreenKeyboardController.class, onScreenKeyboard, null);
        // Registered by class name, because registerService with a Class<?> and an Object would
        // not type-check against the generic overload.
        for (Class<?> type : List.of(License.class, ContactsControllerFactory.class,
                GisComponent.class, Aoi.class, ApplicationCloser.class)) {
            context.registerService(type.getName(), standIn(type, null), null);
        }
        return framework;
    }
}
