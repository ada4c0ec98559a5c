/*
 * Supplies maps described by XML files that sit directly in the repository folder. reCache lists
 * the ".xml" files and unmarshals each one. It then gives each map a unique name through the
 * shared handler, prefixes every layer filename with the folder's absolute path, and swaps in the
 * new table. Lookups and listings go through getMaps, which rereads the folder whenever the table
 * is empty. getProcessedDirectories derives from the cached layers the set of directories those
 * maps use.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.gis.luciad.map.Layer;
import com.privivio.sitaware.commons.gis.luciad.map.LayerFormat;
import com.privivio.sitaware.commons.gis.luciad.map.Map;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.validation.Schema;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlMapProvider implements MapProvider {
    private static final Logger LOG = LoggerFactory.getLogger(XmlMapProvider.class);

    /**
     * The resource is loaded through MapRepository's class loader, and the context and schema
     * built from it are created once and shared by every instance.
     */
    private static final String BM_MAP_XSD_RESOURCE = "com/privivio/sitaware/commons/gis/bm_map.xsd";
    private static final JAXBContext MAP_JAXB_CONTEXT = JaxbUtilities.getJaxbContext(new Class[]{Map.class});
    private static final Schema MAP_SCHEMA = JaxbUtilities.getSchema(
            MapRepository.class.getClassLoader().getResource(BM_MAP_XSD_RESOURCE));

    /**
     * Keyed by the unique map name, and kept in the order in which the files were listed.
     */
    private java.util.Map<String, MapWithFile> maps = new LinkedHashMap<>();
    /**
     * Cleared on each recache and grown by getProcessedDirectories, which returns this same set
     * rather than a copy.
     */
    private Set<String> processedDirectories = new HashSet<>();
    private final MapNameConflictHandler mapNames;
    private RepositoryFolder repositoryFolder;

    public XmlMapProvider(RepositoryFolder repositoryFolder, MapNameConflictHandler mapNames) {
        this.repositoryFolder = repositoryFolder;
        this.mapNames = mapNames;
    }

    @Override
    public BackgroundMapInternal getMapByName(String name) {
        MapWithFile mapWithFile = getByName(name);

        if (mapWithFile != null) {
            // Each call builds a new wrapper of type CLIP_AND_SHIP that carries the parsed map,
            // its XML file, and the real name the handler holds for this name.
            return new BackgroundMapInternal(new BackgroundMap(mapWithFile.map.getName(), mapWithFile.map.getDescription()),
                    BackgroundMapInternal.BackgroundMapType.CLIP_AND_SHIP, mapWithFile.map, mapWithFile.file, mapNames.getRealName(name));
        }
        return null;
    }

    @Override
    public void reCache() {
        processedDirectories.clear();
        File[] xmlFiles = readXmlFiles();
        java.util.Map<String, MapWithFile> maps = unmarshalMapXmlFiles(xmlFiles);
        changeLayerFileNameToAbsolutePath(maps);
        this.maps = maps;
    }

    @Override
    public Collection<BackgroundMap> getAllMaps() {
        Collection<BackgroundMap> result = new ArrayList<>();

        for (MapWithFile mapWithFile : getMaps().values()) {
            Map map = mapWithFile.map;
            result.add(new BackgroundMap(map.getName(), map.getDescription()));
        }
        return result;
    }

    @Override
    public Set<String> getProcessedDirectories() {
        for (MapWithFile mapWithFile : getMaps().values()) {
            Map map = mapWithFile.map;
            for (Layer layer : map.getLayers().getLayer()) {
                // An empty filename became exactly the folder path plus "/" in
                // changeLayerFileNameToAbsolutePath, so both tests skip layers that name no file.
                if (layer.getFilename().isEmpty() ||
                        layer.getFilename().equals(repositoryFolder.getFolder().getAbsolutePath() + "/")) {
                    continue;
                } else {
                    File file = new File(layer.getFilename());
                    String filePath = null;
                    try {
                        // A layer whose canonical path cannot be resolved is skipped instead of
                        // failing the whole scan.
                        filePath = file.getCanonicalPath();
                    } catch (IOException ignored) {
                        continue;
                    }

                    if (new File(GisConfiguration.getPermanentMapRepository()).getAbsolutePath().equals(filePath) ||
                            new File(GisConfiguration.getMapRepository()).getAbsolutePath().equals(filePath)) {
                        continue;
                    }
                    // An HQ_CACHE layer names a directory, so its own path is recorded; any other
                    // layer names a file, so its parent is recorded. For example, folder "/m" with
                    // layer "t/a.tif" records "/m/t".
                    if (layer.getLayerFormat().equals(LayerFormat.HQ_CACHE)) {
                        String absolutePath = file.getAbsolutePath();
                        addIfProcessed(absolutePath);
                    } else {
                        String parent = file.getParent();
                        addIfProcessed(parent);
                    }
                }
            }
        }
        return processedDirectories;
    }

    /**
     * Compares against the configured repository paths as raw strings, not their absolute form.
     */
    private void addIfProcessed(String path) {
        if (!GisConfiguration.getPermanentMapRepository().equals(path) &&
                !GisConfiguration.getMapRepository().equals(path) &&
                !processedDirectories.contains(path)) {
            processedDirectories.add(path);
        }
    }

    private java.util.Map<String, MapWithFile> getMaps() {
        // A folder with no XML files, or one where every file failed to parse, is reread from disk
        // on every call.
        if (maps.size() == 0) {
            reCache();
        }
        return maps;
    }

    private MapWithFile getByName(String name) {
        return getMaps().get(name);
    }

    private java.util.Map<String, MapWithFile> unmarshalMapXmlFiles(File[] xmlFiles) {
        java.util.Map<String, MapWithFile> maps = new LinkedHashMap<>();
        for (File xmlFile : xmlFiles) {
            Map map;
            try {
                // Any file that throws JAXBException is logged and left out, and the remaining
                // files still load.
                map = (Map) JaxbUtilities.getUnMarshaller(MAP_JAXB_CONTEXT, MAP_SCHEMA).unmarshal(xmlFile);
                ensureUniqueName(map);
                // If two files end up with the same name, the file listed later replaces the
                // earlier one.
                maps.put(map.getName(), new MapWithFile(map, xmlFile));
            } catch (JAXBException e) {
                LOG.error("Could not parse " + xmlFile + ".", e);
            }
        }
        return maps;
    }

    private void ensureUniqueName(Map map) {
        // This must run before the map is stored, because the renamed name becomes the table key.
        String uniqueName = mapNames.createUniqueName(map.getName());
        map.setName(uniqueName);
    }

    private File[] readXmlFiles() {
        File mapsDir = repositoryFolder.getFolder();

        if (!mapsDir.exists()) {
            return new File[0];
        }
        // Only direct children of the folder are listed; subfolders are not searched.
        return mapsDir.listFiles((dir, name) -> name.endsWith(".xml"));
    }

    private void changeLayerFileNameToAbsolutePath(java.util.Map<String, MapWithFile> maps) {
        String absolutePath = repositoryFolder.getFolder().getAbsolutePath();
        for (MapWithFile mapWithFile : maps.values()) {
            for (Layer layer : mapWithFile.map.getLayers().getLayer()) {
                // Joins with "/" as the separator, so an empty filename becomes the folder path
                // plus "/".
                layer.setFilename(absolutePath + "/" + layer.getFilename());
            }
        }
    }

    private static class MapWithFile {
        public final Map map;
        public final File file;

        public MapWithFile(Map map, File file) {
            this.map = map;
            this.file = file;
        }
    }
}
