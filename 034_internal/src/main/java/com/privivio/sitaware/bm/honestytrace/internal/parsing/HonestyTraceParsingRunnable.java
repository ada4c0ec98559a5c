package com.privivio.sitaware.bm.honestytrace.internal.parsing;

import com.privivio.sitaware.bm.honestytrace.internal.panel.HonestyTraceModalItem;
import com.privivio.sitaware.bm.honestytrace.internal.util.HonestyTraceUtil;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.GpxType;
import com.privivio.sitaware.bm.symbollibrary.route.GPXParser;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Runnable class for loading a GPX file on a background thread
 */
public class HonestyTraceParsingRunnable extends Thread {

    private HonestyTraceModalItem honestyTraceModalItem;
    private PersistenceStorage persistenceStorage;
    private Map<PersistenceId, Set<HonestyTraceGisModelObject>> gisModelObjectMap;
    /**
     * Each runnable owns its own parser instance, so parsers are not shared between runnables.
     */
    private final GPXParser gpxParser = new GPXParser(10, 60);

    public HonestyTraceParsingRunnable(HonestyTraceModalItem honestyTraceModalItem, PersistenceStorage persistenceStorage,
                                       Map<PersistenceId, Set<HonestyTraceGisModelObject>> gisModelObjectMap) {
        this.honestyTraceModalItem = honestyTraceModalItem;
        this.persistenceStorage = persistenceStorage;
        this.gisModelObjectMap = gisModelObjectMap;
    }

    /**
     * Loads the {@link GpxType} used by the {@code honestyTraceModalItem}
     *
     * @return false if an error happens during the loading. Otherwise true
     */
    private boolean loadTraceFromGpxFile() {
        // Already loaded data
        if (honestyTraceModalItem.getGpxType() != null) {
            // The GpxType is not parsed again, but run() still rebuilds the map entry from it.
            return true;
        }

        GpxType gpxType = readGpxFile(honestyTraceModalItem.getPersistenceId());

        // Parsed data
        if (gpxType != null) {
            honestyTraceModalItem.setGpxType(gpxType);
            return true;
        } else {
            // Returning false makes run() skip the map, so no GIS objects are added for an invalid
            // file.
            honestyTraceModalItem.setGpxValid(false);
            return false;
        }
    }

    /**
     * Returns the {@link GpxType} stored in the {@link File} linked to the {@link PersistenceId} received.
     *
     * @param persistenceId - the {@link PersistenceId} of the file that contains the {@link GpxType}
     * @return the {@link GpxType} stored in the received {@link File}
     */
    private GpxType readGpxFile(PersistenceId persistenceId) {
        // The result stays null if getFile or parseGPX throws an IOException. The caller treats
        // null as a failed load.
        GpxType[] gpxResults = {null};
        try {
            File file = persistenceStorage.getFile(persistenceId);
            gpxResults[0] = gpxParser.parseGPX(file);
        } catch (IOException e) {
            //Handled by null checker.
        }
        return gpxResults[0];
    }

    /**
     * Loads the file and converts it to {@link HonestyTraceGisModelObject} objects
     */
    @Override
    public void run() {
        // The map entry for this persistence id is written only after a successful load. It
        // replaces any earlier entry and is written from whichever thread calls run().
        if (loadTraceFromGpxFile()) {
            gisModelObjectMap.put(honestyTraceModalItem.getPersistenceId(), HonestyTraceUtil
                    .convertToHonestyTraceGisObject(honestyTraceModalItem));
        }
    }
}
