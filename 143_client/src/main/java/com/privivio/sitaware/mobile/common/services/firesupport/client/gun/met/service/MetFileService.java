/*
 * Finds MET files on disk, hands them out as file items or chat attachment metadata, and places
 * received files into the MET folder. The constructor resolves the folder paths once from
 * configuration: the MET folder (configured or a home-folder default, created if missing) and a
 * list of extra search folders. Each listing call rescans those folders, keeps one file per
 * name-and-size key with the MET folder taking precedence, and sorts the result newest first.
 * getDestinationFile keeps writes inside the MET folder, and readFile loads a whole file into
 * memory.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.service;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.mobile.common.admin.core.settings.firesupport.FireSupportGunSettings;
import com.privivio.sitaware.mobile.common.framework.file.FileUtils;
import com.privivio.sitaware.mobile.common.services.chat.api.model.AttachmentMetaConverter;
import com.privivio.sitaware.mobile.common.services.chat.api.setting.MediaSettings;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.MetFileItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.plugin.MetAttachmentPluginConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.privivio.sitaware.mobile.common.services.chat.api.util.FileUtils.getDownloadFolder;
import static com.privivio.sitaware.mobile.common.services.chat.api.util.FileUtils.getFilesFromPath;
import static com.privivio.sitaware.mobile.common.services.chat.api.util.FileUtils.getHomeFolder;

/**
 * Provides functionality for reading MET files from different locations and mapping them to a list of {@link MetFileItem}
 */
@Singleton
public class MetFileService {

    private static final Logger LOGGER = LoggerFactory.getLogger(MetFileService.class);

    /**
     * Filled only by the constructor: the download folder first, then up to two configured
     * folders.
     */
    private final List<String> additionalPaths = new ArrayList<>();
    private final ConfigurationService configurationService;

    /**
     * Set in the constructor; getDestinationFile resolves it again only if it is null.
     */
    private String metFolderPath;

    /**
     * Constructor
     * @param configurationService service used to read the MET folder and additional path settings
     */
    @Inject
    public MetFileService(ConfigurationService configurationService) {
        ArgumentValidation.assertNotNull("configurationService", configurationService);
        this.configurationService = configurationService;
        // Paths are read from configuration once here, so later setting changes are not picked up
        // by this instance.
        setPaths();
    }

    /**
     * Get all met files from configured locations and map to list of MetFileItems
     * @return List of MetFileItems
     */
    public List<MetFileItem> getMetFilesAsMetFileItem() {
        return getMetFiles().stream().map(MetFileService::mapFileToMetFileItem).collect(Collectors.toList());
    }

    /**
     * Get all met files from configured locations and map to list of AttachmentMetas
     * @return List of AttachmentMetas
     */
    public List<AttachmentMeta> getMetFilesAsAttachmentMetas() {
        return getMetFiles().stream()
                .map(file -> AttachmentMetaConverter.getAttachmentMetaFromFile(file, MetAttachmentPluginConstants.MIME_TYPE))
                .collect(Collectors.toList());
    }

    /**
     * Builds a new list on each call, MET folder first, so callers may modify it without affecting
     * this service.
     */
    public List<String> getPaths() {
        List<String> combinedPaths = new ArrayList<>();
        combinedPaths.add(metFolderPath);
        combinedPaths.addAll(additionalPaths);
        return combinedPaths;
    }

    /**
     * Get destination file in the MET folder set by {@link #setMetFolderPath()}.
     * @param fileName filename of destination file
     * @return destination file
     */
    public File getDestinationFile(String fileName) {
        if (metFolderPath == null) {
            setMetFolderPath();
        }
        // Both paths are made absolute and normalized before they are compared. With a base of
        // /data/MET, "a.gm" gives /data/MET/a.gm and passes, "../a.gm" gives /data/a.gm and is
        // rejected, and "" or "." resolves to the base itself and is rejected too.
        Path basePath = Paths.get(metFolderPath).toAbsolutePath().normalize();
        Path resolvedPath = basePath.resolve(fileName).normalize();
        if (!resolvedPath.startsWith(basePath) || resolvedPath.equals(basePath)) {
            throw new IllegalArgumentException("MET file name is not located in the MET folder: " + fileName);
        }
        // Built from the unnormalized pieces, which the check above has shown to point inside the
        // folder.
        return new File(metFolderPath, fileName);
    }

    /**
     * Copies file into destination with given filename.
     * @param downloadedFile downloadedFile file to copy.
     * @param destinationFile destination of the file to copy
     */
    public void copyFile(File downloadedFile, File destinationFile) {
        try {
            FileUtils.copyFile(downloadedFile, destinationFile);
        } catch (IOException e) {
            // Copy errors are logged and swallowed, so the caller cannot tell a failed copy from a
            // successful one.
            LOGGER.error("Could not copy file " + downloadedFile.getName() + " into " + destinationFile.getPath(), e);
        }
    }

