/*
 * Bootstraps the application UI and its shutdown paths, working as an OSGi bundle activator and
 * also as the application closer. start() adds connection-status interceptors to the CXF default
 * bus, then waits for the core services and registers the UI layer manager, a system status
 * provider, the top panel controller and the closer. A second service listener, raced against a
 * startup watchdog, calls initApplication, which checks license and call sign, registers status
 * bar parts and the exit menu entry, and builds the main window on the Swing thread. Exit,
 * minimize and error paths all end in exitApplicationImmediately, which stops the framework off
 * the event thread.
 */
package com.privivio.sitaware.bm.application.internal;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.application.api.sse.ApplicationCloser;
import com.privivio.sitaware.bm.application.api.sse.ApplicationInternal;
import com.privivio.sitaware.bm.application.api.sse.TopPanelNotifier;
import com.privivio.sitaware.bm.application.api.toppanel.TopPanelHolder;
import com.privivio.sitaware.bm.application.internal.statusbar.ApplicationControlsStatusBarComponent;
import com.privivio.sitaware.bm.application.internal.statusbar.DisplayCallSignStatusBarComponent;
import com.privivio.sitaware.bm.application.internal.statusbar.DisplayTimeStatusBarComponent;
import com.privivio.sitaware.bm.application.internal.systemstatus.ApplicationStatusProvider;
import com.privivio.sitaware.bm.application.internal.toppanel.TopPanelController;
import com.privivio.sitaware.bm.fft.internalapi.FftServiceClient;
import com.privivio.sitaware.bm.mainui.statusbar.DefaultStatusBarComponentProvider;
import com.privivio.sitaware.bm.mainui.statusbar.StatusBarComponentProvider;
import com.privivio.sitaware.bm.platform.connection.ConnectionStatus;
import com.privivio.sitaware.bm.platform.connection.FaultInterceptor;
import com.privivio.sitaware.bm.platform.connection.PlatformConnectionStatus;
import com.privivio.sitaware.bm.platform.connection.SuccessInterceptor;
import com.privivio.sitaware.bm.serverselect.ServerSelectionListener;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.IconCache;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.position.PreferredComponentPosition;
import com.privivio.sitaware.commons.uilibrary.statusbar.ComponentAlignment;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.commons.uilibrary.util.LoggingLockAwareEventQueue;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.listener.StorageEventListener;
import com.privivio.sitaware.framework.persistencestorage.listener.StorageEventListenerAdapter;
import com.privivio.sitaware.framework.utility.AbstractSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipPlayer;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.cxf.Bus;
import org.apache.cxf.BusFactory;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bundle activator for the Application.
 */
public class ApplicationActivator extends AbstractSitawareBundleActivator implements ApplicationCloserInternal
{
    private static final Logger logger = LoggerFactory.getLogger(ApplicationActivator.class);
    private static final StringResourceManager RM = new StringResourceManager(
            new Class[] { ApplicationActivator.class });

    /**
     * Created only when the installation directory exists at init, and stopped and cleared in
     * stop().
     */
    private FileExistenceMonitor fileExistenceMonitor;
    private ApplicationWindowListener windowListener;
    // Keep a registry of service registrations to allow easy unregistration
    private Registrations registrations = new Registrations();
    private BundleContext bundleContext;
    /**
     * Assigned on the Swing event thread inside initApplication, so it stays null until that task
     * runs; minimizeApplication dereferences it without a check and relies on init having
     * finished.
     */
    private MainWindow mainWindow;
    /**
     * Set from the on-screen keyboard service listener once that service appears; every use checks
     * it for null because the keyboard is optional.
     */
    private OnScreenKeyboardController onScreenKeyboardController;
    /**
     * Volatile because it is written on the activator thread and read from service-listener
     * callbacks, the scheduler and stop(), which may run on other threads.
     */
    private volatile ScheduledFuture<?> startupWatchdogFuture;
    /**
     * In milliseconds, so the default lets the mandatory services take up to two minutes to
     * appear.
     */
    private static final long STARTUP_WATCHDOG_DEFAULT_TIMEOUT = 120_000;
    /**
     * One instance is published under two service interfaces and also handed to the main window,
     * so windows and clients share the same layer state.
     */
    private UILayerManager uiLayerManager;
    private ApplicationFrameworkService applicationFrameworkService;

