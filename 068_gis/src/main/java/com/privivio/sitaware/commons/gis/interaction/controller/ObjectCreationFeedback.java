/*
 * Counts the steps of an object creation: starting resets the count to zero, each performed action
 * adds one and each undo removes one.
 */
package com.privivio.sitaware.commons.gis.interaction.controller;

/**
 * Feedback of an object creation: the GIS controller reports each step of the creation here.
 */
public class ObjectCreationFeedback {

    private boolean creating;
    private int actionCount;

    public void creationStarted() {
        creating = true;
        actionCount = 0;
    }

    public void creationActionPerformed() {
        actionCount++;
    }

    /**
     * An undo at zero is ignored, so the count never goes negative.
     */
    public void lastActionUndone() {
        if (actionCount > 0) {
            actionCount--;
        }
    }

    /**
     * Unlike cancelling, finishing keeps the count, so it can still be read.
     */
    public void creationFinished() {
        creating = false;
    }

    public void creationCancelled() {
        creating = false;
        actionCount = 0;
    }

    public boolean isCreating() {
        return creating;
    }

    public int getActionCount() {
        return actionCount;
    }
}
