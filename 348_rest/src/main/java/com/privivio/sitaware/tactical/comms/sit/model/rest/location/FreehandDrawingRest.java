/*
 * Represents a freehand drawing as a list of strokes, where each stroke is a LineRest.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FreehandDrawingRest extends LocationRest
{
	public FreehandDrawingRest()
	{
	}

	public FreehandDrawingRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final List<LineRest> strokes)
	{
		super(extension, extraData);
		this.strokes = strokes;
	}

	/**
	 * Replaces a null list with an empty ArrayList and returns the live list, so callers add
	 * strokes through it. A serialized drawing with no strokes therefore shows an empty list, and
	 * since there is no setter, Jackson fills the public field.
	 */
	public List<LineRest> getStrokes()
	{
		if (strokes == null)
			strokes = new ArrayList<>();

		return strokes;
	}

	public List<LineRest> strokes;
}
