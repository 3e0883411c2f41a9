package app.FenvaVel;

import android.view.View;

import dszy.FenvaVel.service.MirrorContactDao;
import dszy.FenvaVel.service.ServerClient;

final class FriendRequestAcceptListener implements View.OnClickListener
{
	private final String fromCompanyId;
	private final String companyId;
	private final String fromNumber;
	private final FriendRequest owner;
	
	FriendRequestAcceptListener(final FriendRequest owner, final String fromCompanyId, final String companyId, final String fromNumber)
	{
		super();
		this.owner = owner;
		this.fromCompanyId = fromCompanyId;
		this.companyId = companyId;
		this.fromNumber = fromNumber;
	}

	@Override
	public final void onClick(final View v)
	{
		// The steps run in order: accept on the server, update the local record, then ask for the
		// friend's online status. An exception skips the remaining steps and leaves the screen open.
		try
        {
        	final ServerClient client = new ServerClient();
        	client.answerFriendRequest(fromCompanyId, companyId, "OK");
        	final MirrorContactDao contactDao = new MirrorContactDao(owner);
        	// The local record is keyed by fromNumber, not companyId.
        	contactDao.updateStateByNumber(fromNumber);
        	client.requestOnlineStatus(companyId);
    		owner.finish();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
	}
}
