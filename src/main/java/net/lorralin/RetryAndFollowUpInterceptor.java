package net.lorralin;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.logging.Logger;

import okhttp3.internal.connection.Exchange;
import okhttp3.internal.connection.Transmitter;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.EventListener;
import okhttp3.Interceptor;

import okio.RealBufferedSink;
import okio.RealBufferedSource;
import okio.Sink;
import okio.Source;

/**
 * Writes the request over the chain's exchange, reads the response headers and attaches a
 * streaming body.
 */
public final class RetryAndFollowUpInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // The chain must carry an exchange; without one, IllegalStateException is thrown.
        Exchange exchange = chain.exchange;
        if (exchange != null) {
            EventListener eventListener = exchange.eventListener;
            HttpCodec httpCodec = exchange.codec;
            Request request = chain.request;
            // Taken before the headers are written and copied onto every response builder below.
            long currentTimeMillis = System.currentTimeMillis();
            try {
                // getClass() throws NullPointerException when eventListener is null.
                eventListener.getClass();
                httpCodec.writeRequestHeaders(request);
            } catch (IOException e) {
                eventListener.getClass();
                // Every I/O failure is recorded on the exchange before it is rethrown.
                exchange.trackFailure(e);
                throw e;
            }
            boolean permitsBody = kotlin.reflect.full.a_2.K(request.b);
            Response.Builder responseBuilder = null;
            Transmitter transmitter = exchange.transmitter;
            RequestBody requestBody;
            int i;
            // A body is written only when the check passes and the request carries a body.
            if (permitsBody && (requestBody = request.d) != null) {
                // With "Expect: 100-continue", the headers are flushed and a response read first.
                // A non-null builder skips the body; a null one sends it.
                if ("100-continue".equalsIgnoreCase(request.c.c("Expect"))) {
                    try {
                        httpCodec.finishRequest();
                    } catch (IOException e) {
                        eventListener.getClass();
                        exchange.trackFailure(e);
                        throw e;
                    }
                    eventListener.getClass();
                    responseBuilder = exchange.readResponseHeaders(true);
                    // i marks that response headers were already requested, so the check at 352
                    // skips its event.
                    i = 1;
                } else {
                    responseBuilder = null;
                    i = 0;
                }
                if (responseBuilder == null) {
                    long contentLength = requestBody.a();

                    eventListener.getClass();
                    Sink sink = httpCodec.createRequestBody(request, contentLength);
                    Exchange.RequestBodySink bodySink = exchange.new RequestBodySink(sink, contentLength);
                    Logger logger = okio.r_2.a;
                    RealBufferedSink bufferedSink = new RealBufferedSink(bodySink);
                    requestBody.d(bufferedSink);
                    // Closing the buffered sink pushes any remaining bytes through the exchange
                    // sink.
                    bufferedSink.close();
                } else {
                    transmitter.exchangeDone(exchange, true, false, null);
                    if (httpCodec.getConnection().idleCallback == null) {
                        httpCodec.getConnection().runIdleCallback();
                    }
                }
            } else {
                transmitter.exchangeDone(exchange, true, false, null);
                i = 0;
            }
            try {
                // The request must be flushed before response headers are read, or the read can
                // wait on unsent bytes.
                httpCodec.flushRequest();
            } catch (IOException e) {
                exchange.trackFailure(e);
                throw e;
            }
            if (i == 0) {
                eventListener.getClass();
            }
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false);
            }
            responseBuilder.a = request;
            responseBuilder.e = httpCodec.getConnection().handshake;
            responseBuilder.k = currentTimeMillis;
            responseBuilder.l = System.currentTimeMillis();
            Response response = responseBuilder.a();
            int code = response.c;
            // One 100 response is discarded and the headers are read once more; a second 100 is
            // returned as is.
            if (code == 100) {
                responseBuilder = exchange.readResponseHeaders(false);
                responseBuilder.a = request;
                responseBuilder.e = httpCodec.getConnection().handshake;
                responseBuilder.k = currentTimeMillis;
                responseBuilder.l = System.currentTimeMillis();
                response = responseBuilder.a();
                code = response.c;
            }
            // The response is rebuilt so its body streams from the codec through the exchange,
            // which observes the reads.
            responseBuilder = response.f();
            StreamResponseBody streamBody;
            try {
                String contentType = response.d("Content-Type");
                long contentLength = httpCodec.reportedContentLength(response);
                Source source = httpCodec.openResponseBody(response);
                Exchange.ResponseBodySource bodySource = exchange.new ResponseBodySource(source, contentLength);
                Logger logger = okio.r_2.a;
                RealBufferedSource bufferedSource = new RealBufferedSource(bodySource);
                streamBody = new StreamResponseBody(contentType, contentLength, bufferedSource);
            } catch (IOException e) {
                exchange.trackFailure(e);
                throw e;
            }
            responseBuilder.g = streamBody;
            response = responseBuilder.a();
            // "Connection: close" on either the request or the response runs the connection's idle
            // callback.
            if ("close".equalsIgnoreCase(response.a.c.c("Connection")) || "close".equalsIgnoreCase(response.d("Connection"))) {
                httpCodec.getConnection().runIdleCallback();
            }
            // 204 and 205 may not carry a body. A positive body.a() raises ProtocolException with
            // the code and that value.
            if (code == 204 || code == 205) {
                ResponseBody body = response.g;
                if (body.a() > 0) {
                    throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + body.a());
                }
            }
            return response;
        } else {
            throw new IllegalStateException();
        }
    }
}
