package com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.mobile.common.framework.database.internal.util.DatabaseUtility;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTrace;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxConstants;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.HonestyTraceInfo;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.MinMaxTime;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A single shared instance means one DAO and one Random for all callers.
 */
@Singleton
public class HonestyTraceInfoStore {

    private final RuntimeExceptionDao<HonestyTraceInfoEntity, UUID> honestyTraceInfoDao;

    /**
     * Palette used when a trace arrives without a color.
     */
    private final String[] tracesColors = GpxConstants.getTracesColors();

    private final Random rand = new Random();

    @Inject
    public HonestyTraceInfoStore(DatabaseService databaseService) {
        // RuntimeExceptionDao turns SQLExceptions into unchecked exceptions, so these methods
        // declare none.
        honestyTraceInfoDao = new RuntimeExceptionDao<>(databaseService.createDao(HonestyTraceInfoEntity.class));
    }

    /**
     * Save a new {@link HonestyTraceInfoEntity} built from the given {@link HonestyTraceInfo}.
     * A color is picked if the info has none.
     * @param honestyTraceInfo received honesty trace info
     * @param filePath full path of the file
     * @param fileSize size of the file
     * @param fileName name of the file, used as original and displayed name
     * @param lastModified last modified time
     * @param minMaxTime contains oldest and latest trace times
     * @return the persisted {@link HonestyTraceInfoEntity}
     */
    public HonestyTraceInfoEntity saveHonestyTraceInfoEntity(HonestyTraceInfo honestyTraceInfo, String filePath,
        long fileSize, String fileName, long lastModified, MinMaxTime minMaxTime){
        // The chosen color is written back onto the passed info, so the caller sees the same color
        // as the stored row.
        if(honestyTraceInfo.getColor() == null) {
            honestyTraceInfo.setColor(getRandomColor());
        }
        HonestyTraceInfoEntity honestyTraceInfoEntity = new HonestyTraceInfoEntity(honestyTraceInfo.getId(),
            honestyTraceInfo.getColor(), filePath, fileSize, fileName, lastModified);
        honestyTraceInfoEntity.setOldestTraceTime(minMaxTime.getOldestTime());
        honestyTraceInfoEntity.setLatestTraceTime(minMaxTime.getLatestTime());
        // createOrUpdate replaces any existing row with this id, including its displayed name and
        // color.
        honestyTraceInfoDao.createOrUpdate(honestyTraceInfoEntity);
        return honestyTraceInfoEntity;
    }

    /**
     * Save or update the info entity of the given {@link HonestyTrace}
     * @param honestyTrace honesty trace to save
     * @param filePath full absolute path of the file
     * @param fileSize  size of the file
     * @param newUpdatedTime new modified time
     * @param minMaxTime contains status of oldest and latest trace times
     * @return the persisted {@link HonestyTraceInfoEntity}
     */
    public HonestyTraceInfoEntity saveHonestyTraceInfoEntity(HonestyTrace honestyTrace, String filePath, long fileSize,
        long newUpdatedTime, MinMaxTime minMaxTime ){
        // An existing row keeps its color and displayed name. Only the file fields and the times
        // are refreshed.
        HonestyTraceInfoEntity htInfoEntity =  getHonestyTraceInfoEntity(honestyTrace.getId());
        if(htInfoEntity == null){
            if(honestyTrace.getColor() == null) {
                honestyTrace.setColor(getRandomColor());
            }

            htInfoEntity = new HonestyTraceInfoEntity(honestyTrace.getId(), honestyTrace.getColor(), filePath,
                fileSize, honestyTrace.getName(),newUpdatedTime );
            htInfoEntity.setOldestTraceTime(minMaxTime.getOldestTime());
        } else {
            // The oldest time is only set when it has been reset to zero
            if(htInfoEntity.getOldestTraceTime() == 0) {
                htInfoEntity.setOldestTraceTime(minMaxTime.getOldestTime());
            }

            htInfoEntity.setFilePath(filePath);
            htInfoEntity.setSize(fileSize);
            htInfoEntity.setLastModified(newUpdatedTime);
        }

        // The latest time is always overwritten, and becomes 0 when the trace has no points.
        htInfoEntity.setLatestTraceTime(minMaxTime.getLatestTime());

        return saveHonestyTraceInfoEntity(htInfoEntity);
    }

