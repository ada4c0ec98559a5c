/*
 * Base for replies that carry a message text and a flag for inserted no-data markers. Its parse
 * only screens the reply: an empty array gives null, and any other array or a JSON null throws
 * ServerException.
 */
package com.privivio.iris.forms.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.privivio.iris.forms.ServerException;

import java.util.List;

/**
 * MessageResponse is an abstract class holding information whean message responses are given by Iris Forms Server.
 */
public abstract class MessageResponse {
	private String message = null;
	private boolean noDataMarkersInserted = false;

	public boolean getNoDataMarkersInserted() {
		return this.noDataMarkersInserted;
	}

	public String getMessage() {
		return this.message;
	}

	/**
	 * For an object reply, Gson's JsonParseException escapes here, and subclasses catch it to do
	 * their own object read.
	 */
	public static MessageResponse parse(String json) throws ServerException, JsonParseException {
		@SuppressWarnings("unchecked")
		List<String> templates = new Gson().fromJson(json, List.class);
		if ((templates != null) && templates.isEmpty()) {
			return null;
		} else {
			throw new ServerException("Received array while expecting GetMessageAsTextResponse object");
		}
	}
}
