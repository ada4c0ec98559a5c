package com.privivio.sitaware.commons.gis.event;

import java.util.EventListener;

/**
 * Interface used to listen for creation state changes.
 *
 *
 */
public interface ObjectCreationListener extends EventListener {
    /** Called when object creation has started */
    void creationStarted();
    
    /** Called when object creation has finished */
    void creationFinished();
    
    /** Called when object creation has been canceled */
    void creationCancelled();

    /** Called when the last action was undone
     * 
     */
    void lastActionUndone();
    
    /** Called when a creation action has been performed */
    void creationActionPerformed();
}
