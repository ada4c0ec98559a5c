package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.TransmissionQueue;

/**
 * The PeekController decides when peeking for queued fragments is allowed.
 */
public class PeekController<TidType> {

	/**
	 * Only processState and updateState change this; once PASSIVE, the controller never leaves
	 * that state.
	 */
	private TransmissionLatencyState state;
    private final int threshold;
    private final TransmissionQueue<TidType> queue;
    /**
     * Stays Long.MAX_VALUE until the first timeout. getNextWakeTime reports it unchanged until
     * then.
     */
    private long nextWakeTime = Long.MAX_VALUE;
    /**
     * Starting at 0 means the first timeout check measures from time zero.
     */
    private long lastTime = 0;

    public PeekController(int threshold, TransmissionQueue<TidType> queue) {
        this.threshold = threshold;
        this.queue = queue;
        // A threshold of zero or less turns the controller off: it stays PASSIVE and isWaiting
        // always returns false.
        this.state = this.threshold <= 0 ? TransmissionLatencyState.PASSIVE_STATE : TransmissionLatencyState.WAITING_STATE;
    }

    /**
     * Can determine if the controller is waiting for a period before a peek is allowed.
     *
     * @return true if the controller is in the waiting state.
     */
    public final boolean isWaiting() {
        // Each isWaiting call can change state and restart the timer, so this is not a read-only
        // query.
        processState();
        switch (this.state) {
            case PASSIVE_STATE:
                return false;
            case WAITING_STATE:
                return true;
            case READING_STATE:
                return false;
        }
        // Not reached for the three enum values. It is here only because the switch has no
        // default.
        return false;
    }

    /**
     * Returns the next time a wake is expected in the queue.
     *
     * @return wake time.
     */
    long getNextWakeTime() {
        return this.nextWakeTime;
    }

    private void processState() {
        switch (this.state) {
            case PASSIVE_STATE:
                return;
            case WAITING_STATE:
                updateState();
                return;
            case READING_STATE:
                updateState();
                // Check if there is pending data.
                if (!this.queue.hasPending()) {
                    // With nothing pending, reading continues while the queue head is earlier than
                    // the wake time taken at the last timeout.
                    if (this.queue.getHeadTime() < this.nextWakeTime) {
                        // Nothing has reached the wake time yet, so the state is kept.
                        return;
                    }
                }
                // Pending data, or a head at or past the wake time, forces WAITING, even if
                // updateState just chose READING.
                this.state = TransmissionLatencyState.WAITING_STATE;
                return;
            default:
                throw new  IllegalStateException("Invalid network queue controller state: " + this.state);
        }
    }

    /**
     * Updates the state once the threshold has been reached.
     */
    private void updateState() {
        long systemTime = SystemTimeProvider.getSystemTime();
        if (hasTimedOut(systemTime)) {
            // The timer restarts only on a timeout, so each state is held for at least threshold
            // whole units.
            this.lastTime = systemTime;
            this.nextWakeTime = this.queue.getNextTime();

            // Are there pending items?
            this.state = this.queue.hasPending() ? TransmissionLatencyState.WAITING_STATE : TransmissionLatencyState.READING_STATE;
        }
    }

    /**
     * Checks if threshold has been reached.
     *
     * @param now the time right now.
     * @return true if threshold has been reached.
     */
    private boolean hasTimedOut(long now) {
        // Integer division truncates: a difference of 2999 gives 2, so a threshold of 3 is not yet
        // reached.
        long delta = (now - this.lastTime) / 1000L;
        return delta >= this.threshold;
    }

    enum TransmissionLatencyState {
        PASSIVE_STATE,
        READING_STATE,
        WAITING_STATE
    }
}
