package app.FenvaVel;

import android.app.AlertDialog;
import android.view.View;

final class DeleteWordClickListener implements View.OnClickListener {
    final ViewLeaveWordActivity owner;

    DeleteWordClickListener(ViewLeaveWordActivity owner){
    	this.owner = owner;
    }
	@Override
	public void onClick(View v) {
		
		// Asks for confirmation first; only the positive button stops playback and calls
		// deleteLeaveword.
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle("删除留言").setMessage("您确定要删除当前留言？");
		builder.setPositiveButton("确定", new DeleteWordConfirmListener(this));
		builder.setNegativeButton("取消", new DeleteWordCancelListener(this));
		builder.show();
	}

}
