/*
 * Carries out the client's video calls in two groups. Feed calls go straight to VideoServerApi,
 * with VideoModelConverter converting each way, and HLS requests cast the same object to HlsApi.
 * Snapshot calls work on JPEG files in a folder that persistence storage resolves on every call.
 * Saving decodes the posted image and re-encodes it through writeJpeg with EXIF time and
 * positions; reading, renaming and deleting resolve a bare file name inside that folder.
 * getSnapshotsContainer keeps the previous listing's keys between calls to report whether anything
 * changed.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.internal;

import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.mobile.common.framework.fileproviderapi.provider.FileProvider;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.api.error.NotFoundException;
import com.privivio.sitaware.mobile.common.framework.file.FileUtils;
import com.privivio.sitaware.mobile.common.services.chat.client.model.ImageAttachmentMeta;
import com.privivio.sitaware.mobile.common.services.videoclient.VideoClientService;
import com.privivio.sitaware.mobile.common.services.videoclient.VideoConstants;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedConfiguration;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedDriver;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedStatus;
import com.privivio.sitaware.mobile.common.services.videoclient.model.SnapshotDto;
import com.privivio.sitaware.mobile.common.services.videoclient.model.SnapshotsDtoContainer;
import com.privivio.sitaware.mobile.common.services.videoclient.util.SnapshotFileUtils;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.HlsApi;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedConfigurationDto;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.ws.rs.core.Response;

import org.apache.commons.imaging.ImageReadException;
import org.apache.commons.imaging.ImageWriteException;
import org.apache.commons.imaging.common.RationalNumber;
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;
import org.apache.commons.imaging.formats.tiff.constants.ExifTagConstants;
import org.apache.commons.imaging.formats.tiff.constants.GpsTagConstants;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputDirectory;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The client's video service: feeds are managed on the video server of the tactical-comms server,
 * their HLS files are passed on from it, and snapshots are JPEG files in the user's pictures
 * folder with the camera and target positions in their EXIF data.
 */
public class VideoClientServiceImpl implements VideoClientService {

    private static final Logger logger = LoggerFactory.getLogger(VideoClientServiceImpl.class);
    /**
     * MIME type handed to SnapshotFileUtils when a snapshot file's metadata is read back.
     */
    private static final String SNAPSHOT_MIME_TYPE = "application/video-snapshot";
    private static final String SNAPSHOT_EXTENSION = ".jpg";

    private final VideoServerApi videoServerApi;
    private final PersistenceStorageInternal persistenceStorage;
    private final FileProvider snapshotFileProvider;
    /**
     * Keys of the previous getSnapshotsContainer call. An empty start means a first call that
     * finds snapshots reports a change, and a first call that finds none does not.
     */
    private List<String> lastSnapshotKeys = Collections.emptyList();

    public VideoClientServiceImpl(VideoServerApi videoServerApi, PersistenceStorageInternal persistenceStorage,
            FileProvider snapshotFileProvider) {
        this.videoServerApi = videoServerApi;
        this.persistenceStorage = persistenceStorage;
        this.snapshotFileProvider = snapshotFileProvider;
    }

    @Override
    public Collection<FeedDriver> getFeedDrivers(String localeTagString) {
        return videoServerApi.getFeedDrivers(localeTagString).stream().map(VideoModelConverter::toFeedDriver)
                .collect(Collectors.toList());
    }

    @Override
    public Collection<FeedStatus> getFeedStatus() {
        return videoServerApi.getFeedStatus().stream().map(VideoModelConverter::toFeedStatus)
                .collect(Collectors.toList());
    }

    @Override
    public void createFeed(FeedConfiguration feedConfiguration, String localeTagString) {
        videoServerApi.createFeed(VideoModelConverter.toFeedConfigurationDto(feedConfiguration), localeTagString);
    }

