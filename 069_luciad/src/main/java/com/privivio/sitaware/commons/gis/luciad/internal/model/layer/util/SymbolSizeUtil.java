package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.SymbolSizeType;
import com.privivio.sitaware.commons.gis.GisViewControl;

import java.awt.Image;

/**
 * Util with static common methods for symbol in GIS.
 *
 */
public final class SymbolSizeUtil {

	/**
	 * These bands are compared with the map scale value. A larger value gives a smaller symbol:
	 * 100000 and up gives 27, [50000,100000) gives 36, and so on down to 72 below 5000.
	 */
	private static final int SCALE_1_100000 = 100000;
	private static final int SCALE_1_50000 = 50000;
	private static final int SCALE_1_25000 = 25000;
	private static final int SCALE_1_10000 = 10000;
	private static final int SCALE_1_5000 = 5000;

	public static final int SYMBOL_SIZE_100000 = 27;
	public static final int SYMBOL_SIZE_50000 = 36;
	public static final int SYMBOL_SIZE_25000 = 45;
	public static final int SYMBOL_SIZE_10000 = 54;
	public static final int SYMBOL_SIZE_5000 = 63;
	public static final int SYMBOL_SIZE_SMALLEST_SCALE = 72;
	/**
	 * This is the same size as the 25000 band and is used when the map scale is unknown.
	 */
	public static final int SYMBOL_SIZE_DEFAULT = 45;
	
	// A symbol scale that is applied on FFT image
	private static final double FFT_SYMBOL_SCALE_RATIO = 1; 



	/**
	 * Gets the resized FFT symbol based on scale (zoom)
	 * @param gvc
	 * @param image
	 * @param appSettings
	 */
	public static Image getResizedFFTSymbolBasedOnScale(GisViewControl gvc, Image image, ApplicationSettingsComponent appSettings) {
		int size = getSymbolSize(gvc, appSettings);
		// The image is scaled to a square. Width and height are truncated after applying the
		// ratio, and a ratio of 1 leaves the size unchanged.
		return image.getScaledInstance((int)(size * FFT_SYMBOL_SCALE_RATIO), (int)(size * FFT_SYMBOL_SCALE_RATIO), Image.SCALE_SMOOTH);
	}
	
	/**
	 * Verifies if symbol size based on gis scale has changed
	 * @param prevSize
	 * @param gvc
	 * @param appSettings
	 * @return True if size has changed
	 */
	public static boolean hasSymbolSizeChanged(int prevSize, GisViewControl gvc, ApplicationSettingsComponent appSettings) {
		// Callers keep the last size and rescale only when this returns true.
		return prevSize != getSymbolSize(gvc, appSettings);
	}

	/**
	 * Gets the symbol size based on scale enable, or set to small, medium or large if scale enable is set to false in settings.
	 * @param gvc the gis view control.
	 * @param appSettings app settings
	 * @return the symbol size.
	 */
	public static int getSymbolSize(GisViewControl gvc, ApplicationSettingsComponent appSettings) {

		int symbolSize = 0;
		if (appSettings.isSymbolScaleForZoomEnabled()) {
			// Set symbol size based on scale.
			symbolSize = getSymbolSizeBasedOnScale(gvc);
		} else {
			symbolSize = getSymbolSize(appSettings);
		}
		return symbolSize;
	}
	/**
	 * Gets the symbol size from the app settings.
	 * @param appSettings
	 * @return the symbol size based on the symbol size setting in the application settings.
	 */
	private static int getSymbolSize(ApplicationSettingsComponent appSettings) {
		// MEDIUM maps to 45 and SMALL to 36. Any other value, and null, maps to 63.
		SymbolSizeType symbolSize = appSettings.getSymbolSize();
		if (symbolSize != null) {
			switch (symbolSize) {
				case MEDIUM:
					return SYMBOL_SIZE_25000;
				case SMALL:
					return SYMBOL_SIZE_50000;
				default:
					return SYMBOL_SIZE_5000;
			}
		}
		return SYMBOL_SIZE_5000;
	}

	/**
	 * Gets the symbol size from the map scale.
	 * @param gvc
	 * @return the size
	 */
	private static int getSymbolSizeBasedOnScale(GisViewControl gvc) {

		Long scale = gvc.getMapScale();

		if (scale == null) {
			return SYMBOL_SIZE_DEFAULT;
		}

		// Example: scale 30000 falls in [25000,50000) and gives 45.
		if (scale >= SCALE_1_100000) {
			return SYMBOL_SIZE_100000;
		}
		if (scale >= SCALE_1_50000 && scale < SCALE_1_100000) {
			return SYMBOL_SIZE_50000;
		}
		if (scale >= SCALE_1_25000 && scale < SCALE_1_50000) {
			return SYMBOL_SIZE_25000;
		}
		if (scale >= SCALE_1_10000 && scale < SCALE_1_25000) {
			return SYMBOL_SIZE_10000;
		}
		if (scale >= SCALE_1_5000 && scale < SCALE_1_10000) {
			return SYMBOL_SIZE_5000;
		}
		if (scale < SCALE_1_5000) {
			return SYMBOL_SIZE_SMALLEST_SCALE;
		}
		return SYMBOL_SIZE_DEFAULT;
	}
}
