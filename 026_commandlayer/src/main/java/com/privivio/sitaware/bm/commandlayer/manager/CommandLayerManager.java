package com.privivio.sitaware.bm.commandlayer.manager;

import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.commons.gis.layer.GisLayer;

import java.util.List;

/**
 * This Interface is used to manage all the class methods regarding viewing,
 * adding and deleting Command layer. This will let the user to switch on/off the
 * view of the Command layer. 
 */
public interface CommandLayerManager {
    
	/**
	 * Set a layer visible if enableLayer(true) or invisible if enableLayer(false);
	 * 
	 * @param layer layer info regarding command layer
	 */
	CommandLayerInfo setLayerVisible(CommandLayerInfo layer, boolean enableLayer);

    /**
     * Checks for layer visible and return boolean value
     * 
     * @param layer layer info regarding command layer
     * @return boolean
     */
    boolean isLayerVisible(CommandLayerInfo layer);

    /**
     * This methods returns list of command layers for which user(s) have shared. 
     * 
     * @return CommandLayerInfo
     */
    List<CommandLayerInfo> getCommandLayers();

    /**
     * This methods helps to remove the command layer
     * 
     * @param layerToDelete layer info regarding command layer
     * 
     * @return boolean true if deleted
     */
    boolean deleteCommandLayer(String layerToDelete);

    /**
     * This methods helps to retrieve the command layer
     * 
     * @param layer layer info regarding command layer
     * 
     * @return Retrieved command layer.
     */
    GisLayer getLayer(CommandLayerInfo layer);
}
