package app.FenvaVel;

import android.view.View;
import android.widget.Toast;

import dszy.FenvaVel.util.PasswordValidator;

final class SendMessageClickListener implements View.OnClickListener {
    final WriteNewMessage owner;

    SendMessageClickListener(WriteNewMessage owner){
    	this.owner = owner;
    }
	@Override
	public void onClick(View v) {
		send(owner.messageInput.getText().toString(), "text");
	}

	// Also sends the new message's image or recording (WriteNewMessage), with its type.
	void send(String msg, String type) {
		String tel = owner.searchInput.getText().toString();
		
		// A valid number is sent as typed; otherwise the number is taken from between the
		// parentheses.
		if (PasswordValidator.isValidPhone(tel)){
			owner.openChat(tel, msg, type);
		} else {
			String number;
			int open, close;
			
			// input may look like "name(number)"
			open = tel.indexOf("(");
			close = tel.indexOf(")");
			// For example, "Ann(555)" gives "555"; open > 0 means a leading "(" is not accepted, and a
			// ")" before the "(" is wrong input.
			if (open > 0 && close > open){
				number = tel.substring(open+1, close);
				if (PasswordValidator.isValidPhone(number)){
					owner.openChat(number, msg, type);
				}
			} else {
				Toast.makeText(owner, "您输入的电话号码有误", Toast.LENGTH_LONG).show();
			}
		}
	}

}
