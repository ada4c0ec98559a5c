package com.privivio.sitaware.dataextensions;

import com.google.protobuf.GeneratedMessageV3;

/**
 * Service for registering and unregistering {@link GeneratedMessageV3} data extension classes.
 */
public interface DataExtensionService {
    
    /**
     * Registers a data extension prototype class using a simple name.
     * This means that the class can be used as a data extension.
     * 
     * @param <T> The data extension type.
     * @param id The unique id of the data extension.
     * @param clazz The data extension prototype class
     * @param name simple name for the prototype class.
     * @throws DataExtensionException Thrown if unable to register the data extension.
     */
    <T extends GeneratedMessageV3> void registerDataExtension(short id, Class<T> clazz, String name)
            throws DataExtensionException;
    
    /**
     * Unregisters a data extension prototype class. This means that the prototype
     * class will no longer be possible to use as a data extension.
     * 
     * @param <T> The data extension type.
     * @param clazz The data extension prototype class
     * @throws DataExtensionException Thrown if unable to un-register the data extension.
     */
    <T extends GeneratedMessageV3> void unregisterDataExtension(Class<T> clazz)
            throws DataExtensionException;
}
