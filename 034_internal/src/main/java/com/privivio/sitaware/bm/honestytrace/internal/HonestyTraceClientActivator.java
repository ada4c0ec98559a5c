/*
 * Starts the honesty trace client once its platform services are present. A service listener
 * fetches the services, records a login bookmark with the user's call sign, and builds the trace
 * controller and side panel on the Swing thread. From the main executor it then registers a side
 * panel menu entry, an attachment plugin, a data content provider and a function key provider. The
 * listener and every service registration are kept in one Registrations object, so stopping the
 * bundle undoes them together after recording a logout bookmark if the trace service was obtained.
 */
package com.privivio.sitaware.bm.honestytrace.internal;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.honestytrace.internal.panel.HonestyTraceSidePanel;
import com.privivio.sitaware.bm.honestytrace.internal.panel.HonestyTraceSidePanelProvider;
import com.privivio.sitaware.bm.honestytrace.internal.util.HonestyTraceConfiguration;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.button.ColorPickerService;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.AbstractAsynchronousSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import java.util.Hashtable;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;

/**
 * OSGi Bundle Activator for Honesty Trace Client.
 */
public class HonestyTraceClientActivator extends AbstractAsynchronousSitawareBundleActivator {
    /**
     * Holds the service listener and each service registration made below; stopBundle unregisters
     * all of them in one call.
     */
    private Registrations registrations = new Registrations();
    /**
     * Assigned in the listener callback and read by stopBundle, which takes null to mean no login
     * bookmark was ever set.
     */
    private volatile HonestyTraceService honestyTraceService;
    private volatile UserInformation userInformation;
    private volatile GisComponent gisComponent;
    private volatile PersistenceStorage persistenceStorage;

    /**
     * Assigned in the listener callback or in initHonestyTraces, before any register method reads
     * them.
     */
    private SidePanel sidePanel;
    private License license;
    private OnScreenKeyboardController osk;
    private ApplicationSettingsComponent applicationSettingsComponent;
    private HonestyTraceController honestyTraceController;
    private HonestyTraceSidePanel honestyTraceSidePanel;

    public HonestyTraceClientActivator() {}

    /**
     * Nothing is done here; all setup happens in performAsynchronousStartTask.
     */
    @Override
    protected void startBundle(BundleContext context) throws Exception {}

