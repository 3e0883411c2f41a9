/*
 * Stand-in for the files the fax-mail servers keep: fax page images (drawn JPEG pages),
 * leave-word recordings (WAV files of a short tone) and the app's update package.
 */
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

final class Media {

	private static final Map<String, byte[]> PAGES = new ConcurrentHashMap<>();

	/** A fax page: a bordered sheet with a header bar, page marks and lines standing for text. */
	static byte[] page(String name, int page, int pages) {
		return PAGES.computeIfAbsent(name + "/" + page + "/" + pages, k -> draw(name, page, pages)).clone();
	}

	private static byte[] draw(String name, int page, int pages) {
		System.setProperty("java.awt.headless", "true");
		BufferedImage img = new BufferedImage(620, 877, BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 620, 877);
		g.setColor(Color.BLACK);
		g.drawRect(20, 20, 580, 837);
		g.fillRect(40, 40, 540, 36);
		for (int i = 0; i < pages; i++) {
			g.drawRect(40 + i * 22, 90, 16, 16);
			if (i < page) {
				g.fillRect(40 + i * 22, 90, 16, 16);
			}
		}
		Random r = new Random(name.hashCode());
		for (int y = 130; y < 820; y += 22) {
			g.fillRect(40, y, 120 + r.nextInt(420), 8);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** A WAV file (8 kHz, 16-bit mono PCM) of a 440 Hz tone. */
	static byte[] tone(int seconds) {
		byte[] pcm = new byte[16000 * Math.max(1, seconds)];
		for (int i = 0; i < pcm.length / 2; i++) {
			short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000));
			pcm[2 * i] = (byte) v;
			pcm[2 * i + 1] = (byte) (v >> 8);
		}
		AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / 2), AudioFileFormat.Type.WAVE, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** The update package: any bytes will do here, 2 KB of text naming its version. */
	static byte[] apk(int versionCode) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < 2048) {
			sb.append("FenvaVel update package stand-in, versionCode=").append(versionCode).append('\n');
		}
		return sb.toString().getBytes(StandardCharsets.US_ASCII);
	}
}
