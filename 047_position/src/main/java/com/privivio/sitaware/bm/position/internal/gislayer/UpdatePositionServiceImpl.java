/*
 * Lets the user drag the own-position object on the map. startMoving puts the GIS into
 * OWN_FFT_MOVE_MODE and attaches a fresh MovePPGisMouseListener to the view. stopMoving detaches
 * that listener and returns the GIS to DEFAULT_MODE. Each listener gets the PP-GIS object and
 * model, the position service, the GPS status model and the one connection watcher this instance
 * holds for its whole life.
 */
package com.privivio.sitaware.bm.position.internal.gislayer;

import com.privivio.sitaware.bm.position.UpdatePPGisPositionService;
import com.privivio.sitaware.bm.position.internal.PositionServiceConnectionWatcher;
import com.privivio.sitaware.bm.position.internal.gps.GPSStatusModel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

/**
 * Implementation of PP-GIS update position service.
 */
public class UpdatePositionServiceImpl implements UpdatePPGisPositionService {

    private MovePPGisMouseListener movePPGisActionListener;

    private GisComponent gis;
    private PPGisModel ppGisModel;
    private PositionService positionService;

    private GPSStatusModel gpsStatusModel;

    /**
     * Created once and passed to every listener that startMoving builds, so the getter returns the
     * same watcher those listeners use.
     */
    private final PositionServiceConnectionWatcher positionServiceConnectionWatcher = new PositionServiceConnectionWatcher();

    public UpdatePositionServiceImpl(GisComponent gis, PPGisModel ppGisModel, PositionService positionService,
                                     GPSStatusModel gpsStatusModel) {
        this.gis = gis;
        this.ppGisModel = ppGisModel;
        this.positionService = positionService;
        this.gpsStatusModel = gpsStatusModel;
    }

    /**
     * Enables GIS to update PPGIS position by mouse dragging of PPGIS object.
     */
    @Override
    public void startMoving() {
        // Detaching any earlier listener first means repeated startMoving calls leave only one
        // listener on the view.
        removePPGisMouseListener();

        gis.getInteractionControl().setInteractionMode(GisInteractionMode.OWN_FFT_MOVE_MODE, null);
        // The PP-GIS object is read from the model at this point, when moving starts, and handed
        // to the new listener.
        movePPGisActionListener = new MovePPGisMouseListener(ppGisModel.getPPGisObject(), ppGisModel, positionService,
                gpsStatusModel, positionServiceConnectionWatcher);
        gis.getViewControl().addMouseListener(movePPGisActionListener);
    }

    public PositionServiceConnectionWatcher getPositionServiceConnectionWatcher() {
        return positionServiceConnectionWatcher;
    }

    /**
     * Disables moving of GIS object by mouse dragging.
     */
    @Override
    public void stopMoving() {
        removePPGisMouseListener();
        gis.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
    }

    private void removePPGisMouseListener() {
        // Null until the first startMoving call, so a stopMoving before any start only resets the
        // interaction mode.
        if (movePPGisActionListener != null) {
            gis.getViewControl().removeMouseListener(movePPGisActionListener);
        }
    }
}