    /**
     * Work that needs services is deferred to listener callbacks, so start() returns without
     * waiting for License, ApplicationSettingsComponent or ApplicationFrameworkService.
     */
    @Override
    public void start(BundleContext bundleContext) throws Exception
    {
        super.start(bundleContext);
        this.bundleContext = bundleContext;

        // The clients of the STC's services (CXF DOSGi imports) run on CXF's default bus: their calls keep the
        // platform connection status
        Bus bus = BusFactory.getDefaultBus();
        bus.getOutInterceptors().add(new SuccessInterceptor());
        bus.getOutInterceptors().add(new FaultInterceptor());

        // The register callback fetches the services it needs with getService for the types listed
        // where the listener is registered below.
        MultiServiceListener listener = new MultiServiceListener()
        {
            @Override
            protected void register(BundleContext bundleContext)
            {
                // Needed before the license check, which may stop the application
                applicationFrameworkService = getService(ApplicationFrameworkService.class);

                // Check for running on Linux and verify license for this feature
                License license = getService(License.class);
                // Runs before the JavaFX toolkit and any service registration, so an unlicensed
                // non-Windows host exits before the UI or other services are set up.
                verifyLinuxLicense(license);

                // Start the JavaFX toolkit, on which the application's views and the bundles' runLater tasks run
                new JFXPanel();

                // Force font loading during initialization of the bundle - JavaFX
                FXUtils.loadFonts();

                // Start loading of built-in sound clips
                SoundClipPlayer.getInstance().loadBuiltInClipsAsync();

                // Must exist before registerApplicationDependantServices, because initApplication
                // passes it to the main window it builds.
                uiLayerManager = new UILayerManager();

                registrations.add(BMServiceUtil.registerService(bundleContext, Application.class, uiLayerManager));
                registrations.add(BMServiceUtil.registerService(bundleContext, ApplicationInternal.class, uiLayerManager));

                // Create and register application dependant services
                registerApplicationSystemStatusProvider(bundleContext);
                // This call starts the startup watchdog, so the timeout is counted from the moment
                // the core services are present, not from bundle start.
                registerApplicationDependantServices(bundleContext);
                // Each helper adds what it registers to the shared registrations, so stop() undoes
                // all of it with a single unregisterAll.
                createAndRegisterTopPanelController(bundleContext);
                registerApplicationCloser(bundleContext);
            }
        };

        // The listener itself is kept in registrations, so it is released in stop() along with the
        // services it published.
        listener.register(bundleContext, new Class<?>[] {
            License.class,
            ApplicationSettingsComponent.class,ApplicationFrameworkService.class});
        registrations.add(listener);

    }