    @Override
    public Collection<FeedConfiguration> getFeedConfigurations() {
        return videoServerApi.getFeedConfigurations().stream().map(VideoModelConverter::toFeedConfiguration)
                .collect(Collectors.toList());
    }

    @Override
    public FeedConfiguration getFeedConfigurationById(String feedId) throws NotFoundException {
        // UUID.fromString throws IllegalArgumentException on a malformed id before the server is
        // asked. A null answer from the server becomes NotFoundException.
        FeedConfigurationDto dto = videoServerApi.getFeedConfiguration(UUID.fromString(feedId));
        if (dto == null) {
            throw new NotFoundException("No video feed " + feedId);
        }
        return VideoModelConverter.toFeedConfiguration(dto);
    }

    @Override
    public void updateFeed(String id, FeedConfiguration feedConfiguration, String localeTagString) {
        videoServerApi.updateFeed(UUID.fromString(id), VideoModelConverter.toFeedConfigurationDto(feedConfiguration),
                localeTagString);
    }

    @Override
    public void deleteFeed(String id) {
        videoServerApi.deleteFeed(UUID.fromString(id));
    }

    /**
     * Passes the request on to the video server's HLS service, which the server proxy also
     * implements.
     */
    @Override
    public Response getHlsFile(String feedId, String fileName, Integer hlsMsn, Integer hlsPart, String rangeHeader) {
        // The arguments are reordered for HlsApi, with rangeHeader before hlsMsn and hlsPart. The
        // cast throws ClassCastException if the injected object does not implement HlsApi.
        return ((HlsApi) videoServerApi).getHlsFile(UUID.fromString(feedId), fileName, rangeHeader, hlsMsn, hlsPart);
    }

