/*
 * Row tap handler for the leave word list. In select mode it flips the row's flag in checkedStates
 * and refreshes the adapter. Otherwise it opens ViewLeaveWordActivity for the tapped Leaveword,
 * passing its LeaveID along with the proxy id, proxy password and username read from the dszy_fax
 * preferences.
 */
package app.FenvaVel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.libs.Leaveword;

import java.util.List;

final class LeaveWordItemClickListener implements AdapterView.OnItemClickListener
{
    LeaveWordItemClickListener(LeaveWordLoadTask task, List leaveWords)
    {
        this.task = task;
        this.leaveWords = leaveWords;
    }

    final LeaveWordLoadTask task;
    private final List leaveWords;

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // In select mode a tap flips the row's checked state and shows it; otherwise it opens the
        // leave word.
        if (task.list.selectMode)
        {
            if (task.list.checkedStates.get(position))
            {
                task.list.checkedStates.set(position, false);
            }
            else
            {
                task.list.checkedStates.set(position, true);
            }
            task.list.adapter.notifyDataSetChanged();
            return;
        }
        // leaveWords is the same list object LeaveWordLoadTask stored as list.leaveWords, so rows
        // removed through that field are gone here too and positions stay aligned.
        int leaveid = ((Leaveword) leaveWords.get(position)).LeaveID;
        Intent intent = new Intent(task.list, ViewLeaveWordActivity.class);
        // A missing proxyid goes out as -1.
        SharedPreferences shared = task.list
                .getSharedPreferences("dszy_fax", Context.MODE_PRIVATE);
        intent.putExtra("proxyid", shared.getInt("proxyid", -1));
        // Missing proxypass and username go out as empty strings.
        intent.putExtra("proxypass", shared.getString("proxypass", ""));
        intent.putExtra("username", shared.getString("username", ""));
        intent.putExtra("leaveid", leaveid);
        // The result comes back to LeaveWordList's onActivityResult with request code 0.
        task.list.startActivityForResult(intent, 0);
    }
}
