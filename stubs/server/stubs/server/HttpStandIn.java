/*
 * Stand-in for the fax-mail web servers on ports 80 and 443: the SOAP 1.1 web service (HTTPS only)
 * www.webhost.example/AllWebServices/FaxService.asmx (every operation app.libs.FaxService calls),
 * the fax and recording files of data.faxhost.example/default.aspx?filepath=...&type=3|4, and the
 * uploaded files and update package of data.files.example/<name>. All host names resolve to this
 * one server, so requests are told apart by path.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import stubs.server.State.Account;
import stubs.server.State.Leave;

final class HttpStandIn {

	static final String NS = "http://www.soapns.example/";
	private static HttpServer[] servers = {};

	static void start(int port, int tlsPort) throws IOException {
		// Both servers bind to the loopback address only, unlike the public hosts they answer for,
		// so only programs on the same machine can reach them.
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(StandIns.tls()));
		servers = new HttpServer[] {HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50), https};
		for (HttpServer server : servers) {
			server.setExecutor(Executors.newCachedThreadPool(r -> StandIns.thread("http", r)));
			server.createContext("/", HttpStandIn::handle);
			server.start();
		}
	}

	static void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		servers = new HttpServer[0];
	}

	private static void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			// the web service answers only over HTTPS
			if (path.equalsIgnoreCase("/AllWebServices/FaxService.asmx") && "POST".equals(ex.getRequestMethod()) && ex instanceof HttpsExchange) {
				soap(ex);
				return;
			}
			String name = UploadStandIn.fileName(path);
			if (path.equalsIgnoreCase("/default.aspx")) {
				// filepath=\dir\name or /dir/name (URL-decoded); the file is found by its name
				String q = String.valueOf(ex.getRequestURI().getQuery()).replace('\\', '/') + "&";
				int i = q.indexOf("filepath="), end = q.indexOf('&', Math.max(i, 0));
				name = i < 0 ? null : q.substring(Math.max(q.lastIndexOf('/', end), i + 8) + 1, end);
			}
			byte[] data;
			synchronized (State.S) {
				data = name == null ? null : State.S.files.get(name);
			}
			if (data == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
			} else {
				// The client skips anything under 1024 bytes; trailing zero bytes do not disturb the
				// image, sound and package formats served here.
				send(ex, 200, type(name), data.length >= 1024 ? data : Arrays.copyOf(data, 1024));
			}
		}
	}

	private static String type(String name) {
		String n = name.toLowerCase();
		return n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".png") ? "image/png" : n.endsWith(".wav") ? "audio/wav"
				: n.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void soap(HttpExchange ex) throws IOException {
		String op = "?", body;
		int status = 200;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes())).getDocumentElement();
			Element call = children(env.getElementsByTagNameNS("*", "Body").item(0)).get(0);
			op = call.getLocalName();
			Map<String, String> p = new HashMap<>();
			for (Element e : children(call)) {
				p.put(e.getLocalName(), e.getTextContent());
			}
			String result;
			synchronized (State.S) {
				result = operation(op, p);
			}
			body = "<" + op + "Response xmlns=\"" + NS + "\"><" + op + "Result>" + result + "</" + op + "Result></" + op + "Response>";
		} catch (RuntimeException | org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
			State.log("SOAP " + op + " fault: " + e); // a SOAP fault (HTTP 500): the client reads it as an error
			status = 500;
			body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + esc(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>";
		send(ex, status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static List<Element> children(Node parent) {
		List<Element> list = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** The inner XML of XResult for one operation, run under the state's lock. */
	private static String operation(String op, Map<String, String> p) {
		State s = State.S;
		switch (op) {
		case "GetVersionCodeForAndroid":
			return String.valueOf(s.versionCode);
		case "GetSmsMobileNum":
			return esc(s.settings.getOrDefault("smsNumber", ""));
		case "CompanyUpdatePass": {
			Account a = s.find(v(p, "userName"));
			if (a == null || !a.user.equals(p.get("userName")) || !State.cipher(v(p, "oldPass")).equalsIgnoreCase(a.cipher)
					|| v(p, "newPass").isEmpty()) {
				return "false";
			}
			a.cipher = State.cipher(p.get("newPass"));
			return "true";
		}
		case "SendDataToServer": {
			Account a = s.find(v(p, "userName"));
			if (a == null || !a.user.equals(p.get("userName"))) {
				return "-2";
			}
			String to = v(p, "toFaxNumber");
			return String.valueOf(s.sendFax(a, kind(to), to, State.pages(v(p, "filePathBuilder"))));
		}
		default:
		}
		boolean primitive = op.equals("GetStreamCreateimage2") || op.equals("MobileSendFax") || op.equals("DeleteLeaveWordByID");
		Account a = s.soapAuth(v(p, "GetCompanySubInfoByUserName".equals(op) ? "proxyID" : "proxyId"),
				v(p, "proxyPass"), v(p, "userName"));
		if (a == null) {
			if (primitive) {
				return op.equals("DeleteLeaveWordByID") ? "false" : "-2";
			}
			throw new IllegalArgumentException("proxyId, proxyPass or userName wrong");
		}
		switch (op) {
		case "GetStreamCreateimage2":
		case "MobileSendFax": {
			// GetStreamCreateimage2 sends one image as a one-page fax to subPhone; MobileSendFax
			// stores it and answers "0|name", and SendDataToServer then sends the named pages.
			boolean stream = op.startsWith("Get");
			String to = v(p, stream ? "subPhone" : "toFaxNumber"), type = v(p, "type");
			int kind = !stream ? 3 : type.equals("mailPhone") ? 4 : type.equals("mobilePhone") ? 2
					: type.equals("subPhone") ? 1 : kind(to);
			int r = s.checkSend(a, kind, to, 1);
			if (r != 0) {
				return String.valueOf(r);
			}
			String name = (stream ? "s" : "m") + UUID.randomUUID().toString().replace("-", "") + ".jpg";
			s.files.put(name, image(p));
			return stream ? String.valueOf(s.sendFax(a, kind, to, List.of(name))) : "0|" + name;
		}
		case "DeleteLeaveWordByID":
			return String.valueOf(State.remove(a.leaves, v(p, "leaveID")));
		case "GetLeavewordById":
			for (Leave l : a.leaves) {
				if (String.valueOf(l.id).equals(v(p, "leavewordId").trim())) {
					return fields(leave(a, l));
				}
			}
			return ""; // not found: an empty result
		case "GetCompanySubInfoByUserName":
			// Phone before BindPhone: the client finds "Phone=" at its first occurrence.
			return fields("StartTime", a.start.format(State.TIME), "EndTime", a.end.format(State.TIME),
					"Balance", String.valueOf(a.balance), "Email", a.email, "Phone", a.mobile, "BindPhone", a.ext);
		case "SearchFaxList":
			return page(p, filter(a.received, f -> f.peer, f -> f.time, p), "ReceiveFax", f -> new String[] {
				"FaxID", String.valueOf(f.id), "CompanyID", String.valueOf(a.cid), "CallerPhone", f.peer, "CallTime", f.time,
				"FaxPath", State.faxPath(a.cid, f.id), "JpgPaths", String.join(",", f.pages)});
		case "SearchSendFaxList":
			return page(p, filter(a.sent, f -> "", f -> f.time, p), "SendFax", f -> new String[] {
				"FaxID", String.valueOf(f.id), "CompanyID", String.valueOf(a.cid), "Receiver", f.peer, "SendTime", f.time,
				"FaxPath", State.faxPath(a.cid, f.id), "JpgPaths", String.join(",", f.pages), "FaxPages", String.valueOf(f.pages.size())});
		case "SearchLeaveWordList":
			return page(p, filter(a.leaves, l -> l.caller, l -> l.callTime, p), "Leaveword", l -> leave(a, l));
		case "SearchUserVoucherList": {
			double min = number(p.get("minMoney")), max = number(p.get("maxMoney")); // 0.0, 0.0: all
			List<String[]> list = a.charges.stream()
					.filter(c -> max <= 0 || number(c[0]) >= min && number(c[0]) <= max).collect(Collectors.toList());
			return page(p, list, "ChargeRec", c -> new String[] {"VoucherMoney", c[0], "CoinNum", c[1], "AddTime", c[2]});
		}
		case "SearchUserConsumerList":
			return page(p, a.purchases, "PurchaseRec", c -> new String[] {"MN", c[0], "CM", c[1], "AT", c[2]});
		case "SearchUserRewardLogList":
			return page(p, a.rewards, "PriseRec", c -> new String[] {"IC", c[0], "RC", c[1], "RT", c[2]});
		case "SearchUserInvateList":
			return page(p, a.invites, "Promote", c -> new String[] {
				"IP", c[0], "IS", String.valueOf(s.find(c[0]) != null), "IDate", c[1], "IR", c[2]});
		default:
			throw new IllegalArgumentException("unknown operation " + op);
		}
	}

	/** The kind of a recipient when the caller does not say: 1 extension, 2 mobile, 4 e-mail, 3 fax machine. */
	private static int kind(String to) {
		return State.isExtension(to) ? 1 : State.isMobile(State.normalize(to)) ? 2 : to.contains("@") ? 4 : 3;
	}

	private static byte[] image(Map<String, String> p) {
		byte[] b = Base64.getMimeDecoder().decode(v(p, "b")); // bad base64: IllegalArgumentException, a fault
		if (b.length == 0) {
			throw new IllegalArgumentException("no image");
		}
		return b;
	}

	private static String v(Map<String, String> p, String name) {
		return p.getOrDefault(name, "");
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String[] leave(Account a, Leave l) {
		return new String[] {"LeaveID", String.valueOf(l.id), "CompanyID", String.valueOf(a.cid), "CallerPhone", l.caller,
			"CallTime", l.callTime, "HangupTime", l.hangupTime, "AddTime", l.addTime, "RecordPath", State.recordPath(a.cid, l.file)};
	}

	/** Records whose phone contains callerPhone (when given) and whose time lies in [startTime, endTime]. */
	private static <T> List<T> filter(List<T> all, Function<T, String> phone, Function<T, String> time, Map<String, String> p) {
		String caller = v(p, "callerPhone").trim();
		String from = v(p, "startTime"), to = v(p, "endTime");
		List<T> list = new ArrayList<>();
		for (T t : all) {
			String tm = time.apply(t);
			if ((caller.isEmpty() || phone.apply(t).contains(caller))
					&& (!from.matches("\\d{4}-.*") || tm.compareTo(from) >= 0)
					&& (!to.matches("\\d{4}-.*") || tm.compareTo(to.length() == 10 ? to + "T99" : to) <= 0)) {
				list.add(t);
			}
		}
		return list;
	}

	/** A paged list: the list element with one record per child, then RecordCount (the total). */
	private static <T> String page(Map<String, String> p, List<T> all, String tag, Function<T, String[]> record) {
		int size = (int) Math.max(1, number(p.getOrDefault("pageSize", "50")));
		int index = (int) Math.max(1, number(p.getOrDefault("pageIndex", "1")));
		StringBuilder sb = new StringBuilder("<List>");
		for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
			sb.append('<').append(tag).append('>').append(fields(record.apply(all.get(i)))).append("</").append(tag).append('>');
		}
		return sb.append("</List><RecordCount>").append(all.size()).append("</RecordCount>").toString();
	}

	/** Name/value pairs as elements; ';' is taken out of values, an empty value is an empty element. */
	private static String fields(String... kv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			String v = kv[i + 1] == null ? "" : kv[i + 1].replace(";", ",");
			sb.append('<').append(kv[i]).append(v.isEmpty() ? "/>" : ">" + esc(v) + "</" + kv[i] + ">");
		}
		return sb.toString();
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
