/*
 * Opens background maps through the GIS's maps control the way the application does, and checks
 * which map layers end up in the map panel. A temporary home holds a maps folder with two XML map
 * definitions built from one template. Both maps share an existing relief.tif, but only Denmark's
 * vector file exists. Each open waits on the control's callback before the panel's layers are read
 * on the Swing thread. This shows that a map with a missing layer file still opens, with that
 * layer left out.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.GisMapsControl;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.ExtendedMapJPanel;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.gis.map.MapLoadCallback2;
import com.privivio.sitaware.commons.gis.map.Reason;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A map of the map folder opens as GisActivator wires the map: each of its layers whose file exists is built into
 * the map panel (the map engine's stand-in draws none), and a layer whose file is missing is left out while the
 * others open.
 */
class GisMapsControlImplTest {
    /**
     * The first %s is the map name and the second is the vector layer's file name; the raster
     * layer always points at relief.tif, so every map formatted from this template shares that
     * file.
     */
    private static final String MAP = "<Map xmlns=\"http://schemas.privivio.com/2011/products/bm_maps-definition-v2\" Name=\"%s\">"
            + "<InitialDisplayBounds LowerLatitude=\"55\" LowerLongitude=\"9\" UpperLatitude=\"57\" UpperLongitude=\"12\"/><Layers>"
            + "<Layer Filename=\"%s\" DisplayName=\"Roads\" MaximumScale=\"100000\"><LayerFormat>SHAPE</LayerFormat></Layer>"
            + "<Layer Filename=\"relief.tif\" DisplayName=\"Relief\"><LayerFormat>GEOTIFF</LayerFormat></Layer></Layers></Map>";

    /**
     * JUnit creates a fresh folder for each test and removes it afterwards, so the maps written
     * below never leak between runs.
     */
    @TempDir
    Path home;

    @Test
    void aMapOpensWithTheLayersWhoseFilesExist() throws Exception {
        TestDisplay.start();
        // This is set before the GIS is built, and the maps folder below is created under this
        // same home path.
        System.setProperty("systematic.sitaware.home", home.toString());
        Path maps = Files.createDirectories(home.resolve("maps"));
        // The files only have to exist, so each holds 100 zero bytes.
        Files.write(maps.resolve("roads.shp"), new byte[100]);
        Files.write(maps.resolve("relief.tif"), new byte[100]);
        Files.writeString(maps.resolve("denmark.xml"), String.format(MAP, "Denmark", "roads.shp"));
        // the missing vector layer comes before the raster one
        Files.writeString(maps.resolve("jutland.xml"), String.format(MAP, "Jutland", "lost.shp"));
        // no licensed map format (MrSID, GeoPDF)
        GisConfiguration.setLicense((License) stub(License.class));
        TLcdMapJPanel mapPanel = new ExtendedMapJPanel();
        GisLuciad gis = new GisLuciad(mapPanel, (PersistenceStorage) stub(PersistenceStorage.class),
                (ApplicationSettingsComponent) stub(ApplicationSettingsComponent.class), true);
        // invokeAndWait runs initialize on the Swing thread and returns only once it has finished,
        // so the maps control read next is set up.
        SwingUtilities.invokeAndWait(gis::initialize);
        GisMapsControl control = gis.getMapsControl();

        open(control, "Denmark");
        assertEquals(List.of("Roads", "Relief"), labels(mapPanel));
        // Jutland adds only its Relief layer, because lost.shp is absent; the open still has to
        // report success.
        open(control, "Jutland");

        assertEquals(List.of("Denmark", "Jutland"), control.getOpenedMaps().stream().map(map -> map.name).collect(Collectors.toList()));
        // Roads appears once, from Denmark, and Relief twice, once from each opened map.
        assertEquals(List.of("Roads", "Relief", "Relief"), labels(mapPanel));
    }

    /**
     * Either callback completes the future. On failure it carries the reason and warnings, so the
     * assertion message shows why the map did not open. If no callback fires within 30 s, get
     * throws a TimeoutException.
     */
    private static void open(GisMapsControl control, String name) throws Exception {
        CompletableFuture<String> done = new CompletableFuture<>();
        control.openBackgroundMap(new BackgroundMap(name), new MapLoadCallback2() {
            public void onSuccess(BackgroundMap map, List<String> warnings) {
                done.complete("opened");
            }

            public void onFail(String map, Reason reason, List<String> warnings) {
                done.complete(reason + " " + warnings);
            }
        });
        assertEquals("opened", done.get(30, TimeUnit.SECONDS));
    }

    private static List<String> labels(TLcdMapJPanel mapPanel) throws Exception {
        List<String> labels = new ArrayList<>();
        // Layers are read on the Swing thread, where the map panel is handled.
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < mapPanel.layerCount(); i++) {
                labels.add(mapPanel.getLayer(i).getLabel());
            }
        });
        // the map's own layers (grid, dimming, symbols, ...) are left out
        return labels.stream().filter(label -> "Roads".equals(label) || "Relief".equals(label)).collect(Collectors.toList());
    }

    /**
     * This is a dynamic proxy for the given interface. Boolean methods return false and all other
     * methods return null.
     */
    private static Object stub(Class<?> type) {
        return Proxy.newProxyInstance(GisMapsControlImplTest.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
    }
}
