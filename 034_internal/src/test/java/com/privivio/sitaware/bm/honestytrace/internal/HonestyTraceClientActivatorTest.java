/*
 * Starts one OSGi framework and starts the activator before any service it needs exists, then
 * registers those services one by one. The side-panel menu provider appearing is taken as the sign
 * that the activator has everything and has set the login bookmark. A proxy HonestyTraceService
 * records each bookmark text. The activator is then stopped directly and the logout bookmark is
 * checked.
 */
package com.privivio.sitaware.bm.honestytrace.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.beans.property.SimpleObjectProperty;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Once its services are there, the activator marks the user's login in the STC's honesty trace with a bookmark
 * of the call sign and offers the traces' side panel; stopping it marks the logout the same way.
 */
class HonestyTraceClientActivatorTest {

    @Test
    void loginAndLogoutAreBookmarkedInTheTrace(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // Starting the activator first means it must react to services registered after it.
            HonestyTraceClientActivator activator = new HonestyTraceClientActivator();
            activator.start(context);
            // Copy-on-write, so the test thread can read the list while another thread may add to
            // it.
            List<String> bookmarks = new CopyOnWriteArrayList<>();
            // Records the first argument of each setBookmark call; getBookmarks answers an empty
            // list, and every other method returns null.
            context.registerService(HonestyTraceService.class, (HonestyTraceService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {HonestyTraceService.class}, (proxy, method, args) -> {
                        if (method.getName().equals("setBookmark")) {
                            bookmarks.add((String) args[0]);
                        }
                        return method.getName().equals("getBookmarks") ? List.of() : null;
                    }), null);
            // Both storage folders point at the temp root.
            context.registerService(PersistenceStorage.class, new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl(
                    Map.of(DataType.SYSTEM_DATA, dir.toString(), DataType.USER_DATA, dir.toString()))), null);
            // ALPHA-1 is the call sign that begins both bookmark texts.
            context.registerService(UserInformation.class, answering(UserInformation.class, Map.of("getCallSign", new CallSign("ALPHA-1"))), null);
            context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
            // The side panel's visible property starts with a null value.
            context.registerService(SidePanel.class, answering(SidePanel.class, Map.of("getSidePanelVisibleProperty", new SimpleObjectProperty<>())), null);
            // The remaining services get empty answer maps and are registered by class name.
            for (Class<?> type : List.of(GisComponent.class, License.class, OnScreenKeyboardController.class)) {
                context.registerService(type.getName(), answering(type, Map.of()), null);
            }
            ServiceTracker<SidePanelMenuProvider, SidePanelMenuProvider> tracker = new ServiceTracker<>(context, SidePanelMenuProvider.class, null);
            tracker.open();
            // Waits at most 10000 ms; on a timeout it returns null without failing, and the login
            // check then fails on an empty list.
            tracker.waitForService(10000);
            // Exactly one bookmark: call sign, a space, then Login.
            assertEquals(List.of("ALPHA-1 Login"), bookmarks);

            // Stopping the activator directly, not through the framework, records the logout
            // before the next assertion runs.
            activator.stop(context);
            assertEquals(List.of("ALPHA-1 Login", "ALPHA-1 Logout"), bookmarks);
        } finally {
            // The framework is stopped even when an assertion fails, waiting at most 5000 ms.
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
