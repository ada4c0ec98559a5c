/*
 * Maps a server JSON reply onto a file name and its content. parse tries an array read first, and
 * falls back to reading an object only when that read fails.
 */
package com.privivio.iris.forms.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.privivio.iris.forms.ServerException;

import java.util.List;

/**
 * GetMessageByKeyResponse is a wrapper containing the file content returned by Iris Forms Server.
 */
public class GetMessageByKeyResponse {
	private String fileName;
	private String content;
	
	public String getFileName() {
		return fileName;
	}

	public String getContent() {
		return content;
	}

	public static GetMessageByKeyResponse parse(String json) throws ServerException {
		try {
			@SuppressWarnings("unchecked")
			List<String> result = new Gson().fromJson(json, List.class);
			// An empty string makes Gson return null, so the string itself is tested; both "" and
			// "[]" yield null.
			if (json.isEmpty() || ((result != null) && result.isEmpty())) {
				return null;
			} else {
				throw new ServerException("Received array while expecting GetMessageByKeyResponse object");
			}
		} catch (JsonParseException jpe) {
			Gson gson = new Gson();
			return gson.fromJson(json, GetMessageByKeyResponse.class);
		}
	}
}
