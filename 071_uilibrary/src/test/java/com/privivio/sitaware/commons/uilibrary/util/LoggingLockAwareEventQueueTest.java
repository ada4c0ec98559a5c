/*
 * Dispatches an invocation event whose runnable takes the GUI lock and then throws, then checks
 * that the lock is free afterwards. Because the exception does not fail the test, dispatchEvent
 * must also keep it from reaching the caller.
 */
package com.privivio.sitaware.commons.uilibrary.util;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.framework.utility.lock.LockingUtil;

import java.awt.event.InvocationEvent;

import org.junit.jupiter.api.Test;

class LoggingLockAwareEventQueueTest {

    @Test
    void anEventThatFailsWhileTheGuiIsLockedLeavesItUnlocked() throws Exception {
        TestDisplay.start();
        new LoggingLockAwareEventQueue().dispatchEvent(new InvocationEvent(this, () -> {
            LockingUtil.createLockKey().lock();
            throw new IllegalStateException("failed while locked");
        }));

        assertFalse(LockingUtil.createLockKey().isLocked());
    }
}
