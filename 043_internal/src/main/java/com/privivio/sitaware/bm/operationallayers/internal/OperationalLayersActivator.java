/*
 * Waits for the side panel, on-screen keyboard, user information and application settings
 * services, then builds the layer handler and registers it as the LayerManager. It also listens
 * for LayerProvider services and attaches a UI mediator as the handler's layer listener. The
 * sidebar element is built on the JavaFX thread, while its service and the function key provider
 * are registered from the main executor. Every registration, including the multi-service listener
 * itself, goes into one Registrations object that stop unregisters.
 */
package com.privivio.sitaware.bm.operationallayers.internal;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.layermanager.LayerManager;
import com.privivio.sitaware.bm.operationallayers.internal.view.OperationalLayersUiMediator;
import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import javafx.application.Platform;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Activator for the operational layers bundle.
 */
public class OperationalLayersActivator implements BundleActivator {

    /**
     * Filled from start, from the listener's register callback and from the executor task, so that
     * stop can undo everything in one call.
     */
    private final Registrations registrations = new Registrations();

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        // The overridden register fetches the four services named in the register call below
        // through getService and builds the layer components from them.
        MultiServiceListener listener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                SidePanel sidePanel = getService(SidePanel.class);
                UserInformation userInformation = getService(UserInformation.class);
                OnScreenKeyboardController onScreenKeyboardController = getService(OnScreenKeyboardController.class);
                ApplicationSettingsComponent settingsComponent = getService(ApplicationSettingsComponent.class);

                // The handler is both the LayerManager service and the model the UI reads; user
                // information goes to its repo for the own-layers-first sort rule.
                OperationalLayersHandler operationalLayersHandler = new OperationalLayersHandler(userInformation);
                registrations.add(BMServiceUtil.registerService(
                        bundleContext, LayerManager.class, operationalLayersHandler));

                // Created after the handler exists so that every LayerProvider service, added or
                // removed, is forwarded to this handler on the JavaFX thread.
                registrations.register(new LayerProviderServiceListener(bundleContext, operationalLayersHandler));

                // The model between controller and view.
                OperationalLayersUiMediator uiMediator = new OperationalLayersUiMediator(operationalLayersHandler, settingsComponent);

                // Needed for updates on layers
                operationalLayersHandler.addLayerHandlerListener(uiMediator);

                // The sidebar element is a JavaFX control, so it is built on the JavaFX
                // application thread.
                Platform.runLater(() -> setupOperationalLayersSidebarElement(bundleContext, sidePanel, onScreenKeyboardController, uiMediator));
            }

        };

        listener.register(bundleContext, SidePanel.class, OnScreenKeyboardController.class, UserInformation.class, ApplicationSettingsComponent.class);
        registrations.add(listener);
    }

    /**
     * Builds the element on the calling JavaFX thread, then moves the framework registrations onto
     * the main executor. The function key provider keeps the element so that its OPEN_LAYERS
     * action can fire it.
     */
    private void setupOperationalLayersSidebarElement(BundleContext bundleContext, SidePanel sidePanel,
        OnScreenKeyboardController onScreenKeyboardController,
        OperationalLayersUiMediator uiMediator) {
        OperationalLayersSidebarElement operationalLayersSideBarElement =
                new OperationalLayersSidebarElement(sidePanel, onScreenKeyboardController, uiMediator);
        // Register services with the framework
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            OperationalLayersFunctionKeyProvider keysProvider = new OperationalLayersFunctionKeyProvider(operationalLayersSideBarElement);
            registrations.add(BMServiceUtil.registerService(bundleContext, SidebarElement.class,
                    operationalLayersSideBarElement));
            registrations.add(BMServiceUtil.registerService(bundleContext, FunctionKeyProvider.class, keysProvider));
        });
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        // Unregisters every service and listener collected so far, including the multi-service
        // listener added in start.
        registrations.unregisterAll();
    }
}
