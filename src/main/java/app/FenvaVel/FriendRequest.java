/*
 * Shows an incoming friend request whose sender name and number come from the launching intent's
 * extras. Opening it cancels notification 102. Agree passes both company id strings and the
 * sender's number to FriendRequestAcceptListener, and reject goes to FriendRequestCloseListener.
 */
package app.FenvaVel;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import dszy.FenvaVel.service.NotificationHelper;

public class FriendRequest extends RootActivity {

	private TextView nameView;
	private TextView numberView;
	private Button agreeButton;
	private Button rejectButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_request);
		// The notification is cancelled as soon as the screen opens, before the user answers.
		new NotificationHelper(this).cancelNotification(102);
		nameView = (TextView) findViewById(R.id.fd_req_name);
		numberView = (TextView) findViewById(R.id.fd_req_number);
		agreeButton = (Button) findViewById(R.id.fd_req_agree);
		rejectButton = (Button) findViewById(R.id.fd_req_reject);
		// The intent must carry extras; all four values are read as strings, so ids must be sent
		// as strings.
		final Bundle bundle = getIntent().getExtras();
		String fromName = bundle.getString("fromName");
		String fromNumber = bundle.getString("fromNumber");
		String fromCompanyIdStr = bundle.getString("fromCompanyIdStr");
		String companyIdStr = bundle.getString("companyIdStr");
		nameView.setText(fromName);
		numberView.setText(fromNumber);
		agreeButton.setOnClickListener(new FriendRequestAcceptListener(this, fromCompanyIdStr, companyIdStr,
				fromNumber));
		rejectButton.setOnClickListener(new FriendRequestCloseListener(this));
	}
}
