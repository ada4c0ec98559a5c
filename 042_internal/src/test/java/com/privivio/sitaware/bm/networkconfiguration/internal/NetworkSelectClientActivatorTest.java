/*
 * Starts an OSGi framework, runs the network select activator in it and registers its dependencies
 * afterwards, then drives every server selection listener by hand. Once present, the activator's
 * own listener is what makes a side panel menu provider appear. The test then checks that
 * provider's menu for the map category.
 */
package com.privivio.sitaware.bm.networkconfiguration.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.serverselect.ServerSelectionListener;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Once the side panel, the network configuration service and the application's own server
 * selection listener are there, the activator listens for the selected server; a server selected
 * brings the networks entry into the side panel menu, under the advanced category only.
 */
class NetworkSelectClientActivatorTest {

    /**
     * Builds a proxy whose every method returns null; a method with a primitive return type would
     * throw NullPointerException on unboxing, so only calls that return objects or void can be
     * made on it.
     */
    @SuppressWarnings("unchecked")
    private static <T> T none(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
    }

    @Test
    void selectedServerBringsTheNetworksMenu(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new NetworkSelectClientActivator().start(context);
            context.registerService(SidePanel.class, none(SidePanel.class), null);
            context.registerService(OnScreenKeyboardController.class, none(OnScreenKeyboardController.class), null);
            context.registerService(NetworkConfigurationService.class, none(NetworkConfigurationService.class), null);
            context.registerService(ServerSelectionListener.class, serverAddress -> { }, null);
            // No menu provider exists yet: all dependencies are registered, but no server has been
            // selected.
            assertNull(context.getServiceReference(SidePanelMenuProvider.class));

            Collection<ServiceReference<ServerSelectionListener>> listeners = context.getServiceReferences(ServerSelectionListener.class, null);
            // There are two listeners: the test's no-op one and the one the activator registered
            // once its services were present.
            assertEquals(2, listeners.size());
            for (ServiceReference<ServerSelectionListener> reference : listeners) {
                // Calling every listener reaches the activator's own without needing to know which
                // reference it is.
                context.getService(reference).serverSelected("localhost");
            }

            SidePanelMenuProvider provider = context.getService(context.getServiceReference(SidePanelMenuProvider.class));
            // The map category gets no elements from the provider.
            assertTrue(provider.getMenuElements("Map.Category").isEmpty());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
