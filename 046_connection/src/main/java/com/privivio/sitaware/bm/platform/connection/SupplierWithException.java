package com.privivio.sitaware.bm.platform.connection;

/**
 * Supplier that can throw an exception.
 * @param <T> Return type.
 */
@FunctionalInterface
public interface SupplierWithException<T> {
    /**
     * Returns a result.
     *
     * @exception Exception on error
     */
    T get() throws Exception;
}
