/*
 * Default handler that ignores every event and allows every query. Subclasses override only the
 * callbacks they need, and the rest keep these no-op defaults.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.handler;

import java.awt.event.MouseEvent;

public abstract class ObjectCreationActionHandlerAdapter  implements ObjectCreationActionHandler{

    @Override
    public void mousePressed(MouseEvent event, Object object) {
    }

    @Override
    public void mouseReleased(MouseEvent event, Object object) {
    }

    @Override
    public void mouseDragged(MouseEvent event, Object object) {
    }

    @Override
    public void creationStarted(Object object) {
    }

    @Override
    public void creationFinished(Object object) {
    }

    @Override
    public void creationCancelled(Object object) {
    }

    @Override
    public void lastActionCancelled(Object object) {
    }
    
    /**
     * Returning true by default means a handler that does not override a query never blocks
     * finishing, continuing or undoing.
     */
    @Override
    public boolean canFinishCreation(Object object) {
        return true;
    }

    @Override
    public boolean canContinueCreation(Object object) {
        return true;
    }

    @Override
    public boolean canUndoLastAction(Object object) {
        return true;
    }
    
}
