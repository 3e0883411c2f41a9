/*
 * Stand-in for the fax-mail message server (www.server.example, TLS on TCP 6260): XML requests, each
 * followed by one 0x00 byte, answered with the reply elements dszy.FenvaVel.network.ReceiveThread
 * parses, one element (or one container with its children) per 0x00-terminated frame. Also
 * relays chat messages, tells friends who comes online and pushes NewFax / LeaveWord frames.
 */
package stubs.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import stubs.server.State.Account;

final class SocketStandIn {

	private static ServerSocket server;
	private static final Set<Session> sessions = ConcurrentHashMap.newKeySet();
	// Guarded by State.S, like everything the requests change.
	private static final Map<Integer, Session> online = new HashMap<>();
	private static final Map<Integer, List<String>> queued = new HashMap<>(); // chat messages for offline accounts

	static final class Session implements Runnable {
		final Socket socket;
		int cid = -1; // the account logged in on this connection
		int regCid = -1; // the account registered on this connection (before its first login)

		Session(Socket socket) {
			this.socket = socket;
		}

		synchronized void send(String frame) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write(frame.getBytes(StandardCharsets.UTF_8));
				out.write(0);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			StandIns.close(socket);
		}

		@Override
		public void run() {
			try (socket) {
				InputStream in = new BufferedInputStream(socket.getInputStream());
				ByteArrayOutputStream frame = new ByteArrayOutputStream();
				for (int b; (b = in.read()) != -1;) {
					if (b != 0) {
						frame.write(b);
					} else {
						String text = frame.toString(StandardCharsets.UTF_8).trim();
						frame.reset();
						if (!text.isEmpty()) {
							handle(this, text);
						}
					}
				}
			} catch (IOException e) {
				// connection ended
			} finally {
				sessions.remove(this);
				synchronized (State.S) {
					logout(this);
				}
			}
		}
	}

	static void start(int port) throws IOException {
		server = StandIns.listen(port, "socket", StandIns.tls().getServerSocketFactory(), socket -> {
			Session s = new Session(socket);
			sessions.add(s);
			s.run();
		});
	}

	static void stop() {
		StandIns.close(server);
		closeAll();
	}

	/** Drops every client connection (used by reset, so no session outlives the state it used). */
	static void closeAll() {
		synchronized (State.S) {
			online.clear();
			queued.clear();
		}
		for (Session s : sessions) {
			s.close();
		}
	}

	/** Sends a frame to the connection an account is logged in on; false when it is not online. */
	static boolean push(int cid, String frame) {
		synchronized (State.S) {
			Session s = online.get(cid);
			if (s != null) {
				s.send(frame);
			}
			return s != null;
		}
	}

	/** An empty element with attributes in the order given. */
	static String x(String tag, Object... kv) {
		StringBuilder sb = new StringBuilder("<").append(tag);
		for (int i = 0; i < kv.length; i += 2) {
			sb.append(' ').append(kv[i]).append("=\"").append(HttpStandIn.esc(String.valueOf(kv[i + 1]))).append('"');
		}
		return sb.append("/>").toString();
	}

	private static void handle(Session s, String text) {
		if (text.equals("<m/>")) {
			return; // heartbeat
		}
		if (text.startsWith("mobiletomobilefax|")) {
			State.log("client reports a fax sent to " + text.substring(18));
			return;
		}
		Element e;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			e = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		} catch (Exception ex) {
			State.log("not a request: " + text);
			return;
		}
		synchronized (State.S) {
			request(s, e.getTagName(), e);
		}
	}

	private static String ok(boolean ok) {
		return ok ? "OK" : "NO";
	}

	private static String at(Element e, String name) {
		return e.getAttribute(name).trim(); // "" when missing
	}

	private static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static String mask(String mobile) {
		return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
	}

	/** An account this connection may act for: logged in as it, or registered it. */
	private static Account own(Session s, String cid) {
		Account a = State.S.byCid(cid);
		return a != null && (a.cid == s.cid || a.cid == s.regCid) ? a : null;
	}

	private static void request(Session s, String tag, Element e) {
		State st = State.S;
		String cid = at(e, "CID"), ph = at(e, "PH"), mp = at(e, "MP");
		Account a;
		switch (tag) {
		case "Li":
			a = st.find(at(e, "N"));
			if (a == null || a.cipher.isEmpty() || !a.cipher.equalsIgnoreCase(at(e, "P"))) {
				s.send(x("LiRt", "T", "NO", "R", "用户名或密码错误"));
			} else {
				login(s, a);
			}
			break;
		case "REG": {
			String un = at(e, "UN"), pwd = at(e, "PWD");
			String r = un.isEmpty() || pwd.isEmpty() ? "用户名和密码不能为空"
					: st.find(un) != null || st.pending(un) != null ? "用户名已被使用"
					: !ph.isEmpty() && (!State.isMobile(ph) || st.holder(ph) != null) ? "手机号码无效或已关联其他账号" : null;
			if (r != null) {
				s.send(x("REGRt", "T", "NO", "R", r, "EN", ""));
				break;
			}
			a = st.create(un, ph, true);
			a.cipher = pwd.matches("[0-9A-Fa-f]{32}") ? pwd : State.cipher(pwd);
			s.regCid = a.cid;
			if (!ph.isEmpty()) {
				st.joined(ph);
			}
			s.send(x("REGRt", "T", "OK", "R", "注册成功", "EN", a.ext));
			break;
		}
		case "AutoReg":
			if (!State.isMobile(mp)) {
				s.send(x("AutoRegRt", "T", "NO", "R", "手机号码格式不正确", "PH", "", "CID", ""));
			} else if ((a = st.holder(mp)) != null) {
				s.send(x("AutoRegRt", "T", "BIND", "R", "该手机号已关联分机" + a.ext, "PH", a.ext, "CID", a.cid));
			} else {
				a = st.pending(mp) != null ? st.pending(mp) : st.create(mp, "", false);
				st.newCode(mp);
				s.regCid = a.cid;
				s.send(x("AutoRegRt", "T", "OK", "R", "验证码已发送", "PH", a.ext, "CID", a.cid));
			}
			break;
		case "RegForceBind":
			a = st.accounts.get(num(cid, -1));
			if (a != null && a.active && State.isMobile(mp) && (mp.equals(a.mobile) || mp.equals(a.user))) {
				a = st.pending(mp) != null ? st.pending(mp) : st.create(mp, "", false);
			}
			if (a == null || a.active || !a.user.equals(mp)) {
				s.send(x("RegForceBindRt", "T", "NO", "CID", cid));
				break;
			}
			st.release(mp, null);
			st.newCode(mp);
			s.regCid = a.cid;
			s.send(x("RegForceBindRt", "T", "OK", "CID", a.cid));
			break;
		case "RegMobile": {
			a = st.pending(mp);
			String code = st.codes.get(mp);
			if (a == null || code == null || !code.equals(at(e, "VC"))) {
				s.send(x("RegMobileRt", "T", "NO", "R", "验证码错误"));
			} else if (st.holder(mp) != null) {
				s.send(x("RegMobileRt", "T", "NO", "R", "该手机号已关联其他账号"));
			} else {
				st.release(mp, a);
				a.active = true;
				a.mobile = mp;
				a.cipher = at(e, "PWD");
				st.codes.remove(mp);
				st.joined(mp);
				s.regCid = a.cid;
				s.send(x("RegMobileRt", "T", "OK"));
			}
			break;
		}
		case "FP": {
			Account byPhone = st.find(ph), byExt = st.find(at(e, "Num"));
			a = ph.isEmpty() ? byExt : at(e, "Num").isEmpty() || byPhone == byExt ? byPhone : null;
			if (a == null) {
				s.send(x("FPRt", "T", "NO", "MSG", "该号码未注册"));
				break;
			}
			String pw = State.random("abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
			a.cipher = State.cipher(pw);
			st.newPasswords.put(a.cid, pw);
			// The new password is only logged and kept in newPasswords. No text message is sent
			// here, even though the reply below tells the client that one went to the bound
			// mobile.
			State.log("new password for " + a.user + ": " + pw);
			s.send(x("FPRt", "T", "OK", "MSG", a.mobile.isEmpty() ? "新密码已生成，该账号未关联手机，请联系客服"
					: "新密码已通过短信发送到 " + mask(a.mobile)));
			break;
		}
		case "EditPwd": {
			a = st.byCid(cid);
			String np = at(e, "NP");
			boolean ok = a != null && !np.isEmpty() && a.cipher.equalsIgnoreCase(at(e, "OP"));
			if (ok) {
				a.cipher = np;
			}
			s.send(x("EditPwdRt", "T", ok(ok)));
			break;
		}
		case "BE": {
			a = st.byCid(cid);
			String mail = at(e, "E"), pass = at(e, "P");
			boolean ok = a != null && (own(s, cid) != null || !pass.isEmpty() && pass.equalsIgnoreCase(a.cipher))
					&& mail.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
			if (ok) {
				a.email = mail;
			}
			s.send(x("BERt", "T", ok(ok)));
			break;
		}
		case "GBE":
			a = own(s, cid);
			s.send(x("GBERt", "E", a == null ? "" : a.email));
			break;
		case "GBP":
			a = own(s, cid);
			s.send(x("GBPRt", "PH", a == null ? "" : a.mobile));
			break;
		case "GBPVC":
			if (own(s, cid) == null) {
				s.send(x("GBPVCRt", "T", "NO", "MSG", "请先登录"));
			} else if (!State.isMobile(ph)) {
				s.send(x("GBPVCRt", "T", "NO", "MSG", "手机号码格式不正确"));
			} else {
				st.newCode(ph);
				s.send(x("GBPVCRt", "T", "OK", "MSG", "验证码已发送到 " + mask(ph)));
			}
			break;
		case "BP": {
			a = own(s, cid);
			String code = st.codes.get(ph);
			Account holder = st.holder(ph);
			int r = a == null ? -3 : code == null || !code.equals(at(e, "VC")) ? -1
					: holder != null && holder != a && !"1".equals(at(e, "Force")) ? -2 : 0;
			if (r == 0) {
				st.release(ph, a);
				a.mobile = ph;
				st.codes.remove(ph);
				st.joined(ph);
			}
			s.send(x("BPRt", "T", ok(r == 0), "TID", r));
			break;
		}
		case "UBP": {
			String t = at(e, "T"), un = at(e, "UN");
			a = st.byCid(cid);
			boolean may = a != null && ("1".equals(t) ? own(s, cid) != null
					: !ph.isEmpty() && (ph.equals(a.ext) || ph.equals(a.mobile)) || !a.mobile.isEmpty() && un.equals(a.mobile));
			String msg = !may ? "账号信息不符" : a.mobile.isEmpty() ? "该账号未关联手机" : null;
			if (msg == null) {
				a.mobile = "";
			}
			s.send(x("UBPRt", "T", ok(msg == null), "T1", t, "Msg", msg == null ? "已取消手机关联" : msg));
			break;
		}
		case "GOS": {
			Account b = st.find(ph);
			boolean on = b != null && online.containsKey(b.cid);
			s.send(x("GOSRt", "CID", b == null ? 0 : b.cid, "T", ok(on), "PH", ph));
			break;
		}
		case "AddList": {
			Account me = st.byCid(String.valueOf(s.cid));
			if (me == null) {
				break;
			}
			StringBuilder ful = new StringBuilder("<FUL>");
			Set<Integer> seen = new HashSet<>();
			for (String n : at(e, "NL").split(",")) {
				String d = State.normalize(n);
				Account b = d.isEmpty() ? null : st.find(d);
				if (b == null || b == me || !(d.equals(b.ext) || d.equals(b.mobile)) || !seen.add(b.cid)) {
					continue;
				}
				if (me.friends.add(b.cid)) {
					b.friends.add(me.cid);
					push(b.cid, x("NFU", "CID", me.cid, "PN", me.name, "Num", me.number(), "MNum", me.mobile));
				}
				ful.append(x("FU", "CID", b.cid, "PN", b.name, "Num", n.trim(), "MNum", b.mobile,
						"OL", online.containsKey(b.cid) ? "T" : "F"));
			}
			s.send(ful.append("</FUL>").toString());
			break;
		}
		case "AddFRt": { // sent by the one who accepts (ToCID) about the one who asked (CID)
			a = st.byCid(at(e, "ToCID"));
			Account b = st.byCid(cid);
			if (a != null && b != null && a != b && a.cid == s.cid && "OK".equals(at(e, "T"))) {
				a.friends.add(b.cid);
				b.friends.add(a.cid);
				push(b.cid, x("NF", "CID", a.cid, "PN", a.name, "Num", a.number(), "MNum", a.mobile, "T", "OK"));
			}
			break;
		}
		case "CM": {
			Account b = st.byCid(at(e, "ToCID"));
			if (s.cid < 0 || !String.valueOf(s.cid).equals(at(e, "FCID")) || b == null) {
				break;
			}
			String frame = x("CM", "FCID", s.cid, "ToCID", b.cid, "T", at(e, "T"), "M", e.getAttribute("M"), "PH", ph);
			if (!push(b.cid, frame)) {
				queued.computeIfAbsent(b.cid, k -> new ArrayList<>()).add(frame);
			}
			break;
		}
		case "UInvite":
			a = own(s, cid);
			if (a != null && !ph.isEmpty()) {
				String n = State.normalize(ph);
				a.invites.add(0, new String[] {State.isMobile(n) ? n : ph, State.now(), "false"});
			}
			s.send(x("UInviteRt", "T", ok(a != null && !ph.isEmpty())));
			break;
		case "ChkFax": {
			a = own(s, cid);
			int r = a == null ? -3 : st.checkSend(a, num(at(e, "T"), 0), at(e, "D"), num(at(e, "C"), 1));
			s.send(x("ChkFaxRt", "T", ok(r == 0), "R", r));
			break;
		}
		case "SFax": {
			a = own(s, cid);
			int r = a == null ? -3 : st.sendFax(a, num(at(e, "T"), 0), at(e, "D"), State.pages(at(e, "F")));
			s.send(x("SFaxRt", "T", ok(r == 0), "R", r));
			break;
		}
		case "DFax": {
			a = own(s, cid);
			String t = at(e, "T");
			boolean ok = a != null && State.remove("2".equals(t) ? a.sent : a.received, at(e, "FID"));
			s.send(x("DFaxRt", "T", ok(ok), "T1", t));
			break;
		}
		case "DLW":
			a = own(s, cid);
			s.send(x("DLWRt", "T", ok(a != null && State.remove(a.leaves, at(e, "LID")))));
			break;
		case "GSrvLst": {
			StringBuilder list = new StringBuilder("<SrvLst>");
			st.services.forEach((m, u) -> list.append(x("Srv", "M", m, "U", u)));
			s.send(list.append("</SrvLst>").toString());
			break;
		}
		case "BuySrv": {
			// MonNum = months chosen (one of the SrvLst offers); FaxNum is not used; the account
			// is CID when given, else the one logged in on this connection.
			a = own(s, cid.isEmpty() ? String.valueOf(s.cid) : cid);
			int r = a == null ? -3 : st.buyService(a, num(at(e, "MonNum"), 0));
			s.send(x("BuySrvRt", "T", ok(r == 0), "R", r, "E", a == null ? "" : a.end.format(State.TIME)));
			break;
		}
		case "Order": {
			a = own(s, cid);
			String tno = at(e, "TNO");
			boolean ok = a != null && !tno.isEmpty() && !st.orders.containsKey(tno);
			if (ok) {
				st.orders.put(tno, new String[] {cid, at(e, "CM"), at(e, "T"), "ordered"});
			}
			s.send(x("OrderRt", "T", ok(ok)));
			break;
		}
		case "EOrder": {
			// The client's word that a payment went through: recorded, nothing credited.
			String[] order = st.orders.get(at(e, "TNO"));
			if (order != null && own(s, cid) != null) {
				order[3] = "claimed by client, channel " + at(e, "U");
			}
			State.log("EOrder " + at(e, "TNO") + ": no payment gateway here, nothing credited");
			s.send(x("EOrderRt", "T", "NO", "R", "未确认到账"));
			break;
		}
		default:
			State.log("unhandled request " + tag);
		}
	}

	private static void login(Session s, Account a) {
		if (s.cid != -1 && s.cid != a.cid) {
			logout(s);
		}
		Session old = online.get(a.cid);
		if (old != null && old != s) {
			online.remove(a.cid);
			old.send("<FLo/>");
			old.close();
		}
		boolean wasOnline = old != null;
		online.put(a.cid, s);
		s.cid = a.cid;
		s.send(x("LiRt", "T", "OK", "CID", a.cid, "PN", a.name, "UN", a.user, "PID", a.proxyId, "PAS", a.proxyPass,
				"PH", a.mobile, "Num", a.ext, "Email", a.email));
		StringBuilder fl = new StringBuilder("<FL>"), ul = new StringBuilder("<UL>");
		for (int f : a.friends) {
			Account b = State.S.byCid(String.valueOf(f));
			if (b != null && online.containsKey(f)) {
				fl.append(x("F", "CID", f, "PN", b.name, "PH", b.number(), "Num", b.ext, "OL", "T"));
			} else if (b != null) {
				ul.append(x("U", "CID", f, "PN", b.name, "PH", b.number(), "Num", b.ext));
			}
		}
		s.send(fl.append("</FL>").toString());
		s.send(ul.append("</UL>").toString());
		if (!wasOnline) {
			for (int f : a.friends) {
				push(f, x("UUL", "CID", a.cid, "T", "+"));
			}
		}
		List<String> waiting = queued.remove(a.cid);
		if (waiting != null) {
			waiting.forEach(s::send);
		}
		State.log(a.user + " logged in");
	}

	private static void logout(Session s) {
		int cid = s.cid;
		s.cid = -1;
		Account a = State.S.accounts.get(cid);
		if (a != null && online.get(cid) == s) {
			online.remove(cid);
			for (int f : a.friends) {
				push(f, x("UUL", "CID", cid, "T", "-"));
			}
		}
	}
}
