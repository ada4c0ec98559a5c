package com.privivio.sitaware.commons.gis;

/**
 * Provides method for managing gis objects selection.
 */
public interface GisSelectionManager {

    /**
     * Adds gis group selection listener.
     * 
     * @param gisGroupSelectionListener gis group selection listener to add
     */
    void addGisGroupSelectionListener(GisGroupSelectionListener gisGroupSelectionListener);
    
    /**
     * Removes gis group selection listener.
     * 
     * @param gisGroupSelectionListener gis group selction listener to remove 
     */
    void removeGisGroupSelectionListener(GisGroupSelectionListener gisGroupSelectionListener);
}
