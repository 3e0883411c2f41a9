/*
 * Sends to the text in the owning FaxSuccess number field if PasswordValidator accepts it as a
 * phone number. Otherwise it takes the text between the first "(" and the first ")" and sends to
 * that.
 */
package app.FenvaVel;

import android.view.View;
import android.widget.Toast;

import dszy.FenvaVel.util.PasswordValidator;

final class PhoneLookupClickListener implements View.OnClickListener
{
	private final FaxSuccess owner;

	PhoneLookupClickListener(final FaxSuccess owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v)
	{
		final String number = owner.numberInput.getText().toString();

		if (PasswordValidator.isPhoneNumber(number))
		{
			FaxSuccess.sendToNumber(owner, number);
		}
		else
		{
			// Entries picked from the list look like "name(number)"
			final int firstIndex = number.indexOf("(");
			final int lastIndex = number.indexOf(")");

			// Example: "Ann(123)" gives firstIndex 3 and lastIndex 7, so the substring is "123". A
			// "(" at index 0, or a missing or earlier ")", shows the error toast.
			if ((firstIndex <= 0) || (lastIndex <= firstIndex))
			{
				Toast.makeText(owner, "您输入的电话号码有误", Toast.LENGTH_LONG).show();
			}
			else
			{
				final String tnumber = number.substring(firstIndex + 1, lastIndex);

				// If the bracketed text is not a valid number, nothing is sent and no toast
				// appears.
				if (PasswordValidator.isPhoneNumber(tnumber))
				{
					FaxSuccess.sendToNumber(owner, tnumber);
				}
			}
		}
	}
}
