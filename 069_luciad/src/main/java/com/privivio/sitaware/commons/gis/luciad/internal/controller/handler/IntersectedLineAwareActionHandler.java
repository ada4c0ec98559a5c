/*
 * Pauses creation for a moment after a release leaves intersecting lines. If the object has such
 * lines, a one-shot timer starts, and after TIME_BEFORE_REMOVE_LINE ms it asks the controller to
 * undo the last action. While the timer runs, finishing and continuing creation are refused.
 * Starting, finishing or cancelling creation, or undoing, stops the timer so that no later undo
 * fires.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.handler;

import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectCreationGisController;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.IntersectUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

public class IntersectedLineAwareActionHandler extends ObjectCreationActionHandlerAdapter{
   
    /**
     * Wait before the automatic undo, in milliseconds, which is one second.
     */
    private static final int TIME_BEFORE_REMOVE_LINE = 1000;
    
    private ObjectCreationGisController controller;
    private Timer removeIntersectionLineTimer;
    
    public IntersectedLineAwareActionHandler(ObjectCreationGisController controller) {
        this.controller = controller;
        createIntersectionRemovalTimer();
    }

    @Override
    public void mouseReleased(MouseEvent event, Object object) {
        startIntersectionRemovalTimer(object);
    }

    @Override
    public void mouseDragged(MouseEvent event, Object object) {
    }

    @Override
    public void creationStarted(Object object) {
        stopIntersectionRemovalTimer();
    }
    
    @Override
    public void creationFinished(Object object) {
        stopIntersectionRemovalTimer();
    }
    
    @Override
    public void lastActionCancelled(Object object) {
        stopIntersectionRemovalTimer();
    }

    @Override
    public void creationCancelled(Object object) {
        stopIntersectionRemovalTimer();
    }

    @Override
    public boolean canFinishCreation(Object object) {
        return !isIntersectionRemovalTimerRunning();
    }

    @Override
    public boolean canContinueCreation(Object object) {
        return !isIntersectionRemovalTimerRunning();
    }

    
    private void createIntersectionRemovalTimer() {
        
        ActionListener listener = new RemoveIntersectedLineActionListener();
        // Non-repeating, so each start leads to at most one undo.
        removeIntersectionLineTimer = new Timer(TIME_BEFORE_REMOVE_LINE, listener);
        removeIntersectionLineTimer.setRepeats(false);
    }

    private void startIntersectionRemovalTimer(Object object) {
        
        // A null object, or one without intersected lines, leaves the timer idle.
        if(object != null && IntersectUtil.hasIntersectedLines(object)) {
            removeIntersectionLineTimer.start();
        }
    }
    
    private void stopIntersectionRemovalTimer() {
        
        if(isIntersectionRemovalTimerRunning()) {
            removeIntersectionLineTimer.stop();
        }
    }

    private boolean isIntersectionRemovalTimerRunning() {
        return removeIntersectionLineTimer != null && removeIntersectionLineTimer.isRunning();
    }
    
    /**
     * Action listener for removing intersecting line.
     */
    private class RemoveIntersectedLineActionListener implements ActionListener {

        /**
         * Runs on the Swing event thread when the wait ends. It undoes the last creation step
         * through the controller.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            
            // Undo last action
            controller.undoLastAction();
            removeIntersectionLineTimer.stop();
        }
    }
}
