package com.privivio.iris.forms.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.privivio.iris.forms.ServerException;

public class ConvertResponse extends MessageResponse {

	/**
	 * An empty array returns null, a non-empty array throws ServerException, and an object is
	 * parsed in the catch.
	 */
	public static ConvertResponse parse(String json) throws ServerException {
		try {
			// Throws JsonParseException when the json is an object rather than an array
			MessageResponse.parse(json);
			return null;
		} catch (JsonParseException jpe) {
			Gson gson = new Gson();
			return (gson.fromJson(json, ConvertResponse.class));
		}
	}
}