    @Override
    protected void performAsynchronousStartTask(BundleContext bundleContext) throws Exception {
        // The overridden register method is the listener's callback: it fetches each listed
        // service and then drives the whole setup.
        MultiServiceListener listener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bc) {

                osk = getService(OnScreenKeyboardController.class);
                persistenceStorage = getService(PersistenceStorage.class);
                userInformation = getService(UserInformation.class);
                sidePanel = getService(SidePanel.class);
                gisComponent = getService(GisComponent.class);
                honestyTraceService = getService(HonestyTraceService.class);
                license = getService(License.class);
                applicationSettingsComponent = getService(ApplicationSettingsComponent.class);

                // The login bookmark is set before any UI or service registration, and it needs
                // userInformation and honestyTraceService fetched just above.
                login();

                // The controller and side panel are built on the Swing event thread. The
                // registrations are queued to the main executor only after initHonestyTraces
                // returns, so each register method sees a non-null controller and side panel.
                SwingUtilities.invokeLater(() -> {
                    initHonestyTraces(persistenceStorage);
                    ExecutorServiceFactory.getMainExecutorService().execute(() -> {
                        registerHonestyTraceSidePanelMenuElement(bc);
                        registerHonestyTracePlugin(bc);
                        registerHonestyTraceDataContentProvider(bc);
                        registerHonestyTracesFunctionKeyProvider(bc);
                    });
                });
            }
        };
        // Lists the eight services the callback fetches; each getService call above has a matching
        // entry here.
        listener.register(bundleContext, new Class[]{
            PersistenceStorage.class,
            SidePanel.class,
            UserInformation.class,
            GisComponent.class,
            HonestyTraceService.class,
            License.class,
            ApplicationSettingsComponent.class,
            OnScreenKeyboardController.class});
        // Adding the listener to registrations lets stopBundle remove it along with the services
        // it registered.
        registrations.add(listener);

    }

    /**
     * Logout is attempted only when the trace service was obtained. Logout swallows its own
     * exceptions, so unregisterAll still runs after a failed bookmark.
     */
    @Override
    protected void stopBundle(BundleContext context) throws Exception {
        if (honestyTraceService != null) {
            logout();
        }

        registrations.unregisterAll();
    }

    /**
     * The controller and side panel share one color picker, and the side panel is given the GIS
     * component's honesty traces.
     */
    private void initHonestyTraces(PersistenceStorage persistenceStorage) {
        ColorPickerService colorPickerService = new ColorPickerService(HonestyTraceConfiguration
                .getMessage("Label.ColorPickerHeader", "Choose Color"));

        honestyTraceController = new HonestyTraceController(
                persistenceStorage,
                gisComponent,
                userInformation,
                honestyTraceService,
                colorPickerService);

        honestyTraceSidePanel = new HonestyTraceSidePanel(
                gisComponent.getHonestyTraces(),
                sidePanel,
                osk,
                honestyTraceController,
                colorPickerService,
                applicationSettingsComponent);

        // The side panel's validator is handed to the controller on the JavaFX application thread,
        // after both objects are built here on the Swing thread.
        Platform.runLater(() -> honestyTraceController.setHonestyTraceValidator(honestyTraceSidePanel.getValidator()));
    }

    private void registerHonestyTraceSidePanelMenuElement(BundleContext bc) {
        registrations.add(BMServiceUtil.registerService(
                bc,
                SidePanelMenuProvider.class,
                new HonestyTraceSidePanelProvider(honestyTraceSidePanel)));
    }

    /**
     * Registered as an AttachmentPlugin with an empty property table, using the shared controller,
     * side panel and the "HonestyTraces" name.
     */
    private void registerHonestyTracePlugin(BundleContext bc) {
        HonestyTracePlugin honestyTracePlugin = new HonestyTracePlugin(
                persistenceStorage,
                "HonestyTraces",
                honestyTraceController,
                sidePanel,
                honestyTraceSidePanel);

        registrations.add(BMServiceUtil.registerService(
                bc,
                AttachmentPlugin.class,
                honestyTracePlugin,
                new Hashtable()));
    }

    /**
     * Built from persistence storage alone, so it takes neither the controller nor the side panel.
     */
    private void registerHonestyTraceDataContentProvider(BundleContext bc) {
        HonestyTraceDataContentProvider dataContentProvider = new HonestyTraceDataContentProvider(persistenceStorage);
        registrations.add(BMServiceUtil.registerService(
                bc,
                DataContentProvider.class,
                dataContentProvider));
    }

    private void registerHonestyTracesFunctionKeyProvider(BundleContext bc) {
        HonestyTracesFunctionKeyProvider honestyTracesFunctionKeyProvider
                = new HonestyTracesFunctionKeyProvider(sidePanel, honestyTraceSidePanel);
        registrations.add(BMServiceUtil.registerService(
                bc,
                FunctionKeyProvider.class,
                honestyTracesFunctionKeyProvider,
                null));
    }

    /**
     * Records a bookmark on the trace service made of the user's call sign followed by the login
     * message.
     */
    private void login() {
        String text = createText(HonestyTraceConfiguration.getMessage("Traces.Login", "Login"));
        honestyTraceService.setBookmark(text);
    }

    /**
     * Joins the call sign and the text with one space; call sign A1 and text Login give "A1
     * Login". Requires userInformation to be set.
     */
    private String createText(String text) {
        return userInformation.getCallSign().getCallSignString() + " " + text;
    }

    /**
     * Works like login, but a failing setBookmark is ignored so that stopping the bundle can
     * continue.
     */
    private void logout() {
        String text = createText(HonestyTraceConfiguration.getMessage("Traces.Logout", "Logout"));

        try {
            honestyTraceService.setBookmark(text);
        } catch (Exception e) {
            // do nothing
        }
    }
}
