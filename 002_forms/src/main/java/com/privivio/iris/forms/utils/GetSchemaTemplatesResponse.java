/*
 * Wraps the template list returned for a schema query. parse reads the reply as a JSON array of
 * TemplateObject entries and turns any reply Gson cannot read that way into a ServerException that
 * carries the raw text.
 */
package com.privivio.iris.forms.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.privivio.iris.forms.ServerException;

import java.lang.reflect.Type;
import java.util.Collection;

public class GetSchemaTemplatesResponse {
	private final Collection<TemplateObject> templates;

	private GetSchemaTemplatesResponse(Collection<TemplateObject> templates) {
		this.templates = templates;
	}

	/**
	 * @return the templates
	 */
	public Collection<TemplateObject> getTemplates() {
		return this.templates;
	}

	/**
	 * 
	 * @param json
	 * @return GetSchemaTemplatesResponse
	 * @throws ServerException
	 */
	public static GetSchemaTemplatesResponse parse(String json) throws ServerException {
		Collection<TemplateObject> collection;
		try {
			// The anonymous TypeToken subclass keeps the element type that erasure would lose, so
			// each entry is built as a TemplateObject rather than a map.
			Type tokenType = new TypeToken<Collection<TemplateObject>>() {
			}.getType();
			Gson gson = new Gson();
			collection = gson.fromJson(json, tokenType);
		} catch (JsonParseException jpe) {
			throw new ServerException("Received unexpected result when invoking getSchemaTemplates: " + json);
		}
		// An empty reply reaches here with a null collection, so getTemplates can return null.
		return new GetSchemaTemplatesResponse(collection);
	}
}
