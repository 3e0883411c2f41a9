package app.FenvaVel;

import android.view.View;

import dszy.FenvaVel.service.MirrorContactDao;
import dszy.FenvaVel.service.ServerClient;

final class FriendRequestAcceptListener implements View.OnClickListener
{
	private final String account;
	private final String friendId;
	private final String requestId;
	private final FriendRequest owner;
	
	FriendRequestAcceptListener(final FriendRequest owner, final String account, final String friendId, final String requestId)
	{
		super();
		this.owner = owner;
		this.account = account;
		this.friendId = friendId;
		this.requestId = requestId;
	}

	@Override
	public final void onClick(final View v)
	{
		// The steps run in order: accept on the server, update the local record, then ask for the
		// friend's online status. An exception skips the remaining steps and leaves the screen open.
		try
        {
        	final ServerClient client = new ServerClient();
        	client.answerFriendRequest(account, friendId, "OK");
        	final MirrorContactDao contactDao = new MirrorContactDao(owner);
        	// The local record is keyed by requestId, not friendId.
        	contactDao.updateStateByNumber(requestId);
        	client.requestOnlineStatus(friendId);
    		owner.finish();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
	}
}
