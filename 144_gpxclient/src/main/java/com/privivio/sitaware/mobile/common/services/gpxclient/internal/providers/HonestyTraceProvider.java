package com.privivio.sitaware.mobile.common.services.gpxclient.internal.providers;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.common.framework.file.FileUtils;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTrace;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTraceSegment;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxConstants;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities.HonestyTraceInfoEntity;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities.HonestyTraceInfoStore;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities.HonestyTraceSegmentStore;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.HonestyTraceInfo;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.MinMaxTime;

import java.io.File;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Combines the info store, which holds one row per trace, with the segment store, so callers get a
 * trace or an info with its segments attached.
 */
public class HonestyTraceProvider {
    private static final Logger LOGGER = LoggerFactory.getLogger(HonestyTraceProvider.class);

    private final HonestyTraceSegmentStore honestyTraceSegmentStore;
    private final HonestyTraceInfoStore honestyTraceStore;

    @Inject
    public HonestyTraceProvider(HonestyTraceInfoStore honestyTraceStore, HonestyTraceSegmentStore honestyTraceSegmentStore) {
        this.honestyTraceStore = honestyTraceStore;
        this.honestyTraceSegmentStore = honestyTraceSegmentStore;
    }

    /**
     * Get List with honesty trace infos.
     * @return  a {@link List} with honesty trace infos
     */
    public List<HonestyTraceInfo> getHonestyTraceInfos(){
        return honestyTraceStore.getHonestyTraceInfos();
    }

    /**
     * Get honesty trace with time interval specification.
     * @return a {@link HonestyTrace} read from database
     */
    public HonestyTrace getHonestyTrace(UUID id, long startTime, long endTime) {
        // Only the segments that getSegmentsByDate returns for startTime..endTime are attached.
        // The info row itself is read without any time filter.
        HonestyTrace honestyTrace = honestyTraceStore.getHonestyTrace(id);
        if (honestyTrace == null) {
            return null;
        }
        List<HonestyTraceSegment> segments = honestyTraceSegmentStore.getSegmentsByDate(id, startTime, endTime);
        honestyTrace.setSegments(segments);
        return honestyTrace;
    }

    /**
     * Get honesty trace info from database with time interval.
     * @param id Honesty trace info id
     * @param startTime  start time of honesty trace info
     * @param endTime   end time of honesty trace info
     * @return Honesty trace info for the specified honesty trace info and traceTime interval
     */
    public HonestyTraceInfo getFullHonestyTraceInfo(UUID id, long startTime, long endTime) {
        HonestyTraceInfo honestyTraceInfo = honestyTraceStore.getHonestyTraceInfo(id);
        // An unknown id returns null before the segment store is queried.
        if (honestyTraceInfo == null) {
            return null;
        }
        List<HonestyTraceSegment> segments = honestyTraceSegmentStore.getSegmentsByDate(id, startTime, endTime);
        honestyTraceInfo.setSegments(segments);
        return honestyTraceInfo;
    }

    /**
     * Get honesty trace info from database.
     * @param id Honesty trace info id
     * @return Honesty trace info for the specified honesty trace info
     */
    public HonestyTraceInfo getFullHonestyTraceInfo(UUID id) {
        HonestyTraceInfo honestyTraceInfo = honestyTraceStore.getHonestyTraceInfo(id);

        if (honestyTraceInfo == null) {
            return null;
        }

        List<HonestyTraceSegment> segments = honestyTraceSegmentStore.getSegmentsByTraceId(id);
        honestyTraceInfo.setSegments(segments);

        return honestyTraceInfo;
    }

    /**
     * Like the ranged overload, but attaches every segment of the trace. Returns null when no info
     * row exists.
     */
    public HonestyTrace getHonestyTrace(UUID id) {
        HonestyTrace honestyTrace = honestyTraceStore.getHonestyTrace(id);

        if (honestyTrace == null) {
            return null;
        }

        List<HonestyTraceSegment> segments = honestyTraceSegmentStore.getSegmentsByTraceId(id);
        honestyTrace.setSegments(segments);

        return honestyTrace;
    }

