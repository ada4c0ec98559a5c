package com.privivio.sitaware.commons.uilibrary.javafx;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

/**
 * Mouse listener that delivers core functionality to enable respond to long click actions after specific THRESHOLD. By
 * default the THRESHOLD is set to 400 milliseconds.
 * 
 */
public abstract class FXLongClickAdapter implements EventHandler<MouseEvent> {

    /**
     * The long-press timer runs on this shared executor, not on the FX thread. Its result is
     * therefore handed back with Platform.runLater.
     */
    private final ScheduledExecutorService executorService = ExecutorServiceFactory.getMainScheduledExecutorService();
    private ScheduledFuture longPressFuture;

    // as long as Mouse is Pressed, we store the click start time in this variable.
    private Long clickStart;

    /*
     * If the mouse is pressed for more than this threshold, a long click action is performed
     */
    private final static long THRESHOLD = 400L;

    // stores the last screen x and y coordinates of the last mouse pressed event.
    private double lastMousePressedScreenX, lastMousePressedScreenY;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    FXLongClickAdapter() {
        // Empty constructor
    }

    /**
     * Called on mouse events.
     * 
     * @param event the mouse event.
     */
    @Override
    public void handle(MouseEvent event) {
        // Both press and release are timed with the same clock, so their difference is the hold
        // duration.
        long currentTime = SystemTimeProvider.getSystemTime();

        if(event.getEventType() == MouseEvent.MOUSE_PRESSED) {            
            mousePressed(currentTime, event);
        } else if(event.getEventType() == MouseEvent.MOUSE_RELEASED) {
            mouseReleased(currentTime, event);
        }
    }

    private void mousePressed(long currentTime, MouseEvent e) {
        lastMousePressedScreenX = e.getScreenX();
        lastMousePressedScreenY = e.getScreenY();
        
        // The secondary button fires the long action at once. No timer is scheduled and clickStart
        // is left as is, so its release does not produce a short click.
        if(e.isSecondaryButtonDown()){
            longActionPerformed();
            return;
        }
        
        // here we set the start click time
        this.clickStart = currentTime;
        // if there was a previous action thread pending, cancel it. This
        // should never
        // happen, but in case of mouse pressed without mouse released having
        // been called
        // on this listener instance (should never happen), we cancel it to
        // ensure the
        // thread does not keep hanging around

        if(longPressFuture != null) {
            // A still-pending timer from an earlier press is dropped, so only one long-press check
            // is ever scheduled.
            cancelScheduledLongPressCheck();
        }
        // schedules the thread.
        scheduleLongPressCheck();
    }

    private void mouseReleased(long currentTime, MouseEvent e) {
        // the mouse is released, so if we had a valid click start point (the relative mouse pressed event was not yet
        // invalidated)
        if(clickStart != null) {
            // if the time between press and release is less then threshold
            long now = currentTime - clickStart;
            // A release before 400 ms counts as a short click. For example, a press at 1000 and
            // release at 1350 gives 350, which calls actionPerformed. After the timer has fired,
            // clickStart is null and this is skipped.
            if(now < THRESHOLD) {
                // actionPerformed will be called.
                actionPerformed();
            }
        }

        cancelScheduledLongPressCheck();
        // invalidates the click start (if this was a long click, longActionPerformed would have just been called
        // anyway)
        clickStart = null;

    }

    private void scheduleLongPressCheck() {
        longPressFuture = executorService.schedule(() -> {
            // longActionPerformed and the clickStart reset run on the FX thread, the same thread
            // that handles mouse events.
            Platform.runLater(() -> {
                longActionPerformed();
                // invalidates the click start so that at mouse release, actionPerformed won't be called, since we just
                // detected
                // a long press
                clickStart = null;
            });
        }, THRESHOLD, TimeUnit.MILLISECONDS);
    }

    private void cancelScheduledLongPressCheck() {
        if(longPressFuture != null && !longPressFuture.isCancelled()) {
            // cancel(false) does not interrupt a task already running. A runLater it has already
            // queued still executes.
            longPressFuture.cancel(false);
        }
        
        // Cleared in every case, so the next press always schedules a fresh check.
        longPressFuture = null;
    }
    
    /**
     * Called when a short click is detected.
     */
    public abstract void actionPerformed();

    /**
     * Called when long click action is detected.
     */
    public abstract void longActionPerformed();

    /**
     * Used internally and by tests.
     * 
     * @return the last mouse pressed x screen coordinate.
     */
    double getLastMousePressedScreenX() {
        return lastMousePressedScreenX;
    }

    /**
     * Used internally and by tests.
     * 
     * @return the last mouse pressed y screen coordinate.
     */
    double getLastMousePressedScreenY() {
        return lastMousePressedScreenY;
    }
}
