/*
 * Turns one item into its SQL text for getCommaSeparated.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.sql;

@FunctionalInterface
public interface ToStringConverter<T> {
    String convert(T t);
}
