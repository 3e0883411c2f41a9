/*
 * Checks PasswordValidator's number formats and its helpers for attachment content and file
 * extensions.
 */
package dszy.FenvaVel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordValidatorTest {

	/** The format rules that no job's input reaches: the second digit of a mobile, a leading 0, a landline. */
	@Test
	public void numbersFollowTheirFormats() {
		// Eleven digits yet rejected, so the digit after the leading 1 counts, not only the
		// length.
		assertFalse(PasswordValidator.isMobileNumber("12812345678"));
		assertFalse(PasswordValidator.isExtensionNumber("02345678"));
		assertTrue(PasswordValidator.isPhoneNumber("01012345678"));
	}

	@Test
	public void attachmentContentCarriesItsUrl() {
		// The text after recordKey's output is extra and must not end up in the URL
		// extractResourceUrl builds.
		String content = PasswordValidator.recordKey("a.amr") + "record";
		assertEquals("http://data.files.example/a.amr", PasswordValidator.extractResourceUrl(content));
		// The extension runs from the last dot of the file name, dot included; in the next case
		// the only dot is in a folder name, so the answer is "".
		assertEquals(".png", PasswordValidator.getExtension("/sdcard/x.y/pic.png"));
		assertEquals("", PasswordValidator.getExtension("/sdcard/x.y/pic"));
	}
}
