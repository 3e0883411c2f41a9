/*
 * Loads the contacts for an Invite screen off the UI thread through ContactListLoader. On the UI
 * thread it then stores the list on the Invite, finds the invite_list ListView and attaches a new
 * InviteAdapter built over the contacts and the Invite's selectedNumbers.
 */
package app.FenvaVel;

import android.os.AsyncTask;
import android.widget.ListView;

import dszy.FenvaVel.adapter.InviteAdapter;
import dszy.FenvaVel.service.ContactListLoader;

import java.util.List;

final class InviteListLoadTask extends AsyncTask
{
    private InviteListLoadTask(Invite invite)
    {
        super();
        this.invite = invite;
    }

    // Package-visible way into the private constructor; the byte is not used.
    InviteListLoadTask(Invite invite, byte unused)
    {
        this(invite);
    }

    final Invite invite;

    protected final Object doInBackground(Object[] params)
    {
        ContactListLoader loader = new ContactListLoader(invite);
        return loader.listContacts();
    }

    protected final void onPostExecute(Object result)
    {
        // onPostExecute runs on the UI thread, so looking up and changing views here is allowed.
        invite.contacts = (List) result;
        invite.inviteList = (ListView) invite.findViewById(R.id.invite_list);
        invite.inviteAdapter = new InviteAdapter(invite, invite.contacts, invite.selectedNumbers);
        invite.inviteList.setAdapter(invite.inviteAdapter);
    }
}
