/*
 * Checks the supported-symbols filter against real symbol tables. An OSGi framework found on the
 * class path starts in a temporary folder, the symbol resources activator is started against it
 * and a License service is registered, and then the SymbolSearch service is awaited. The filter
 * reads its list through a SYSTEM_DATA storage whose HOME_ETC property points at the built desktop
 * home. The test lists, under two top nodes, the codes the search returns through the filter, and
 * checks that SupportedSymbolUtil accepts a placed point symbol.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.bm.symbolsresources.internal.SymbolsResourcesActivator;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.util.SupportedSymbolUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.StandInServices;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The symbol library's Symbols and Tactical graphics panels list the symbols of the symbol tables (057's activator)
 * that the desktop home's supported-symbols list lets through, and the map takes a symbol placed from them.
 */
class SupportedSymbolsFilterTest {

    @Test
    void thePanelsListTheShippedSymbolsAndTheMapTakesOne(@TempDir Path dir) throws Exception {
        // Takes the first FrameworkFactory that ServiceLoader finds; FRAMEWORK_STORAGE keeps its
        // bundle cache in the temporary folder.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator is started by hand against the framework's context rather than
            // installed as a bundle.
            new SymbolsResourcesActivator().start(context);
            // Registered after the activator starts; the search service is awaited only after
            // that.
            context.registerService(License.class, StandInServices.standIn(License.class, null), null);
            ServiceTracker<SymbolSearch, SymbolSearch> tracker = new ServiceTracker<>(context, SymbolSearch.class, null);
            tracker.open();
            // Returns null when no service appears within 5000 ms, and the searches below would
            // then fail with NullPointerException.
            SymbolSearch search = tracker.waitForService(5000);
            // Set before the storage and filter are built so they find etc in the built desktop
            // home; the property stays set after the test.
            System.setProperty(DataType.HOME_ETC.getKey(), Paths.get("target/desktop-home/etc").toAbsolutePath().toString());
            PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl());
            SupportedSymbolsFilter filter = new SupportedSymbolsFilter(storage);

            // each panel lists the supported symbols under its scheme's top node, as SymbolsSidePanel finds it
            assertTrue(listed(search, "S", filter).contains("S*G*U-----*****"), listed(search, "S", filter).toString());
            // listed matches the given prefix against the start of each top node's code, ignoring
            // case.
            assertEquals(List.of("G*G*GPRI--****X"), listed(search, "G*------------X", filter));

            ShapeModelObject placed = StandInServices.answering(ShapeModelObject.class, Map.of(
                    "getSymbolCode", new GisSymbolCode("SFGPU-----*****", null), "getType", SymbolModelObjectType.POINT));
            // The placed object answers only the two methods named in the map.
            assertTrue(SupportedSymbolUtil.getInstance().isSymbolSupported(placed, storage, null));
        } finally {
            // Stopping in finally and then waiting up to 5 s keeps the framework from outliving a
            // failed assertion.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    private static List<String> listed(SymbolSearch search, String scheme, SupportedSymbolsFilter filter) {
        // Picks the first top-level node whose code starts with the scheme, ignoring case.
        // substring throws if a code is shorter than the scheme, and get throws if no node
        // matches.
        SymbolNode top = (SymbolNode) search.getHierarchy().getChildren().stream()
                .filter(node -> ((SymbolNode) node).getCode().substring(0, scheme.length()).equalsIgnoreCase(scheme)).findFirst().get();
        // Keeps the codes in the order the search returns them.
        return search.search(top, filter).stream().map(SymbolNode::getCode).collect(Collectors.toList());
    }
}
