package com.privivio.sitaware.bm.application.api;

import javax.swing.JComponent;

/**
 * Service that provides the API to the application layer. This service allows
 * adding panels to the application layers.
 *
 */
public interface Application {

    /**
     * Adds an application layer at a particular priority.
     *
     * @param layer the layer to be added.
     * @param priority the priority of the layer.
     */
    void addLayer(JComponent layer, int priority);

    /**
     * Removes an application layer.
     *
     * @param layer the layer to be removed.
     */
    void removeLayer(JComponent layer);

    /**
     * Attaches a resize listener to the main window.
     *
     * @param listener the listener to attach.
     */
    void addResizeListener(ApplicationResizeListener listener);

    /**
     * Removes a resize listener from the main window.
     *
     * @param listener the listener to remove.
     */
    void removeResizeListener(ApplicationResizeListener listener);

}
