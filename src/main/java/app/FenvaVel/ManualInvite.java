/*
 * Lets the user type a phone number and send an invitation. The send button creates an SmsHelper
 * and runs InviteCheckTask on the typed number, and the back button closes the screen.
 */
package app.FenvaVel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

public class ManualInvite extends RootActivity implements View.OnClickListener{

	private EditText numberInput;
	dszy.FenvaVel.service.SmsHelper inviteSender;
	String number;
	LayoutInflater inflater;
	
	/**
	 * Never assigned in this class.
	 */
	dszy.FenvaVel.service.ContactManager contactManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.manual_invite);
		numberInput = (EditText) findViewById(R.id.manual_invite_number);
		Button sendButton = (Button) findViewById(R.id.manual_invite_send);
		ImageButton backButton = (ImageButton) findViewById(R.id.manual_invite_back);
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.manual_invite_back:
			this.finish();
			break;
		case R.id.manual_invite_send:
			// Any text is passed on, including an empty string.
			number = numberInput.getText().toString();
			// The helper is created before the task starts, so it is set for every send.
			inviteSender = new dszy.FenvaVel.service.SmsHelper(this);
			new InviteCheckTask(this).execute(new String[] { number });
		}
		
	}
}
