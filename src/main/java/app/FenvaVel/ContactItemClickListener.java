package app.FenvaVel;

import android.view.View;
import android.widget.AdapterView;

import dszy.FenvaVel.domain.Contact;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final WriteNewMessage owner;

    ContactItemClickListener(WriteNewMessage paramWriteNewMessage){
    	owner = paramWriteNewMessage;
    }
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		String tel, name;
		
		
		owner.selectedContact = (Contact) owner.contacts.get(paramInt);
		tel = owner.selectedContact.getPhone();
		name = owner.selectedContact.getName();
		
		// Shown as "name(phone)", the form SendMessageClickListener unpacks; setting the text also
		// fires the search watcher.
		owner.searchInput.setText(name+"("+tel+")");
	}

}
