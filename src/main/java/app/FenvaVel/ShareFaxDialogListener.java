/*
 * On confirm, tells the fax recipient about the app. If the number matches a known contact and the
 * user's own number is stored, it sends a chat message between company IDs. Otherwise it sends an
 * SMS. It then closes the dialog and the FaxSuccess screen.
 */
package app.FenvaVel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.domain.ContactLookup;
import dszy.FenvaVel.service.ChatService;

final class ShareFaxDialogListener implements DialogInterface.OnClickListener
{
	private final FaxSuccess owner;
	private final String phoneNumber;

	ShareFaxDialogListener(final FaxSuccess owner, final String phoneNumber)
	{
		super();
		this.owner = owner;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		final Contact contact = ContactLookup.findByNumber(phoneNumber);
		final SharedPreferences syncinfo = owner.getSharedPreferences("dszy_fax", Context.MODE_PRIVATE);
		// When no companyId is stored, it falls back to -1 and is sent as "-1".
		final int companyId = syncinfo.getInt("companyId", -1);
		final String myNumber = syncinfo.getString("phone_number", null);
		final String shareMsg = "我用手机传真邮给您发传真了！请查收。下载 www.mobilefax.example/f.apk" +
		" 您也可以用手机收发传真！";
	
		if ((contact == null) || (myNumber == null))
		{
			owner.sender.sendSms(phoneNumber, shareMsg);
		}
		else
		{
			final ChatService chat = new ChatService();
			chat.sendChatMessage(new StringBuilder(String.valueOf(companyId)).toString(), new StringBuilder(
					String.valueOf(contact.getCompanyId())).toString(), myNumber, shareMsg);
			// The chat path also stores the message as a sent SMS to phoneNumber, stamped with the
			// current time.
			owner.sender.saveSentSms(phoneNumber, shareMsg, System.currentTimeMillis());
		}

		dialog.dismiss();
		owner.finish();
	}
}
