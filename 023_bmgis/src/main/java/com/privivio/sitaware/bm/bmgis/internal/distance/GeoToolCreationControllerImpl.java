package com.privivio.sitaware.bm.bmgis.internal.distance;

import com.privivio.sitaware.commons.gis.interaction.controller.DistanceChangedListener;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationFeedback;
import com.privivio.sitaware.commons.gis.interaction.controller.TerrainAnalysisCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.DistanceObjectCreationGisController;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectCreationGisController;

/**
 * This class implements {@link ObjectCreationGisController} as well as both the
 * {@link TerrainAnalysisCreationController} and the {@link DistanceCreationController}. This combines these three
 * interfaces. The relevant method calls will be forwarded to the GIS component.
 */
public class GeoToolCreationControllerImpl implements ObjectCreationGisController, DistanceCreationController,
        TerrainAnalysisCreationController {

    /**
     * Every call except the two listener and feedback methods is forwarded here. Those calls throw
     * a NullPointerException until setGisController has run.
     */
    private DistanceObjectCreationGisController gisController;
    /**
     * Stored so that setGisController can pass it on. A listener added after setGisController is
     * only stored, not forwarded.
     */
    private DistanceChangedListener listener;

    public void startCreation() {
        gisController.startCreation();
    }

    @Override
    public void finishCreation() {
        gisController.finishCreation();
    }

    public void cancelCreation() {
        gisController.cancelCreation();
    }

    /**
     * Undoing a point and undoing an action both forward to the same undoLastAction call.
     */
    @Override
    public void undoLastPoint() {
        gisController.undoLastAction();
    }

    public void suspendCreation() {
        // suspension is not supported here, so this is a no-op
    }

    public void undoLastAction() {
        gisController.undoLastAction();
    }

    @Override
    public boolean canUndoLastAction() {
        return gisController.canUndoLastAction();
    }

    @Override
    public boolean canFinishCreation() {
        return gisController.canFinishCreation();
    }

    /**
     * Sets the GIS controller and passes the stored distance listener on to it.
     *
     * @param gisController The gis controller
     */
    public void setGisController(DistanceObjectCreationGisController gisController) {
        // This hands on whatever listener addDistanceChangedListener stored at this moment, or
        // null if none has been added yet.
        this.gisController = gisController;
        this.gisController.addDistanceChangedListener(listener);
    }

    @Override
    public void addDistanceChangedListener(DistanceChangedListener listener) {
        //The listener that is added here is a link to the UI and must be passed on.
        this.listener = listener;
    }

    public void setObjectCreationFeedback(ObjectCreationFeedback feedback) {
        // not used for now
    }

}