    /**
     * Stores the snapshot's image (a data url or plain base64) as a JPEG named after the feed and
     * the time, with the time and positions in its EXIF data.
     *
     * @return the snapshot's file name
     */
    @Override
    public String saveSnapshot(SnapshotDto data) {
        try {
            // Keeps what follows the first comma, so "data:image/png;base64,AAA" gives "AAA". With
            // no comma, indexOf returns -1, so the substring starts at 0 and the whole string is
            // decoded. Invalid base64 throws IllegalArgumentException, which the catch below does
            // not handle.
            String base64 = data.getData().substring(data.getData().indexOf(',') + 1);
            // ImageIO.read returns null when no installed reader recognises the bytes, hence the
            // check that follows.
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
            if (image == null) {
                throw new IllegalArgumentException("The snapshot holds no readable image");
            }
            // A time of zero or less falls back to the current time.
            long time = data.getLastModifiedTime() > 0 ? data.getLastModifiedTime() : System.currentTimeMillis();
            // Gives FeedName_yyyyMMdd_HHmmss.jpg in the default time zone; a time of 10:00:00
            // gives Gate_<date>_100000.jpg. Two saves of one feed within the same second get the
            // same name, and FileOutputStream overwrites the first.
            String fileName = FileUtils.normalizeFileName(data.getFeedName() + "_"
                    + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(time)) + SNAPSHOT_EXTENSION);
            File file = new File(getSnapshotsFolder(), fileName);
            writeJpeg(image, file, data, time);
            return fileName;
        } catch (IOException | ImageReadException | ImageWriteException e) {
            logger.error("Unable to save snapshot of {}", data.getFeedName(), e);
            return null;
        }
    }

    @Override
    public Collection<FileMeta> getSnapshotFilesFromProvider(int offset, int limit) {
        return snapshotFileProvider.getFiles(offset, limit);
    }

    @Override
    public int getAvailableFilesNumber() {
        return snapshotFileProvider.getAvailableFilesNumber();
    }

    @Override
    public List<SnapshotDto> getSnapshotsList() {
        // The list carries an empty data string, so image bytes are read only by getSnapshotDto.
        return getSnapshotFiles().stream().map(file -> toSnapshotDto(file, "")).collect(Collectors.toList());
    }

    /**
     * The change flag compares the snapshots' names and times with those of the previous call.
     */
    @Override
    public synchronized SnapshotsDtoContainer getSnapshotsContainer() {
        List<SnapshotDto> snapshots = getSnapshotsList();
        // Each key joins name and time with no separator. The comparison is ordered, so the same
        // files listed in another order also count as a change.
        List<String> keys = snapshots.stream().map(s -> s.getFeedName() + s.getLastModifiedTime())
                .collect(Collectors.toList());
        boolean changed = !keys.equals(lastSnapshotKeys);
        // Storing the keys inside the synchronized method means that, of two calls after one
        // change, only the first reports true.
        lastSnapshotKeys = keys;
        return new SnapshotsDtoContainer(snapshots, changed);
    }

    /**
     * @return the snapshot with its image as a base64 data url, or null when there is none
     */
    @Override
    public SnapshotDto getSnapshotDto(String name) {
        try {
            // The name is reduced to its last path segment before it is resolved, so only files
            // directly in the snapshots folder are reached.
            File file = getSnapshotFile(name);
            // A missing name or a directory gives null rather than an exception.
            if (!file.isFile()) {
                return null;
            }
            // The prefix is always image/jpeg, matching the format saveSnapshot writes.
            String data = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
            return toSnapshotDto(file, data);
        } catch (IOException e) {
            logger.error("Unable to read snapshot {}", name, e);
            return null;
        }
    }

    /**
     * @return the new path, or null when the snapshot could not be renamed
     */
    @Override
    public String renameSnapshot(String oldName, String newName) {
        try {
            // Adds .jpg unless the name already ends with it, so "Gate" becomes "Gate.jpg".
            String fileName = FileUtils.normalizeFileName(newName.endsWith(SNAPSHOT_EXTENSION) ? newName : newName + SNAPSHOT_EXTENSION);
            File target = new File(getSnapshotsFolder(), fileName);
            // An existing target is refused so that renameTo cannot replace another snapshot. A
            // failed renameTo also gives null.
            if (target.exists() || !getSnapshotFile(oldName).renameTo(target)) {
                return null;
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            logger.error("Unable to rename snapshot {}", oldName, e);
            return null;
        }
    }

    @Override
    public boolean deleteSnapshot(String name) {
        try {
            // True only when a file was actually removed; a missing snapshot gives false.
            return Files.deleteIfExists(getSnapshotFile(name).toPath());
        } catch (IOException e) {
            logger.error("Unable to delete snapshot {}", name, e);
            return false;
        }
    }

    @Override
    public ImageAttachmentMeta getSnapshot(String name) {
        return SnapshotFileUtils.getSnapshot(name, persistenceStorage);
    }

    private File getSnapshotsFolder() throws IOException {
        // Looked up on every call rather than cached, so each snapshot method uses whatever folder
        // the storage returns at that moment.
        return persistenceStorage.getOrCreateFile(VideoConstants.VIDEO_SNAPSHOTS_FOLDER);
    }

    private File getSnapshotFile(String name) throws IOException {
        return new File(getSnapshotsFolder(), new File(name).getName());
    }

    private List<File> getSnapshotFiles() {
        try {
            // Lists only files with the jpg extension, which is the one saveSnapshot writes.
            return SnapshotFileUtils.getFilesFromPath(getSnapshotsFolder().getPath(),
                    SnapshotFileUtils.getFileFilterForExtensions(Collections.singletonList("jpg")));
        } catch (IOException e) {
            logger.warn("Unable to read the snapshots folder", e);
            // An unreadable folder lists as empty instead of failing the caller.
            return Collections.emptyList();
        }
    }

    private static SnapshotDto toSnapshotDto(File file, String data) {
        ImageAttachmentMeta meta = SnapshotFileUtils.getAttachmentMetaFromFile(file, SNAPSHOT_MIME_TYPE);
        // The metadata holds one coordinate pair and its type. Only the matching camera or target
        // pair is filled in, and the other pair is left at 0.
        boolean target = meta.getCoordinateType() == ImageAttachmentMeta.CoordinateType.TARGET_POSITION;
        boolean camera = meta.getCoordinateType() == ImageAttachmentMeta.CoordinateType.CAMERA_POSITION;
        return new SnapshotDto(data, file.getName(), file.lastModified(),
                camera ? meta.getLatitude() : 0D, camera ? meta.getLongitude() : 0D,
                target ? meta.getLatitude() : 0D, target ? meta.getLongitude() : 0D);
    }

    /**
     * Writes the image as JPEG with the snapshot time as EXIF digitizing time, the camera position
     * as GPS position and the target position as GPS destination; positions at 0,0 are left out.
     */
    private static void writeJpeg(BufferedImage image, File file, SnapshotDto data, long time)
            throws IOException, ImageReadException, ImageWriteException {
        // Drawing into a TYPE_INT_RGB image drops any alpha channel, which ImageIO's JPEG writer
        // does not accept. A transparent PNG can then still be saved.
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.createGraphics().drawImage(image, 0, 0, null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The JPEG is encoded in memory first because ExifRewriter needs the complete image bytes
        // to insert the EXIF data.
        ImageIO.write(rgb, "jpg", jpeg);

        TiffOutputSet exif = new TiffOutputSet();
        // The "yyyy:MM:dd HH:mm:ss" pattern is the EXIF date layout; the time is formatted in the
        // default time zone.
        exif.getOrCreateExifDirectory().add(ExifTagConstants.EXIF_TAG_DATE_TIME_DIGITIZED,
                new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date(time)));
        if (data.getCameraLatitude() != 0D || data.getCameraLongitude() != 0D) {
            // setGPSInDegrees takes longitude first, then latitude.
            exif.setGPSInDegrees(data.getCameraLongitude(), data.getCameraLatitude());
        }
        if (data.getTargetLatitude() != 0D || data.getTargetLongitude() != 0D) {
            TiffOutputDirectory gps = exif.getOrCreateGPSDirectory();
            // The sign becomes the S/N or W/E reference, while toDegreesMinutesSeconds writes only
            // the absolute value.
            gps.add(GpsTagConstants.GPS_TAG_GPS_DEST_LATITUDE_REF, data.getTargetLatitude() < 0 ? "S" : "N");
            gps.add(GpsTagConstants.GPS_TAG_GPS_DEST_LATITUDE, toDegreesMinutesSeconds(data.getTargetLatitude()));
            gps.add(GpsTagConstants.GPS_TAG_GPS_DEST_LONGITUDE_REF, data.getTargetLongitude() < 0 ? "W" : "E");
            gps.add(GpsTagConstants.GPS_TAG_GPS_DEST_LONGITUDE, toDegreesMinutesSeconds(data.getTargetLongitude()));
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The file is opened only after encoding succeeds, and try-with-resources closes it
            // even if the rewrite throws.
            new ExifRewriter().updateExifMetadataLossy(jpeg.toByteArray(), out, exif);
        }
    }

    /**
     * Splits the absolute value into whole degrees, whole minutes and fractional seconds. For
     * example, 12.5125 gives degrees 12, then minutes floor(0.5125 × 60) = 30, then seconds
     * (0.5125 − 0.5) × 3600 ≈ 45. Floating-point rounding can leave the seconds slightly below the
     * exact value.
     */
    private static RationalNumber[] toDegreesMinutesSeconds(double value) {
        double abs = Math.abs(value);
        double degrees = Math.floor(abs);
        double minutes = Math.floor((abs - degrees) * 60);
        double seconds = (abs - degrees - minutes / 60) * 3600;
        return new RationalNumber[] {RationalNumber.valueOf(degrees), RationalNumber.valueOf(minutes),
                RationalNumber.valueOf(seconds)};
    }
}
