/*
 * Checks that FieldBinder.populateFields matches each key of Name{Key=value; } text to the public
 * field of that name and converts its text to the field's type, primitive or boxed. For instance
 * "FaxID=12" gives the int 12, "Rate=0.5" the Float 0.5, and the empty "Email=" ends with the
 * field null, not the empty string.
 */
package app.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FieldBinderTest {

	public static class Record {
		public int FaxID;
		public String CallerPhone;
		public String Email;
		public float Balance;
		public boolean IS;
		public Integer PageCount;
		public Float Rate;
		public Boolean Read;
	}

	@Test
	public void fillsFieldsFromRecordText() throws Exception {
		Record r = new Record();
		FieldBinder.populateFields(
				"anyType{FaxID=12; CallerPhone=01087654321; Email=; Balance=9.5; IS=true; PageCount=3; Rate=0.5; Read=true; }", r);
		assertEquals(12, r.FaxID);
		assertEquals("01087654321", r.CallerPhone);
		assertNull(r.Email);
		assertEquals(9.5f, r.Balance, 0f);
		assertTrue(r.IS);
		assertEquals(Integer.valueOf(3), r.PageCount);
		assertEquals(Float.valueOf(0.5f), r.Rate);
		assertEquals(Boolean.TRUE, r.Read);
	}
}
