/*
 * Checks off the UI thread whether invite.number is already a local contact, then asks the user on
 * the UI thread what to do. A known number gets a confirm dialog wired to
 * ManualInviteConfirmListener. An unknown one gets a dialog with a name field wired to
 * AddContactConfirmListener. Both listeners reach ManualInvite through this task.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import dszy.FenvaVel.service.ContactManager;

final class InviteCheckTask extends AsyncTask {
    final ManualInvite invite;

    InviteCheckTask(ManualInvite invite) {
        super();
        this.invite = invite;
    }

    // 异步任务入口，执行在后台线程(非UI线程)
    @Override
    protected final Object doInBackground(Object... args) {
        String[] numbers = (String[]) args;
        // The ContactManager is stored on the invite before any dialog exists, so AddContactThread
        // can later call addContact on it.
        invite.contactManager = new ContactManager(invite.getApplicationContext());
        // The first argument is the number looked up. The Boolean result decides which dialog
        // onPostExecute shows.
        return invite.contactManager.containsNumber(numbers[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        AlertDialog.Builder builder;
        AddContactConfirmListener addContactConfirmListener;
        ManualInviteConfirmListener inviteConfirmListener;
        Boolean known = (Boolean) result;
        DialogInterface.OnClickListener cancelListener;
        if (known.booleanValue()) {
            builder = new AlertDialog.Builder(invite);
            builder.setTitle("提示");
            builder.setMessage("是否同意给" + invite.number + "发送邀请,是请确认，否请取消。");
            inviteConfirmListener = new ManualInviteConfirmListener(this);
            cancelListener = new ManualInviteCancelListener(this);
            builder.setPositiveButton("确定", inviteConfirmListener);
            builder.setNegativeButton("取消", cancelListener);
            builder.create().show();
            return;
        }
        invite.inflater = LayoutInflater.from(invite.getApplicationContext());
        View addContactView = invite.inflater.inflate(R.layout.add_local_contact, null);
        builder = new AlertDialog.Builder(invite);
        builder.setTitle("提示");
        builder.setMessage("本地通讯录里边没有该号码，是否添加到通讯录中并邀请。");
        builder.setView(addContactView);
        // The inflated view is passed along so the confirm listener can read add_loccontact_name
        // from this same dialog.
        addContactConfirmListener = new AddContactConfirmListener(this, addContactView);
        cancelListener = new AddContactCancelListener(this);
        builder.setPositiveButton("确定", addContactConfirmListener);
        builder.setNegativeButton("取消", cancelListener);
        builder.create().show();
    }
}
