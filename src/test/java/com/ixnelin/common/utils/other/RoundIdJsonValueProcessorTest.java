/*
 * Checks that RoundIdJsonValueProcessor, registered for Long, writes long properties as JSON
 * strings while other types keep their normal JSON form.
 */
package com.ixnelin.common.utils.other;

import static org.junit.Assert.assertEquals;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.junit.Test;

public class RoundIdJsonValueProcessorTest
{
	public static class Item
	{
		public Long getId()
		{
			// This is 2^53+1, which a double cannot hold exactly, so a JavaScript client reading
			// it as a number would round it; as a string it stays exact.
			return 9007199254740993L;
		}

		public String getName()
		{
			return "a";
		}

		public Integer getCount()
		{
			return 3;
		}
	}

	@Test
	public void longIdsAreWrittenAsStrings()
	{
		JsonConfig config = new JsonConfig();
		config.registerJsonValueProcessor(Long.class, new RoundIdJsonValueProcessor());
		JSONObject json = JSONObject.fromObject(new Item(), config);

		assertEquals("9007199254740993", json.get("id"));
		assertEquals("a", json.get("name"));
		// Integer is untouched because the processor is registered for Long.class only.
		assertEquals(3, json.get("count"));
	}
}
