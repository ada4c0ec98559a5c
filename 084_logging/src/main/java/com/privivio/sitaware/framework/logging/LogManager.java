package com.privivio.sitaware.framework.logging;

import java.io.IOException;
import java.io.InputStream;

/**
 * Custom Java Log manager. Reading a configuration resets prior handlers first,
 * while the public reset method does nothing.
 */
public class LogManager extends java.util.logging.LogManager {

    /**
     * Sets logging configuration from a stream.
     *
     */
    @Override
    public void readConfiguration(InputStream cfg) throws IOException, SecurityException {
        // Check Access Permission
        checkAccess();

        // First Reset and close prior handlers
        super.reset();

        // Any call to reset() dispatches to the no-op below, so the base reset is called directly
        // above. Otherwise handlers from the prior configuration would stay open.
        super.readConfiguration(cfg);
    }

    /**
     * Overriden function, does nothing
     */
    @Override
    public void reset() throws SecurityException {

    }
}
