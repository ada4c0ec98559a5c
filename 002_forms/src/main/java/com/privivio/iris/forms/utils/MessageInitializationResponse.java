package com.privivio.iris.forms.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.privivio.iris.forms.ServerException;

import java.util.Arrays;
import java.util.List;

/**
 * MessageInitializationResponse is a class to convert the result from the initialization method.
 */
public class MessageInitializationResponse {
	/**
	 * Gson uses the implicit no-argument constructor, so these defaults hold when the JSON leaves
	 * a field out.
	 */
	private boolean readOnly = false;
	private boolean unableToParseMessage = false;
	private boolean selectTemplate = false;
	// String that contains the text of an error message, if this occurred during the initialization method.
	private String errorText = null;
	// Integer code indicating the type of error produced.
	private int errorCode = 0;
	// List of validationErrors when trying to create the IrisEdiMessage.
	private ValidationError[] error = null;

	public boolean getIsReadOnly() {
		return this.readOnly;
	}

	public boolean getIsUnableToParseMessage() {
		return this.unableToParseMessage;
	}

	public boolean getSelectTemplate() {
		return this.selectTemplate;
	}

	public String getErrorText() {
		return this.errorText;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	/**
	 * Reads the field named error, which is the key expected in the JSON.
	 */
	public ValidationError[] getValidationErrors() {
		if (null == this.error) {
			return null;
		}
		// Shallow copy: callers can replace entries without affecting this object, but the
		// ValidationError objects themselves are shared.
		return Arrays.copyOf(this.error, this.error.length);
	}

	/**
	 * Empty input or an empty array returns null, a non-empty array throws ServerException, and an
	 * object is parsed in the catch.
	 */
	public static MessageInitializationResponse parse(String json) throws ServerException {
		try {
			@SuppressWarnings("unchecked")
			List<String> result = new Gson().fromJson(json, List.class);
			if (json.isEmpty() || ((result != null) && result.isEmpty())) {

				return null;
			} else {
				throw new ServerException("Received array while expecting MessageInitializationResponse object");
			}
		} catch (JsonParseException jpe) {
			Gson gson = new Gson();
			return (gson.fromJson(json, MessageInitializationResponse.class));
		}
	}
}
