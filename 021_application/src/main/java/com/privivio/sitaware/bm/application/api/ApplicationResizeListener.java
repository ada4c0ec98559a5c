package com.privivio.sitaware.bm.application.api;

/**
 * An interface to allow applications to resize their components.
 *
 */
public interface ApplicationResizeListener {

    /**
     * Requests the application to resize.
     *
     * @param size the new size to be resized to.
     */
    public void applicationResized(int size);
}
