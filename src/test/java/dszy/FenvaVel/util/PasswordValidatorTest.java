package dszy.FenvaVel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordValidatorTest {

	@Test
	public void passwordNeedsSixToTwentyCharsWithLetterAndDigit() {
		assertTrue(PasswordValidator.isValid("abc123"));
		assertTrue(PasswordValidator.isValid("a1234567890123456789"));
		assertFalse(PasswordValidator.isValid("ab123"));
		assertFalse(PasswordValidator.isValid("a12345678901234567890"));
		assertFalse(PasswordValidator.isValid("abcdefg"));
		assertFalse(PasswordValidator.isValid("1234567"));
	}

	@Test
	public void numbersFollowTheirFormats() {
		assertTrue(PasswordValidator.isMobileNumber("13812345678"));
		assertFalse(PasswordValidator.isMobileNumber("1381234567"));
		assertFalse(PasswordValidator.isMobileNumber("23812345678"));
		assertTrue(PasswordValidator.isExtensionNumber("12345678"));
		assertFalse(PasswordValidator.isExtensionNumber("02345678"));
		assertTrue(PasswordValidator.isPhoneNumber("01012345678"));
		assertFalse(PasswordValidator.isPhoneNumber("12345"));
	}

	@Test
	public void attachmentContentCarriesItsUrl() {
		String content = PasswordValidator.recordKey("a.amr") + "record";
		assertEquals("http://data.files.example/a.amr", PasswordValidator.extractResourceUrl(content));
		assertEquals(".png", PasswordValidator.getExtension("/sdcard/x.y/pic.png"));
		assertEquals("", PasswordValidator.getExtension("/sdcard/x.y/pic"));
	}
}
