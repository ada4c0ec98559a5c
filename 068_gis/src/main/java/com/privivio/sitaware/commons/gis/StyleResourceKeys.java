package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.framework.utilityjse.util.FontUtils;

/**
 * Keys used to override default style resources.
 * 
 */
public class StyleResourceKeys {
	/**
	 * Protected so the class is not instantiated for its constants, yet it can still be
	 * subclassed.
	 */
	protected StyleResourceKeys(){}

	/**
	 * Font family used for all GIS fonts.
	 */
	public final static String GIS_FONT_FAMILIES = FontUtils.getFontName();
	
	/**
	 * Every public key is built by dot-joining these prefixes, e.g. OBJECT_INFO_LABEL_COLOR is
	 * "ObjectInfo.Label.Color". Renaming a prefix renames all keys under it, so overrides stored
	 * under the old names stop matching.
	 */
	private final static String OBJECT_INFO = "ObjectInfo";
	/**
	 * Label, value and header keys share the "ObjectInfo" root. Line spacing and padding hang off
	 * the root directly.
	 */
	private final static String OBJECT_INFO_LABEL = OBJECT_INFO + ".Label";
	private final static String OBJECT_INFO_VALUE = OBJECT_INFO + ".Value";
	private final static String OBJECT_INFO_HEADER = OBJECT_INFO + ".Header";

	/**
	 * Color attribute labels for GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_LABEL_COLOR = OBJECT_INFO_LABEL + ".Color";

	/**
	 * Color attribute values for GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_VALUE_COLOR = OBJECT_INFO_VALUE + ".Color";
	
	/**
	 * Color the header for GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_HEADER_FOREGROUND_COLOR = OBJECT_INFO_HEADER + ".Foreground.Color";
	
	/**
	 * Color the header background color for GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_HEADER_BACKGROUND_COLOR = OBJECT_INFO_HEADER + ".Background.Color";

	/**
	 * Set font size for attribute labels for GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_LABEL_FONT_SIZE = OBJECT_INFO_LABEL + ".FontSize";

	/**
	 * Set font style for attribute labels for GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_LABEL_FONT_STYLE = OBJECT_INFO_LABEL + ".FontStyle";

	/**
	 * Set font size for attribute values for GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_VALUE_FONT_SIZE = OBJECT_INFO_VALUE + ".FontSize";

	/**
	 * Set font style for attribute values for GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_VALUE_FONT_STYLE = OBJECT_INFO_VALUE + ".FontStyle";
	
	/**
	 * Set font size for header in GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_HEADER_FONT_SIZE = OBJECT_INFO_HEADER + ".FontSize";
	
	/**
	 * Set font style for header in GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_HEADER_FONT_STYLE = OBJECT_INFO_HEADER + ".FontStyle";

	/**
	 * Set maximum number of characters displayed for string values in GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_VALUE_MAX_CHARS = OBJECT_INFO_VALUE + ".MaxChars";

	/**
	 * Maximum number of characters displayed in GIS object info header composed of values.
	 */
	public final static String OBJECT_INFO_HEADER_VALUE_MAX_CHARS = OBJECT_INFO_HEADER + ".Value.MaxChars";

	/**
	 * Set maximum number of lines displayed for string values in GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_VALUE_MAX_LINES = OBJECT_INFO_VALUE + ".MaxLines";
	
	/**
	 * Height of the header of GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_HEADER_HEIGHT = OBJECT_INFO_HEADER + ".Height";

	/**
	 * Line spacing between lines of GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_LINE_SPACING = OBJECT_INFO + ".LineSpacing";

	/**
	 * Padding between content in GIS objects info like POLs, Symbols, and routes.
	 */
	public final static String OBJECT_INFO_PADDING = OBJECT_INFO + ".Padding";
}
