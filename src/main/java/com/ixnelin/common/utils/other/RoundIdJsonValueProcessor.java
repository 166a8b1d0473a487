/*
 * json-lib processor that writes array elements and object property values as their toString()
 * text, so numeric ids become JSON strings.
 */
package com.ixnelin.common.utils.other;

import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * 将值按字符串输出到json中
 */
public class RoundIdJsonValueProcessor implements JsonValueProcessor {
	public Object processArrayValue(Object value, JsonConfig jsonConfig) {
		return value.toString();
	}
	
	public Object processObjectValue(String key, Object value,
			JsonConfig jsonConfig) {
		return value.toString();
	}
}
