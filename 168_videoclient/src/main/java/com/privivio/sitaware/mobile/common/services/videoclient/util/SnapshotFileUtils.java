package com.privivio.sitaware.mobile.common.services.videoclient.util;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.chat.api.util.FileUtils;
import com.privivio.sitaware.mobile.common.services.chat.client.model.ImageAttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.apache.commons.imaging.ImageReadException;
import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.common.ImageMetadata;
import org.apache.commons.imaging.common.RationalNumber;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.tiff.TiffField;
import org.apache.commons.imaging.formats.tiff.TiffImageMetadata;
import org.apache.commons.imaging.formats.tiff.constants.ExifTagConstants;
import org.apache.commons.imaging.formats.tiff.constants.GpsTagConstants;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfoAscii;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfoRationals;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnapshotFileUtils {
    private static final Logger logger = LoggerFactory.getLogger(SnapshotFileUtils.class);
    private static final String IMAGE_MIME_TYPE = "application/video-snapshot";
    /**
     * These serve as the minutes-per-degree and seconds-per-degree divisors when converting GPS
     * degree/minute/second values.
     */
    public static final int MINUTES_IN_HOUR = 60;
    public static final int SECONDS_IN_HOUR = 60 * MINUTES_IN_HOUR;

    private SnapshotFileUtils() {
    }

    /**
     * Collects information about files in the given directory specified by the relative path in an image attachment meta.
     * @param path the path to extract file information from
     * @param filter the filter for the files in the given directory to filter
     * @return a list of image attachment meta information about the files in the given directory.
     */
    public static List<ImageAttachmentMeta> getFilesAsAttachmentMetas(
            String path, FileFilter filter, String mimeType) {

        List<File> files = getFilesFromPath(path, filter);
        List<ImageAttachmentMeta> attachmentMetas = new ArrayList<>();

        for (File file : files) {
            attachmentMetas.add(getAttachmentMetaFromFile(file, mimeType));
        }

        return attachmentMetas;
    }

    /**
     * Gathers all non-hidden files in the given relative path matching the filter expression
     * <p>Returned files are ordered by their original position in the search tree</p>
     * @param path the path to extract file information from
     * @param fileFilter the filter for the files in the given directory to filter
     * @return an <strong>ordered</strong> list of files located in the given root path
     */
    public static List<File> getFilesFromPath(String path, FileFilter fileFilter) {
        // Return empty list if the root folder does not exist
        if (path == null || !new File(path).exists()) {
            // A null or missing path gives an immutable empty list, not an exception.
            return Collections.emptyList();
        }

        // The filter applies to directories too, so a directory is only descended into if the
        // filter accepts it.
        File[] filesInPath = new File(path).listFiles(fileFilter);

        // Return empty list if no files are found in the root folder
        if (filesInPath == null) {
            // listFiles returns null when the path is not a directory or cannot be read, so a
            // plain file path also gives an empty list.
            return Collections.emptyList();
        }

        // Collect supported files recursively
        List<File> supportedFoundFiles = new ArrayList<>();
        for (File file : filesInPath) {
            // Depth first: a directory's files are inserted at its place in the listing. Hidden
            // directories are still descended into. Only hidden files are skipped.
            if (file.isDirectory()) {
                supportedFoundFiles.addAll(getFilesFromPath(file.getPath(), fileFilter));
            }
            // Directories themselves are never added, only regular files.
            if (!file.isHidden() && file.isFile()) {
                supportedFoundFiles.add(file);
            }
        }

        return supportedFoundFiles;
    }

    /**
     * Gets (or creates) the snapshot file in persistence storage and reads it as an image attachment meta.
     * @param fileName name of the stored file.
     * @return the image attachment meta of the snapshot, or null if the file could not be obtained.
     */
    public static ImageAttachmentMeta getSnapshot(
            String fileName, PersistenceStorageInternal persistenceStorageInternal) {
        try {
            File snapshot = getPersistenceStoragePath(fileName, persistenceStorageInternal);
            // Attachments read here always get the snapshot mime type, whatever the file holds.
            return SnapshotFileUtils.getAttachmentMetaFromFile(snapshot, IMAGE_MIME_TYPE);

        } catch (IOException e) {
            logger.error("Could not get snapshot {}", fileName, e);
        }
        // Reached only when the storage file could not be obtained.
        return null;
    }

    /**
     * Creates the image attachment meta data object from the file and adds image meta data to it.
     * @param file the file to read the metadata from.
     * @return the image attachment meta data.
     */
    public static ImageAttachmentMeta getAttachmentMetaFromFile(File file, String mimeType) {
        ImageAttachmentMeta attachment = new ImageAttachmentMeta();
        attachment.setDisplayName(file.getName());
        attachment.setFileName(file.getName());
        attachment.setPath(file.getPath());
        attachment.setMimeType(mimeType);
        attachment.setLastModified(file.lastModified());
        attachment.setSize(file.length());
        addImageMetaToAttachment(file, attachment);
        return attachment;
    }

    /**
     * Adds the image meta data to the attachment.
     * @param file the file to read the metadata from.
     * @param attachment the image attachment meta data.
     */
    public static void addImageMetaToAttachment(File file, ImageAttachmentMeta attachment) {
        try {
            // Get image meta data from file.
            ImageMetadata metadata = Imaging.getMetadata(file);

            // Not all files have metadata for observation time and coordinates.
            // JPEG images are known to have it, so these should.
            if (metadata instanceof JpegImageMetadata) {
                JpegImageMetadata jpegMetadata = (JpegImageMetadata) metadata;
                TiffImageMetadata exifMetadata = jpegMetadata.getExif();

                // Add metadata to attachment if it has exif metadata.
                if (exifMetadata != null) {
                    addObservationTimeToAttachment(attachment, jpegMetadata);
                    addPositionToAttachment(attachment, jpegMetadata);
                }
            }
        } catch (ImageReadException | IOException e) {
            // Metadata failures are only logged. The attachment still has its file name, path,
            // size and modification time.
            logger.debug("Failed to extract metadata from image.", e);
        }
    }

    private static File getPersistenceStoragePath(String fileName, PersistenceStorageInternal persistenceStorageInternal) throws IOException {
        // The same file name always maps to the same persistence id, so repeated calls reach the
        // same file.
        PersistenceId snapshotPersistenceID = new PersistenceId(DataType.USER_PICTURES, "SitaWare", fileName);
        return persistenceStorageInternal.getOrCreateFile(snapshotPersistenceID);
    }

    private static void addPositionToAttachment(ImageAttachmentMeta attachment, JpegImageMetadata jpegMetadata) throws ImageReadException {
        boolean added = addImageMetaCoordinates(jpegMetadata,
                GpsTagConstants.GPS_TAG_GPS_DEST_LATITUDE_REF,
                GpsTagConstants.GPS_TAG_GPS_DEST_LATITUDE,
                GpsTagConstants.GPS_TAG_GPS_DEST_LONGITUDE_REF,
                GpsTagConstants.GPS_TAG_GPS_DEST_LONGITUDE,
                attachment, ImageAttachmentMeta.CoordinateType.TARGET_POSITION);
        // Destination (target) coordinates win. Camera coordinates are tried only when any of the
        // four destination tags is missing.
        if (!added) {
            addImageMetaCoordinates(jpegMetadata,
                    GpsTagConstants.GPS_TAG_GPS_LATITUDE_REF,
                    GpsTagConstants.GPS_TAG_GPS_LATITUDE,
                    GpsTagConstants.GPS_TAG_GPS_LONGITUDE_REF,
                    GpsTagConstants.GPS_TAG_GPS_LONGITUDE,
                    attachment, ImageAttachmentMeta.CoordinateType.CAMERA_POSITION);
        }
    }

    private static void setPosition(ImageAttachmentMeta attachment, ImageAttachmentMeta.CoordinateType targetPosition, Double[] imgMetaCoordinates) {
        attachment.setCoordinateType(targetPosition);
        // The array order is latitude first, then longitude.
        attachment.setLatitude(imgMetaCoordinates[0]);
        attachment.setLongitude(imgMetaCoordinates[1]);
    }

    private static void addObservationTimeToAttachment(ImageAttachmentMeta attachment, JpegImageMetadata jpegMetadata) throws ImageReadException {
        Long observationTime = getObservationTime(jpegMetadata);
        // A missing or unparsable time sets the observation time to null.
        attachment.setObservationTime(observationTime);
    }

    /**
     * Extract the observation time (in epoch) from given image metadata.
     * @param jpegMetadata the metadata to read time from.
     * @return the observation time, or null if this is not found.
     * @throws ImageReadException if failing to read image metadata.
     */
    public static Long getObservationTime(JpegImageMetadata jpegMetadata) throws ImageReadException {
        // Get observation time.
        TiffField observationTimeField = jpegMetadata.findEXIFValueWithExactMatch(ExifTagConstants.EXIF_TAG_DATE_TIME_DIGITIZED);
        if (observationTimeField != null) {
            // A new SimpleDateFormat per call, because instances are not thread-safe. The text is
            // parsed in the default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            try {
                Date originalDate = dateFormat.parse(observationTimeField.getStringValue());
                return originalDate != null ? originalDate.getTime() : null;
            } catch (ParseException e) {
                logger.debug("Failed to parse date.", e);
            }
        }
        return null;
    }

    private static boolean addImageMetaCoordinates(JpegImageMetadata jpegMetadata, TagInfoAscii latRefTag, TagInfoRationals latTag,
                                                   TagInfoAscii lonRefTag, TagInfoRationals lonTag, ImageAttachmentMeta attachment,
                                                   ImageAttachmentMeta.CoordinateType coordinateType) throws ImageReadException {
        // Get GPS latitude.
        TiffField gpsLatitudeRefField = jpegMetadata.findEXIFValueWithExactMatch(latRefTag);
        TiffField gpsLatitudeField = jpegMetadata.findEXIFValueWithExactMatch(latTag);
        // Get GPS longitude.
        TiffField gpsLongitudeRefField = jpegMetadata.findEXIFValueWithExactMatch(lonRefTag);
        TiffField gpsLongitudeField = jpegMetadata.findEXIFValueWithExactMatch(lonTag);

        // All four tags are required. A partial set returns false so the caller can fall back to
        // other tags.
        if (gpsLatitudeRefField == null || gpsLatitudeField == null || gpsLongitudeRefField == null || gpsLongitudeField == null) {
            return false;
        }

        String gpsLatitudeRef = (String) gpsLatitudeRefField.getValue();
        RationalNumber[] gpsLatitude = (RationalNumber[]) gpsLatitudeField.getValue();

        // Expects degrees, minutes and seconds in that order. For example, 55, 30 and 36 give 55 +
        // 30/60 + 36/3600 = 55.51.
        double latValue = gpsLatitude[0].doubleValue() + gpsLatitude[1].doubleValue() / MINUTES_IN_HOUR + gpsLatitude[2].doubleValue() / SECONDS_IN_HOUR;
        // Only an exact "N" stays positive. Any other reference value makes the latitude negative.
        double latitude = gpsLatitudeRef.equals("N") ? latValue : latValue * -1;

        String gpsLongitudeRef = (String) gpsLongitudeRefField.getValue();
        RationalNumber[] gpsLongitude = (RationalNumber[]) gpsLongitudeField.getValue();

        double lonValue = gpsLongitude[0].doubleValue() + gpsLongitude[1].doubleValue() / MINUTES_IN_HOUR + gpsLongitude[2].doubleValue() / SECONDS_IN_HOUR;
        // Only an exact "E" stays positive. Any other reference value makes the longitude
        // negative.
        double longitude = gpsLongitudeRef.equals("E") ? lonValue : lonValue * -1;

        setPosition(attachment, coordinateType, new Double[]{latitude, longitude});
        return true;
    }

    /**
     * Creates an AND file filter from a list of supported file extensions
     * combined with {@link FileUtils#createSupportedExtensionFilter(List)} and
     * {@link FileUtils#createUniqueFileFilter}
     *
     * @param supportedExtensions the file extensions for the returned file filter
     * @return a file filter matching the provided list of file extensions
     */
    public static FileFilter getFileFilterForExtensions(List<String> supportedExtensions) {
        // A file must pass both the extension filter and the uniqueness filter.
        return FileUtils.createAndFileFilter(Arrays.asList(
                FileUtils.createSupportedExtensionFilter(supportedExtensions),
                FileUtils.createUniqueFileFilter(
                        FileUtils::getFileKey)));
    }

    public static void copyFile(File downloadedFile, File destinationFile) {
        try {
            com.privivio.sitaware.mobile.common.framework.file.FileUtils.copyFile(downloadedFile, destinationFile);
        } catch (IOException exception) {
            logger.error("Could not copy file " + downloadedFile.getName() + " into " + destinationFile.getPath(), exception);
        }
    }

    public static void deleteDir(File downloadedDir) {
        com.privivio.sitaware.mobile.common.framework.file.FileUtils.deleteDir(downloadedDir);
    }

    public static void createFolder(File file) {
        if (!file.exists())
            file.mkdirs();
    }

    public static void handleDownloadedAttachment(Attachment attachment, File downloadedFile, File path, Dao<AttachmentEntity, Long> attachmentDao) {
        createFolder(path);
        File destinationFile = new File(path.getPath(), attachment.getFileName());
        // Rejects attachment file names that escape the target folder, for example names
        // containing "..". Nothing is copied or updated then.
        if (!isInsideFolder(path, destinationFile)) {
            logger.error("Attachment file name {} resolves outside of {}", attachment.getFileName(), path.getPath());
            return;
        }
        try {
            com.privivio.sitaware.mobile.common.framework.file.FileUtils.copyFile(downloadedFile, destinationFile);
        } catch (IOException exception) {
            logger.error("Could not copy file " + downloadedFile.getName() + " into " + destinationFile.getPath(), exception);
            return;
        }
        // Deletion comes after the copy because the downloaded file lives in this directory.
        // A failed copy returns before this step, so the downloaded file and record are kept.
        deleteDir(downloadedFile.getParentFile());
        String newPath = destinationFile.getPath();

        // Points the stored attachment record at the new location.
        updateAttachmentPath(attachment.getKey(), newPath, attachmentDao);
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            java.nio.file.Path folderPath = folder.getCanonicalFile().toPath();
            java.nio.file.Path filePath = file.getCanonicalFile().toPath();
            // Canonical paths resolve ".." and symbolic links. Path.startsWith compares whole name
            // elements, so "/a/bc" is not inside "/a/b". A name that resolves to the folder itself
            // is rejected.
            return filePath.startsWith(folderPath) && !filePath.equals(folderPath);
        } catch (IOException exception) {
            logger.error("Could not resolve path " + file.getPath(), exception);
            return false;
        }
    }

    public static void updateAttachmentPath(String key, String path, Dao<AttachmentEntity, Long> attachmentDao) {
        try {
            // "key" and "file_path" must match the column names of AttachmentEntity.
            Where<AttachmentEntity, Long> where = attachmentDao.queryBuilder().where().eq("key", key);
            UpdateBuilder<AttachmentEntity, Long> update = attachmentDao.updateBuilder();
            update.updateColumnValue("file_path", path);
            update.setWhere(where);
            update.update();
        } catch (SQLException exception) {
            throw new IllegalStateException("Unable to update path", exception);
        }
    }

    public static Collection<AttachmentMeta> getAvailableAttachments(String path,
                                                                     String mimeType,
                                                                     List<String> supportedExtensions) {
        FileFilter fileFilter = SnapshotFileUtils.getFileFilterForExtensions(supportedExtensions);
        // The returned list is read-only.
        return Collections.unmodifiableList(SnapshotFileUtils.getFilesAsAttachmentMetas(path, fileFilter, mimeType));
    }

    public static void onAttachmentDownloaded(Attachment attachment,
                                              String mimeType,
                                              ExecutorService copyFileExecutor,
                                              File fileVideoSnapshot,
                                              Dao<AttachmentEntity, Long> attachmentDao) {
        // Only attachments with exactly this mime type are relocated.
        if (attachment.getMimeType().equals(mimeType)) {
            String path = attachment.getPath();
            File downloadedFile = new File(path);
            // The copy, deletion and database update run on the executor, so the caller does not
            // wait for file I/O.
            copyFileExecutor.submit(() -> handleDownloadedAttachment(attachment, downloadedFile, fileVideoSnapshot, attachmentDao));
        }
    }
}
