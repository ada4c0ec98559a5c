/*
 * Callbacks for a handler taking part in creating an object. They cover mouse events, creation
 * lifecycle notices, and yes-or-no queries that let the handler block finishing, continuing or
 * undoing.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.handler;

import java.awt.event.MouseEvent;

public interface ObjectCreationActionHandler {

    void mousePressed(MouseEvent event, Object object);

    void mouseReleased(MouseEvent event, Object object);

    void mouseDragged(MouseEvent event, Object object);

    void creationStarted(Object object);

    void creationFinished(Object object);
    
    void creationCancelled(Object object);

    void lastActionCancelled(Object object);

    boolean canFinishCreation(Object object);
    
    boolean canContinueCreation(Object object);

    boolean canUndoLastAction(Object object);
}
