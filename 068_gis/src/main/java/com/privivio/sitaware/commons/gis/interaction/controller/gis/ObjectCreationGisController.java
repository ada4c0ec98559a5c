package com.privivio.sitaware.commons.gis.interaction.controller.gis;

import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationFeedback;

/**
 * Interface for having access to GIS creation specific functions
 *
 */
public interface ObjectCreationGisController {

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
     * Set object creation feedback to show if the creation went through or not
     *
     * @param feedback the feedback
     * @deprecated use gis layer feedback instead
     */
    @Deprecated
    void setObjectCreationFeedback(ObjectCreationFeedback feedback);
}
