/*
 * Checks InitParameter's static configuration maps. Sysconfig lookups ignore key case, a missing
 * key yields an empty string, and setting a null map keeps the one set before. The email
 * connection map is looked up with exact keys. These maps are static, so values set here stay
 * visible to later tests in the same JVM.
 */
package com.ixnelin.common.utils.other;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class InitParameterTest
{
	@Test
	public void sysconfigLookupIgnoresCaseAndANullMapKeepsTheLoadedOne()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Product_Images_Dir", "/srv/pic");
		InitParameter.setSysconfigdatas(params);
		// Setting null right after a real map must not clear it; the lookups below still find
		// /srv/pic.
		InitParameter.setSysconfigdatas(null);

		assertEquals("/srv/pic", InitParameter.getSysconfigdataValue("PRODUCT_IMAGES_DIR"));
		assertEquals("/srv/pic", InitParameter.getSysconfigdataValue("product_images_dir"));
		assertEquals("", InitParameter.getSysconfigdataValue("missing"));
	}

	@Test
	public void emailConnectionKeepsKeysAsGiven()
	{
		HashMap<String, String> connection = new HashMap<String, String>();
		connection.put("SmtpHost", "127.0.0.1");
		new InitParameter().setEmailconnection(connection);

		assertEquals("127.0.0.1", InitParameter.getEmailconnection().get("SmtpHost"));
		// Unlike the sysconfig lookup, this is a plain case-sensitive map lookup.
		assertEquals(null, InitParameter.getEmailconnection().get("smtphost"));
	}
}
