/*
 * Two-slot bitmap cache keyed by integer id, with every public method synchronized on the cache.
 * put fills a free slot or evicts the slot whose key is numerically farthest from the new id,
 * recycling the displaced bitmap. onBitmapReady recycles a delivered bitmap unless some occupied
 * slot holds that same instance.
 */
package app.FenvaVel;

import android.graphics.Bitmap;

final class BitmapCache implements BitmapCallback {

	private final BitmapEntry[] entries;

	public BitmapCache() {
		this.entries = new BitmapEntry[2];
		for (int i = 0; i < entries.length; ++i) {
			entries[i] = new BitmapEntry();
		}
	}

	private BitmapEntry findEntry(int id) {
		for (BitmapEntry e : entries) {
			if (id == e.key) {
				return e;
			}
		}
		return null;
	}

	public synchronized Bitmap get(int id) {
		BitmapEntry entry = findEntry(id);
		return entry != null ? entry.bitmap : null;
	}

	public synchronized void clear() {
		for (BitmapEntry e : entries) {
			if (e.bitmap != null) {
				e.bitmap.recycle();
			}
			e.reset();
		}
	}

	public synchronized void put(int id, Bitmap bitmap) {
		BitmapEntry entry = findEntry(id);
		// When the id is already cached, the old bitmap stays and the passed one is neither stored
		// nor recycled.
		if (entry == null) {
			// use a free slot, otherwise replace the entry whose key is farthest from id
			int distance = -1;
			BitmapEntry re = null;
			for (BitmapEntry e : entries) {
				if (e.key == -1) {
					re = e;
					break;
				}
				// With keys 3 and 9, putting 4 gives distances 1 and 5, so the slot holding 9 is
				// replaced.
				int d = Math.abs(id - e.key);
				if (d > distance) {
					distance = d;
					re = e;
				}
			}
			if (re.bitmap != null) {
				re.bitmap.recycle();
			}
			re.key = id;
			re.bitmap = bitmap;
		}
	}

	@Override
	public synchronized void onBitmapReady(Bitmap bitmap) {
		for (BitmapEntry e : entries) {
			if ((e.key != -1) && (e.bitmap == bitmap)) {
				return;
			}
		}
		bitmap.recycle();
	}

	public synchronized boolean contains(int id) {
		return findEntry(id) != null;
	}

}
