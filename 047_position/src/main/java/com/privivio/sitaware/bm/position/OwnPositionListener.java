package com.privivio.sitaware.bm.position;

import java.beans.PropertyChangeListener;

/**
 * Listener for own position changes.
 *
 */
public interface OwnPositionListener extends PropertyChangeListener {

    /**
     * Event triggered when own position object changes.
     * Object type {@link com.privivio.sitaware.bm.position.Position}
     */
    public static final String POSITION = "POSITION";

    /**
     * Event triggered when follow mode object changes.
     */
    public static final String MODE = "MODE";
}
