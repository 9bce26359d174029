// Stand-in for Google Analytics v3's MapBuilder: builds the field map of one event hit, with
// the keys "category", "action", "label" and "value" (only those given non-null).
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder
{
	private final Map<String, String> mFields = new LinkedHashMap<String, String>();

	private MapBuilder()
	{
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value)
	{
		MapBuilder builder = new MapBuilder();
		builder.putIfNotNull("category", category);
		builder.putIfNotNull("action", action);
		builder.putIfNotNull("label", label);
		builder.putIfNotNull("value", value == null ? null : value.toString());
		return builder;
	}

	private void putIfNotNull(String key, String value)
	{
		if(value != null)
		{
			mFields.put(key, value);
		}
	}

	public Map<String, String> build()
	{
		return new LinkedHashMap<String, String>(mFields);
	}
}
