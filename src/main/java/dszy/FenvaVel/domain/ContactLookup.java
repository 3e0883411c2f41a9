/*
 * Keeps the online company ids in one process-wide synchronized set and answers online questions
 * by number or by contact. findByNumber needs the static context, which is set only once a
 * ContactLookup has been constructed. Before that, every lookup returns null, so every number
 * reads as offline. store replaces the whole set, while addCompany and removeCompany change single
 * ids.
 */
package dszy.FenvaVel.domain;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dszy.FenvaVel.service.MirrorContactDao;

/**
 * 好友在线状态：记录当前在线的公司编号，并按号码查找联系人
 */
public class ContactLookup {

	private static Context context;

	/** 在线好友的公司编号 */
	private static Set<Integer> onlineCompanies = Collections.synchronizedSet(new HashSet<Integer>());

	/** 服务器下发的不在线好友列表 */
	public static List contactList;

	public ContactLookup(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** 在线好友列表中在线者的公司编号 */
	public static Set<Integer> onlineCompanyIds(List<Contact> contacts) {
		// Only contacts flagged online contribute; duplicates collapse, so two online contacts of
		// one company give one id.
		Set<Integer> ids = new HashSet<Integer>();
		for (Contact contact : contacts) {
			if (contact.isOnline()) {
				ids.add(contact.getCompanyId());
			}
		}
		return ids;
	}

	/** 以登录时收到的列表替换在线好友 */
	public static void store(Set<Integer> ids) {
		onlineCompanies.clear();
		onlineCompanies.addAll(ids);
	}

	public void addCompany(int companyId) {
		onlineCompanies.add(companyId);
	}

	public static void removeCompany(int companyId) {
		onlineCompanies.remove(companyId);
	}

	/** @return 没有这个号码的传真邮用户（公司编号大于0）时返回null */
	public static Contact findByNumber(String number) {
		Contact contact = context == null ? null : new MirrorContactDao(context).findByNumber(number);
		return contact != null && contact.getCompanyId() > 0 ? contact : null;
	}

	public static boolean isOnline(String number) {
		return isOnline(findByNumber(number));
	}

	/** 联系人已查到时不必再按号码查一次 */
	public static boolean isOnline(Contact contact) {
		return contact != null && onlineCompanies.contains(contact.getCompanyId());
	}

	/** 为各联系人标上在线状态 */
	public static void markOnline(List<Contact> contacts) {
		for (Contact contact : contacts) {
			// Every contact is overwritten, so one whose company has left the set goes back to
			// offline.
			contact.setOnline(onlineCompanies.contains(contact.getCompanyId()));
		}
	}
}
