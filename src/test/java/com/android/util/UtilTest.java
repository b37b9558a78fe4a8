/*
 * Pins Util.isPhoneTwo against eleven-digit numbers, wrong prefixes, wrong lengths, a letter and
 * the empty string.
 */
package com.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone number check of the register screen. */
public class UtilTest {

	@Test
	public void isPhoneTwoTakesElevenDigitMobileNumbersOnly() {
		assertTrue(Util.isPhoneTwo("13800000001"));
		assertTrue(Util.isPhoneTwo("19912345678"));
		// The length is right here, so only the second digit makes it fail.
		assertFalse(Util.isPhoneTwo("12800000001"));
		assertFalse(Util.isPhoneTwo("1380000000"));
		assertFalse(Util.isPhoneTwo("138000000012"));
		assertFalse(Util.isPhoneTwo("1380000000a"));
		assertFalse(Util.isPhoneTwo(""));
	}
}
