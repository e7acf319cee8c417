// Small replacement for Tenor's Android core SDK (CallStub), written from the project's callers.
package com.tenor.android.core.network;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A call that sends nothing and never answers; it stands where no request could be made. */
public class CallStub<T> implements Call<T> {
    private boolean canceled;

    @Override
    public Response<T> execute() throws IOException {
        throw new IOException("no request");
    }

    @Override
    public void enqueue(Callback<T> callback) {
    }

    @Override
    public boolean isExecuted() {
        return false;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new CallStub<>();
    }

    @Override
    public Request request() {
        return new Request.Builder().url("http://127.0.0.1/").build();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
