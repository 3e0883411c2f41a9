/*
 * Starts InviteListLoadTask on creation and handles both buttons in its own onClick. Send asks for
 * confirmation, showing how many numbers are in selectedNumbers, and manual opens ManualInvite.
 * InviteConfirmListener and InviteCancelListener are handed this activity, whose selectedNumbers
 * and inviteSender fields are package-visible.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import dszy.FenvaVel.adapter.InviteAdapter;
import dszy.FenvaVel.service.SmsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友：从手机通讯录中勾选联系人，给他们发送邀请短信
 */
public class Invite extends RootActivity implements View.OnClickListener {

	List contacts;
	ListView inviteList;
	InviteAdapter inviteAdapter;
	/**
	 * Starts empty for each new activity; while it is empty, the send button only shows a toast
	 * and no dialog is built.
	 */
	ArrayList<String> selectedNumbers = new ArrayList<String>();
	SmsHelper inviteSender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite);
		// Created before the list starts loading, so it already exists by the time a send can be
		// confirmed.
		inviteSender = new SmsHelper(this);
		((Button) findViewById(R.id.invite_send)).setOnClickListener(this);
		((Button) findViewById(R.id.invite_manual)).setOnClickListener(this);
		new InviteListLoadTask(this, (byte) 0).execute();
	}

	public void onClick(View v) {
		// Clicks from any other view id match no case and do nothing.
		switch (v.getId()) {
		case R.id.invite_send:
			if (selectedNumbers.size() == 0) {
				Toast.makeText(this, "请选择要邀请的联系人", Toast.LENGTH_SHORT).show();
				break;
			}
			new AlertDialog.Builder(this).setTitle("邀请好友")
					.setMessage("是否给选中的" + selectedNumbers.size() + "位联系人发送邀请？")
					.setPositiveButton("确定", new InviteConfirmListener(this))
					.setNegativeButton("取消", new InviteCancelListener(this)).create().show();
			break;
		case R.id.invite_manual:
			startActivity(new Intent(this, ManualInvite.class));
			break;
		}
	}
}
