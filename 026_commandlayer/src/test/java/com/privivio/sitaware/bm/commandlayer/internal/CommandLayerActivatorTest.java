/*
 * Two checks of the command layer bundle. The first starts an OSGi framework found through
 * ServiceLoader, starts the activator on the system bundle's context, registers the services it
 * uses, waits for the CommandLayerService, polls for the user's command layer, adds a symbol, and
 * then builds a fresh CommandLayerServiceImpl on the same storage to read the layer and symbol
 * back. The second writes a change log with an unreadable line between two deletions and reads it
 * twice through new CommandLayerChangeLogImpl instances, expecting both call signs each time.
 */
package com.privivio.sitaware.bm.commandlayer.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerService;
import com.privivio.sitaware.bm.commandlayer.service.internal.CommandLayerChangeLogImpl;
import com.privivio.sitaware.bm.commandlayer.service.internal.CommandLayerServiceImpl;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.symbollibrary.SymbolFactory;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Once its services are there, the activator registers the command layer service and makes the user's own command
 * layer; a symbol drawn in it is kept in the user's data and read back with the layer by the service of the next
 * start.
 */
class CommandLayerActivatorTest {

    @Test
    void commandLayerWithASymbolIsKeptForTheNextStart(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator is started before the data folders are set and before any of the
            // services below are registered; the later wait on the tracker is what shows it
            // reacted to their arrival.
            new CommandLayerActivator().start(context);
            // The desktop client's start sets the data folders as system properties.
            System.setProperty("SYSTEM_DATA", dir.resolve("system").toString());
            System.setProperty("USER_DATA", dir.resolve("user").toString());
            PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl());
            ConfigurationService configuration = new ConfigurationServiceImpl(storage);
            UserInformation user = standIn(UserInformation.class, new CallSign("ALPHA-1"));
            context.registerService(ConfigurationService.class, configuration, null);
            context.registerService(PersistenceStorage.class, storage, null);
            context.registerService(UserInformation.class, user, null);
            context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
            // Each remaining type is registered under its class name with the object standIn(type,
            // null) returns, so every service on the activator's list is present.
            for (Class<?> type : List.of(GisComponent.class, Messaging.class, SymbolSearch.class, ContactsControllerFactory.class,
                    License.class, SidePanel.class, OnScreenKeyboardController.class)) {
                context.registerService(type.getName(), standIn(type, null), null);
            }
            ServiceTracker<CommandLayerService, CommandLayerService> tracker = new ServiceTracker<>(context, CommandLayerService.class, null);
            tracker.open();
            // Blocks for at most 10000 ms; if no service appears it returns null, and the next
            // call on commandLayers throws NullPointerException.
            CommandLayerService commandLayers = tracker.waitForService(10000);

            // the manager makes the user's own command layer on its start
            CommandLayerInfo layer = null;
            // Up to 100 tries 50 ms apart, about 5 s, stopping at the first non-null layer; if
            // none comes, layer.getLayer() throws.
            for (int i = 0; i < 100 && layer == null; i++) {
                Thread.sleep(50);
                layer = commandLayers.getCurrentCommandLayer();
            }
            // The expected name is "commandLayer-" followed by the call sign "ALPHA-1" given to
            // the UserInformation above.
            assertEquals("commandLayer-ALPHA-1", layer.getLayer().getName());
            // as the symbol toolbox draws a point of interest
            Symbol point = SymbolFactory.createSymbol("G*G*GPRI--****X", "", "Objective", List.of(new GisPoint(55.7, 12.5)), null, user);
            commandLayers.addSymbol(point, layer.getId());

            // A second service built directly on the same storage, configuration and user reads
            // what the first one wrote, as the next start would; it must return the same layer id
            // with exactly one symbol, named "Objective", at the point's location.
            CommandLayerInfo kept = new CommandLayerServiceImpl(storage, configuration, user).getCurrentCommandLayer();
            assertEquals(layer.getLayer().getId(), kept.getLayer().getId());
            List<Symbol> symbols = kept.getLayer().getSymbols().getSymbol();
            assertEquals(1, symbols.size());
            assertEquals("Objective", symbols.get(0).getName());
            assertEquals(point.getLocation(), symbols.get(0).getLocation());
        } finally {
            // Runs even when an assertion fails; waitForStop waits at most 5000 ms.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void unreadableChangeLogLineKeepsTheLaterDeletions(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("changelog.txt");
        // Both valid entries carry the current time, formatted the same way the change log reads
        // it.
        String now = DateUtil.showDateInZulu(new Date());
        Files.writeString(file, now + ";BRAVO\nunreadable\n" + now + ";CHARLIE\n");

        // The first read must return both call signs, skipping the unreadable middle line instead
        // of stopping there.
        assertEquals(Set.of("BRAVO", "CHARLIE"), new CommandLayerChangeLogImpl(file, 30).getCallSignsOfDeletedLayers());
        // the start's rewrite keeps the deletion after the bad line for the next start
        assertEquals(Set.of("BRAVO", "CHARLIE"), new CommandLayerChangeLogImpl(file, 30).getCallSignsOfDeletedLayers());
    }
}
