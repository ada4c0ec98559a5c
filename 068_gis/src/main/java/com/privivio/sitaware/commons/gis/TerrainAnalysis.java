package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.layer.symbol.GeosymbolType;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.util.List;

/**
 * Used to perform terrain analysis and to draw and hide geosymbols.
 */
public interface TerrainAnalysis {

	/**
	 * Set current mode.
	 * @param mode
	 * @param param
	 */
	@CallFromEDT
	void setCurrentMode(GisInteractionMode mode, InteractionParameter param);
	
	String getErrorMessage();

	/**
	 * Sets geosymbol.
	 * @param handler
	 */
	@CallFromEDT
	void setHandler(GeosymbolType handler);

	/**
	 * Calculates LoS for geosymbol.
	 */
	@CallFromEDT
	List<GeotoolsAdaptor> calculateLoS(List<GisPoint> geopoint, double height1, double height2);

	/**
	 * Calculates LoS for specific geosymbol names.
	 */
	@CallFromEDT
	List<GeotoolsAdaptor> calculateLoS(List<GisPoint> geopoint, double height1, double height2, String name1, String name2);

	/**
	 * Draws AoS for geosymbol.
	 */
	@CallFromEDT
	boolean showAoS(List<GisPoint> geopoint);

	/**
	 * Draws AoS for specific geosymbol names.
	 */
	@CallFromEDT
	boolean showAoS(Object name, List<GisPoint> route);

	/**
	 * Removes AoS for specific geosymbol name.
	 */
	@CallFromEDT
	boolean removeAoS(Object name);

	/**
	 * Calculates AoS for points.
	 * @param geopoint  List of geopoints
	 * @param callerHAG The HAG of the caller
	 * @param tgtHAG    The HAG of the target
	 */
	@CallFromEDT
	List<GeotoolsAdaptor> calculateAoS(List<GisPoint> geopoint, double callerHAG, double tgtHAG);

	/**
	 * Calculates AoS for specific geosymbol names.
	 */
	@CallFromEDT
	List<GeotoolsAdaptor> calculateAoS(List<GisPoint> geopoint, double callerHAG, double tgtHAG, String firstTarget, String secondTarget);

	/**
	 * Calculates Horizontal Profile for geosymbol.
	 */
	@CallFromEDT
	List<GeotoolsAdaptor> calculateHP(List<GisPoint> geopoint);

	/**
	 * Calculates Horizontal Profile for specific geosymbol names.
	 */
	@CallFromEDT
	List<GeotoolsAdaptor> calculateHP(List<GisPoint> geopoint, String firstTarget, String secondTarget);

	/**
	 * Draws specific geosymbol.
	 */
	@CallFromEDT
	void drawGeosymbol(List<GeotoolsAdaptor> geosymbol);

	/**
	 * Hide specific geosymbol
	 */
	@CallFromEDT
	void hideGeosymbol(List<GeotoolsAdaptor> geosymbol);


}
