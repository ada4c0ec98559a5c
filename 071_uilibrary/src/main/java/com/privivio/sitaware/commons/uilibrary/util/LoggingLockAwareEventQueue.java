/*
 * Extends the lock-aware queue by logging and swallowing any throwable from dispatch so that the
 * event loop continues.
 */
package com.privivio.sitaware.commons.uilibrary.util;

import java.awt.AWTEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A logging lock aware event queue.
 *
 */
public class LoggingLockAwareEventQueue extends LockAwareEventQueue {

    private static final Logger logger = LoggerFactory.getLogger(LoggingLockAwareEventQueue.class);

    @Override
    protected void dispatchEvent(AWTEvent event) {

        try {
            super.dispatchEvent(event);
        } catch (OutOfMemoryError e) {
            throw e;
        } catch (Throwable t) {
            logger.error("Error caught on EventQueue.", t);
        }
    }
}