    /**
     * Save {@link HonestyTraceInfoEntity}
     * @param honestyTraceInfo {@link HonestyTraceInfoEntity }
     * @return the persisted {@link HonestyTraceInfoEntity}
     */
    private HonestyTraceInfoEntity saveHonestyTraceInfoEntity(HonestyTraceInfoEntity honestyTraceInfo){
        honestyTraceInfoDao.createOrUpdate(honestyTraceInfo);
        return honestyTraceInfo;
    }

    /**
     * Get {@link HonestyTraceInfo} for given id
     * @param id id of the honesty trace to get
     * @return This object contains honestyTrace Info
     */
    public HonestyTraceInfo getHonestyTraceInfo(UUID id){
        HonestyTraceInfoEntity htInfoEntity =  getHonestyTraceInfoEntity(id);
        if(htInfoEntity == null) {
            return null;
        }

        HonestyTraceInfo htInfo = new HonestyTraceInfo();
        map(htInfoEntity, htInfo);

        return htInfo;
    }

    /**
     * Get {@link HonestyTraceInfo} for given file name
     * @param fileName file name
     * @return This object contains honestyTrace Info
     */
    public HonestyTraceInfo getHonestyTraceInfo(String fileName){
        HonestyTraceInfoEntity htInfoEntity =  getHonestyTraceInfoEntity(fileName);
        if(htInfoEntity == null) {
            return null;
        }

        HonestyTraceInfo htInfo = new HonestyTraceInfo();
        map(htInfoEntity, htInfo);

        return htInfo;
    }

    /**
     * Get {@link HonestyTraceInfoEntity} for given id
     * @param id id of the honesty trace to get
     * @return This object contains honestyTrace Info
     */
    public HonestyTraceInfoEntity getHonestyTraceInfoEntity (UUID id){
        return honestyTraceInfoDao.queryForId(id);
    }

    /**
     * Get {@link HonestyTraceInfoEntity} for given file name
     * @param fileName original file name of the honesty trace to get
     * @return This object contains honestyTrace Info
     */
    public HonestyTraceInfoEntity getHonestyTraceInfoEntity (String fileName){
        // Matches on original_name, not the displayed name, so renames do not affect this lookup.
        // If several rows share the name, the first one returned is used.
        final List<HonestyTraceInfoEntity> honestyTraceInfoEntities = DatabaseUtility
                .safeQuery(honestyTraceInfoDao, new DatabaseUtility.FilterField("original_name",fileName));

        if(honestyTraceInfoEntities == null || honestyTraceInfoEntities.isEmpty()) {
            return null;
        }

        return honestyTraceInfoEntities.get(0);
    }

    /**
     * Delete honestyTraceInfoEntity for given Honesty trace id.
     * @param honestyTraceId given the honesty trace id
     */
    public void deleteHonestyTraceInfoEntity(UUID honestyTraceId){
        honestyTraceInfoDao.deleteById(honestyTraceId);
    }

    /**
     * Get List of {@link HonestyTraceInfoEntity} read from database
     * @return a {@link List} containing {@link HonestyTraceInfoEntity}
     */
    public List<HonestyTraceInfoEntity> getAll() {
        return honestyTraceInfoDao.queryForAll();
    }

    /**
     * Get list of all honestyTraceInfos.
     * @return  a {@link List} with honesty trace infos
     */
    public List<HonestyTraceInfo> getHonestyTraceInfos(){
        ArrayList<HonestyTraceInfo> honestyTraceInfoList = new ArrayList<>();
        for(HonestyTraceInfoEntity infoEntity : getAll()){
            HonestyTraceInfo htInfo = new HonestyTraceInfo();
            map(infoEntity, htInfo);
            honestyTraceInfoList.add(htInfo);
        }

        return honestyTraceInfoList;
    }


