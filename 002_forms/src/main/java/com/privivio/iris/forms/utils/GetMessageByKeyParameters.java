package com.privivio.iris.forms.utils;

import com.google.gson.Gson;

/**
 * GetMessageByKeyParameters is a class to serialize the parameters needed to call getMessageByKey.
 */
public class GetMessageByKeyParameters {
	/**
	 * Serializes to a single JSON field named key.
	 */
	private String key;

	/**
	 * Constructor
	 * @param key Key used to obtain the message.
	 */
	public GetMessageByKeyParameters(String key) {
		this.key = key;
	}
	
	public String toJson(){
		Gson gson = new Gson();
		return (gson.toJson(this));
	}
}
