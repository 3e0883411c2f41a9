/*
 * Holds the contact picked for deletion and posts, on confirm, a message carrying that contact's
 * current index in owner.contacts.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import dszy.FenvaVel.domain.Contact;

/**
 * 确认删除联系人：交给 FaxContact 的 handler（what 1）从通讯录和列表中删除
 */
final class ContactDeleteDialogListener implements DialogInterface.OnClickListener {
	final FaxContact owner;
	private final Contact contact;

	ContactDeleteDialogListener(FaxContact owner, Contact contact) {
		this.owner = owner;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Message msg = new Message();
		msg.what = 1;
		Bundle data = new Bundle();
		// The index is looked up at click time with indexOf, which compares by equals, so a
		// contact whose row moved after the dialog opened is still found.
		data.putInt("position", owner.contacts.indexOf(contact));
		msg.setData(data);
		// The deletion is queued on the static FaxContact.handler rather than done here, so it
		// runs later on that handler's thread; the dialog closes right after posting.
		FaxContact.handler.sendMessage(msg);
		dialog.dismiss();
	}
}
