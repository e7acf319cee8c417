package stream;

import app.callbacks.CallbackRunnable;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.Util;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;

import java.nio.ByteBuffer;

/**
 * Adapts a blocking InputStream to DataEmitter. A dedicated thread reads the stream into pending
 * and posts Util.emitAllData(this, pending) to the server after each read.
 */
public final class AsyncInputStream implements DataEmitter {
	public final AsyncServer server;
	public final java.io.InputStream input;

	public DataCallback dataCallback;
	public CompletedCallback closedCallback;
	public boolean paused;

	/* Size hint for the next read buffer, and the data read but not yet emitted */
	public int bufferSize = 0;
	public final ByteBufferList pending = new ByteBufferList();
	/* Whether the pump thread is reading; guarded by this */
	private boolean pumping = true;

	public final Runnable pump = new Runnable() {
		@Override
		public final void run() {
			final AsyncInputStream _this = AsyncInputStream.this;

			try {
				// When pending.isEmpty() fails, leftover data is posted to the server first. Reading
				// resumes only if a recheck passes.
				if (!_this.pending.isEmpty()) {
					_this.server.run(new Runnable() {
						@Override
						public final void run() {
							AsyncInputStream _this = AsyncInputStream.this;
							Util.emitAllData(_this, _this.pending);
						}
					});
					if (!_this.keepPumping()) {
						return;
					}
				}

				do {
					// twice the last read, clamped to 4 KiB .. 256 KiB
					ByteBuffer buffer = ByteBufferList.obtain(Math.min(Math.max(_this.bufferSize, 4096), 262144));
					int read = _this.input.read(buffer.array());
					// End of stream posts the same CallbackRunnable as close() and the catch, with
					// a null error, then ends the thread.
					if (-1 == read) {
						_this.server.post(new CallbackRunnable(4, _this, null));
						return;
					}
					// For example, a read of 3000 gives 6000 for the next buffer. A read of 200000
					// gives 400000, clamped to 262144.
					_this.bufferSize = read * 2;
					buffer.limit(read);
					
					_this.pending.add(buffer);

					_this.server.run(new Runnable() {
						@Override
						public final void run() {
							final AsyncInputStream _this = AsyncInputStream.this;
							Util.emitAllData(_this, _this.pending);
						}
					});
				} while (_this.keepPumping());
			} catch (Exception e) {
				_this.server.post(new CallbackRunnable(4, _this, e));
			}
		}
	};

	@Override
	public final AsyncServer getServer() {
		return this.server;
	}

	@Override
	public final void setDataCallback(DataCallback callback) {
		this.dataCallback = callback;
	}

	@Override
	public final void close() {
		// The closed notification is posted before the stream is closed. Any failure while closing
		// is ignored.
		this.server.post(new CallbackRunnable(4, this, null));

		try {
			this.input.close();
		} catch (Exception e) {
		}
	}

	@Override
	public final boolean isChunked() {
		return false;
	}

	@Override
	public final void setEndCallback(CompletedCallback callback) {
		this.closedCallback = callback;
	}

	@Override
	public final DataCallback getDataCallback() {
		return this.dataCallback;
	}

	@Override
	public final CompletedCallback getEndCallback() {
		return this.closedCallback;
	}

	@Override
	public final void pause() {
		this.paused = true;
	}

	private synchronized boolean keepPumping() {
		this.pumping = this.pending.remaining() == 0;
		return this.pumping;
	}

	/**
	 * Emits what was read while paused, and restarts reading if the pump thread has stopped.
	 */
	@Override
	public final void resume() {
		this.paused = false;
		Util.emitAllData(this, this.pending);
		synchronized (this) {
			if (!this.pumping && this.pending.isEmpty()) {
				this.pumping = true;
				new Thread(this.pump).start();
			}
		}
	}

	@Override
	public final boolean isPaused() {
		return this.paused;
	}

	@Override
	public final String charset() {
		return null;
	}

	public AsyncInputStream(AsyncServer server, java.io.InputStream input) {
		this.server = server;
		this.input = input;
		// Started last so that server and input are assigned before the pump thread reads them.
		new Thread(this.pump).start();
	}
}
