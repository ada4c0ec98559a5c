package com.privivio.iris.forms.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.privivio.iris.forms.ServerException;

import java.lang.reflect.Type;
import java.util.Collection;

public class IdentifyResponse {
	private Collection<BasicTemplate> candidates;

	private IdentifyResponse(Collection<BasicTemplate> candidates) {
		this.candidates = candidates;
	}

	/**
	 * @return the candidates
	 */
	public Collection<BasicTemplate> getCandidates() {
		return this.candidates;
	}

	/**
	 * Parses the json-result from the invoking of the identify REST endpoint.
	 * 
	 * @param json Json result from invoking identify REST endpoint.
	 * @return a new instance of this class.
	 * @throws ServerException
	 */
	public static IdentifyResponse parse(String json) throws ServerException {
		Collection<BasicTemplate> collection;
		try {
			// The TypeToken keeps the element type, so each candidate becomes a BasicTemplate
			// rather than a map.
			Type tokenType = new TypeToken<Collection<BasicTemplate>>() {
			}.getType();
			Gson gson = new Gson();
			collection = gson.fromJson(json, tokenType);
		} catch (JsonParseException jpe) {
			// Any Gson parse failure becomes a ServerException that carries the raw response.
			throw new ServerException("Received unexpected result when invoking IdentifyResponse: " + json);
		}
		return new IdentifyResponse(collection);
	}
}
