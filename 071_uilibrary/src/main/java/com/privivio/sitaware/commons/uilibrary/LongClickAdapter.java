package com.privivio.sitaware.commons.uilibrary;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

/**
 * Mouse adapter class that implements different click actions, actionPerformed and longActionPerformed. If for example
 * actionPerformed is triggered the action user wants to be executed. If for example both actionPerformed and
 * longActionPerformed is override, then only one of them will be triggered.
 * 
 * longActionPerformed will be invoked if the mouse button is pressed for a specified amount of time.
 */
public abstract class LongClickAdapter extends MouseAdapter {

    /** Scheduler for long press checking. */
    private final ScheduledExecutorService executorService = ExecutorServiceFactory.getMainScheduledExecutorService();
    
    /** Future for long press checking. */
    private ScheduledFuture longPressFuture;
    
    /** Timestamp for when the click started. */
    private Long clickStart;

    /** Threshold after which a regular click is considered a long click. */
    private static final long THRESHOLD = 400;

    @Override
    public void mousePressed(MouseEvent e) {

        // The right button triggers the long action at once, with no timer and no regular click.
        if (SwingUtilities.isRightMouseButton(e)) {
            longActionPerformed();
            return;
        }

        // Save the timestamp of the mouse down event
        clickStart = e.getWhen();
        
        // To ensure only one scheduled call for long press is active, cancel if necessary
        if (longPressFuture != null) {
            // Only one pending long-press check may exist, so an earlier one is cancelled first.
            cancelScheduledLongPressCheck();
        }
        
        scheduleLongPressCheck();
    }

    @Override
    public void mouseReleased(MouseEvent e) {

        // Null when the long action already ran on the EDT, so the same press does not also fire a
        // regular click.
        if (clickStart != null) {
            // Calculate the difference in timestamp between the mouse down event and the mouse up event
            long now = e.getWhen() - clickStart;

            // Event timestamps are compared, e.g. 399 ms counts as a click, while 400 ms does not.
            if (now < THRESHOLD) {
                // If the time difference is below the threshold then this is a regular click
                actionPerformed();
            }
        }

        // We cancel the long press check as we got the mouse release and reset clickStart
        cancelScheduledLongPressCheck();
        clickStart = null;
    }

    /**
     * Schedule long press check.
     * This has to be running on the main swing thread to avoid concurrency issues from the executorService
     */
    private void scheduleLongPressCheck() {
        // The scheduler thread only hands off. The callback and the clickStart reset run on the
        // Swing event thread.
        longPressFuture = executorService.schedule(() -> {
            SwingUtilities.invokeLater(() -> {
                longActionPerformed();
                clickStart = null;
            });
        }, THRESHOLD, TimeUnit.MILLISECONDS);
    }
    
    /**
     * Cancel scheduled long press check.
     */
    private void cancelScheduledLongPressCheck() {
        if (longPressFuture != null && !longPressFuture.isCancelled()) {
            // Does not interrupt the task. If it has already queued the invokeLater, the long
            // action still runs.
            longPressFuture.cancel(false);
        }
        longPressFuture = null;
    }

    /**
     * Called if a regular click is performed.
     */
    public void actionPerformed() {
        // For subclasses to implement 
    }

    /**
     * Called if the mouse button is held down for longer than the threshold.
     */
    public void longActionPerformed() {
        // For subclasses to implement
    }
}
