/*
 * Counts how many elements of a collection have exactly a given runtime class, treating a null
 * collection as holding none.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.validation;

import java.util.Collection;

public class InstanceCounter<E> {
    private final Collection<? extends E> properties;
    private final Class<? extends E> clazz;
    
    public InstanceCounter(Collection<? extends E> properties, Class<? extends E> clazz) {
        this.properties = properties;
        this.clazz = clazz;
    }
    
    public int count() {
        if(properties == null) {
            return 0;
        }
        int count = 0;
        for(E property : properties) {
            // Compares classes by identity, so instances of subclasses of clazz are not counted.
            if(property.getClass() == clazz) {
                count++;
            }
        }
        return count;
    }
}