    /**
     * Read a selected file.
     * @param file to be read
     * @return return all of the file contents at once
     */
    public byte[] readFile(File file) throws IOException {
        byte[] data;
        if (!file.exists()) {
            throw new IOException(String.format("MET file: %s does not exist.", file.getName()));
        }
        try (InputStream inputStream = new FileInputStream(file)) {
            // Math.toIntExact throws ArithmeticException for files over Integer.MAX_VALUE bytes;
            // it is rethrown below with the file name.
            int size = Math.toIntExact(file.length());
            data = new byte[size];
            inputStream.read(data, 0, size);
        } catch (IndexOutOfBoundsException exception) {
            throw new IndexOutOfBoundsException(String.format("Cannot copy MET file %s, read failed.", file.getName()));
        } catch (IOException e) {
            throw new IOException(String.format("Unable to copy MET file: %s", file.getName()));
        } catch (ArithmeticException ae) {
            throw new ArithmeticException(String.format("Unable to read MET file: %s, file to big", file.getName()));
        }
        return data;
    }

    private List<File> getMetFiles() {
        Map<String, File> uniqueMetFiles = new HashMap<>();
        // The MET folder is listed without an extension filter, so any non-directory file there is
        // included. It is scanned first, so its files win key clashes through putIfAbsent.
        getFilesFromPath(metFolderPath,
                file -> !file.isDirectory()
                , -1).stream()
                .forEach(file -> uniqueMetFiles.putIfAbsent(createMetFileKey(file), file));
        // Extra folders contribute only .cm or .gm files, compared case-insensitively.
        additionalPaths.forEach(additionalPath -> getFilesFromPath(additionalPath, MetAttachmentPluginConstants.MET_FILE_FILTER, -1).stream()
                .forEach(file -> uniqueMetFiles.putIfAbsent(createMetFileKey(file), file))
        );
        List<File> metFiles = new ArrayList<>(uniqueMetFiles.values());
        // Most recently modified files come first.
        Collections.sort(metFiles, Comparator.comparingLong(File::lastModified).reversed());
        return metFiles;
    }

    private String createMetFileKey(File file) {
        // Files count as the same only when both name and length agree. For example, a 120-byte
        // a.cm has the key "a.cm_120", so two a.cm files of different sizes are both listed.
        return file.getName() + "_" + file.length();
    }

    private void setPaths() {
        setMetFolderPath();
        setAdditionalPaths();
    }

    private void setAdditionalPaths() {
        additionalPaths.add(getDownloadFolder(configurationService).getPath());
        if(isWindowsAndPathExist(getPrimaryPath())) {
            additionalPaths.add(getPrimaryPath());
        }
        if (isWindowsAndPathExist(getSecondaryPath())) {
            additionalPaths.add(getSecondaryPath());
        }
    }

    private void setMetFolderPath() {
        String path = configurationService.readSetting(FireSupportGunSettings.FCS_FM_MET_FOLDER_PATH);
        // A null or empty setting falls back to a MET subfolder of the home folder.
        if (path == null || path.isEmpty()) {
            path = getHomeFolder(MetAttachmentPluginConstants.MET_FOLDER).getPath();
        }
        metFolderPath = getMetDirectory(path).getPath();
    }

    private File getMetDirectory(String path) {
        File metDirectory = new File(path);
        // An existing path is used as is; otherwise it is created along with its parents, and if
        // that fails, construction stops with IllegalStateException.
        if (!metDirectory.exists() && !metDirectory.mkdirs()) {
            throw new IllegalStateException("Unable to create MET directory!");
        }
        return metDirectory;
    }

    private boolean isWindowsAndPathExist(String path) {
        // True for any non-empty path except, on Linux, one that begins with "c:" in any case. For
        // example, "C:\MET" is skipped on Linux but accepted elsewhere, and "/mnt/met" is accepted
        // on both.
        return path != null && path.length() > 0 &&
                (!SystemUtils.IS_OS_LINUX || !path.toLowerCase(Locale.US).startsWith("c:"));
    }

    private String getPrimaryPath() {
        return configurationService.readSetting(MediaSettings.FILE_PLUGIN_FIRST_ADDITIONAL_PATH);
    }

    private String getSecondaryPath() {
        return configurationService.readSetting(MediaSettings.FILE_PLUGIN_SECOND_ADDITIONAL_PATH);
    }

    private static MetFileItem mapFileToMetFileItem(File file) {
        return new MetFileItem(file.getName(), file.getAbsolutePath(), file.length(), file.lastModified());
    }

}
