/*
 * Feeds FileOperation.saveStream a stream that breaks partway and checks that it answers null and
 * leaves no file under that name.
 */
package app.libs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileOperationTest {

	@Test
	public void aDownloadBrokenMidwayLeavesNoFile() {
		InputStream broken = new InputStream() {
			int read;

			@Override
			public int read() throws IOException {
				// Post-increment: calls 0 to 4999 return 'x', so 5000 bytes arrive before the
				// 5001st call throws.
				if (read++ < 5000) {
					return 'x';
				}
				throw new IOException("connection reset");
			}
		};
		FileOperation files = new FileOperation();
		assertNull(files.saveStream("/dszyFaxRoot", "page.jpg", broken));
		assertFalse(files.fileExists("/dszyFaxRoot", "page.jpg"));
	}
}
