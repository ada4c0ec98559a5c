package com.privivio.sitaware.dataextensions;

import com.google.protobuf.GeneratedMessageV3;

import java.io.Serializable;

/**
 * Interface implemented by a data object that supports extensions.
 */
public interface DataExtensionObject extends Serializable {

    /**
     * Set the data extension for this object. An object of the targeted type must have been
     * registered in the {@link DataExtensionService}.
     *
     * @param <T> The data extension type.
     * @param id The unique id of the data extension.
     * @param extension The data extension object.
     * @throws DataExtensionException Thrown if unable to set the data extension.
     */
     <T extends GeneratedMessageV3> void setDataExtension(short id, T extension) 
            throws DataExtensionException;

    /**
     * Get the data extension with the specified class.
     *
     * @param <T> The data extension type.
     * @param id The unique id of the data extension.
     * @param clazz The data extension class.
     * @return The data extension matching the class, or {@code null} if no
     * extension matching the class is found.
     * @throws DataExtensionException Thrown if unable to get the data extension.
     */
    public <T extends GeneratedMessageV3> T getDataExtension(short id, Class<T> clazz)
            throws DataExtensionException;

    /**
     * Removes the data extension for the given id. Returns true if an extension
     * was removed, false if no such extension was set.
     *
     * @param id The unique id of the data extension.
     * @return true if data extension was removed, false if no such
     * extension was set.
     */
    public boolean removeDataExtension(short id);
}
