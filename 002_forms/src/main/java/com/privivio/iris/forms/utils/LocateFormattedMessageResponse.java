/*
 * Maps the reply of the formatted-message lookup onto three text parts: before, body and after.
 * parse uses the array-first test: empty input or an empty array yields null, a filled array is a
 * ServerException, and an object is read into the fields.
 */
package com.privivio.iris.forms.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.privivio.iris.forms.ServerException;

import java.util.List;

/**
 * LocateFormattedMessageResponse is a class to convert the result from the locateFormattedMessage REST service to an
 * object.
 */
public class LocateFormattedMessageResponse {

	/**
	 * Any part missing from the reply object keeps this null.
	 */
	private String before = null;
	private String body = null;
	private String after = null;

	public String getBefore() {
		return before;
	}

	public String getBody() {
		return body;
	}

	public String getAfter() {
		return after;
	}

	public static LocateFormattedMessageResponse parse(String json) throws ServerException {
		try {
			@SuppressWarnings("unchecked")
			List<String> result = new Gson().fromJson(json, List.class);
			if (json.isEmpty() || ((result != null) && result.isEmpty())) {
				return null;
			} else {
				throw new ServerException("Received array while expecting LocateFormattedMessageResponse object");
			}
		} catch (JsonParseException jpe) {
			Gson gson = new Gson();
			return gson.fromJson(json, LocateFormattedMessageResponse.class);
		}
	}
}
