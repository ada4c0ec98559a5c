package com.privivio.sitaware.bm.routeexecution.internal.ui;

import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.utilityjse.sound.ClipPriority;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipLoader;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipPlayer;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.Clip;

/**
 * A class that schedules a thread to trigger a sound and popup message according to a provided interval.
 */
public class RouteExecutionAlert {
    /**
     * The scheduler is created lazily and set back to null on stop, so a later fire after
     * activateRouteAlert builds a fresh one.
     */
    private static ScheduledExecutorService scheduler;

    private static Future<?> future;

    private static Future<Clip> routeAlertSound;

    private static volatile boolean isRunning;

    private static volatile boolean isShutdown;

    /**
     * The message is volatile because the scheduler thread reads it while callers update it from
     * other threads.
     */
    private static volatile String message;

    /**
     * Initialize the class by preloading the sound clip before service is actually needed.
     */
    public static synchronized void init() {
        if (routeAlertSound == null) {
            routeAlertSound = new SoundClipLoader(RouteExecutionAlert.class.getClassLoader()).loadSoundClipAsync("alert.wav");
        }
    }

    /**
     * Start playing a sound with an alert message every preset interval, or until terminateRouteAlert() is called.
     */
    public static synchronized void fireRouteAlert() {
        // This blocks a second schedule while one is running, and any schedule after
        // stopRouteAlert until activateRouteAlert clears isShutdown.
        if (!isRunning && !isShutdown) {
            isRunning = true;
            if (scheduler == null) {
                scheduler = Executors.newSingleThreadScheduledExecutor();
                // Loads the clip if init was not called earlier. It is a no-op once the clip
                // exists. The lock is reentrant, so this nested synchronized call is allowed.
                init();
            }
            // The first alert fires immediately (delay 0), then repeats every 10 seconds until the
            // task is cancelled.
            future = scheduler.scheduleAtFixedRate(() -> {
                playSound();
                showRouteAlert();

            }, 0, 10, TimeUnit.SECONDS);
        }
    }

    /**
     * Stops the alarm by canceling the future and setting a volatile boolean to false.
     */
    public static synchronized void terminateRouteAlert() {
        isRunning = false;
        if (future != null) {
            // Passing true interrupts a tick that is already playing. Clearing isRunning allows a
            // later fireRouteAlert on the same scheduler.
            future.cancel(true);
        }
    }

    /**
     * Updates the message to be displayed
     *
     * @param alertMessage the message shown with each alert
     */
    public static void updateMessage(String alertMessage) {
        message = alertMessage;
    }

    /**
     * Stops the alarm and shutdown the scheduler.
     */
    public static synchronized void stopRouteAlert() {
        terminateRouteAlert();
        isShutdown = true;
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    /**
     * Plays the sound that is used to get the users attention.
     */
    private static void playSound() {
        SoundClipPlayer.getInstance().play(routeAlertSound, ClipPriority.HIGH, false);
    }

    /**
     * Shows the alert message
     */
    private static void showRouteAlert() {
        // With no message set, ticks play the sound without showing a popup.
        if (message != null) {
            UIAlerts.showAlert(message, UIAlerts.ALERT_TYPE.WARNING);
        }
    }

    /**
     * Get current status of alarm
     *
     * @return true if alarm is running, otherwise false
     */
    public static boolean isRouteAlertRunning() {
        return isRunning;
    }

    /**
     * Activates the terminated alarm.
     */
    public static void activateRouteAlert() {
        // This only clears the shutdown flag. The alert does not start until fireRouteAlert is
        // called.
        isShutdown = false;
    }
}
