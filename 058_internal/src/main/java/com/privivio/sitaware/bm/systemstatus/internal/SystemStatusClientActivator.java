/*
 * Starts the system status client once its required services are available, and tears it down on
 * stop. Start waits for ConfigurationService, SidePanel and ApplicationSettingsComponent. It then
 * builds and starts the manager on the Swing event thread and wires in a status service tracker, a
 * status bar component that waits for Alert, and a function key provider. Every registration goes
 * into one collection that stop unregisters. The stopped flag and the activator's lock keep a
 * Swing task still queued after stop from building anything.
 */
package com.privivio.sitaware.bm.systemstatus.internal;

import com.privivio.sitaware.bm.alert.Alert;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.mainui.statusbar.DefaultStatusBarComponentProvider;
import com.privivio.sitaware.bm.mainui.statusbar.StatusBarComponentProvider;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.position.PreferredComponentPosition;
import com.privivio.sitaware.commons.uilibrary.statusbar.ComponentAlignment;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.AbstractSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;

/**
 * Starts and stops the system status client.
 */
public class SystemStatusClientActivator extends AbstractSitawareBundleActivator {

    /**
     * Collects every listener and service registration made by this activator, including those
     * added later from the Swing and executor tasks.
     */
    private Registrations registrations = new Registrations();
    /**
     * Volatile because it is written on the Swing thread under the lock but read later from the
     * JavaFX thread without it.
     */
    private volatile SystemStatusClientManager manager;
    private SystemStatusServiceTracker tracker;
    /** Set by stop() and read by the queued Swing task, both while holding this activator's lock. */
    private boolean stopped;

    /**
     * Starts the client manager.
     *
     * @param context the bundle context.
     */
    @Override
    public void start(final BundleContext context) throws Exception {
        // Taken under the same lock as the queued Swing task, so a restart's reset is visible when
        // that task checks the flag.
        synchronized (this) {
            stopped = false;
        }
        MultiServiceListener multiServiceListener = new MultiServiceListener() {

            @Override
            protected void register(BundleContext bundleContext) {
                ApplicationSettingsComponent applicationSettingsComponent = getService(ApplicationSettingsComponent.class);
                ConfigurationService cs = getService(ConfigurationService.class);
                SidePanel sidePanel = getService(SidePanel.class);
                // The manager and its UI wiring are created on the Swing event thread; this
                // callback only captures the three services.
                SwingUtilities.invokeLater(() -> {
                    synchronized (SystemStatusClientActivator.this) {
                        // A stop that ran before this task got the lock has already torn down, so
                        // building now would leave a manager nobody disposes.
                        if (stopped) {
                            return;
                        }
                        manager = new SystemStatusClientManager(cs, sidePanel, applicationSettingsComponent);
                        manager.start();

                        // These three must follow manager creation, because each is handed or
                        // reads the manager field.
                        registerSystemStatusServicesListener(context);
                        registerToolbarListener(context, sidePanel);
                        registerFunctionKeyProvider(context, sidePanel);
                    }
                });
            }
        };

        multiServiceListener.register(context, new Class[]{ConfigurationService.class,
                SidePanel.class, ApplicationSettingsComponent.class });
        registrations.add(multiServiceListener);
    }

    private void registerFunctionKeyProvider(BundleContext bundleContext, SidePanel sidePanel) {
        // The provider keeps the manager that exists at this moment; a later stop does not replace
        // it inside the provider.
        SystemStatusFunctionKeyProvider systemStatusFunctionKeyProvider = new SystemStatusFunctionKeyProvider(sidePanel, manager);
        registrations.add(BMServiceUtil.registerService(bundleContext, FunctionKeyProvider.class, systemStatusFunctionKeyProvider));
    }

    /**
     * Stops the client manager.
     *
     * @param bundleContext the bundle context
     */
    @Override
    public synchronized void stop(BundleContext bundleContext) throws Exception {
        // Set first, under the lock, so any Swing task still queued returns without building a
        // manager or registering anything.
        stopped = true;
        registrations.unregisterAll();

        // The tracker and manager stay null if stop runs before the Swing task that creates them.
        if (tracker != null) {
            BmServiceListener.unregister(tracker);
        }
        tracker = null;
        if (manager != null) {
            manager.dispose();
        }
        manager = null;
    }

    /**
     * Registers a dynamic service tracker for system status services.
     *
     * @param context the bundle context
     */
    private void registerSystemStatusServicesListener(BundleContext context) {
        tracker = new SystemStatusServiceTracker(context, manager);
        BmServiceListener.register(tracker);
    }

    private void registerToolbarListener(BundleContext context, SidePanel sidePanel) {
        MultiServiceListener serviceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext context) {
                Alert alert = getService(Alert.class);

                // The status bar component is built on the JavaFX application thread once Alert is
                // available.
                Platform.runLater(() -> registerStatusBarComponent(context, alert, sidePanel));
            }
        };

        serviceListener.register(context, new Class[]{Alert.class});
        registrations.add(serviceListener);
    }

    private void registerStatusBarComponent(BundleContext context, Alert alert, SidePanel sidePanel) {
        StatusBarComponent statusBarComponent = manager.createStatusBarComponent(alert);

        // Registering the provider is handed to the main executor; its registration joins the
        // shared collection so stop unregisters it with the rest.
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            DefaultStatusBarComponentProvider provider = new DefaultStatusBarComponentProvider(statusBarComponent,
                    ComponentAlignment.RIGHT, new PreferredComponentPosition(1));
            registrations.add(BMServiceUtil.registerService(context, StatusBarComponentProvider.class, provider));
        });
    }
}
