/*
 * Carries one validation finding from the server: an error number and descriptions, plus its
 * position given both as a line and column span and as segment, set, field and component numbers.
 * Instances come either from Gson, which fills the fields by name, or from the two constructors.
 * The shorter constructor sets the short description and section to empty strings rather than
 * null. parse follows the array-first pattern of the other response readers.
 */
package com.privivio.iris.forms.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.privivio.iris.forms.ServerException;

import java.util.List;

/**
 * ValidationError is a class to convert the warning or error returned if the IrisEdiMessage creation fails.
 */
public class ValidationError {
	private int errorNumber;
	private int lineNumber;
	private int startColumnNumber;
	private int endColumnNumber;
	private String segmentSfi;
	private String setSfi;
	private String longSetSfi;
	private String errorDesc;
	private String errorShortDesc;
	private int ghostNumber;
	private int segmentNumber;
	private int setNumber;
	private int fieldNumber;
	private int componentNumber;
	private String section;

	public int getErrorNumber() {
		return this.errorNumber;
	}

	public int getLineNumber() {
		return this.lineNumber;
	}

	public int getStartColumnNumber() {
		return this.startColumnNumber;
	}

	public int getEndColumnNumber() {
		return this.endColumnNumber;
	}

	public String getSegmentSfi() {
		return this.segmentSfi;
	}

	public String getSetSfi() {
		return this.setSfi;
	}

	public String getLongSetSfi() {
		return this.longSetSfi;
	}

	public String getErrorDesc() {
		return this.errorDesc;
	}

	public String getErrorShortDesc() {
		return this.errorShortDesc;
	}

	public int getGhostNumber() {
		return this.ghostNumber;
	}

	public int getSegmentNumber() {
		return this.segmentNumber;
	}

	public int getSetNumber() {
		return this.setNumber;
	}

	public int getFieldNumber() {
		return this.fieldNumber;
	}

	public int getComponentNumber() {
		return this.componentNumber;
	}

	public String getSection() {
		return this.section;
	}

	/**
	 * Used by Gson and by callers; every number starts at zero and every string starts null.
	 */
	public ValidationError() {
	}

	/**
	 * The parameter order differs from the field order: the three Sfi strings come before
	 * ghostNumber, and errorDesc comes last.
	 */
	public ValidationError(int errorNumber, int lineNumber, int startColumnNumber, int endColumnNumber, String segmentSfi,
			String setSfi, String longSetSfi, int ghostNumber, int segmentNumber, int setNumber, int fieldNumber,
			int componentNumber, String errorDesc) {
		this.errorNumber = errorNumber;
		this.lineNumber = lineNumber;
		this.startColumnNumber = startColumnNumber;
		this.endColumnNumber = endColumnNumber;
		this.segmentSfi = segmentSfi;
		this.setSfi = setSfi;
		this.longSetSfi = longSetSfi;
		this.ghostNumber = ghostNumber;
		this.segmentNumber = segmentNumber;
		this.setNumber = setNumber;
		this.fieldNumber = fieldNumber;
		this.componentNumber = componentNumber;
		this.errorDesc = errorDesc;
		// Empty strings let callers read these two without null checks, unlike an instance made by
		// the no-argument constructor.
		this.errorShortDesc = "";
		this.section = "";

	}

	/**
	 * The full form also takes the short description and section and stores them as given, null
	 * included.
	 */
	public ValidationError(int errorNumber, int lineNumber, int startColumnNumber, int endColumnNumber, String segmentSfi,
			String setSfi, String longSetSfi, int ghostNumber, int segmentNumber, int setNumber, int fieldNumber,
			int componentNumber, String errorDesc, String errorShortDesc, String section) {
		this.errorNumber = errorNumber;
		this.lineNumber = lineNumber;
		this.startColumnNumber = startColumnNumber;
		this.endColumnNumber = endColumnNumber;
		this.segmentSfi = segmentSfi;
		this.setSfi = setSfi;
		this.longSetSfi = longSetSfi;
		this.ghostNumber = ghostNumber;
		this.segmentNumber = segmentNumber;
		this.setNumber = setNumber;
		this.fieldNumber = fieldNumber;
		this.componentNumber = componentNumber;
		this.errorDesc = errorDesc;
		this.errorShortDesc = errorShortDesc;
		this.section = section;
	}

	/**
	 * Returns null only for an empty JSON array. An empty string or a JSON null gives a null list
	 * and so reaches the ServerException.
	 */
	public static ValidationError parse(String json) throws ServerException {
		try {
			@SuppressWarnings("unchecked")
			List<String> result = new Gson().fromJson(json, List.class);
			if ((result != null) && result.isEmpty()) {
				return null;
			} else {
				throw new ServerException("Received array while expecting ValidationError object");
			}
		} catch (JsonParseException jpe) {
			Gson gson = new Gson();
			return (gson.fromJson(json, ValidationError.class));
		}
	}

}
