/*
 * Holds the server's answer on whether a message is binary, which stays null when the reply lacks
 * the field. parse turns an empty array into null and an object into an instance.
 */
package com.privivio.iris.forms.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.privivio.iris.forms.ServerException;

import java.util.List;

public class IsBinaryResponse {
	private Boolean isBinary = null;

	/**
	 * @return isBinary
	 */
	public Boolean getBinary() {
		return isBinary;
	}

	/**
	 * 
	 * @param json
	 * @return IsBinaryResponse
	 * @throws ServerException
	 */
	public static IsBinaryResponse parse(String json) throws ServerException {
		try {
			@SuppressWarnings("unchecked")
			List<String> result = new Gson().fromJson(json, List.class);
			// There is no empty-string test here, so "" gives a null list and falls through to the
			// ServerException.
			if ((result != null) && result.isEmpty()) {
				return null;
			} else {
				throw new ServerException("Received array while expecting IsBinaryResponse object");
			}
		} catch (JsonParseException jpe) {
			return new Gson().fromJson(json, IsBinaryResponse.class);
		}
	}
}
