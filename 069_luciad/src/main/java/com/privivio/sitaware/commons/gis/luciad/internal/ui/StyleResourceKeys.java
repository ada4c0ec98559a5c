package com.privivio.sitaware.commons.gis.luciad.internal.ui;

/**
 * Defines the styling resource keys.
 */
public class StyleResourceKeys extends com.privivio.sitaware.commons.gis.StyleResourceKeys  {

	/** Sets the default track styling parameters */
	private static final String TRACK = "Track";

	/** Sets the default track label styling parameters */
	private static final String TRACK_LABELS = TRACK + ".Labels";

	/** Sets the default LRF styling parameters */
	private static final String LRF = "LRF";

	/** Sets the default LRF label styling parameters */
	private static final String LRF_LABELS = LRF + ".Labels";

	/** Sets the default FS styling parameters */
	private static final String FS = "FS";

	/** Sets the default FS label styling parameters */
	private static final String FS_LABELS = FS + ".Labels";

	/** Track label Background area color */
	public static final String TRACK_LABELS_BACKGROUND_COLOR = TRACK_LABELS + ".Background.Color";

	/** Track label Foreground color */
	public static final String TRACK_LABELS_FOREGROUND_COLOR = TRACK_LABELS + ".Foreground.Color";

	/** Track label Pin color */
	public static final String TRACK_LABELS_PIN_COLOR = TRACK_LABELS + ".Pin.Color";

	/** LRF label Background area color */
	public static final String LRF_LABELS_BACKGROUND_COLOR = LRF_LABELS + ".Background.Color";

	/** LRF label Foreground color */
	public static final String LRF_LABELS_FOREGROUND_COLOR = LRF_LABELS + ".Foreground.Color";

	/** FS label Background area color */
	public static final String FS_LABELS_BACKGROUND_COLOR = FS_LABELS + ".Background.Color";

	/** FS label Foreground color */
	public static final String FS_LABELS_FOREGROUND_COLOR = FS_LABELS + ".Foreground.Color";

	/** LRF label Pin color */
	public static final String LRF_LABELS_PIN_COLOR = LRF_LABELS + ".Pin.Color";

	/**
	 * Constructor for a new StyleResourceKeys.
	 */
    protected StyleResourceKeys() {

    }
}
