/*
 * Reads XML map definitions from a temporary folder through XmlMapProvider. The first test writes
 * one map with display bounds and one without. Only the map with bounds is listed, and its layer
 * file name comes back resolved against the folder. The second test builds a GeoTiffMapProvider
 * that shares a name handler with the XML provider and is given it in its list of providers. After
 * reCache, relief.tif is still listed even though an XML map there has a layer with an empty file
 * name.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.luciad.map.Map;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The repository's XML maps: each .xml file of the folder is read against bm_map.xsd; a file that the schema
 * refuses is skipped and the others stay. The folders that its maps' layers use are left to it; the other
 * providers list the rest.
 */
class XmlMapProviderTest {
    /**
     * The first %s is the map name. The second is either the bounds element or empty, which is
     * what separates an accepted map from a refused one.
     */
    private static final String MAP = "<Map xmlns=\"http://schemas.privivio.com/2011/products/bm_maps-definition-v2\" Name=\"%s\">"
            + "<Description>Roads</Description>%s"
            + "<Layers><Layer Filename=\"roads.shp\" DisplayName=\"Roads\"><LayerFormat>SHAPE</LayerFormat></Layer></Layers></Map>";
    private static final String BOUNDS =
            "<InitialDisplayBounds LowerLatitude=\"55\" LowerLongitude=\"9\" UpperLatitude=\"57\" UpperLongitude=\"12\"/>";

    @TempDir
    Path folder;

    @Test
    void readsTheMapsThatTheSchemaAcceptsAndSkipsTheOthers() throws Exception {
        Files.writeString(folder.resolve("valid.xml"), String.format(MAP, "Denmark", BOUNDS));
        // Without InitialDisplayBounds this file is not listed, while the other file still is.
        Files.writeString(folder.resolve("no-bounds.xml"), String.format(MAP, "Nowhere", ""));

        XmlMapProvider provider = new XmlMapProvider(folder::toFile, new MapNameConflictHandler());

        List<BackgroundMap> maps = new ArrayList<>(provider.getAllMaps());
        assertEquals(1, maps.size());
        assertEquals("Denmark", maps.get(0).name);
        assertEquals("Roads", maps.get(0).description);
        // The relative name roads.shp is returned joined to the folder's absolute path.
        assertEquals(folder.toFile().getAbsolutePath() + "/roads.shp",
                ((Map) provider.getMapByName("Denmark").getMap()).getLayers().getLayer().get(0).getFilename());
    }

    @Test
    void aLayerWithoutAFileHidesNoMapOfTheFolderFromTheOtherProviders() throws Exception {
        // Replacing roads.shp with an empty string leaves a layer whose Filename attribute is
        // empty.
        Files.writeString(folder.resolve("grid.xml"), String.format(MAP, "Grid", BOUNDS).replace("roads.shp", ""));
        Files.write(folder.resolve("relief.tif"), new byte[100]);
        // The same name handler is passed to both providers.
        MapNameConflictHandler names = new MapNameConflictHandler();
        List<MapProvider> providers = new ArrayList<>();
        providers.add(new XmlMapProvider(folder::toFile, names));
        GeoTiffMapProvider geoTiff = new GeoTiffMapProvider(folder::toFile, names, providers);

        // reCache makes the GeoTIFF provider rebuild its list before getAllMaps is read.
        geoTiff.reCache();

        List<String> maps = new ArrayList<>();
        for (BackgroundMap map : geoTiff.getAllMaps()) {
            maps.add(map.name);
        }
        assertEquals(List.of("relief.tif"), maps);
    }
}