    /**
     * Save own honesty trace to db
     * @param ownTrace   Own honesty trace
     * @param filePath   path to file
     * @param fileSize   size of the file
     * @param lastModified   last modified date
     */
    public void saveOwnTrace(HonestyTrace ownTrace, String filePath, long fileSize, long lastModified) {
        // The own trace is always stored under OWN_TRACE_ID, whatever id the caller set, so
        // repeated saves reuse the same row.
        ownTrace.setId(GpxConstants.OWN_TRACE_ID);
        // The min/max times are computed before the info is saved, because the store writes the
        // oldest and latest times from them.
        MinMaxTime minMaxTime = getMinMaxTime(ownTrace);
        honestyTraceStore.saveHonestyTraceInfoEntity(ownTrace, filePath, fileSize, lastModified, minMaxTime);
        updateHonestyTraceSegments(ownTrace);
    }

    /**
     * Delete own honesty trace from the db, that is, all the segments. The honesty trace info entity
     * is kept (or created if missing) and emptied: the file path, size, oldest and latest traceTime
     * and last modified date will be reset.
     *
     * @return deleted honesty trace info
     */
    public HonestyTraceInfo deleteOwnTrace(){
        // Segments are removed first. The info row is then reset rather than deleted, so the own
        // trace keeps an info entry.
        honestyTraceSegmentStore.deleteTraceSegments(GpxConstants.OWN_TRACE_ID);
        HonestyTraceInfoEntity traceInfoEntity = honestyTraceStore.getHonestyTraceInfoEntity(GpxConstants.OWN_TRACE_ID);
        if(traceInfoEntity == null){
            // The new row has no file path and size 0, the same state an existing row is reset to
            // below.
            traceInfoEntity = new HonestyTraceInfoEntity(
                GpxConstants.OWN_TRACE_ID,
                "#ff0000",
                null,
                0,
                "OwnTrace",
                SystemTimeProvider.getTime());
        } else {
            traceInfoEntity.setLastModified(SystemTimeProvider.getTime());
            traceInfoEntity.setSize(0L);
            traceInfoEntity.setFilePath(null);
        }
        // Zero marks the trace as reset. The next saveOwnTrace only fills in the oldest time when
        // it is zero.
        traceInfoEntity.setLatestTraceTime(0L);
        traceInfoEntity.setOldestTraceTime(0L);
        honestyTraceStore.updateHonestyTraceInfoEntity(traceInfoEntity);

        // Re-read from the store so the returned info reflects what was persisted.
        return honestyTraceStore.getHonestyTraceInfo(GpxConstants.OWN_TRACE_ID);
    }

    /**
     * Delete all other traces, that is, all traces except the own trace.
     */
    public void deleteOtherTraces(){
        // Every trace except the own trace loses its file as well as its database rows.
        for(HonestyTraceInfoEntity honestyTraceInfo : honestyTraceStore.getAll()) {
            UUID honestyTraceId = honestyTraceInfo.getId();
            if(!honestyTraceId.equals(GpxConstants.OWN_TRACE_ID)) {
                deleteHonestyTrace(honestyTraceId);
            }
        }
    }

    /**
     * Change name of honesty trace info
     */
    public void renameHonestyTrace(UUID traceId, String traceName) {
        // "displayed_name" and "color" are column names of HonestyTraceInfoEntity. original_name
        // is never changed here, so lookups by file name still match after a rename.
        honestyTraceStore.updateHonestyTraceField(traceId, traceName, "displayed_name");
    }

    /**
     * Change color of honesty trace info.
     */
    public void changeTraceColor(UUID traceId, String traceColor) {
        honestyTraceStore.updateHonestyTraceField(traceId, traceColor, "color");
    }

    /**
     * Delete honesty trace from database
     * @param honestyTraceId id of the honesty trace
     */
    public void deleteHonestyTraceFromDb(UUID honestyTraceId) {
        // Segments are deleted before the info row. Any exception is logged and not rethrown, so
        // callers are not told when deletion fails.
        try {
            honestyTraceSegmentStore.deleteTraceSegments(honestyTraceId);
            honestyTraceStore.deleteHonestyTraceInfoEntity(honestyTraceId);
        } catch (Exception e) {
            LOGGER.error("Error on removing honesty Trace from database.", e);
        }
    }

