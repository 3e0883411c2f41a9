/*
 * Stand-in for the upload server (upload-server.example / www.upload-server.example, TCP 6280):
 * one file per connection, framed as int32 company id, int32 name length, name, int64 data
 * length, data (big-endian). The file is stored in the shared state, where the HTTP stand-in
 * serves it (http://data.files.example/<name>) and SFax finds its pages. Answers "OK".
 */
package stubs.server;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ServerSocketFactory;

final class UploadStandIn {

	private static final long MAX = 20 << 20;
	private static ServerSocket server;

	static void start(int port) throws IOException {
		server = StandIns.listen(port, "upload", ServerSocketFactory.getDefault(), UploadStandIn::receive);
	}

	static void stop() {
		StandIns.close(server);
	}

	private static void receive(Socket s) {
		try (s) {
			s.setSoTimeout(30000);
			DataInputStream in = new DataInputStream(s.getInputStream());
			int cid = in.readInt();
			int nameLength = in.readInt();
			if (nameLength <= 0 || nameLength > 255) {
				throw new IOException("bad name length " + nameLength);
			}
			byte[] nameBytes = new byte[nameLength];
			in.readFully(nameBytes);
			String name = fileName(new String(nameBytes, StandardCharsets.UTF_8));
			long length = in.readLong();
			if (name == null || length < 0 || length > MAX) {
				throw new IOException("bad upload header");
			}
			byte[] data = new byte[(int) length];
			in.readFully(data);
			synchronized (State.S) {
				State.S.files.put(name, data);
			}
			State.log("upload from company " + cid + ": " + name + " (" + length + " bytes)");
			s.getOutputStream().write("OK".getBytes(StandardCharsets.US_ASCII));
			s.getOutputStream().flush();
		} catch (IOException e) {
			State.log("upload refused: " + e.getMessage());
		}
	}

	/** The stored name: '/' separated, no leading '/', no "..", or null when unusable. */
	static String fileName(String name) {
		String n = name.replace('\\', '/').replaceAll("^/+", "");
		return n.isEmpty() || n.contains("..") || n.chars().anyMatch(c -> c < 32) ? null : n;
	}
}