    /**
     * Treats every operating system whose name does not start with "Windows" as Linux, so any
     * other OS also needs the Linux license feature.
     */
    private void verifyLinuxLicense(License license)
    {
        // Check that the feature is enabled if the applications runs on Linux
        Boolean isLinux = !System.getProperty("os.name").startsWith("Windows");
        if(isLinux && !license.hasFeature("sitaware-frontline@version/linux")) {
            Object []options = {"OK"};
            // Shows a blocking Swing dialog with a single OK option; it can run before any
            // application window exists, so it has no parent.
            int result = JOptionPane.showOptionDialog(null,
                    RM.getString("missing.linux.license"),
                    RM.getString("missing.linux.license.title"),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
            // The OK button returns index 0 and exits; closing the dialog returns -1, which skips
            // the exit branch and lets startup continue.
            if(result > -1) {
                logger.error("No valid license for running on Linux OS found");
                exitApplicationImmediately();
            }
        }
    }

    /**
     * Publishes this activator as the ApplicationCloser, whose default exitApplication() forwards
     * to exitApplication(false) and so exits without confirmation.
     */
    private void registerApplicationCloser(BundleContext bundleContext){
        registrations.add(BMServiceUtil.registerService(bundleContext, ApplicationCloser.class, this));
    }

    @Override
    public void stop(BundleContext bundleContext)
    {
        // Unregistering first removes the listeners, so no service callback can start
        // initApplication or reach the closer while teardown continues.
        registrations.unregisterAll();

        // Cancels with interrupt, so a watchdog that has not fired yet can no longer show the
        // missing-services error during shutdown.
        if (startupWatchdogFuture != null)
        {
            startupWatchdogFuture.cancel(true);
        }

        if (fileExistenceMonitor != null)
        {
            fileExistenceMonitor.stopService();
            fileExistenceMonitor = null;
        }

        // The window itself is not disposed here; only the reference is dropped, so the exit paths
        // see null and skip the dispose.
        mainWindow = null;
    }

    @Override
    public void minimizeApplication()
    {
        SwingUtilities.invokeLater(() -> {
            closeOnScreenKeyboard();
            // Uses the frame returned by getWindowOwner and iconifies that frame, not the main
            // window itself.
            JFrame owner = mainWindow.getWindowOwner();
            owner.setState(Frame.ICONIFIED);
        });
    }

    /**
     * true routes through the JavaFX confirmation modal, while false shuts down at once on the
     * caller's thread.
     */
    @Override
    public void exitApplication(boolean confirmationRequired)
    {
        if (confirmationRequired)
        {
            confirmExit();
        }
        else
        {
            exitApplicationImmediately();
        }
    }

    /**
     * Errors while closing the keyboard or disposing the window are logged and swallowed, so the
     * framework stop below always runs.
     */
    private void exitApplicationImmediately()
    {
        try
        {
            // Null while the keyboard service is absent or init has not run, as on the license and
            // error paths.
            if (onScreenKeyboardController != null)
            {
                onScreenKeyboardController.close();
            }
            if (mainWindow != null)
            {
                ((Window)mainWindow).dispose();
            }
        }
        catch (Throwable t)
        {
            logger.error("Error shutting down", t);
        }

        // Stop application in separate thread to not block event dispatch thread
        new Thread(() -> applicationFrameworkService.stopApplication(), "application-shutdown").start();
    }

    /**
     * Only hides a keyboard that is currently visible; the controller stays alive for later use.
     */
    private void closeOnScreenKeyboard()
    {
        // Close OnScreen keyboard before we minimize the application!
        if (onScreenKeyboardController != null)
        {
            if (onScreenKeyboardController.isVisible())
            {
                onScreenKeyboardController.hide();
            }
        }
    }

    /**
     * The modal is built and shown on the JavaFX application thread because it is a JavaFX dialog,
     * whatever thread asked to exit.
     */
    private void confirmExit()
    {
        Platform.runLater(() -> {
            ModalDialogFrame exitModal = getExitModal();
            exitModal.show();
        });
    }

    /**
     * The dialog takes its height and width from the content, so resizing ExitModalDialog also
     * resizes the frame.
     */
    private ModalDialogFrame getExitModal()
    {
        ModalDialogBuilder builder = new ModalDialogBuilder();
        // The content gets this closer, so its confirm action can call back into the exit logic.
        ExitModalDialog content = new ExitModalDialog(RM.getString("ConfirmExitText"), this);

        String stylesheet = FXUtils.getCssResource(this, "ExitModalDialog");
        // The confirm label is the localized "Exit" text in upper case.
        return
            builder
                .content(content)
                .showOk(true).confirmButtonText(RM.getString("Exit").toUpperCase())
                .showCancel(true)
                .height(content.getContentHeight())
                .width(content.getContentWidth())
                .header(RM.getString("ConfirmExitTitle"))
                .styleSheet(stylesheet)
                .build();
    }
    /**
     * Init application when all required services are available.
     * ApplicationSettingsComponent has been included in the list ensuring
     * that is it loaded before application settings providers are created.
     *
     * @param gis                   The GisComponent
     * @param persistenceStorage    The PersistenceStorage
     * @param license               The License service
     * @param userInformation       UserInformation
     * @param appSettingsComponent  ApplicationSettingsComponent, used by the display time status bar component
     */
    private void initApplication(GisComponent gis, PersistenceStorage persistenceStorage, License license,
            UserInformation userInformation, ApplicationSettingsComponent appSettingsComponent)
    {
        // Installs the logging event queue on the Swing thread before any window exists, so later
        // window events pass through it.
        SwingUtilities.invokeLater(()
                -> Toolkit.getDefaultToolkit().getSystemEventQueue()
                        .push(new LoggingLockAwareEventQueue())
        );

        // Set the iconCache storage
        IconCache.setStorage(persistenceStorage);

        // A null License service counts the same as a license without the base feature and ends in
        // the error dialog and shutdown.
        if (license == null || !license.hasFeature("sitaware-frontline@version"))
        {
            showErrorAndStopFramework("NoValidLicense");
            return;
        }

        // Both checks return before any UI or listener is created, so a failed check leaves
        // nothing further to tear down but the earlier registrations.
        if (!isCallSignDefined(userInformation))
        {
            showErrorAndStopFramework("NoValidCallSign");
            return;
        }

        // Queued on the JavaFX thread, so the three components are created there; their
        // registration order is then kept by registerStatusBarComponent.
        Platform.runLater(() -> {
            registerStatusBarComponent(bundleContext, new ApplicationControlsStatusBarComponent(this), ComponentAlignment.RIGHT, 0);
            registerStatusBarComponent(bundleContext, new DisplayTimeStatusBarComponent(appSettingsComponent), ComponentAlignment.CENTER, 3);
            registerStatusBarComponent(bundleContext, new DisplayCallSignStatusBarComponent(userInformation), ComponentAlignment.CENTER, 0);
        });

        // Registered on the calling thread, so the System menu can offer Exit before the main
        // window is shown.
        registerExitMenuElement();

        // Created here but attached inside the Swing task below, on whichever window class is
        // chosen.
        windowListener = new ApplicationWindowListener();

        // All window construction, listener wiring and display happen in a single Swing task, so
        // mainWindow is set before anything in it reads it.
        SwingUtilities.invokeLater(() -> {

            Window window;
            // Windows uses its own window class; every other OS gets a full-screen window on the
            // default screen device.
            if (WindowsTools.isWindowsOs())
            {
                mainWindow = new MainWindowForWindows(gis, uiLayerManager);
                window = (Window) mainWindow;
            }
            else
            {
                GraphicsDevice d = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
                mainWindow = new MainWindowForLinux(d.getDefaultConfiguration(), gis, uiLayerManager);
                window = (Window) mainWindow;
                // Full-screen mode is set before validate so the layout is computed for the
                // full-screen size.
                d.setFullScreenWindow(window);
                window.validate();
            }
            // The layer manager is told about the window before it is shown, so layers can attach
            // before the first paint.
            uiLayerManager.notifyWindowAdded(window);

            window.addWindowListener(windowListener);

            // Attached now but only adds its storage listener when the window first opens, so
            // low-disk dialogs never appear before the main window.
            WindowListener addPersistenceStorageListenerOnWindowOpen
                = new AddPersistenceStorageListenerOnWindowOpen(persistenceStorage);

            window.addWindowListener(addPersistenceStorageListenerOnWindowOpen);

            // If OSK container component will be available, register on services and link container and service.
            MultiServiceListener oskServiceListener = new MultiServiceListener() {
                @Override
                protected void register(BundleContext bundleContext) {
                    // Runs after mainWindow is assigned in this Swing task, so getBottomFiller
                    // gives the keyboard a real container to dock into.
                    onScreenKeyboardController = getService(OnScreenKeyboardController.class);

                    if (onScreenKeyboardController != null) {
                        onScreenKeyboardController.setContainer(mainWindow.getBottomFiller());
                    }
                }
            };
            oskServiceListener.register(bundleContext, OnScreenKeyboardController.class);
            registrations.add(oskServiceListener);

            // Refreshes the look and feel of the whole component tree, including the keyboard
            // filler, just before it becomes visible.
            SwingUtilities.updateComponentTreeUI(window);
            window.setVisible(true);
        });

        logger.info("MainWindow started");

        // Start monitoring for USB stick removal/un-mount (e.g via System Tray)
        String bundleDir = System.getProperties().getProperty("systematic.sitaware.home");
        // Watches the installation root; when it vanishes, for example because the removable drive
        // was pulled, the process is halted.
        File fileToMonitor = new File(bundleDir);

        // Checked once at startup, so if the directory is missing now no monitor is ever created
        // for it.
        if (fileToMonitor.exists())
        {
            fileExistenceMonitor = new FileExistenceMonitor();
            fileExistenceMonitor.addFile(fileToMonitor);

            // The listener gets the list of files that disappeared and acts only when the watched
            // directory is among them.
            fileExistenceMonitor.addListener((List<File> file) ->
            {
                if (file.contains(fileToMonitor))
                {
                    // Try to close OSK
                    try
                    {
                        if (onScreenKeyboardController != null)
                        {
                            onScreenKeyboardController.close();
                        }
                    }
                    catch (Throwable t)
                    {
                        // Ignore
                    }

                    // halt ends the JVM with status -3 at once, skipping shutdown hooks and the
                    // framework stop, because the installation files are gone.
                    Runtime.getRuntime().halt(-3);
                }
            });

            fileExistenceMonitor.start();
        }
        else
        {
            // Startup continues without the monitor; only the loss of removal detection is logged.
            logger.error("Could not find " + fileToMonitor.getAbsoluteFile()
                    + ". Will not be able to detect USB-stick removal.");
        }
    }

    /**
     * A null call sign, a null string or an empty string all count as undefined; a whitespace-only
     * string counts as defined.
     */
    protected boolean isCallSignDefined(UserInformation userInformation)
    {
        CallSign callSign = userInformation.getCallSign();
        return ((callSign != null) && (callSign.getCallSignString() != null)
                && !callSign.getCallSignString().isEmpty());
    }

    /**
     * The message key is resolved with an empty default, so an unknown key shows an empty message
     * body, not an exception.
     */
    private void showErrorAndStopFramework(String messageKey)
    {
        SwingUtilities.invokeLater(() -> {
            try
            {
                // Switches Swing to the platform look and feel so the error box looks native even
                // when no application window has been themed.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                JOptionPane.showMessageDialog(null, RM.getString(messageKey, ""), RM.getString("ApplicationName", ""), JOptionPane.ERROR_MESSAGE);

                // showMessageDialog blocks until dismissed, so the exit runs only after the user
                // acknowledges the error.
                exitApplicationImmediately();
            }
            catch (Exception e)
            {
                logger.error("Unable to show error !", e);
            }
        });
    }

    /**
     * The position is the preferred slot within the alignment group; for example the call sign
     * takes CENTER slot 0 and the display time CENTER slot 3.
     */
    private void registerStatusBarComponent(BundleContext context, StatusBarComponent statusBarComponent, ComponentAlignment componentAlignment, int componentPosition)
    {
        // Use an executor to serialize these registrations to have the correct order.
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            // Each component is wrapped in its own provider and added to registrations, so stop()
            // removes it along with everything else.
            DefaultStatusBarComponentProvider provider = new DefaultStatusBarComponentProvider(statusBarComponent, componentAlignment, new PreferredComponentPosition(componentPosition));
            registrations.add(BMServiceUtil.registerService(context, StatusBarComponentProvider.class, provider));
        });
    }

    /**
     * The same controller is published as TopPanelNotifier and fed by the TopPanelHolder listener,
     * so panels from any bundle reach one shared instance.
     */
    private void createAndRegisterTopPanelController(BundleContext context)
    {
        TopPanelController topPanelController = new TopPanelController();
        BmServiceListener<TopPanelHolder> topPanelServiceListener = new BmServiceListener<TopPanelHolder>(context, TopPanelHolder.class)
        {
            @Override
            protected void serviceAdded(TopPanelHolder topPanelHolder)
            {
                topPanelController.addTopPanel(topPanelHolder.getTopPanel());
            }
        };

        // The notifier is published before the holder listener registers, so panels delivered to
        // the controller can already be seen through the notifier.
        registerTopPanelNotifier(context, topPanelController);
        topPanelServiceListener.register();
        registrations.add(topPanelServiceListener);
    }

    private void registerTopPanelNotifier(BundleContext context, TopPanelNotifier topPanelNotifier)
    {
        registrations.add(BMServiceUtil.registerService(context, TopPanelNotifier.class, topPanelNotifier));
    }

    /**
     * The side panel asks each provider per category; this one contributes only to the System
     * category.
     */
    private void registerExitMenuElement()
    {
        SidePanelMenuProvider provider = (String categoryId) ->
        {
            // Uses equals on the argument, so it relies on the side panel never passing a null
            // category id.
            if (categoryId.equals("System.Category"))
            {
                MenuElement exitElement = MenuElementFactory.createDefaultMenuElement("Exit.Element",
                        RM.getString("Exit"), 2, GlyphReader.instance().getGlyph('\ue687'));
                // The menu entry always asks for confirmation before exiting.
                exitElement.setMenuElementAction(() -> exitApplication(true));

                return Collections.singletonList(exitElement);
            }

            // null, not an empty list, is this provider's answer for every category other than
            // System.
            return null;
        };

        registrations.add(BMServiceUtil.registerService(bundleContext, SidePanelMenuProvider.class, provider));
    }

    /**
     * Only logs readiness; it removes itself once the window closes so the closed window no longer
     * refers to it.
     */
    private class ApplicationWindowListener extends WindowAdapter
    {
        @Override
        public void windowOpened(WindowEvent e)
        {
            logger.info("APPLICATION READY");
        }

        @Override
        public void windowClosed(WindowEvent e) {
            e.getWindow().removeWindowListener(this);
        }
    }

    /**
     * A one-shot listener that delays the low-disk subscription until the main window has actually
     * opened.
     */
    private class AddPersistenceStorageListenerOnWindowOpen extends WindowAdapter
    {
        private PersistenceStorage persistenceStorage;
        private StorageEventListener lowDiskEventListener;

        private Runnable lowDiskNotification;

        /**
         * The low-disk dialog and storage listener are built here once and reused for each
         * low-disk event.
         */
        public AddPersistenceStorageListenerOnWindowOpen(PersistenceStorage persistenceStorage)
        {

            this.persistenceStorage = persistenceStorage;

            lowDiskNotification =
                    () -> ConfirmDialogFactory.getInstance()
                            .createConfirmDialog(RM.getString("DiskSpaceIsLow.Title", "Disk space is low"),
                                    RM.getString("DiskSpaceIsLow.Message", "Disk space is low"),
                                    true,
                                    false,
                                    ConfirmDialogFactory.ConfirmDialogType.message).show()
                    ;

            // Only the low-disk callback is overridden; other storage events reach the adapter and
            // are not handled here.
            lowDiskEventListener = new StorageEventListenerAdapter()
            {
                public void lowDiskSpace(PropertyChangeEvent evt)
                {
                    showLowDiskNotification();
                }
            };
        }

        /**
         * Storage events may arrive on any thread, so the JavaFX dialog is always shown through
         * Platform.runLater.
         */
        private void showLowDiskNotification()
        {
            Platform.runLater(lowDiskNotification);
        }

        @Override
        public void windowOpened(WindowEvent e)
        {
            // Removing itself first keeps the subscription to one, even if the window sends
            // another opened event.
            e.getWindow().removeWindowListener(this);
            // Subscribes in a later Swing task, after the current opened event has been handled.
            SwingUtilities.invokeLater(() -> persistenceStorage.addEventListener(lowDiskEventListener));
        }
    }

    // Register the SystemStatusProvider for this application
    private void registerApplicationSystemStatusProvider(BundleContext context) {
        // Built only once both ConfigurationService and PersistenceStorage are present, since the
        // provider is constructed from them.
        MultiServiceListener listener = new MultiServiceListener(){
            @Override
            protected void register(BundleContext bundleContext) {
                // Create the ApplicationStatusProvider for managing the SystemStatus
                PersistenceStorage ps = getService(PersistenceStorage.class);
                ConfigurationService cs = getService(ConfigurationService.class);
                final ApplicationStatusProvider statusProvider = new ApplicationStatusProvider(ps, cs);

                // Attach app to providers observers to listen for events to update the system status
                PlatformConnectionStatus.addObserver((ConnectionStatus status) -> {
                    // Connection status comes from the CXF interceptors added in start, so each
                    // outbound STC call keeps this flag current.
                    statusProvider.setStcConnectionLost(!status.isConnected());
                });

                // Register provider to listen for services becoming available
                registerFftServiceListener(context, statusProvider);
                registerNativeUtilsServiceListener(context, statusProvider);
                registerServerSelectionListener(context, statusProvider);

                // Publish provider as a service under SystemStatusProvider2.class
                registrations.add(BMServiceUtil.registerService(context,
                        SystemStatusProvider2.class, statusProvider));
            }
        };
        // The listener is kept in registrations so stop() releases it too.
        listener.register(bundleContext, ConfigurationService.class,
                PersistenceStorage.class);
        registrations.add(listener);
    }

    // Method for registering services that are dependant upon or needed by the application setup in this class
    private void registerApplicationDependantServices(BundleContext bundleContext) {
        // The callback runs init only when a pending watchdog exists: a fired or cancelled
        // watchdog is done, so init is skipped after a timeout.
        MultiServiceListener multiServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                // Make sure that service is not already initialised and not timed out
                if (startupWatchdogFuture != null && !startupWatchdogFuture.isDone()) {
                    // Cancel the timeout
                    startupWatchdogFuture.cancel(true);

                    // Init the application with the added services
                    initApplication(getService(GisComponent.class),
                            getService(PersistenceStorage.class),
                            getService(License.class),
                            getService(UserInformation.class),
                            getService(ApplicationSettingsComponent.class));
                }
            }
        };
        // Started before the listener registers, so if the services are already present and
        // register fires at once, the future is already set.
        startApplicationStartupWatchdog();
        multiServiceListener.register(bundleContext,
                GisComponent.class,
                License.class,
                PersistenceStorage.class,
                UserInformation.class,
                ApplicationSettingsComponent.class);
        registrations.add(multiServiceListener);
    }

    /*
     * The startup watchdog reports failure to start the application after STARTUP_WATCHDOG_DEFAULT_TIMEOUT
     * milliseconds (unless overridden with a system property).
     *
     * The watchdog timer is cancelled once the mandatory application services are registered.
     */
    private void startApplicationStartupWatchdog() {
        // Falls back to the default when the property is absent or not a number; for example
        // "30000" gives a 30 second timeout and "abc" gives 120000.
        long watchdogDelay = STARTUP_WATCHDOG_DEFAULT_TIMEOUT;
        String watchdogProperty = System.getProperty("systematic.sitaware.application.startup.timeout");
        if (watchdogProperty != null) {
            try {
                watchdogDelay = Long.parseLong(watchdogProperty);
            }
            catch (NumberFormatException ignored) {
                watchdogDelay = STARTUP_WATCHDOG_DEFAULT_TIMEOUT;
            }
        }


        // Uses the shared scheduled executor, so the watchdog needs no thread of its own and is
        // cancelled through the stored future.
        ScheduledExecutorService scheduledExecutorService
                = ExecutorServiceFactory.getMainScheduledExecutorService();

        // Store future for ability to cancel task if finished before timeout
        startupWatchdogFuture = scheduledExecutorService.schedule(() -> {
            showErrorAndStopFramework("MissingServices");
        }, watchdogDelay, TimeUnit.MILLISECONDS);
    }
    /**
     * The status provider holds the current FFT client, or null when there is none.
     */
    private void registerFftServiceListener(BundleContext context, ApplicationStatusProvider statusProvider){
        BmServiceListener<FftServiceClient> listener = new BmServiceListener<FftServiceClient>(context, FftServiceClient.class) {
            @Override
            protected void serviceAdded(FftServiceClient fftService, String version) {
                statusProvider.setFftService(fftService);
            }

            @Override
            protected void serviceRemoved(FftServiceClient fftService, String version) {
                // Removal clears the reference, so the status provider does not keep using a
                // client that is gone.
                statusProvider.setFftService(null);
            }
        };
        listener.register();

        // Store listener to be able to unregister later
        registrations.add(listener);
    }

    /**
     * Same added/removed pattern for the native utilities, using the listener variant without a
     * version argument.
     */
    private void registerNativeUtilsServiceListener(BundleContext context, ApplicationStatusProvider statusProvider){
        BmServiceListener<NativeUtilities> listener = new BmServiceListener<NativeUtilities>(context, NativeUtilities.class) {
            @Override
            protected void serviceAdded(NativeUtilities nativeUtils) {
                statusProvider.setNativeUtils(nativeUtils);
            }

            @Override
            protected void serviceRemoved(NativeUtilities nativeUtils) {
                // Cleared on removal, so the status provider never keeps a native utilities
                // service that has gone away.
                statusProvider.setNativeUtils(null);
            }
        };
        listener.register();

        // Store listener to be able to unregister later
        registrations.add(listener);
    }

    /**
     * Published as a service, so each server selection is pushed straight into the status
     * provider's server location.
     */
    private void registerServerSelectionListener(BundleContext context, ApplicationStatusProvider statusProvider){
        ServerSelectionListener listener = (serverlocation) -> {
            // Set the location of the new server
            statusProvider.setServerLocation(serverlocation);
        };
        // Store listener to be able to unregister later
        registrations.add(BMServiceUtil.registerService(context, ServerSelectionListener.class,
                listener));
    }
}
