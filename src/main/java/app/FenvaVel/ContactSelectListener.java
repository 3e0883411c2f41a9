package app.FenvaVel;

import android.view.View;
import android.widget.AdapterView;

import dszy.FenvaVel.domain.Contact;

final class ContactSelectListener implements AdapterView.OnItemClickListener
{
	private final FaxSuccess owner;

	ContactSelectListener(final FaxSuccess owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		// The position indexes owner.contacts, so that list must stay in step with the
		// adapter. The chosen contact is kept in owner.contact.
		owner.contact = (Contact) owner.contacts.get(position);
	    final String phoneNumber = owner.contact.getPhoneNumber();
	    final String name = owner.contact.getName();
		// Writes "name(number)", the format PhoneLookupClickListener parses back out.
		owner.numberInput.setText(new StringBuilder(String.valueOf(name)).append("(").append(phoneNumber)
				.append(")").toString());	
	}
}
