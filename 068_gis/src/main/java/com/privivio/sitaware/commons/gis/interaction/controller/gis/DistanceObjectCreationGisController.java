package com.privivio.sitaware.commons.gis.interaction.controller.gis;

import com.privivio.sitaware.commons.gis.interaction.controller.DistanceChangedListener;

/**
 * Interface for having access to GIS creation specific functions
 *
 */
public interface DistanceObjectCreationGisController {

    /**
     * Start creating an object on the new GIS object for this creation
     */
    void startCreation();

    /**
     * Finish creating the new GIS object
     */
    void finishCreation();

    /**
     * Cancel the creating the GIS object
     */
    void cancelCreation();

    /**
     * Suspend the GIS object creation. This means the creation can be resumed later
     */
    void suspendCreation();

    /**
     * Undo what ever was the last GIS object creation action
     */
    void undoLastAction();

    /**
     * Shall the possibility of undoing the last action be enabled
     *
     * @return true if the creation type supports this feature
     */
    boolean canUndoLastAction();

    /**
     * Shall the possibility of finishing the object be enabled
     *
     * @return true if the creation type supports this feature
     */
    boolean canFinishCreation();

    /**
     * Add a listener to listen to DistanceChangedEvents
     * @param listener the listener
     */
    void addDistanceChangedListener(DistanceChangedListener listener);
}
