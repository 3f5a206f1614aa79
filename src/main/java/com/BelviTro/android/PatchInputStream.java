package com.BelviTro.android;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a network stream for BitmapFactory.decodeStream. A network stream's skip() may skip fewer
 * bytes than asked, even none, which makes the decoder fail; here skip() keeps going until n bytes
 * are skipped or the stream ends.
 */
public class PatchInputStream extends FilterInputStream {

	public PatchInputStream(InputStream in) {
		super(in);
	}

	@Override
	public long skip(long n) throws IOException {
		long m = 0L;
		while (m < n) {
			long skipped = in.skip(n - m);
			if (skipped == 0L) {
				// skip gives no sign of the end of the stream; one read tells
				if (in.read() == -1)
					break;
				skipped = 1L;
			}
			m += skipped;
		}
		return m;
	}

}
