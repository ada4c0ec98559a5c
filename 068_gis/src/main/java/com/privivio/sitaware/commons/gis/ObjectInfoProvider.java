package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.layer.GisModelObject;

import javax.swing.JComponent;

/**
 * Provides the ability for obtaining a custom object info component for a GIS model object.
 *
 */
public interface ObjectInfoProvider {
    /**
     * Property to broadcast when an object info panel has been closed.
     */
    public static final String OBJECT_INFO_CLOSED_PROPERTY = "OBJECT_INFO_CLOSED_PROPERTY";

    /**
     * Gets the object info component.
     * @param gisObject the chosen GIS model object.
     * @return the object info component.
     */
    JComponent getObjectInfoContent(GisModelObject gisObject);
}
