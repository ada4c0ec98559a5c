package com.privivio.sitaware.symbolmapper.internal.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class StylePatcher {
	public static final String DEFAULT_STYLE = "font-color:#ffffff;stroke-opacity:1.0;font-opacity:1.0;stroke-width:2.0;fill:#646464;stroke:#ff0000;fill-opacity:0.39";

	private StylePatcher() { }

	/**
	 * Starts from DEFAULT_STYLE and overrides it with every non-blank property of style. The style
	 * must not be null, because parse calls split on it. Example: "stroke:#00ff00" gives the
	 * default with a green stroke and a transparent black fill.
	 */
	public static String patch(String style) {
		Map<String, String> defaultStyle = parse(DEFAULT_STYLE);
		Map<String, String> patchProperties = parse(style);
		handleFillColorAndOpacity(patchProperties);

		for (Entry<String, String> entry : patchProperties.entrySet()) {
			String value = entry.getValue();
			if (value != null && !value.trim().isEmpty()) {
				defaultStyle.put(entry.getKey(), value);
			}
		}
		return format(defaultStyle);
	}

	/**
	 * A patch without its own fill switches the default grey fill off. The fill-opacity of 0
	 * replaces any fill-opacity the patch gave.
	 */
	private static void handleFillColorAndOpacity(Map<String, String> patchProperties) {
		if (!patchProperties.containsKey("fill")) {
			patchProperties.put("fill-opacity", "0");
			patchProperties.put("fill", "#000000");
		}
	}

	/**
	 * Formats a collection of style properties into a style string of "key:value" pairs separated by ";".
	 * @param styleProperties a collection of style properties to format
	 * @return a formatted string containing the given collection of style properties
	 */
	public static String format(Map<String, String> styleProperties) {
		StringBuilder stringBuilder = new StringBuilder();
		// Properties come out in the map's iteration order, not in the order they were parsed.
		for (Entry<String, String> e : styleProperties.entrySet()) {
			if (stringBuilder.length() > 0) {
				stringBuilder.append(";");
			}
			if (!e.getKey().isEmpty() && !e.getValue().isEmpty()) {
				stringBuilder.append(e.getKey()).append(":").append(e.getValue());
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Parses the provided style to a collection of style properties.
	 * @param style The {@link String} to parse, made of "key:value" pairs separated by ";"
	 * @return collection of style properties parsed from the provided style
	 */
	public static Map<String, String> parse(String style) {
		Map<String, String> styleProperties = new HashMap<>();
		for (String styleElement : style.split(";")) {
			// A pair with a second ":" splits into more than two parts and is dropped. A repeated
			// key keeps its last value.
			String[] keyValues = styleElement.split(":");
			if (keyValues.length == 2) {
				String key = keyValues[0].trim();
				String value = keyValues[1].trim();
				if (!key.isEmpty() && !value.isEmpty()) {
					styleProperties.put(key, value);
				}
			}
		}
		return styleProperties;
	}
}