    /**
     * Update honesty trace info entity field value with the specific id.
     * @param id id of the honesty trace info entity to update
     * @param fieldValueToUpdate new value of the field
     * @param fieldToUpdate String value of the column to update
     */
    public void updateHonestyTraceField(UUID id, String fieldValueToUpdate, String fieldToUpdate) {
        // Only the row with this id is changed, and an unknown id changes nothing. A SQLException
        // is rethrown as IllegalStateException.
        try {
            Where<HonestyTraceInfoEntity, UUID> where = honestyTraceInfoDao.queryBuilder().
                where().eq("honesty_trace_id", id);
            UpdateBuilder<HonestyTraceInfoEntity, UUID> update = honestyTraceInfoDao.updateBuilder();
            update.updateColumnValue(fieldToUpdate, fieldValueToUpdate);
            update.setWhere(where);
            update.update();
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to update trace", e);
        }
    }

    private String getRandomColor() {
        // Collects the distinct colors already used by any trace, the own trace included.
        String queryString = String.format("select distinct %s from %s",
            "color", "honesty_trace_info");

        GenericRawResults<String[]> colours = honestyTraceInfoDao.queryRaw(queryString);
        // Works on a copy, because the list from Arrays.asList cannot shrink and tracesColors must
        // stay intact.
        List<String> currentColors = new ArrayList<>(Arrays.asList(tracesColors));
        for (String[] colorArray: colours) {
            String color = colorArray[0];
            // get differences between array of avl colors and list of color found in database
            //now we have the colors that are unused
            currentColors.remove(color);
        }
        if(!currentColors.isEmpty()) {
            int length = currentColors.size();
            int colorIndex = rand.nextInt(length);
            return currentColors.get(colorIndex);
        }
        // When every palette color is in use, any palette color may be picked, so colors can
        // repeat. With 8 colors, each has a 1 in 8 chance.
        int length = tracesColors.length;
        int colorIndex = rand.nextInt(length);
        return tracesColors[colorIndex];
    }


    /**
     * Map a {@link HonestyTraceInfoEntity} to {@link HonestyTraceInfo} model
     * @param htInfoEntity given the entity object {@link HonestyTraceInfoEntity}
     * @param htInfo given the {@link HonestyTraceInfo} model
     */
    private void map(HonestyTraceInfoEntity htInfoEntity, HonestyTraceInfo htInfo){
        // filePath is not copied to the model.
        htInfo.setId(htInfoEntity.getId());
        htInfo.setColor(htInfoEntity.getColor());
        htInfo.setOldestTraceTime(htInfoEntity.getOldestTraceTime());
        htInfo.setLatestTraceTime(htInfoEntity.getLatestTraceTime());
        htInfo.setDisplayedName(htInfoEntity.getDisplayedName());
        htInfo.setOriginalName(htInfoEntity.getOriginalName());
        htInfo.setSize(htInfoEntity.getSize());
        htInfo.setLastModified(htInfoEntity.getLastModified());
    }

    /**
     * Update {@link HonestyTraceInfoEntity}
     * @param honestyTraceInfoEntity {@link HonestyTraceInfoEntity }
     */
    public void updateHonestyTraceInfoEntity (HonestyTraceInfoEntity honestyTraceInfoEntity) {
        honestyTraceInfoDao.update(honestyTraceInfoEntity);
    }

    /**
     * The trace carries only id, displayed name and color. Segments are attached by the caller.
     */
    public HonestyTrace getHonestyTrace(UUID id){
        HonestyTraceInfoEntity htInfoEntity =  getHonestyTraceInfoEntity(id);
        if(htInfoEntity == null) {
            return null;
        }

        return new HonestyTrace(htInfoEntity.getId(), htInfoEntity.getDisplayedName(), htInfoEntity.getColor());
    }
}
