/*
 * Wraps a timing-framework target so that a lock key taken in the constructor is released when the
 * animation ends, and runs the subclass hooks doBegin, doTimingEvent and doEnd inside error
 * guards. Any throwable from a hook is logged and moves the target into the ERROR state, after
 * which begin, timingEvent and end do nothing. A failure in begin or timingEvent calls end first,
 * so doEnd still runs and the key is unlocked before the state changes.
 */
package com.privivio.sitaware.commons.uilibrary.util;

import com.privivio.sitaware.framework.utility.lock.LockKey;

import org.jdesktop.animation.timing.TimingTargetAdapter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A lock aware timing target. Locks when created, unlocks when complete. Switches to an error state on exception,
 * after which further events are ignored.
 *
 */
public abstract class LockAwareTimingTarget extends TimingTargetAdapter {

    private static final Logger logger = LoggerFactory.getLogger(LockAwareTimingTarget.class);

    private final LockKey lockKey;
    private State state = State.VALID;

    public LockAwareTimingTarget(final LockKey lockKey) {
        this.lockKey = lockKey;
        // The only unlock is in end, so the key stays locked until end runs while the state is
        // VALID.
        lockKey.lock();
    }

    @Override
    public final void begin() {
        if (isValidState()) {
            try {
                doBegin();
            } catch (Throwable t) {
                logger.error("Error caught in LockAwareTimingTarget.begin()", t);
                end();
                // This is set after end because end would skip its work, including the unlock,
                // once the state is ERROR.
                state = State.ERROR;
            }
        }
    }

    @Override
    public final void timingEvent(float fraction) {
        if (isValidState()) {
            try {
                doTimingEvent(fraction);
            } catch (Throwable t) {
                logger.error("Error caught in LockAwareTimingTarget.timingEvent()", t);
                end();
                state = State.ERROR;
            }
        }
    }

    @Override
    public final void end() {
        if (isValidState()) {
            try {
                doEnd();
            } catch (Throwable t) {
                logger.error("Error caught in LockAwareTimingTarget.end()", t);
                state = State.ERROR;
            } finally {
                // The unlock is in finally, so the key is released even when doEnd throws.
                performUnlock();
            }
        }
    }

    protected abstract void doBegin();

    protected abstract void doTimingEvent(float fraction);

    protected abstract void doEnd();

    private boolean isValidState() {
        return State.VALID.equals(state);
    }

    private void performUnlock() {
        lockKey.unlock();
    }

    private enum State {
        VALID,
        ERROR
    }
}
