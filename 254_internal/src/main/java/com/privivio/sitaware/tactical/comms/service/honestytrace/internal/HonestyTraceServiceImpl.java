/*
 * Records this station's own position trace to storage, keeps bookmarks into it and exports a
 * stretch of it as a zipped GPX file. A single-thread scheduled task polls the position service.
 * It writes a point when the position has moved far enough or when enough time has passed, and it
 * adds bookmarks for startup and for GPS loss and recovery. lastPosition is shared between that
 * polling thread and the web-service calls, which write their bookmarks at it. Polling starts only
 * when setPositionService first receives a service. stop shuts the executor down, writes a stop
 * bookmark and then closes the file handler.
 */
package com.privivio.sitaware.tactical.comms.service.honestytrace.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.comms.StcLiteSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.honestytrace.Bookmark;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;
import com.privivio.sitaware.tactical.comms.service.honestytrace.internal.util.AuditLogUtil;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.jws.WebParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HonestyTraceServiceImpl implements HonestyTraceService {
    private final static Logger logger = LoggerFactory.getLogger(HonestyTraceServiceImpl.class);

    private static final ResourceBundleReader confBundle =
            new ResourceBundleReader(HonestyTraceServiceImpl.class.getClassLoader(), "HonestyTraceServer");

    private static final ResourceBundleReader messagesBundle =
            new ResourceBundleReader(HonestyTraceServiceImpl.class.getClassLoader(), "HonestyTraceServerMessages");

    /**
     * The default is 100 ms. It is read only when polling is scheduled, so changing it after the
     * first position service has arrived has no effect.
     */
    private int refreshPeriod = confBundle.getInt("HonestyTrace.refreshPeriod", 100);

    /**
     * The default is 30 * 60 * 1000 = 1,800,000 ms (30 minutes). After that time a point is
     * written even if the station has not moved.
     */
    private static final int timeBetweenRecording = confBundle.getInt("HonestyTrace.timeBetweenRecording", 30 * 60 * 1000);

    /**
     * This value is compared with the result of DistanceUtil.calculateDistance between the new
     * position and lastPosition.
     */
    private static final double distanceBetweenRecording =
            confBundle.getDouble("HonestyTrace.distanceBetweenRecording", 10);

    protected static final String TRACE_DIRECTORY = "HonestyTraces";

    private BookmarkManager bookmarkManager;

    private PositionService positionService;

    /**
     * It starts as a default Position, so the first distance check and any bookmark written before
     * a fix use its default coordinates.
     */
    private Position lastPosition = new Position();

    private final HonestyTraceFileHandler fileHandler;

    private ScheduledExecutorService ses;

    private long lastWriteTime;

    /**
     * Makes the first recorded fix after start become the ServerStarted bookmark, exactly once.
     */
    private boolean serverStartedBookmarkAdded;

    /**
     * This is null until the first fix. The loss branch only runs when it equals FIX_AVAILABLE, so
     * each outage produces one loss bookmark rather than one per poll.
     */
    private PositionStatus lastStatus;

    /**
     * While this is set, the next recorded fix is written as the GotGPSFix bookmark instead of a
     * plain point.
     */
    private boolean lostGPS;

    private FftService fftService;

    private boolean stcOnAndroid = false;

    public HonestyTraceServiceImpl(PersistenceStorageInternal storage, ConfigurationService configurationService ) {
        ArgumentValidation.assertNotNull("storage", storage);
        ArgumentValidation.assertNotNull("configurationService", configurationService);
        try {
            bookmarkManager = new BookmarkManager(storage);
        } catch (IOException e) {
            logger.error("Could not create new instance of bookmarkManager.", e);
            throw new IllegalStateException("Could not create new instance of bookmarkManager.", e);
        }

        fileHandler = new HonestyTraceFileHandler(storage, bookmarkManager, configurationService);

        // With a single thread, updatePosition never overlaps itself, and the fields it updates
        // are only written by one poll at a time.
        ses = ExecutorServiceFactory.getScheduledExecutorService("Honesty Trace update", 1);

        stcOnAndroid = configurationService.readSetting(StcLiteSettings.STC_ON_ANDROID);
    }

    /**
     * This constructor sets no executor and leaves stcOnAndroid false. It takes the position
     * service directly, so updatePosition can be driven by hand.
     */
    HonestyTraceServiceImpl(BookmarkManager bookmarkManager,
                            HonestyTraceFileHandler fileHandler,
                            PositionService positionService) {
        this.bookmarkManager = bookmarkManager;
        this.fileHandler = fileHandler;
        this.positionService = positionService;
    }

    void setRefreshPeriod(int refreshPeriod) {
        this.refreshPeriod = refreshPeriod;
    }

    void stop() {
        // shutdownNow interrupts a poll that is running, and the unbounded wait means no poll
        // write can interleave with the ServerStopped bookmark below. If the wait is interrupted,
        // the flag is restored and shutdown carries on.
        ses.shutdownNow();
        try {
            ses.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        setBookmark(messagesBundle.getString("ServerStopped"));

        // The handler is disposed and closed only after the last bookmark has been written through
        // it.
        fileHandler.dispose();
        fileHandler.closeFile();
    }

    void setPositionService(PositionService positionService) {
        // Only the first non-null service starts the schedule. The initial delay of 0 makes the
        // first poll run immediately, and repeated or null calls are ignored.
        if (this.positionService == null && positionService != null) {
            this.positionService = positionService;
            ses.scheduleAtFixedRate(new PositionUpdateRunnable(), 0, refreshPeriod, TimeUnit.MILLISECONDS);
        }
    }

    public void setBookmark(@WebParam(name = "text", mode = WebParam.Mode.IN) String text) {
        try {
            // The bookmark is placed at the last recorded position, not at a fresh reading. An
            // IOException is logged and swallowed, so the web caller sees no error.
            BookmarkInfo bookmarkInfo = fileHandler.writePosition(lastPosition, text);

            bookmarkManager.addBookmark(bookmarkInfo);

        } catch (IOException e) {
            logger.error("Error setting the bookmark", e);
        }
    }

    @Override
    public List<Bookmark> getBookmarks() {
        return bookmarkManager.getBookmarks();
    }

    public byte[] exportData(
            @WebParam(name = "callSign", mode = WebParam.Mode.IN) String callSign,
            @WebParam(name = "fromBookmark", mode = WebParam.Mode.IN) Bookmark fromBookmark,
            @WebParam(name = "fileName", mode = WebParam.Mode.IN) String fileName)
            throws IOException {

        BookmarkInfo toBookmarkInfo = null;
        try {
            // This bookmark marks the end of the exported range, which runs from fromBookmark up
            // to this one.
            toBookmarkInfo = fileHandler.writePosition(lastPosition, "Export by " + callSign);
        } catch (IOException e) {
            logger.error("Error setting the bookmark", e);
        }

        bookmarkManager.addBookmark(toBookmarkInfo);

        // If the end bookmark could not be written, or fromBookmark is not known to the manager,
        // the method returns null instead of throwing.
        if (toBookmarkInfo != null) {

            BookmarkInternal fromBookmarkInternal = bookmarkManager.getBookmark(fromBookmark);

            if (fromBookmarkInternal != null) {
                // Create the zip stream
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ZipEntry entry = new ZipEntry(fileName);
                
                ZipOutputStream zipOutputStream;
                // On Android the single-argument constructor is used. Elsewhere UTF-8 is given
                // explicitly for entry names and comments.
                if(stcOnAndroid) {
                    zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
                } else {
                    zipOutputStream = new ZipOutputStream(byteArrayOutputStream, Charset.forName("UTF-8"));
                }
                // Deflater.BEST_COMPRESSION is level 9.
                zipOutputStream.setLevel(Deflater.BEST_COMPRESSION);
                zipOutputStream.putNextEntry(entry);
                OutputStream bufferedStream = new BufferedOutputStream(zipOutputStream);

                String vehicleId = getVehicleId();
                fileHandler.exportToGPX(callSign, vehicleId, fromBookmarkInternal, toBookmarkInfo, bufferedStream);

                // Closing the buffered stream flushes it and closes the zip stream, which finishes
                // the entry. That has to happen before size() and toByteArray() read the byte
                // buffer.
                bufferedStream.close();

                // The audit record receives the size of the zipped result in bytes.
                AuditLogUtil.auditLogTracesExported(
                        callSign, vehicleId, fromBookmark, toBookmarkInfo, fileName, byteArrayOutputStream.size());

                return byteArrayOutputStream.toByteArray();
            }

        }
        return null;
    }

    /**
     * Returns null at any missing link: no FFT service, no own track, or no track information.
     */
    private String getVehicleId() {
        if (fftService != null) {
            Track track = fftService.getOwnTrack();
            if (track != null) {
                    TrackInformation trackInformation = track.getTrackInformation();
                    if (trackInformation != null) {
                        return trackInformation.getVehicleId();
                    }
            }
        }
        return null;
    }

    class PositionUpdateRunnable implements Runnable {
        @Override
        public void run() {
            // Throwable is caught because, with scheduleAtFixedRate, a run that throws cancels all
            // later runs and recording would silently stop.
            try {
                updatePosition();
            } catch (Throwable e) {
                logger.error("Error updating own position in cloud.", e);
            }
        }
    }

    void updatePosition() {
        if (positionService == null) {
            return;
        }

        try {
            Position position = positionService.getPosition();

            PositionStatus currentPositionStatus = positionService.getStatus();

            // Ok we got data
            if (currentPositionStatus == PositionStatus.FIX_AVAILABLE && position != null) {
                // For example, with a threshold of 10, a distance of 12 records the point and
                // resets the timer. A distance of 3 records nothing unless more than 30 minutes
                // have passed since the last write.
                if (DistanceUtil.calculateDistance(
                        position.getLatitude(), position.getLongitude(),
                        lastPosition.getLatitude(), lastPosition.getLongitude())
                        >= distanceBetweenRecording) {

                    lastPosition = position;

                    // The first point that passes the distance check becomes a bookmark rather
                    // than a plain point, and so does the first one after a GPS loss.
                    if (!serverStartedBookmarkAdded) {
                        addBookmark(messagesBundle.getString("ServerStarted"));
                        serverStartedBookmarkAdded = true;
                    } else {
                        if (lostGPS) {
                            addBookmark(messagesBundle.getString("GotGPSFix"));
                            lostGPS = false;
                        } else {
                            fileHandler.writePosition(position, null);
                        }
                    }
                    lastWriteTime = SystemTimeProvider.getTime();
                } else if (SystemTimeProvider.getTime() > lastWriteTime + timeBetweenRecording) {
                    fileHandler.writePosition(position, null);
                    lastWriteTime = SystemTimeProvider.getTime();

                    lastPosition = position;
                }
                lastStatus = PositionStatus.FIX_AVAILABLE;
            } else if (lastStatus == PositionStatus.FIX_AVAILABLE) {

                // If no position was reported, the loss bookmark goes at the last known position.
                lastPosition = position != null ? position : lastPosition;

                if (currentPositionStatus == PositionStatus.NO_CONNECTION) {
                    addBookmark(messagesBundle.getString("NoConnectionToGPS"));
                } else {
                    addBookmark(messagesBundle.getString("NoFixForGPS"));
                }
                // Ends the current track segment so that the gap while the GPS is lost is not
                // joined to the next point.
                fileHandler.writeSegmentEnd();
                // Storing the non-fix status stops this branch from running again until a fix has
                // been seen.
                lastStatus = currentPositionStatus;
                lostGPS = true;
            }

        } catch (Exception e) {
            logger.warn("Could not update position.", e);
        }

    }

    /**
     * Writes at lastPosition. An IOException is passed up to the catch block in updatePosition,
     * where it is logged as a warning.
     */
    private void addBookmark(String message) throws IOException {
        BookmarkInfo bookmarkInfo = fileHandler.writePosition(lastPosition, message);
        bookmarkManager.addBookmark(bookmarkInfo);
    }

    public void setFftService(FftService service) {
        // This can be set to null when the service is removed. It is read only by getVehicleId
        // during an export.
        this.fftService = service;
    }


}
