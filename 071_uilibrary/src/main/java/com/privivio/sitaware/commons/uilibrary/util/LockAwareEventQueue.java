/*
 * Dispatches AWT events as usual, but if dispatch throws a runtime exception, it calls unlock on a
 * LockingUtil key until isLocked reports false, then rethrows that exception.
 */
package com.privivio.sitaware.commons.uilibrary.util;

import com.privivio.sitaware.framework.utility.lock.LockKey;
import com.privivio.sitaware.framework.utility.lock.LockingUtil;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.util.EmptyStackException;

/**
 * A lock aware event queue.
 *
 */
public class LockAwareEventQueue extends EventQueue {

    @Override
    protected void dispatchEvent(AWTEvent event) {
        try {
            super.dispatchEvent(event);
        } catch (RuntimeException e) {
            LockKey lockKey = LockingUtil.createLockKey();
            while (lockKey.isLocked()) {
                lockKey.unlock();
            }

            throw e;
        }
    }

    /**
     * Widens pop from protected to public access without changing its behaviour.
     */
    @Override
    public void pop() throws EmptyStackException {
        super.pop();
    }
}
