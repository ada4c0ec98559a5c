package com.privivio.sitaware.commons.gis.luciad.internal.controller.handler;

import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.CircleObjectToLuciadObjectAdapter;

import java.awt.event.MouseEvent;

/**
 * Ignores mouse and creation events. Finishing is blocked only while the object is a circle
 * adapter whose radius is 0 or less.
 */
public class CircleCreationHandler extends ObjectCreationActionHandlerAdapter {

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

    @Override
    public boolean canFinishCreation(Object object) {
        return isValidCircle(object);
    }

    @Override
    public boolean canContinueCreation(Object object) {
        return true;
    }

    @Override
    public boolean canUndoLastAction(Object object) {
        return true;
    }

    /**
     * Returns false only if object is a circle adapter whose radius is not
     * bigger than 0.
     *
     * @param object object to check.
     * @return false if object is a circle without a radius bigger than 0, otherwise true.
     */
    private boolean isValidCircle(Object object) {
        boolean validCircle = true;
        // Null and objects of any other type count as valid.
        if (object != null && object instanceof CircleObjectToLuciadObjectAdapter) {
            CircleObjectToLuciadObjectAdapter adapter = (CircleObjectToLuciadObjectAdapter) object;
            validCircle = adapter.getRadius() > 0;
        }
        return validCircle;
    }

}
