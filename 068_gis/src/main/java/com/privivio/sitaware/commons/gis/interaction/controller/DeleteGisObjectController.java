package com.privivio.sitaware.commons.gis.interaction.controller;

import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectEditingDeletingGisController;

/**
 * DistanceEditingController and RangeRingEditingController both extend this interface.
 */
public interface DeleteGisObjectController {
	/**
	 * Deletes object.
	 */
	void delete();
	
	/**
	 * Sets GIS Controller used for operations in GIS while editing/deleting is in progress.
	 * @param controller {@code ObjectEditingDeletingGisController}.
	 */
	void setGisController(ObjectEditingDeletingGisController controller);
}
