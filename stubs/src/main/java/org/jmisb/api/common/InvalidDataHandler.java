package org.jmisb.api.common;

import org.slf4j.Logger;

/**
 * Stand-in for jMISB's global handler of invalid data (jMISB is not served by any registry). A
 * message with a wrong checksum is handed to the checksum strategy, which by default logs a
 * warning; the message is still parsed.
 */
public final class InvalidDataHandler {

    private static final InvalidDataHandler INSTANCE = new InvalidDataHandler();

    private volatile IInvalidDataHandlerStrategy invalidChecksumStrategy = (logger, message) -> logger.warn(message);

    private InvalidDataHandler() {
    }

    public static InvalidDataHandler getInstance() {
        return INSTANCE;
    }

    public void setInvalidChecksumStrategy(IInvalidDataHandlerStrategy strategy) {
        this.invalidChecksumStrategy = strategy;
    }

    public void handleInvalidChecksum(Logger logger, String message) {
        invalidChecksumStrategy.process(logger, message);
    }
}
