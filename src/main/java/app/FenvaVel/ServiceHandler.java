/*
 * Dispatches the service's internal messages by what code on the given looper. Most codes are
 * forwarded, with a new code and usually the same Bundle, to a screen's static handler read at
 * dispatch time; when that handler is null the message is dropped. Other codes act directly: they
 * update ContactLookup and the mirrored contacts, save an incoming SMS, post notifications,
 * reconnect or stop the service. Target handlers are cached in fields of the service, and several
 * cases null the field again after sending.
 */
package app.FenvaVel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.domain.ContactLookup;
import dszy.FenvaVel.domain.PendingNotice;
import dszy.FenvaVel.network.HeartbeatThread;
import dszy.FenvaVel.network.SocketManager;
import dszy.FenvaVel.service.MirrorContactDao;
import dszy.FenvaVel.service.NotificationHelper;
import dszy.FenvaVel.service.SmsHelper;
import dszy.FenvaVel.task.ContactUploadTask;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

final class ServiceHandler extends Handler {
	final HandlerDataService service;
	
	public ServiceHandler(HandlerDataService service, Looper looper) {
		super(looper);
		this.service = service;
	}
	
	/**
	 * A Message still being handled cannot be sent again, so each case builds or obtains a fresh
	 * one; codes with no case only reach super.handleMessage.
	 */
	public final void handleMessage(Message msg) {
		Message msg2;
		Bundle bundle;
		switch (msg.what) {
			//登录成功
		case 1:
			// The receiver registration and heartbeat start each run only while their service flag
			// is false. The stopped flag is cleared here when set, and code 100 only reconnects
			// while it is false.
			HandlerDataService.running = true;
			if (!service.netReceiverRegistered) {
				HandlerDataService.registerNetReceiver(service, service.dataHandler);
				HandlerDataService.setNetReceiverRegistered(service);
			}
			if(!service.heartbeatStarted){
				HeartbeatThread thread = new HeartbeatThread();
				new Thread(thread).start();
				HandlerDataService.setHeartbeatStarted(service);				
			}
			if (service.stopped) {
				HandlerDataService.clearStopped(service);
			}
			// Contacts are uploaded on each login while the uploadContact preference is true.
			if (service.prefs.getBoolean("uploadContact", false)) {
				Log.i("HandlerDataService", "upload contact-----");
				ContactUploadTask taskUpload = new ContactUploadTask(service.getApplicationContext());
				taskUpload.start();
			}
			msg2 = new Message();
			msg2.what = 10;
			msg2.setData(msg.getData());
			// Only the first non-null screen handler in the order login, email selection, boot
			// screen receives the 10.
			if (LoginActivity.loginHandler != null) {
				LoginActivity.loginHandler.sendMessage(msg2);
			} else if (SelectEmail.handler != null) {
				SelectEmail.handler.sendMessage(msg2);
			} else if (BootScreen.handler != null) {
				BootScreen.handler.sendMessage(msg2);
			}
			break;

		case 2:
			msg2 = new Message();
			msg2.what = 11;
			msg2.setData(msg.getData());
			// Here the boot screen wins over the login screen, the reverse of code 1, and the
			// cached fields are not cleared afterwards.
			service.bootHandler = BootScreen.handler;
			service.loginActivityHandler = LoginActivity.loginHandler;
			if (service.bootHandler != null) {
				service.bootHandler.sendMessage(msg2);
			} else if (service.loginActivityHandler != null) {
				service.loginActivityHandler.sendMessage(msg2);
			}
			break;

			//保存通讯录并通知启动页或登录页
		case 3:
			// Clears the "first" flag with commit(), which writes at once, before either screen is
			// told with 12. The login screen may already have gone on to the main screen.
			List onlineContacts = (List) msg.obj;
			new ContactLookup(service.appContext);
			// store receives the company ids taken from the online contacts in msg.obj, which must
			// be a List.
			ContactLookup.store(ContactLookup.onlineCompanyIds(onlineContacts));
			msg2 = new Message();
			msg2.what = 12;
			SharedPreferences.Editor editor = service.prefs.edit();
			editor.putBoolean("first", false);
			editor.commit();
			service.bootHandler = BootScreen.handler;
			// Only one screen gets the 12, the boot screen first; both cached fields are nulled
			// after use, the login one even when it was already null.
			if (service.bootHandler != null) {
				service.bootHandler.sendMessage(msg2);
				service.bootHandler = null;
			} else {
				service.loginActivityHandler = LoginActivity.loginHandler;
				if (service.loginActivityHandler != null)
					service.loginActivityHandler.sendMessage(msg2);
				service.loginActivityHandler = null;
			}
			break;

			//通讯录更新
		case 4:
			List offlineContacts = (List) msg.obj;
			// An empty list leaves the current contactList in place instead of wiping it.
			if (offlineContacts.size() > 0) {
				ContactLookup.contactList = offlineContacts;
			}
			break;

			//根据onOrDown增加或删除公司编号
		case 5:
			Bundle data = msg.getData();
			String onOrDown = data.getString("onOrDown");
			Log.i("HandlerDataService", onOrDown);
			// The key is read as spelt, so the sender must use the same spelling.
			int companyId = data.getInt("conpenyId");
			ContactLookup contactLookup = new ContactLookup(service.appContext);
			// Any value other than "+" removes the company.
			if(onOrDown.equals("+")){
				contactLookup.addCompany(companyId);
			}
			else{
				ContactLookup.removeCompany(companyId);
			}
			// The fax contact screen gets the same Bundle under code 20, then its cached handler
			// is cleared.
			service.faxHandler = FaxContact.handler;
			if (service.faxHandler != null) {
				Message msg3 = new Message();
				msg3.what = 20;
				msg3.setData(data);
				service.faxHandler.sendMessage(msg3);
				service.faxHandler = null;
			}
			break;

			//消息推送
		case 6:
			bundle = msg.getData();
			int oppCompanyId = bundle.getInt("oppCompanyId");
			bundle.getString("type");
			String content = bundle.getString("content");
			String oppNumber = bundle.getString("oppNumber");
			bundle.putString("content", content);
			service.chatsHandler = ChatsList.messageHandler;
			SmsHelper smsHelper = new SmsHelper(service.appContext);
			// The SMS is saved to the inbox before routing, so it is stored whether or not the
			// chat is open.
			smsHelper.saveInboxSms(oppNumber, content);						
			NotificationHelper notificationHelper = new NotificationHelper(
					service.appContext);
			// Only a message from the open chat's number goes to it; any other is notified.
			if (service.chatsHandler != null && oppNumber.equals(ChatsList.openNumber)) {
				Message msg4 = new Message();
				msg4.what = 30;
				msg4.setData(bundle);
				service.chatsHandler.sendMessage(msg4);
			} else {
				PendingNotice pendingNotice = new PendingNotice();
				pendingNotice.setNumber(oppNumber);
				pendingNotice.setCompanyId(oppCompanyId);
				pendingNotice.setContent(content);
				pendingNotice.setCount(1);
				// Pending notices are merged by number: if the list holds a notice for this number
				// with count 2, that one is removed and the new one, with count 3, is appended at
				// the end. Only the first match is merged.
				ListIterator<PendingNotice> listiterator = NotificationHelper.pendingNotices.listIterator();
				do {
					if (!listiterator.hasNext())
						break;
					PendingNotice pendingNotice1 = listiterator.next();
					if (oppNumber.equals(pendingNotice1.getNumber())) {
						pendingNotice.setCount(pendingNotice1.getCount() + 1);
						listiterator.remove();
						break;
					}
				} while (true);
				NotificationHelper.pendingNotices.add(pendingNotice);
				// The default notification is cancelled before the new one is shown; the intent
				// opens ChatsList on this number and company.
				notificationHelper.cancelDefault();
				Intent intent1 = new Intent(service.appContext,
						ChatsList.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("oppNumber", oppNumber);
				bundle1.putInt("oppCompany", oppCompanyId);
				intent1.putExtras(bundle1);
				notificationHelper.showNotification(intent1, "新消息", oppNumber, "有新的消息请注意查收.");
				service.chatsHandler = null;
			}
			break;

		case 7:
			msg2 = new Message();
			msg2.what = 40;
			msg2.setData(msg.getData());
			if (SelectEmail.handler != null) {

				SelectEmail.handler.sendMessage(msg2);
			}
			break;

		case 8:
			service.bootHandler = BootScreen.handler;
			msg2 = new Message();
			msg2.what = 13;
			msg2.setData(msg.getData());
			// Code 13 goes only to the boot screen; with no boot screen open it is dropped.
			if (service.bootHandler != null)
				service.bootHandler.sendMessage(msg2);
			break;

		case 9:
			msg2 = new Message();
			msg2.what = 14;
			msg2.setData(msg.getData());
			service.bootHandler = BootScreen.handler;
			service.registUserHandler = RegistUserActivity.handler;
			// Boot screen first, then the user registration screen, for code 14.
			if (service.bootHandler != null) {
				service.bootHandler.sendMessage(msg2);
			} else if (service.registUserHandler != null) {
				service.registUserHandler.sendMessage(msg2);
			}
			break;

			//新传真或新留言通知
		case 10:
			String notice = (String) msg.obj;
			// Any text not starting with NewFax is treated as a leave-word notice; each
			// notification names its list screen by class name.
			if (notice.startsWith("NewFax")) {
				NotificationHelper notificationHelper3 = new NotificationHelper(service.appContext);
				notificationHelper3.showLaunchNotification(
						"新传真", "新传真通知", "您有一份新的传真，请注意查收",
						"app.FenvaVel.NewFaxListActivity");
			} else {
				NotificationHelper notificationHelper2 = new NotificationHelper(service.appContext);
				notificationHelper2.showLaunchNotification("新留言",
						"新留言通知", "您有一份新的留言，请注意查收",
						"app.FenvaVel.LeaveWordList");
			}
			break;

			//服务器强迫退出，服务停止
		case 11:
			// Running is cleared and the socket closed before the exit screen starts, and the
			// service is stopped last. FLAG_ACTIVITY_NEW_TASK is required when an activity is
			// started from a context that is not an Activity.
			HandlerDataService.running = false;
			SocketManager.closeSocket();
			NotificationHelper notificationHelper4 = new NotificationHelper(service.appContext);
			notificationHelper4.cancelAll();
			Intent intent4 = new Intent(service.appContext,ForceExit.class);
			intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.appContext.startActivity(intent4);
			service.stopService(service.serviceIntent);
			service.stopSelf();
			break;

			//更新通讯录
		case 12:
			MirrorContactDao mContacts = new MirrorContactDao(service.appContext);
			ContactLookup contactLookup1 = new ContactLookup(service.appContext);
			List allContacts = (List) msg.obj;
			// All contacts are written to the mirror store, and the company of each active one is
			// added to the lookup; inactive ones are not removed from it. An empty list changes
			// nothing.
			if (allContacts.size() > 0) {
				mContacts.updateAll(allContacts);
				Iterator<Contact> iterator1 = allContacts.iterator();
				do {
					if (!iterator1.hasNext())
						break;
					Contact friend = iterator1.next();
					if (friend.isActive())
						contactLookup1.addCompany(friend.getCompanyId());
				} while (true);
			}
			break;

		case 13:
			// Codes 13, 14 and 15 map to 50, 51 and 52 for the phone binding screen, each clearing
			// the cached handler after one send.
			service.bindHandler = BindPhoneNumber.handler;
			msg2 = new Message();
			msg2.what = 50;
			msg2.setData(msg.getData());
			if (service.bindHandler != null) {
				service.bindHandler.sendMessage(msg2);
				service.bindHandler = null;
			}
			break;

		case 14:
			service.bindHandler = BindPhoneNumber.handler;
			msg2 = new Message();
			msg2.what = 51;
			msg2.setData(msg.getData());
			if (service.bindHandler != null) {
				service.bindHandler.sendMessage(msg2);
				service.bindHandler = null;
			}
			break;

		case 15:
			service.bindHandler = BindPhoneNumber.handler;
			msg2 = new Message();
			msg2.what = 52;
			msg2.setData(msg.getData());
			if (service.bindHandler != null) {
				service.bindHandler.sendMessage(msg2);
				service.bindHandler = null;
			}
			break;

			//新好友确定
		case 16:
			Contact contact = (Contact) msg.obj;
			MirrorContactDao mContacts1 = new MirrorContactDao(service.appContext);
			// The contact is marked with status 1 before it is written, and its company is added
			// to the lookup before the user is notified.
			contact.setStatus(1);
			mContacts1.updateContact(contact);
			new ContactLookup(service.appContext).addCompany(contact.getCompanyId());
			new NotificationHelper(service.appContext)
			.showAutoCancelNotification(new Intent(service.appContext,
							ContactInterface.class), "好友消息", "有好友开通了传真邮",
					"您好！您的朋友开通了手机传真邮，手机传真邮=米聊+传真机+答录机+语音信箱，今后你们可以用手机互发传真了！当然方便还不只这一点儿，语音留言、在线语聊和发信息都没问题了！免费的！痛快联络吧！");
			break;

			//好友请求：通知点开 FriendRequest
		case 17:
			Intent intent17 = new Intent(service.appContext, FriendRequest.class);
			intent17.putExtras(msg.getData());
			// The whole Bundle rides on the intent as extras for FriendRequest; a missing fromName
			// appears as the word null in the text through string concatenation.
			new NotificationHelper(service.appContext).showAutoCancelNotification(102, intent17, "好友请求", "好友请求",
					msg.getData().getString("fromName") + "请求加您为好友");
			break;

		case 19:
			bundle = msg.getData();
			String state = bundle.getString("state");
			bundle.getString("companyId");
			service.chatsHandler = ChatsList.messageHandler;
			// Only an "OK" state reaches the chat list. The 31 message carries the reply's data.
			if (state.equals("OK") && service.chatsHandler != null) {
				Message msg8 = new Message();
				msg8.what = 31;
				msg8.setData(bundle);
				service.chatsHandler.sendMessage(msg8);
			}
			break;

			//网络正常时只记录状态，否则提示连接失败并停止服务
		case 21:
			// A null state or any value other than "no" and "non" counts as a working network. The
			// first 21 then only sets the state to "non", so a second 21 before the state changes
			// again takes the stop branch.
			if (!"no".equals(NetStatuReciever.networkState) && !"non".equals(NetStatuReciever.networkState)) {
				NetStatuReciever.networkState = "non";
			}
			else{
				// Same shutdown steps as code 11, but leading to the connection failure screen.
				NotificationHelper notificationHelper5 = new NotificationHelper(service.appContext);
				notificationHelper5.cancelAll();
				HandlerDataService.running = false;
				SocketManager.closeSocket();
				Intent intent5 = new Intent(service.appContext,FailConnectServer.class);
				intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.appContext.startActivity(intent5);
				service.stopService(service.serviceIntent);
				service.stopSelf();
			}			
			break;

		case 22:
			// Replies are obtained from the target handler itself; codes 22 and 25 send 60 and 61
			// to the password recovery screen, but only 22 clears the cached handler.
			service.findPwdHandler = FindPwdActivity.handler;
			bundle = msg.getData();
			if (service.findPwdHandler != null) {
				msg2 = service.findPwdHandler.obtainMessage();
				msg2.what = 60;
				msg2.setData(bundle);
				service.findPwdHandler.sendMessage(msg2);
				service.findPwdHandler = null;
			}
			break;

		case 23:
			bundle = msg.getData();
			service.sendFaxHandler = NewSendFaxActivity.messageHandler;
			// Codes 23 and 24 send 70 and 71 to the fax sending screen and keep the cached
			// handler.
			if (service.sendFaxHandler != null) {
				msg2 = service.sendFaxHandler.obtainMessage();
				msg2.what = 70;
				msg2.setData(bundle);
				service.sendFaxHandler.sendMessage(msg2);
			}
			break;
	
		case 24:
			bundle = msg.getData();
			service.sendFaxHandler = NewSendFaxActivity.messageHandler;
			if (service.sendFaxHandler != null) {
				msg2 = service.sendFaxHandler.obtainMessage();
				msg2.what = 71;
				msg2.setData(bundle);
				service.sendFaxHandler.sendMessage(msg2);
			}
			break;
	
		case 25:
			bundle = msg.getData();
			service.findPwdHandler = FindPwdActivity.handler;		
			if (service.findPwdHandler != null) {
				msg2 = service.findPwdHandler.obtainMessage();
				msg2.what = 61;
				msg2.setData(bundle);
				service.findPwdHandler.sendMessage(msg2);
			}
			break;
	
		case 26:
			service.xuFuWuHandler = XuFuWu.handler;
			if (service.xuFuWuHandler != null) {
				msg2 = service.xuFuWuHandler.obtainMessage();
				msg2.what = 73;
				// This reply carries msg.obj instead of the Bundle; code 73 is also used by case
				// 32 toward a different screen.
				msg2.obj = msg.obj;
				service.xuFuWuHandler.sendMessage(msg2);
			}
			break;
	
		case 27:
			// Codes 27 and 28 send 15 and 16 to the registration screen with the same Bundle.
			if (Regist.handler != null) {
				msg2 = Regist.handler.obtainMessage();
				msg2.what = 15;
				msg2.setData(msg.getData());

				Regist.handler.sendMessage(msg2);
			}
			break;

		case 28:
			Log.i("HandlerDataService", "----------forcereg");
			if (Regist.handler != null) {
				Log.i("HandlerDataService", "----------forcereg");
				msg2 = Regist.handler.obtainMessage();
				msg2.what = 16;
				msg2.setData(msg.getData());

				Regist.handler.sendMessage(msg2);
			}
			break;
		
		case 29:
			// Code 29 goes to the password setting screen as 17, and code 30 to the email
			// selection screen as 18.
			if (SetPassWord.handler != null) {
				msg2 = SetPassWord.handler.obtainMessage();
				msg2.what = 17;
				msg2.setData(msg.getData());
	
				SetPassWord.handler.sendMessage(msg2);
			}
			break;
	
		case 30:
			if (SelectEmail.handler != null) {
				msg2 = SelectEmail.handler.obtainMessage();
				msg2.what = 18;
				msg2.setData(msg.getData());
	
				SelectEmail.handler.sendMessage(msg2);
			}
			break;
	
		case 31:
			bundle = msg.getData();
			String delType = bundle.getString("delType");
			// "1" targets the received fax list and "2" the sent list. Any other value leaves
			// faxListHandler as it was.
			if ("1".equals(delType)) {
				service.faxListHandler = NewFaxListActivity.messageHandler;
			} else if ("2".equals(delType)) {
				service.faxListHandler = SendFaxListActivity.messageHandler;
			}
			msg2 = new Message();
			msg2.what = 72;
			msg2.setData(msg.getData());
			if (service.faxListHandler != null) {
				service.faxListHandler.sendMessage(msg2);
				service.faxListHandler = null;
			}
			break;
	
		case 32:
			service.leaveWordHandler = LeaveWordList.messageHandler;
			msg2 = new Message();
			msg2.what = 73;
			msg2.setData(msg.getData());
			// Code 73 here reaches the leave-word list with the Bundle; the handler is cleared
			// after use.
			if (service.leaveWordHandler != null) {
				service.leaveWordHandler.sendMessage(msg2);
				service.leaveWordHandler = null;
			}
			break;

		case 33:
			bundle = msg.getData();
			String unType = bundle.getString("unType");
			// "1" targets BindPhoneNumber and "2" Regist. Any other value leaves bindHandler as it
			// was.
			if ("1".equals(unType)) {
				service.bindHandler = BindPhoneNumber.handler;
			} else if ("2".equals(unType)) {
				service.bindHandler = Regist.handler;
			}
			msg2 = new Message();
			msg2.what = 74;
			msg2.setData(msg.getData());			
			if (service.bindHandler != null) {
				service.bindHandler.sendMessage(msg2);
				service.bindHandler = null;
			}
			break;

		case 34:
			service.rechargeHandler = RechargeOnline.handler;
			msg2 = new Message();
			msg2.what = 75;
			// The incoming Bundle is logged before being passed on as code 75.
			Log.i("HandlerDataService","msg >>>>>> " +msg.getData());
			msg2.setData(msg.getData());
			if (service.rechargeHandler != null) {
				service.rechargeHandler.sendMessage(msg2);
				service.rechargeHandler = null;
			}
			break;

		case 35:
			service.registHandler = Regist.handler;
			msg2 = new Message();
			// Code 35 sends 4 with no data, while code 36 sends 3 with the Bundle; registHandler
			// is not cleared in either.
			msg2.what = 4;
			if (service.registHandler != null)
				service.registHandler.sendMessage(msg2);
			break;

		case 36:
			service.registHandler = Regist.handler;
			msg2 = new Message();
			msg2.what = 3;
			msg2.setData(msg.getData());
			if (service.registHandler != null)
				service.registHandler.sendMessage(msg2);
			break;

			//网络状态变化：无网络时关闭连接，否则重连
		case 100:
			if ("no".equals(NetStatuReciever.networkState)) {
				Log.i("HandlerDataService", "service disconnect");
				SocketManager.closeSocket();
			} else {
				Log.i("HandlerDataService", "start reconnect");
				// Reconnection is skipped while the service is stopped; each qualifying 100 starts
				// its own ReconnectThread, so several can run at once.
				if (!service.stopped) {
					(new ReconnectThread(service, (byte) 0)).start();
				}
			}
			break;
		}
		// Every code, handled or not, ends here; Handler's own handleMessage does nothing.
		super.handleMessage(msg);
	}
}
