package com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.mobile.common.framework.database.internal.util.DatabaseUtility;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTrace;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTracePoint;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTraceSegment;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.PointsObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class for storing HonestyTrace segment data in an SQL-database.
 */
@Singleton
public class HonestyTraceSegmentStore {
    /**
     * Wrapping the DAO turns checked SQL exceptions into unchecked ones, so store methods declare
     * no exceptions.
     */
    private final RuntimeExceptionDao<HonestyTraceSegmentEntity, UUID> honestyTraceSegmentDao;

    /**
     * Initializes the DAO-layer using the database-service.
     *
     * @param databaseService SitaWare's database-service
     */
    @Inject
    public HonestyTraceSegmentStore(DatabaseService databaseService) {
        honestyTraceSegmentDao = new RuntimeExceptionDao<>(databaseService.createDao(HonestyTraceSegmentEntity.class));
    }

    /**
     * Create a new entity by inserting the HonestyTraceSegment into the database.
     *
     * @param honestyTraceSegment The segment that is to be saved
     * @param honestyTraceId      The trace's unique identifier
     */
    public void createSegment(HonestyTraceSegment honestyTraceSegment, UUID honestyTraceId) {
        // Creating an entity from the current HonestyTraceSegment
        HonestyTraceSegmentEntity htSegmentEntity = new HonestyTraceSegmentEntity();
        htSegmentEntity.setHonestyTraceId(honestyTraceId);
        htSegmentEntity.setId(honestyTraceSegment.getId());

        // Filter any invalid points from our segment
        List<HonestyTracePoint> points = honestyTraceSegment.getPoints().stream()
            .filter(point -> point.getLatitude() != 0
                && point.getLongitude() != 0)
            .collect(Collectors.toList());

        // A point is dropped when either coordinate is exactly 0, not only when both are. If none
        // remain, no row is written, so this segment will not appear in later reads.
        if (points.isEmpty()) {
            return;
        }

        // Wrapping the list of points in a PointsObject in order to be able to save Lists of Points
        htSegmentEntity.setPointsObject(new PointsObject(points));

        // Any entity reaching this line carries a non-empty PointsObject, which the read path
        // relies on.
        honestyTraceSegmentDao.create(htSegmentEntity);
    }

    public void deleteTraceSegmentEntity(UUID honestyTraceSegmentId) {
        honestyTraceSegmentDao.deleteById(honestyTraceSegmentId);
    }

    public List<HonestyTraceSegmentEntity> getAll() {
        return honestyTraceSegmentDao.queryForAll();
    }

    /**
     * Each segment is inserted on its own with no enclosing transaction. A failure partway leaves
     * the earlier segments stored.
     */
    public void saveHonestyTraceSegments(HonestyTrace honestyTrace) {
        for (HonestyTraceSegment segment : honestyTrace.getSegments()) {
            createSegment(segment, honestyTrace.getId());
        }
    }

    /**
     * Rows are looked up by trace id, then deleted one by one by id. A trace with no stored
     * segments makes this a no-op.
     */
    public void deleteTraceSegments(UUID honestyTraceId) {
        List<HonestyTraceSegmentEntity> segments = getHonestyTraceSegmentEntities(honestyTraceId);
        for (HonestyTraceSegmentEntity segment : segments) {
            deleteTraceSegmentEntity(segment.getId());
        }
    }

    private List<HonestyTraceSegmentEntity> getHonestyTraceSegmentEntities(UUID honestyTraceId) {
        return DatabaseUtility.safeQuery(honestyTraceSegmentDao,
            new DatabaseUtility.FilterField[]{new DatabaseUtility.FilterField("honesty_trace_id", honestyTraceId)});
    }

    private HonestyTraceSegment getHonestyTraceSegment(UUID honestyTraceSegmentId,
        List<HonestyTracePoint> points) {
        return new HonestyTraceSegment(honestyTraceSegmentId, points);
    }

    /**
     * getPointsObject is dereferenced without a null check. This is sound only because
     * createSegment never stores a row without one.
     */
    public List<HonestyTraceSegment> getSegmentsByTraceId(UUID honestyTraceId) {
        List<HonestyTraceSegment> list = new ArrayList<>();
        List<HonestyTraceSegmentEntity> segments = getHonestyTraceSegmentEntities(honestyTraceId);
        for (HonestyTraceSegmentEntity segment : segments) {
            List<HonestyTracePoint> points =
                segment.getPointsObject().getPoints();
            list.add(getHonestyTraceSegment(segment.getId(), points));
        }

        return list;
    }

