/*
 * List item handler on the new-message screen that records the tapped contact and fills the search
 * box as name(phone), the form SendMessageClickListener parses back into a number.
 */
package app.FenvaVel;

import android.view.View;
import android.widget.AdapterView;

import dszy.FenvaVel.domain.Contact;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final WriteNewMessage owner;

    ContactItemClickListener(WriteNewMessage owner){
    	this.owner = owner;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String tel, name;
		
		
		owner.selectedContact = (Contact) owner.contacts.get(position);
		tel = owner.selectedContact.getPhone();
		name = owner.selectedContact.getName();
		
		owner.searchInput.setText(name+"("+tel+")");
	}

}