    /**
     * Get {@link HonestyTraceInfo} for the specified id.
     *  @param honestyTraceId id of the honesty trace
     * @return honesty trace info
     */
    public HonestyTraceInfo getHonestyTraceInfo(UUID honestyTraceId){
        return honestyTraceStore.getHonestyTraceInfo(honestyTraceId);
    }

    /**
     * Get {@link HonestyTraceInfo} for the specified file name.
     * @return honesty trace info
     */
    public HonestyTraceInfo getHonestyTraceInfo(String fileName){
        return honestyTraceStore.getHonestyTraceInfo(fileName);
    }

    /**
     * Handle new honesty trace. First the entity representing the new honesty trace is saved to database.
     * Thereafter, the segments of the trace is saved to the database
     * @param honestyTrace  trace to handle
     */
    public void handleNewHonestyTrace(HonestyTraceInfo receivedHtInfo, File gpxFile, String fileName, HonestyTrace honestyTrace) {
        // The times come from honestyTrace, while the id and color come from receivedHtInfo. The
        // info row is saved before the segments.
        MinMaxTime minMaxTime = getMinMaxTime(honestyTrace);
        honestyTraceStore.saveHonestyTraceInfoEntity(receivedHtInfo, gpxFile.getPath(), gpxFile.length(), fileName,
            gpxFile.lastModified(),minMaxTime);
        honestyTraceSegmentStore.saveHonestyTraceSegments(honestyTrace);
    }

        /**
     * Save all segments from the honestyTrace into db
     * @param honestyTrace whose segments are to be saved
     */
    private void updateHonestyTraceSegments(HonestyTrace honestyTrace){
        honestyTraceSegmentStore.saveHonestyTraceSegments(honestyTrace);
    }

    /**
     * Get the oldest and latest traceTime of the honestyTrace {@link HonestyTrace}
     * @param honestyTrace given the honesty trace
     */
    private MinMaxTime getMinMaxTime(HonestyTrace honestyTrace){
        // Both times stay 0 when there are no segments or every segment is empty. Zero is also the
        // value treated elsewhere as reset.
        MinMaxTime minMax = new MinMaxTime(0L, 0L);
        List<HonestyTraceSegment> segments = honestyTrace.getSegments();
        if(!segments.isEmpty()) {
            // find oldest time
            for (HonestyTraceSegment segment : honestyTrace.getSegments()) {
                if (!segment.getPoints().isEmpty()) {
                    long oldestTime = segment.getPoints().get(0).getTime();
                    minMax.setOldestTime(oldestTime);
                    break;
                }
            }

            // Scans backwards for the last non-empty segment. For example, segments [], [t=5,
            // t=9], [] give oldest 5 and latest 9.
            for (int i = segments.size() - 1; i >= 0; i--) {
                if (!segments.get(i).getPoints().isEmpty()) {
                    int pointsSize = segments.get(i).getPoints().size();
                    if (pointsSize > 0) {
                        long latestTime = segments.get(i).getPoints().get(pointsSize - 1).getTime();
                        minMax.setLatestTime(latestTime);
                        break;
                    }
                }
            }
        }
        return minMax;
    }

        /**
     * Delete all the segment from the honesty trace with the specific honesty trace id {@link UUID},
     * this means all the segments from the database and the info entity.
     * Also delete the file.
     */
    public void deleteHonestyTrace(UUID traceId){
        HonestyTraceInfoEntity honestyTraceInfoEntity =
            honestyTraceStore.getHonestyTraceInfoEntity(traceId);
        // The path is read before the rows are deleted, because the row is what holds it.
        String filePath = honestyTraceInfoEntity.getFilePath();
        deleteHonestyTraceFromDb(traceId);
        File file = new File(filePath);
        // The file is removed only if it still exists. The database rows are deleted either way.
        if (file.exists()) {
            FileUtils.deleteFile(filePath);
        }
    }
}
