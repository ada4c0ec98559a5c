/*
 * Forwards show, hide and enable requests to the keyboard controller, with hiding delayed and
 * cancellable. A hide is queued on a single-thread scheduler after the configured delay. A later
 * show or hide cancels a hide that is still pending, so quick focus changes do not make the
 * keyboard flicker. show and hide are synchronized so that checking, cancelling and replacing the
 * pending hide happens as one step.
 */
package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.service;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboardController;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.setting.OnScreenKeyboardSetting;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of the {@link OnScreenKeyboardService} interface.
 */
public class OnScreenKeyboardServiceImpl implements OnScreenKeyboardService {

    private final OnScreenKeyboardController onScreenKeyboardController;
    private final ScheduledExecutorService scheduledExecutorService;
    /**
     * Delay in milliseconds, read once at construction; the setting's default is 100.
     */
    private final Integer hideDelay;
    /**
     * Latest scheduled hide; null until the first hide call and guarded by this object's lock.
     */
    private ScheduledFuture<?> hideOskFuture;

    /**
     * Constructor.
     *
     * @param onScreenKeyboardController the on screen keyboard controller instance
     * @param configurationService the configuration service used for getting the hide delay.
     */
    public OnScreenKeyboardServiceImpl(OnScreenKeyboardController onScreenKeyboardController,
            ConfigurationService configurationService) {
        this.onScreenKeyboardController = onScreenKeyboardController;
        // One worker thread, so delayed hides and enables run one at a time in order of their due
        // time.
        this.scheduledExecutorService = Executors.newScheduledThreadPool(1);
        this.hideDelay = configurationService.readSetting(OnScreenKeyboardSetting.OSK_HIDE_DELAY);
    }

    @Override
    public synchronized void show() {
        if ((hideOskFuture != null) && !hideOskFuture.isDone()) {
            // Example with a 100 ms delay: hide at t=0, then show at t=50, cancels the hide, so
            // the keyboard stays shown. Passing true also interrupts a hide that is already
            // running.
            hideOskFuture.cancel(true);
        }
        onScreenKeyboardController.show();
    }

    @Override
    public synchronized void hide() {
        if ((hideOskFuture != null) && !hideOskFuture.isDone()) {
            hideOskFuture.cancel(true);
        }
        // Replacing the field means only the newest hide can fire: two hides 30 ms apart run the
        // controller once, 100 ms after the second.
        hideOskFuture = scheduledExecutorService.schedule(onScreenKeyboardController::hide, hideDelay, TimeUnit.MILLISECONDS);
    }

    @Override
    public void enable() {
        // Runs on the scheduler thread rather than the caller's; it is neither synchronized nor
        // tracked.
        scheduledExecutorService.schedule(onScreenKeyboardController::enable, 0, TimeUnit.SECONDS);
    }
}
