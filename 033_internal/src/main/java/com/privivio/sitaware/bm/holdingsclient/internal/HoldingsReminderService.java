package com.privivio.sitaware.bm.holdingsclient.internal;

import com.privivio.sitaware.bm.holdingsclient.internal.javafx.banner.ReminderBannerProvider;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSettingsUtilities;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

/**
 * Runnable that checks the reminder time every 30 seconds and if past reminder time, shows a banner and sets a new reminder time.
 */
public class HoldingsReminderService implements Runnable {
    private HoldingsSettingsUtilities settings;
    private ReminderBannerProvider bannerProvider;
    private ScheduledFuture<?> scheduledFuture = null;
    private boolean started = false;

    /**
     * Constructor.
     *
     * @param settings the settings utilities, providing connection to persistent storage for reminder settings
     */
    public HoldingsReminderService(HoldingsSettingsUtilities settings) {
        this.settings = settings;
    }

    /**
     * Sets the reminder banner to be shown when a reminder has gone off.
     *
     * @param bannerProvider the banner
     */
    public void setBannerProvider(ReminderBannerProvider bannerProvider) {
        this.bannerProvider = bannerProvider;
    }

    /**
     * Starts the service, if needed.
     */
    public void startIfReminders() {
        // Starts only if there is no live schedule, reminders are enabled, and a next reminder
        // time is set. A value of zero or less counts as unset.
        if ((scheduledFuture == null || scheduledFuture.isCancelled()) && settings.getEnableReminder()) {
            if (settings.getNextReminder() > 0) {
                start();
            }
        }
    }

    /**
     * Starts the reminder service.
     */
    public void start() {
        // The first run happens at once. Each later run comes 30 seconds after the previous one
        // finishes.
        scheduledFuture = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(this, 0, 30, TimeUnit.SECONDS);
    }

    /**
     * Stops the reminder service.
     */
    public void stop() {
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
            scheduledFuture = null;
        }
        // Reset so that the next start first moves a stale reminder forward instead of showing it.
        started = false;
    }

    /**
     * Perform business logic.
     */
    @Override
    public void run() {
        // when starting, set the next reminder
        if (!started) {
            // On the first run after a start, a reminder that fell due while stopped is moved
            // forward without showing a banner.
            setNextReminder();
            started = true;
        }

        if (hasPastReminderTime()) {
            // Show banner must happen on EDT, not in the current executor thread
            SwingUtilities.invokeLater(bannerProvider::showBanner);

            // Set the next reminder
            setNextReminder();
        }
    }

    private boolean hasPastReminderTime() {
        if (!settings.getEnableReminder()) {
            return false;
        }

        long nextReminder = settings.getNextReminder();
        long now = SystemTimeProvider.getTime();

        // Due only when strictly before now. Zero or less means no reminder.
        return nextReminder > 0 && nextReminder < now;
    }

    private void setNextReminder() {
        long now = SystemTimeProvider.getTime();
        long nextReminder = settings.getNextReminder();
        long reminderInterval = settings.getReminderInterval();

        while (nextReminder > 0 && nextReminder < now) {
            // Steps forward in whole intervals, counted in hours, until the time is in the future.
            // Example: next 10:00, now 13:30, interval 2 gives 12:00, then 14:00. The interval
            // must be positive or this loop never ends.
            nextReminder = nextReminder + (reminderInterval * 3600000);
        }

        settings.setNextReminder(nextReminder);
    }
}
