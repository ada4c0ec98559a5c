package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.dct.ProviderConfiguration;
import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.luciad.internal.GisMapsControlInternal;
import com.privivio.sitaware.commons.gis.luciad.internal.GisResourceManager;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils.FileHelper;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils.MapDeleterFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Compares the background maps of this machine's map repository with the maps folder of a backup
 * path, and copies maps between the two.
 */
public class MapsDataContentProvider implements DataContentProvider<MapsContentDifference> {

    private static final Logger logger = LoggerFactory.getLogger(MapsDataContentProvider.class);
    private static final ProviderConfiguration providerConfiguration = new ProviderConfiguration(false);

    private final GisMapsControlInternal mapsControl;

    public MapsDataContentProvider(GisMapsControlInternal mapsControl) {
        this.mapsControl = mapsControl;
    }

    @Override
    public String getName() {
        return GisResourceManager.getRM().getString("MapsData.Name");
    }

    @Override
    public Node getIcon() {
        return GlyphReader.instance().getGlyph('\uE6B9');
    }

    /**
     * LOCAL gives one difference a local map, REMOTE one a map of the backup path, BOTH the local
     * maps and the backup maps that have no local counterpart. Each difference holds the most
     * similar map of the other side, or null.
     */
    @Override
    public List<MapsContentDifference> findDifferences(Path backupPath, Source differencesSource) throws IOException {
        ArgumentValidation.assertNotNull("backupPath", backupPath);
        ArgumentValidation.assertNotNull("source", differencesSource);

        String remotePath = backupPath.toString();
        RemoteRepository remoteRepository = new RemoteRepository(backupPath);
        List<MapsContentDifference> differences = new ArrayList<>();

        if (differencesSource != Source.REMOTE) {
            for (BackgroundMapInternal local : getLocalMap().values()) {
                differences.add(new MapsContentDifference(remotePath, local, remoteRepository.findMostSimilarMap(local), Source.LOCAL));
            }
        }
        if (differencesSource != Source.LOCAL) {
            for (BackgroundMapInternal remote : remoteRepository.getRemoteMap().values()) {
                BackgroundMapInternal local = MapRepository.getInstanceWithAllMaps().findMostSimilarMap(remote);
                if (differencesSource == Source.REMOTE || local == null) {
                    differences.add(new MapsContentDifference(remotePath, local, remote, Source.REMOTE));
                }
            }
        }
        return differences;
    }

    /**
     * Copies the map of the source side over the map of the other side: the other side's map is
     * deleted first, then the source map's files are copied into the other repository. A lock file
     * marks the map as partial while it is copied. Open maps are closed first, so that their files
     * can be replaced.
     */
    @Override
    public void copyFromSource(List<MapsContentDifference> differences, Source differencesSource) throws IOException {
        mapsControl.freeMapResources();
        for (MapsContentDifference difference : differences) {
            BackgroundMapInternal source = differencesSource == Source.LOCAL ? difference.getLocalMap() : difference.getRemoteMap();
            if (source == null) {
                continue;
            }
            File destination = differencesSource == Source.LOCAL
                    ? new File(difference.getRemotePath(), RemoteRepository.MAPS_DIR)
                    : MapRepository.getDefaultInstance().getMapRepositoryFile();

            MapDeleterFactory.create(difference, differencesSource, this).delete();

            source.createLockFile(destination.getAbsolutePath());
            try {
                copyMapFiles(source.getFile(), destination.toPath());
            } finally {
                source.removeLockFile(destination.getAbsolutePath());
            }
        }
        MapRepository.getDefaultInstance().reCache();
        MapRepository.getInstanceWithAllMaps().reCache();
    }

    @Override
    public ProviderConfiguration getConfiguration() {
        return providerConfiguration;
    }

    /**
     * @return the maps of this machine's map repositories, partial maps included, by name
     */
    public Map<String, BackgroundMapInternal> getLocalMap() {
        MapRepository repository = MapRepository.getInstanceWithAllMaps();
        Map<String, BackgroundMapInternal> maps = new HashMap<>();
        for (BackgroundMap map : repository.findAllAvailableMaps(true)) {
            BackgroundMapInternal mapByName = repository.getMapByName(map.name);
            if (mapByName != null) {
                maps.put(map.name, mapByName);
            }
        }
        return maps;
    }

    /**
     * @param remotePath the backup path holding a maps folder
     * @return the maps of the backup path by name
     */
    public Map<String, BackgroundMapInternal> getRemoteMap(Path remotePath) {
        return new RemoteRepository(remotePath).getRemoteMap();
    }

    /**
     * Copies a map folder with all it holds, or a map file with the files beside it that share its
     * name (such as a shape file's index and attributes).
     */
    private void copyMapFiles(File mapFile, Path destination) throws IOException {
        Files.createDirectories(destination);
        if (mapFile.isDirectory()) {
            Path sourceRoot = mapFile.toPath();
            Path target = destination.resolve(mapFile.getName());
            Files.walkFileTree(sourceRoot, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                    Files.createDirectories(target.resolve(sourceRoot.relativize(dir).toString()));
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Files.copy(file, target.resolve(sourceRoot.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                    return FileVisitResult.CONTINUE;
                }
            });
            return;
        }
        String baseName = FileHelper.stripExtension(mapFile.getName());
        File[] siblings = mapFile.getParentFile().listFiles((dir, name) -> FileHelper.stripExtension(name).equals(baseName));
        for (File sibling : siblings == null ? new File[0] : siblings) {
            if (sibling.isFile()) {
                Files.copy(sibling.toPath(), destination.resolve(sibling.getName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        logger.info("Copied map " + mapFile + " to " + destination);
    }
}
