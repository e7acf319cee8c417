package app.proto;

import java.io.OutputStream;

/** Discards everything written to it and only counts the bytes. */
public final class CountingOutputStream extends OutputStream {
	public long count;

	@Override
	public void write(int b) {
		count++;
	}

	@Override
	public void write(byte[] b) {
		count += b.length;
	}

	@Override
	public void write(byte[] b, int off, int len) {
		// The off + len < 0 test catches int overflow, e.g. off 1 with len Integer.MAX_VALUE.
		if (off < 0 || off > b.length || len < 0
				|| off + len > b.length || off + len < 0) {
			throw new IndexOutOfBoundsException();
		}

		count += len;
	}
}
