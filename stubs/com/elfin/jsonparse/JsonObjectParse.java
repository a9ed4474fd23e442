package com.elfin.jsonparse;

import com.google.gson.Gson;

/**
 * Stand-in for the elfin JSON parsing library, which no registry serves: fills a bean of the
 * given class from a JSON object, field by field name, through Gson.
 */
public class JsonObjectParse {

	private final Object obj;

	public JsonObjectParse(String json, Class<?> cls) {
		obj = new Gson().fromJson(json, cls);
	}

	public Object getObj() {
		return obj;
	}
}
