/*
 * Creates instances of the class given at construction through its no-argument constructor and
 * returns them as T with an unchecked cast.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.internal;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ObjectFactory;

public class DefaultObjectFactory<T> implements ObjectFactory<T> {

    private final Class<?> clazz;

    public DefaultObjectFactory(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * Both reflective failures get the same wrapped message; because the cast is unchecked, a
     * class that does not match T only fails later where the caller uses the result.
     */
    @Override
    public T newInstance() {
        try {
            return (T) clazz.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Could not instantiate class of type " + clazz.getName() + ". Does it have an empty arg constructor?", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Could not instantiate class of type " + clazz.getName() + ". Does it have an empty arg constructor?", e);
        }
    }
}
