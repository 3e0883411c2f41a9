/*
 * Stand-in for the three servers of the fax-mail service, started together in this JVM:
 * HTTP on 127.0.0.1:80 (files) and HTTPS on 127.0.0.1:443 (SOAP web service), the message socket
 * over TLS on 127.0.0.1:6260 and the upload socket on 127.0.0.1:6280. Their state lives in memory, seeded from
 * stubs/standins-data.txt (or the file named by -Dstandins.data). The host names the app uses
 * resolve to 127.0.0.1 through stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
 * Run all three: mvn exec:java -Dexec.mainClass=stubs.server.StandIns -Dexec.classpathScope=test
 */
package stubs.server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.management.InstanceAlreadyExistsException;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.RuntimeErrorException;
import javax.management.RuntimeMBeanException;
import javax.management.StandardMBean;
import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stubs.server.State.Account;

public final class StandIns {

	private static boolean started;

	private StandIns() {
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		State.log("HTTP :80, HTTPS :443, message socket :6260, uploads :6280 running; Ctrl-C stops");
		Thread.currentThread().join();
	}

	/** Starts the three servers with the seed state; does nothing when they already run. */
	public static void start() {
		call("start");
	}

	/** Stops the servers and drops every connection. */
	public static void stop() {
		call("stop");
	}

	/** Back to the seed state; every socket client is disconnected. */
	public static void reset() {
		call("reset");
	}

	/** The latest verification code made for a mobile (AutoReg, RegForceBind, GBPVC), or null. */
	public static String latestCode(String mobile) {
		return (String) call("latestCode", mobile);
	}

	/** The plain password last made by password recovery (FP) for an account, or null. */
	public static String latestPassword(String userNameExtensionOrMobile) {
		return (String) call("latestPassword", userNameExtensionOrMobile);
	}

	/** The version code GetVersionCodeForAndroid reports; the update package is remade for it. */
	public static void setServerVersion(int versionCode) {
		call("setServerVersion", versionCode);
	}

	/** Adds a leave word (with its recording) and pushes "LeaveWord|id|caller" to the account; returns the LeaveID. */
	public static int addLeaveWord(int cid, String callerPhone) {
		return (Integer) call("addLeaveWord", cid, callerPhone);
	}

	/** Adds a received fax of drawn pages and pushes "NewFax|id|caller" to the account; returns the FaxID. */
	public static int addReceivedFax(int cid, String callerPhone, int pages) {
		return (Integer) call("addReceivedFax", cid, callerPhone, pages);
	}

	/** Sends AddF (a friend request from fromCid) to toCid; false when toCid is not online. */
	public static boolean requestFriend(int fromCid, int toCid) {
		return (Boolean) call("requestFriend", fromCid, toCid);
	}

	/** Adds U-coins to an account's balance, with a charge record. */
	public static void credit(int cid, int coins) {
		call("credit", cid, coins);
	}

	/**
	 * Every call goes through one JVM-wide MBean, so each class loader that loads this class
	 * (Robolectric loads it again in its sandbox) drives the same servers and state.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object call(Object... request) {
		try {
			MBeanServer server = ManagementFactory.getPlatformMBeanServer();
			ObjectName name = new ObjectName("stubs.server:type=StandIns");
			if (!server.isRegistered(name)) {
				try {
					server.registerMBean(new StandardMBean((Function) (Function<Object[], Object>) StandIns::local, Function.class), name);
				} catch (InstanceAlreadyExistsException e) {
					// registered meanwhile from another class loader
				}
			}
			return server.invoke(name, "apply", new Object[] {request}, new String[] {Object.class.getName()});
		} catch (RuntimeMBeanException e) {
			throw e.getTargetException();
		} catch (RuntimeErrorException e) {
			throw e.getTargetError();
		} catch (JMException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object local(Object[] a) {
		synchronized (State.S) {
			switch ((String) a[0]) {
			case "start":
				if (!started) {
					State.S.load();
					try {
						HttpStandIn.start(80, 443);
						SocketStandIn.start(6260);
						UploadStandIn.start(6280);
					} catch (IOException e) {
						local(new Object[] {"stop"});
						throw new IllegalStateException("stand-in servers could not start: " + e, e);
					}
					started = true;
				}
				return null;
			case "stop":
				HttpStandIn.stop();
				SocketStandIn.stop();
				UploadStandIn.stop();
				started = false;
				return null;
			case "reset":
				SocketStandIn.closeAll();
				State.S.load();
				return null;
			case "latestCode":
				return State.S.codes.get((String) a[1]);
			case "latestPassword":
				Account found = State.S.find((String) a[1]);
				return found == null ? null : State.S.newPasswords.get(found.cid);
			case "setServerVersion":
				State.S.setVersion((Integer) a[1]);
				return null;
			case "addLeaveWord": {
				String now = State.now();
				int id = State.S.addLeave(account(a[1]), (String) a[2], now, now, now, 2).id;
				SocketStandIn.push((Integer) a[1], "LeaveWord|" + id + "|" + a[2]);
				return id;
			}
			case "addReceivedFax": {
				int id = State.S.receiveFax(account(a[1]), (String) a[2], Math.max(1, (Integer) a[3])).id;
				SocketStandIn.push((Integer) a[1], "NewFax|" + id + "|" + a[2]);
				return id;
			}
			case "requestFriend": {
				Account from = account(a[1]);
				account(a[2]);
				return SocketStandIn.push((Integer) a[2],
						SocketStandIn.x("AddF", "CID", a[1], "ToCID", a[2], "PN", from.name, "PH", from.number()));
			}
			case "credit":
				State.S.credit(account(a[1]), (Integer) a[2]);
				return null;
			default:
				throw new IllegalArgumentException((String) a[0]);
			}
		}
	}

	private static Account account(Object cid) {
		Account a = State.S.accounts.get((Integer) cid);
		if (a == null) {
			throw new IllegalArgumentException("no account " + cid);
		}
		return a;
	}

	static void close(java.io.Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
			// already closed
		}
	}

	/** The stand-ins' TLS key: the keystore the build makes with keytool, which the test JVM trusts. */
	static SSLContext tls() throws IOException {
		char[] password = "standins".toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/standins.p12"))) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			return tls;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** A daemon accept loop on 127.0.0.1:port, each connection handled on its own daemon thread. */
	static ServerSocket listen(int port, String name, ServerSocketFactory sockets, Consumer<Socket> handler) throws IOException {
		ServerSocket server = sockets.createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		daemon(name + "-accept", () -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					daemon(name, () -> handler.accept(s));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
		return server;
	}

	static Thread thread(String name, Runnable r) {
		Thread t = new Thread(r, "stand-in " + name);
		t.setDaemon(true);
		return t;
	}

	static void daemon(String name, Runnable r) {
		thread(name, r).start();
	}
}
