/*
 * Immutable value holding the count for every-x logging; equals and hashCode use only that count,
 * so two instances built with the same x match as map keys.
 */
package com.privivio.sitaware.framework.logger.util.strategies;

import java.util.Objects;

/**
 * Log every x occurrence.
 */
public class LogEveryXStrategy implements LogStrategy {

    private final int xOccurrence;

    /**
     * Any int is stored as given; no range check is made.
     */
    public LogEveryXStrategy(int xOccurrence) {
        this.xOccurrence = xOccurrence;
    }

    public int getXOccurrence() {
        return xOccurrence;
    }

    @Override
    public int hashCode() {
        return Objects.hash(xOccurrence);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LogEveryXStrategy)) {
            return false;
        } else {
            return this.xOccurrence == ((LogEveryXStrategy)obj).xOccurrence;
        }
    }
}
