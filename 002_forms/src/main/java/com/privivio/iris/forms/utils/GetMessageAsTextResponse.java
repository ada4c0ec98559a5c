package com.privivio.iris.forms.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.privivio.iris.forms.ServerException;

import javax.xml.bind.DatatypeConverter;

/**
 * GetMessageAsTextResponse is a wrapper containing the message returned by Iris Forms Server. It holds the
 * message in string format and if the response is in binary format, a getter for byte[] is provided.
 */
public class GetMessageAsTextResponse extends MessageResponse {
	/**
	 * Defaults to SOURCE. parse(json, format) replaces it with the format that was requested.
	 */
	private Format format = Format.SOURCE;
	
	public byte[] getBinaryMessage() throws ServerException {
		// Decoding is allowed only when the response was tagged as Format.BINARY.
		if (this.format != Format.BINARY) {
			throw new ServerException("Requested format was not binary");
		}
		// In binary format the message is Base64 text, decoded here into raw bytes.
		return DatatypeConverter.parseBase64Binary(getMessage());
	}
	
	public static GetMessageAsTextResponse parse(String json) throws ServerException {
		try {
			// Throws JsonParseException when the json is an object rather than an array
			MessageResponse.parse(json);
			return null;
		} catch (JsonParseException jpe) {
			Gson gson = new Gson();
			return gson.fromJson(json, GetMessageAsTextResponse.class);
		}
	}
	
	public static GetMessageAsTextResponse parse(String json, Format format) throws ServerException {
		GetMessageAsTextResponse result = parse(json);
		// An empty array gives null, which has no format to set.
		if (result != null) {
			result.format = format;
		}
		return result;
	}
}