    /**
     * One entry is returned per stored segment, even when none of its points fall in [startTime,
     * endTime]; such segments get an empty list. Both bounds are inclusive. The returned segments
     * have their point lists replaced.
     */
    public List<HonestyTraceSegment> getSegmentsByDate(UUID honestyTraceId, long startTime, long endTime) {

        List<HonestyTraceSegment> list = new ArrayList<>();
        List<HonestyTraceSegment> segments = getSegmentsByTraceId(honestyTraceId);

        for (HonestyTraceSegment segment : segments) {

            // get the honesty trace points for the current segment
            List<HonestyTracePoint> points =
                getHonestyTracePoints(startTime, endTime, segment);

            // set the filtered points on the segment and add it to the list
            segment.setPoints(points);
            list.add(segment);
        }
        return list;
    }

    /**
     * Requires the segment's points to be non-empty and sorted by ascending time. An empty list
     * gives lastIndex -1 and get(-1) throws. Example: times [10, 20, 30, 40] with range 15 to 35
     * give startIndex 1 and endIndex 2, returning [20, 30].
     */
    private List<HonestyTracePoint> getHonestyTracePoints(long startTime, long endTime,
        HonestyTraceSegment segment) {
        // do search
        int lastIndex = segment.getPoints().size() - 1;

        int startIndex = getStartIndex(segment.getPoints(), startTime, 0, lastIndex);
        if (startIndex == -1) {
            return Collections.emptyList();
        }

        int endIndex = getEndIndex(segment.getPoints(), endTime, startIndex, lastIndex);
        if (endIndex == -1) {
            return Collections.emptyList();
        }

        // endIndex is inclusive, subList's upper bound is exclusive
        return segment.getPoints().subList(startIndex, endIndex + 1);
    }

    /**
     * Binary search for the first index in [startIndex, endIndex] whose time is >= time. Returns
     * -1 when every point is earlier.
     */
    private int getStartIndex(List<HonestyTracePoint> points, long time, int startIndex,
        int endIndex) {

        // time is after 'end': return -1
        long valueAtEnd = points.get(endIndex).getTime();
        if (valueAtEnd < time) {
            return -1;
        }

        // Start Case
        if (startIndex == endIndex) {
            long value = points.get(startIndex).getTime();
            if (value >= time) {
                return startIndex;
            }
            return -1;
        }

        // Recursive Case
        int mid = startIndex + (endIndex - startIndex) / 2;
        long currentTime = points.get(mid).getTime();

        if (time <= currentTime) {
            if (mid == startIndex) {
                return mid;
            } else {
                // check if lower limit [left] should be further reduced
                long nextTime = points.get(mid - 1).getTime();
                // The previous point also qualifies, so the first match lies left of mid.
                if (time <= nextTime) { // reduce lower limit
                    return getStartIndex(points, time, startIndex, mid - 1);
                } else { // lower limit found
                    return mid;
                }
            }
        } else {
            return getStartIndex(points, time, mid + 1, endIndex);
        }
    }

    /**
     * Binary search for the last index in [startIndex, endIndex] whose time is <= time. Returns -1
     * when every point is later. Example: times [10, 20, 30, 40] with time 35 go mid 1, then range
     * [2, 3], mid 2, next 40 > 35, giving 2.
     */
    private int getEndIndex(List<HonestyTracePoint> points, long time, int startIndex,
        int endIndex) {

        // time is before 'start': return -1
        long valueAtStart = points.get(startIndex).getTime();
        if (valueAtStart > time) {
            return -1;
        }

        // Start Case
        if (startIndex == endIndex) {
            long value = points.get(startIndex).getTime();
            if (value <= time) {
                return startIndex;
            }
            return -1;
        }

        // Recursive Case
        int mid = startIndex + (endIndex - startIndex) / 2;
        long currentTime = points.get(mid).getTime();

        if (time >= currentTime) {
            if (mid == endIndex) {
                return mid;
            } else {
                // check if the next index after mid is still within time; if so, raise the lower bound
                long nextTime = points.get(mid + 1).getTime();
                // The next point is still within time, so the last match lies right of mid.
                if (time >= nextTime) {
                    return getEndIndex(points, time, mid + 1, endIndex);
                } else {
                    return mid;
                }
            }
        } else {
            return getEndIndex(points, time, startIndex, mid - 1);
        }
    }
}
