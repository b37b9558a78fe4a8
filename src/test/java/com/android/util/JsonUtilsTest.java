/*
 * Pins the rule of JsonUtils.isSuccess: a code of 1, as a number or a string, or no code at all is
 * success. Any other code, a JSON array or non-JSON text is not.
 */
package com.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The success rule that every server answer goes through. */
public class JsonUtilsTest {

	@Test
	public void codeOneOrNoCodeIsSuccessAnythingElseIsNot() {
		assertTrue(JsonUtils.isSuccess("{\"code\":1,\"data\":{}}"));
		assertTrue(JsonUtils.isSuccess("{\"code\":\"1\"}"));
		assertTrue(JsonUtils.isSuccess("{\"msg\":\"ok\"}"));
		assertFalse(JsonUtils.isSuccess("{\"code\":0,\"msg\":\"密码错误\"}"));
		assertFalse(JsonUtils.isSuccess("{\"code\":-1}"));
		// A top-level array and HTML text fail without throwing.
		assertFalse(JsonUtils.isSuccess("[1,2]"));
		assertFalse(JsonUtils.isSuccess("<html>"));
	}
}
