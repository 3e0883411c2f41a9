/*
 * Runs the whole contact sync on one worker thread: it loads the device contacts without photos,
 * carries over company ids and states from the old mirror rows, rewrites the table, then uploads.
 * The upload runs on this same thread, so it starts only after the table is written. Any exception
 * stops the remaining steps and is only printed.
 */
package dszy.FenvaVel.task;

import android.content.Context;
import android.util.Log;

import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.network.UploadContactsThread;
import dszy.FenvaVel.service.ContactListLoader;
import dszy.FenvaVel.service.MirrorContactDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步联系人：读取手机通讯录，重建 mirrorcontacts 表，再把全部号码上传（AddList），
 * 服务器以 FUL 回复其中的传真邮用户
 */
public final class ContactUploadTask extends Thread {
	private final Context context;

	public ContactUploadTask(Context context) {
		super();
		this.context = context.getApplicationContext();
	}

	@Override
	public final void run() {
		try {
			List<Contact> contacts = new ContactListLoader(context).listContacts(false);
			MirrorContactDao dao = new MirrorContactDao(context);
			// 原有记录的公司编号和状态（如已互为好友）按号码保留
			Map<String, Contact> old = new HashMap<String, Contact>();
			for (Object o : dao.listAll()) {
				Contact c = (Contact) o;
				old.put(c.getNumber(), c);
			}
			for (Contact c : contacts) {
				c.setPinyin(c.getName());
				c.setSearchName(c.getName());
				String num = c.getNumber();
				// Example: "+86123" becomes "123" before the lookup, so it matches the stripped
				// number saved last time; a bare "+86" is kept as is.
				if (num.startsWith("+86") && num.length() > 3) {
					num = num.substring(3);
					c.setNumber(num); // 上传和保存的都是去掉+86的号码
				}
				Contact before = old.get(num);
				if (before != null) {
					c.setCompanyId(before.getCompanyId());
					c.setState(before.getState());
				}
			}
			dao.clearAll();
			dao.insertAll(contacts);
			Log.i("ContactUploadTask", "mirror contacts: " + contacts.size());
			new UploadContactsThread(contacts).run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
