package com.privivio.iris.forms.utils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * ServerError is a wrapper about server errors intended to easy the parsing of resulting Json error messages returned
 * by the server. Communication between client and server is through REST and is restricted to json. Thus all error
 * messages are wrapped in a json structure similar to : { "errorMessage": "Schema not found for key:
 * cip5952_d95b_a11_ordchg", "cause": "com.edi.flexible.SchemaNotFoundException", "argument": "null" }
 */
public class ServerError implements Serializable {
	/**
	 * These defaults hold for keys missing from the error JSON; errorCode stays 0.
	 */
	private String errorText = null;
	private String errorMessage = null;
	private String cause = null;
	private String argument = null;
	private int errorCode = 0;

	public String getErrorMessage() {

		return this.errorMessage;
	}

	public String getCause() {
		return this.cause;
	}

	public String getArgument() {
		return this.argument;
	}

	public String getErrorText() {
		return this.errorText;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	/**
	 * Malformed JSON surfaces as Gson's unchecked JsonParseException and is not wrapped in
	 * ServerException.
	 */
	public static ServerError parse(String serverErrorJson) {
		Gson gson = new Gson();
		return gson.fromJson(serverErrorJson, ServerError.class);
	}
}
