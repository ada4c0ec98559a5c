/*
 * Runs the hot button activator inside a real OSGi framework, which is loaded through
 * ServiceLoader and keeps its storage in the test's temp directory. start writes the buttons file
 * and points the home etc property at it. It then starts the activator before any of its services
 * exist, registers those services, and waits for the SidePanelMenuProvider that the activator
 * publishes. The tests drive the menu elements and dialogs on the JavaFX thread through
 * TestDisplay and inspect the messages that a Messaging proxy records. The framework field
 * connects start with the per-test stop.
 */
package com.privivio.sitaware.bm.hotbutton.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.alert.Alert;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.scene.control.Button;
import javafx.scene.Node;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceRegistration;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Once its services are there, the activator offers the hot buttons configured in the home's etc/HotButtons as
 * side-panel menu buttons; pressing one and confirming its dialog sends the button's message, one per
 * classification of its recipients, with the sender's call sign in place of its token.
 */
class HotButtonActivatorTest {

    /**
     * Assigned in start and stopped after each test; it stays null if start fails before the
     * framework is created.
     */
    private Framework framework;

    /**
     * Every method of the proxy returns the same answer, whichever method is called. A method
     * whose return type does not fit that answer throws ClassCastException, and one with a
     * primitive return type throws NullPointerException when the answer is null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T service(Class<T> type, Object answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> answer);
    }

    /**
     * Starts the activator over the given buttons file, then registers the services that it waits for, the given
     * messaging service among them, and returns the side-panel menu provider that it then registers.
     */
    private SidePanelMenuProvider start(Path dir, String buttons, Messaging messaging) throws Exception {
        // The buttons file and the system property must be in place before the activator starts,
        // because it reads etc/HotButtons from the configured home etc directory.
        Files.createDirectories(dir.resolve("etc/HotButtons"));
        Files.writeString(dir.resolve("etc/HotButtons/buttons.xml"), buttons);
        System.setProperty("systematic.sitaware.home.etc", dir.resolve("etc").toString());
        TestDisplay.start();
        // Takes the first FrameworkFactory on the classpath; keeping the storage under the temp
        // directory stops bundle cache from carrying over between runs.
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        BundleContext context = framework.getBundleContext();
        // The activator starts on the system bundle's context before its services are registered,
        // so it has to pick them up as they arrive.
        new HotButtonActivator().start(context);
        context.registerService(Messaging.class, messaging, null);
        // One storage object, with SYSTEM_DATA mapped to etc and USER_DATA to the temp root, backs
        // both the ConfigurationService and the registered PersistenceStorage.
        PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl(
                Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(), DataType.USER_DATA, dir.toString())));
        context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(storage), null);
        context.registerService(PersistenceStorage.class, storage, null);
        context.registerService(UserInformation.class, service(UserInformation.class, new CallSign("ALPHA-1")), null);
        // Every GisComponent method returns a GeoTools proxy, and every GeoTools method returns
        // null.
        context.registerService(GisComponent.class, service(GisComponent.class, service(GeoTools.class, null)), null);
        context.registerService(Alert.class, service(Alert.class, null), null);
        context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
        // waitForService returns null after 5 s if no provider appears, and the test then fails on
        // its first use of the provider.
        ServiceTracker<SidePanelMenuProvider, SidePanelMenuProvider> tracker = new ServiceTracker<>(context, SidePanelMenuProvider.class, null);
        tracker.open();
        return tracker.waitForService(5000);
    }

    @AfterEach
    void stop() throws Exception {
        // Skips stopping when start threw before the framework was created.
        if (framework != null) {
            framework.stop();
            // Waits up to 5 s for the stop to finish, so the next test's framework does not
            // overlap this one.
            framework.waitForStop(5000);
        }
    }

    @Test
    void pressedAndConfirmedHotButtonSendsItsMessagePerClassification(@TempDir Path dir) throws Exception {
        List<Message> sent = new CopyOnWriteArrayList<>();
        // The path is relative to the working directory, so the test has to run from the
        // repository root. The shared model file is edited so that its own-position token becomes
        // %CALLSIGN% and its en-GB language attribute is removed.
        SidePanelMenuProvider provider = start(dir, Files.readString(
                Paths.get("006_model/src/test/resources/com/privivio/sitaware/admin/core/api/model/HotButtons.xml"))
                .replace("%OWN_POSITION%", "%CALLSIGN%").replace(" language=\"en-GB\"", ""),
                (Messaging) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Messaging.class}, (proxy, method, args) -> {
                    // Records every message passed to any Messaging method as its first argument
                    // and hands the same message back.
                    sent.add((Message) args[0]);
                    return args[0];
                }));

        // the own-position button waits for the radio (CCM) service
        List<MenuElement> buttons = TestDisplay.onFx(() -> provider.getMenuElements("HotButtons.Category"));
        // MEDEVAC is the only button listed, because no CommunicationControlService is registered
        // in this test.
        assertEquals(List.of("MEDEVAC"), buttons.stream().map(MenuElement::getIdentifier).collect(Collectors.toList()));
        BlockingQueue<Modal> shown = TestDisplay.shownModals();
        TestDisplay.onFx(() -> {
            buttons.get(0).getMenuElementAction().doAction();
            return null;
        });
        // poll returns null after 10 s without a dialog, and the lookup on the next line then
        // throws.
        Node dialog = shown.poll(10, TimeUnit.SECONDS);
        Button confirm = (Button) dialog.lookup("#confirmButton");
        TestDisplay.onFx(() -> {
            confirm.fire();
            return null;
        });

        // The button's recipients fall into two classifications, so two messages are sent, in
        // order: one to BRAVO and one to CHARLIE.
        assertEquals(2, sent.size());
        assertEquals(List.of("BRAVO"), sent.get(0).getReceivers().getReceiver().stream().map(r -> r.getName()).collect(Collectors.toList()));
        assertEquals(List.of("CHARLIE"), sent.get(1).getReceivers().getReceiver().stream().map(r -> r.getName()).collect(Collectors.toList()));
        // The %CALLSIGN% token in the button text is replaced with the sender's call sign,
        // ALPHA-1.
        assertEquals("ALPHA-1 one casualty", sent.get(1).getMessageText());
        assertEquals("MEDEVAC", sent.get(1).getSubject());
    }

    @Test
    void everyOwnPositionButtonIsDisabledWhenTheRadioServiceGoes(@TempDir Path dir) throws Exception {
        // Template for an HF_OWNLOCATION button; %s fills in the label and %d the preferred
        // position, and RelayReceiver names the relay target.
        String ownPosition = "<HotButtonDescriptor buttonLabel=\"%s\" buttonPreferredPosition=\"%d\" type=\"HF_OWNLOCATION\"><RelayTransport"
                + " disconnectIfActive=\"true\" sendOwnPosition=\"true\"><RelayReceiver>HQ@HF1</RelayReceiver></RelayTransport></HotButtonDescriptor>";
        SidePanelMenuProvider provider = start(dir, "<HotButtonDescriptorList>" + String.format(ownPosition, "Own position", 1)
                + String.format(ownPosition, "Position report", 2) + "</HotButtonDescriptorList>", service(Messaging.class, null));
        // The radio service is registered after start, and its registration is kept so that the
        // test can unregister it later.
        ServiceRegistration<CommunicationControlService> radio = framework.getBundleContext().registerService(CommunicationControlService.class,
                service(CommunicationControlService.class, null), null);
        List<MenuElement> buttons = TestDisplay.onFx(() -> provider.getMenuElements("HotButtons.Category"));
        // Both own-position buttons are offered once the radio service is there.
        assertEquals(2, buttons.size());

        radio.unregister();
        // the buttons are disabled on the JavaFX thread
        assertEquals(List.of(true, true), TestDisplay.onFx(() -> buttons.stream().map(MenuElement::isDisabled).collect(Collectors.toList())));
    }
}
