package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.layer.GisModelObject;

import javafx.scene.Node;

/**
 * Provides the ability to obtain the representation of a GIS object. This may be useful when obtaining textual
 * information/symbolic representation of a GIS object such as a TSI.
 *
 */
public interface ObjectRepresentationProvider<T extends GisModelObject> {

    /**
     * Get the textual representation of the GIS model object.
     *
     * @param gisModelObject GIS model object for which to get the textual representation
     * @return textual representation of the GIS model object or null if textual representation cannot be obtained
     */
    String getName(T gisModelObject);
    
    /**
     * Get the icon that represents the GIS model object.
     *
     * @param gisModelObject GIS model object for which to get icon
     * @return icon that represents the GIS model object or null if icon cannot be obtained
     */
    Node getIcon(T gisModelObject);
    
    /**
     * Indicates whether the GIS model object is edit readonly
     * A false response indicates that the object may be edited
     * 
     * @param gisModelObject Gis model object to query whether for example to output an exclamation icon
     * @return boolean indicating if the GIS model object is objects source supports editing
     */
    public boolean isReadOnly(T gisModelObject);
}
