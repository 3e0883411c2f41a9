/*
 * Stand-in for the fax-mail service's database (accounts, faxes, leave words, payments, uploaded
 * files). One in-memory state shared by the three stand-in servers in this package, loaded from
 * the seed file stubs/standins-data.txt at start and on reset. Callers hold the lock of S.
 */
package stubs.server;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class State {

	static final State S = new State();
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	static final String FAX_URL = "http://data.faxhost.example/default.aspx?filepath=";
	private static final SecureRandom RANDOM = new SecureRandom();

	static final class Account {
		int cid, proxyId, balance;
		String user, ext, mobile, cipher, name, email, proxyPass;
		LocalDateTime start, end;
		boolean active = true;
		final Set<Integer> friends = new LinkedHashSet<>();
		final List<Fax> received = new ArrayList<>(), sent = new ArrayList<>();
		final List<Leave> leaves = new ArrayList<>();
		/** {VoucherMoney, CoinNum, AddTime}, {MN, CM, AT}, {IC, RC, RT}, {IP, IDate, IR} */
		final List<String[]> charges = new ArrayList<>(), purchases = new ArrayList<>(),
				rewards = new ArrayList<>(), invites = new ArrayList<>();

		/** The number other users know this account by: the bound mobile, else the extension. */
		String number() {
			return mobile.isEmpty() ? ext : mobile;
		}

		boolean expired() {
			return end.isBefore(LocalDateTime.now());
		}
	}

	static final class Fax {
		int id;
		String peer; // caller (received) or receiver (sent)
		String time;
		List<String> pages;
	}

	static final class Leave {
		int id;
		String caller, callTime, hangupTime, addTime, file;
	}

	final Map<Integer, Account> accounts = new LinkedHashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> codes = new HashMap<>(); // mobile -> latest verification code
	final Map<Integer, String> newPasswords = new HashMap<>(); // cid -> last password made by FP
	final Map<String, String[]> orders = new LinkedHashMap<>(); // TNO -> {CID, CM, T, state}
	final TreeMap<Integer, Integer> services = new TreeMap<>(); // months -> U-coin price
	final Map<String, String> settings = new HashMap<>();
	int versionCode, nextFax, nextLeave;

	static String now() {
		return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(TIME);
	}

	static String cipher(String plain) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, md5));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** n characters drawn from chars. */
	static String random(String chars, int n) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < n) {
			sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return sb.toString();
	}

	static boolean isMobile(String s) {
		return s != null && s.matches("1[3-9]\\d{9}");
	}

	static boolean isExtension(String s) {
		return s != null && s.matches("[1-9]\\d{7}");
	}

	/** Digits only, without a leading 86 country code on a mobile. */
	static String normalize(String number) {
		String d = number == null ? "" : number.replaceAll("\\D", "");
		return d.length() == 13 && d.startsWith("86") ? d.substring(2) : d;
	}

	static void log(String text) {
		System.out.println("[stand-in] " + text);
	}

	/** Reads the seed file: system property standins.data, else ${basedir}/stubs/standins-data.txt. */
	void load() {
		for (Map<?, ?> m : List.of(accounts, files, codes, newPasswords, orders, services, settings)) {
			m.clear();
		}
		nextFax = 1;
		nextLeave = 1;
		Path path = Paths.get(System.getProperty("basedir", ""), "stubs", "standins-data.txt");
		path = Paths.get(System.getProperty("standins.data", path.toString()));
		List<String> lines;
		try {
			lines = Files.readAllLines(path, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("seed file not readable: " + path.toAbsolutePath(), e);
		}
		for (String line : lines) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.trim().split("\\|", -1);
			Account a = f.length > 1 && f[1].matches("\\d+") ? accounts.get(Integer.parseInt(f[1])) : null;
			switch (f[0]) {
			case "setting":
				settings.put(f[1], String.join("|", Arrays.asList(f).subList(2, f.length)));
				break;
			case "service":
				services.put(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
				break;
			case "account":
				a = new Account();
				a.cid = Integer.parseInt(f[1]);
				a.user = f[2];
				a.ext = f[3];
				a.mobile = f[4];
				a.cipher = cipher(f[5]);
				a.proxyId = Integer.parseInt(f[6]);
				a.proxyPass = f[7];
				a.name = f[8];
				a.email = f[9];
				a.balance = Integer.parseInt(f[10]);
				a.start = LocalDateTime.parse(f[11], TIME);
				a.end = LocalDateTime.parse(f[12], TIME);
				accounts.put(a.cid, a);
				break;
			case "friend":
				a.friends.add(Integer.parseInt(f[2]));
				accounts.get(Integer.parseInt(f[2])).friends.add(a.cid);
				break;
			case "fax":
			case "sent":
				addFax(f[0].equals("fax") ? a.received : a.sent, f[2], f[3], drawPages(Integer.parseInt(f[4])));
				break;
			case "leaveword":
				addLeave(a, f[2], f[3], f[4], f[3], Integer.parseInt(f[5]));
				break;
			case "charge":
			case "purchase":
			case "reward":
				(f[0].equals("charge") ? a.charges : f[0].equals("purchase") ? a.purchases : a.rewards).add(Arrays.copyOfRange(f, 2, 5));
				break;
			case "invite":
				a.invites.add(new String[] {f[2], f[3], "false"});
				break;
			default:
				throw new IllegalStateException("unknown seed record: " + line);
			}
		}
		setVersion(setting("versionCode"));
	}

	/** The version the service reports, and the update package the download gives. */
	void setVersion(int version) {
		versionCode = version;
		files.put("FenvaVel.apk", Media.apk(version));
	}

	int setting(String key) {
		return Integer.parseInt(settings.getOrDefault(key, "0"));
	}

	Account byCid(String cid) {
		try {
			Account a = accounts.get(Integer.parseInt(cid.trim()));
			return a != null && a.active ? a : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** An active account by user name, extension or mobile. */
	Account find(String key) {
		if (key == null || key.isEmpty()) {
			return null;
		}
		String n = normalize(key);
		for (Account a : accounts.values()) {
			if (a.active && (key.equals(a.user) || !n.isEmpty() && (n.equals(a.ext) || n.equals(a.mobile)))) {
				return a;
			}
		}
		return null;
	}

	/** Checks the proxy id, proxy password and user name the SOAP operations are given. */
	Account soapAuth(String proxyId, String proxyPass, String userName) {
		Account a = find(userName);
		return a != null && a.user.equals(userName) && String.valueOf(a.proxyId).equals(proxyId.trim())
				&& a.proxyPass.equals(proxyPass) ? a : null;
	}

	/** A new account with the registration defaults of the seed file. */
	Account create(String user, String mobile, boolean active) {
		Account a = new Account();
		int cid = 1000, ext = 20000000;
		for (Account b : accounts.values()) {
			cid = Math.max(cid, b.cid);
			ext = Math.max(ext, isExtension(b.ext) ? Integer.parseInt(b.ext) : 0);
		}
		a.cid = cid + 1;
		a.ext = String.valueOf(ext + 1);
		a.user = user;
		a.mobile = mobile;
		a.cipher = "";
		a.name = user;
		a.email = "";
		String[] proxy = settings.getOrDefault("proxy", "0|").split("\\|", -1);
		a.proxyId = Integer.parseInt(proxy[0]);
		a.proxyPass = proxy[1];
		a.balance = setting("newBalance");
		a.start = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
		a.end = a.start.plusMonths(setting("trialMonths"));
		a.active = active;
		accounts.put(a.cid, a);
		return a;
	}

	/** Verification code for a mobile, written to the log (no SMS gateway here). */
	String newCode(String mobile) {
		String code = random("0123456789", 6);
		codes.put(mobile, code);
		log("verification code for " + mobile + ": " + code);
		return code;
	}

	/** The active account this mobile is bound to. */
	Account holder(String mobile) {
		return accounts.values().stream().filter(a -> a.active && !mobile.isEmpty() && a.mobile.equals(mobile)).findFirst().orElse(null);
	}

	/**
	 * Takes a mobile away from every active account but one. An account whose user name is that
	 * mobile is renamed to its extension, so a login with the mobile finds the new holder.
	 */
	void release(String mobile, Account except) {
		for (Account a : accounts.values()) {
			if (a.active && a != except) {
				if (a.mobile.equals(mobile)) {
					a.mobile = "";
				}
				if (a.user.equals(mobile)) {
					a.user = a.ext;
				}
			}
		}
	}

	/** A pending (not yet activated) account made by AutoReg for this mobile. */
	Account pending(String mobile) {
		return accounts.values().stream().filter(a -> !a.active && a.user.equals(mobile)).findFirst().orElse(null);
	}

	/** Pays the invitation rewards due when this mobile joins. */
	void joined(String mobile) {
		int reward = setting("inviteReward");
		for (Account a : accounts.values()) {
			for (String[] inv : a.invites) {
				if (inv[0].equals(mobile) && inv[2].equals("false")) {
					inv[2] = "true";
					a.balance += reward;
					a.rewards.add(new String[] {"1", String.valueOf(reward), now()});
				}
			}
		}
	}

	void credit(Account a, int coins) {
		a.balance += coins;
		a.charges.add(new String[] {String.valueOf(coins), String.valueOf(coins), now()});
	}

	/** Spends the balance on service months. 0 = done, -2 = no such offer, -6 = balance short. */
	int buyService(Account a, int months) {
		Integer price = services.get(months);
		if (price == null) {
			return -2;
		}
		if (a.balance < price) {
			return -6;
		}
		a.balance -= price;
		LocalDateTime base = a.expired() ? LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS) : a.end;
		a.end = base.plusMonths(months);
		a.purchases.add(new String[] {String.valueOf(months), String.valueOf(price), now()});
		return 0;
	}

	static String faxPath(int cid, int faxId) {
		return FAX_URL + "%5cFax%5c" + cid + "%5c" + faxId + ".tif&type=3";
	}

	static String recordPath(int cid, String file) {
		// Forward slashes: the client puts RecordPath into the URL unencoded, and a backslash
		// there is refused by the HTTP server (400).
		return "/LeaveWord/" + cid + "/" + file;
	}

	private List<String> drawPages(int count) {
		List<String> pages = new ArrayList<>();
		for (int i = 1; i <= count; i++) {
			String name = "fax" + nextFax + "_" + i + ".jpg";
			files.put(name, Media.page(name, i, count));
			pages.add(name);
		}
		return pages;
	}

	Fax addFax(List<Fax> list, String peer, String time, List<String> pages) {
		Fax f = new Fax();
		f.id = nextFax++;
		f.peer = peer;
		f.time = time;
		f.pages = pages;
		list.add(0, f);
		return f;
	}

	/** A received fax of drawn pages for this account. */
	Fax receiveFax(Account a, String caller, int pages) {
		return addFax(a.received, caller, now(), drawPages(pages));
	}

	Leave addLeave(Account a, String caller, String callTime, String hangupTime, String addTime, int seconds) {
		Leave l = new Leave();
		l.id = nextLeave++;
		l.caller = caller;
		l.callTime = callTime;
		l.hangupTime = hangupTime;
		l.addTime = addTime;
		l.file = "lw" + l.id + ".wav";
		files.put(l.file, Media.tone(seconds));
		a.leaves.add(0, l);
		return l;
	}

	/**
	 * The checks before a fax is sent. type: 1 extension, 2 mobile of an account here, 3 fax
	 * machine, 4 e-mail. Returns 0, -1 service ended, -6 balance short, -8 sender without mobile
	 * and extension, -2 recipient (type 1 or 2) not an account here, -7 recipient's service ended.
	 */
	int checkSend(Account from, int type, String dest, int pages) {
		if (from.expired()) {
			return -1;
		}
		if (from.balance < pages * setting("pageCost")) {
			return -6;
		}
		if (from.mobile.isEmpty() && from.ext.isEmpty()) {
			return -8;
		}
		if (type == 1 || type == 2) {
			Account to = recipient(type, dest);
			if (to == null) {
				return -2;
			}
			if (to.expired()) {
				return -7;
			}
		}
		return 0;
	}

	Account recipient(int type, String dest) {
		Account to = find(dest);
		if (to == null || (type == 1 && !to.ext.equals(dest)) || (type == 2 && !to.mobile.equals(normalize(dest)))) {
			return null;
		}
		return to;
	}

	/** The page names of a ";"-separated list, blanks left out. */
	static List<String> pages(String list) {
		List<String> pages = new ArrayList<>();
		for (String n : list.split(";")) {
			if (!n.isBlank()) {
				pages.add(n.trim());
			}
		}
		return pages;
	}

	/**
	 * Sends a fax of stored pages: checks, charges, stores it in the sent list and, when the
	 * recipient is an account here, in its received list, and pushes NewFax to it. Returns the
	 * checkSend code, or -5 when a page is not among the stored files.
	 */
	int sendFax(Account from, int type, String dest, List<String> pages) {
		int r = checkSend(from, type, dest, pages.size());
		if (r != 0) {
			return r;
		}
		if (pages.isEmpty() || !files.keySet().containsAll(pages)) {
			return -5;
		}
		from.balance -= pages.size() * setting("pageCost");
		String time = now();
		addFax(from.sent, dest, time, pages);
		Account to = type == 1 || type == 2 ? recipient(type, dest) : null;
		if (to != null && !to.expired()) {
			Fax f = addFax(to.received, from.ext.isEmpty() ? from.mobile : from.ext, time, pages);
			SocketStandIn.push(to.cid, "NewFax|" + f.id + "|" + f.peer);
		}
		log("fax from " + from.user + " to " + dest + ", " + pages.size() + " page(s)");
		return 0;
	}

	static boolean remove(List<?> list, String id) {
		return list.removeIf(o -> String.valueOf(o instanceof Fax ? ((Fax) o).id : ((Leave) o).id).equals(id.trim()));
	}
}
