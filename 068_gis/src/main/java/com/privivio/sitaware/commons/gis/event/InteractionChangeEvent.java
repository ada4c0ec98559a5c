package com.privivio.sitaware.commons.gis.event;

import com.privivio.sitaware.commons.gis.GisInteractionMode;

/**
 * Event class for when interaction mode changes.
 */
public class InteractionChangeEvent {
    /**
     * The fields are package-private and not final, so classes in this package can change them
     * after construction.
     */
    GisInteractionMode oldMode;
    GisInteractionMode newMode;
    String errorMessage;

    /**
     * No argument is checked, so any of the three values, including errorMessage, may be null.
     */
    public InteractionChangeEvent(GisInteractionMode oldMode, GisInteractionMode newMode, String errorMessage) {
        this.oldMode = oldMode;
        this.newMode = newMode;
        this.errorMessage = errorMessage;
    }

    /**
     * Get the new GIS interaction mode.
     *
     *
     * @return New mode
     */
    public GisInteractionMode getNewMode() {
        return newMode;
    }

    /**
     * Get the old GIS interaction mode.
     *
     *
     * @return Old mode
     */
    public GisInteractionMode getOldMode() {
        return oldMode;
    }

    /**
     * Get error message.
     *
     *
     * @return An error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }

}
