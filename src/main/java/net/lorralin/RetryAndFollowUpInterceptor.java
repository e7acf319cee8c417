/*
 * Performs the network step of a call on the chain's exchange. It writes the request headers and
 * sends the body unless a 100-continue wait brings an early response. It then reads the response
 * headers, reading again after one interim 100, and attaches a streaming body. Finally it marks
 * the connection not to be reused when needed, rejects a 204 or 205 that carries a body, and
 * throws IllegalStateException when the chain has no exchange.
 */
package net.lorralin;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.internal.connection.Exchange;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RealInterceptorChain;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

public final class RetryAndFollowUpInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // The chain must be a RealInterceptorChain, or the cast fails with ClassCastException.
        Exchange exchange = ((RealInterceptorChain) chain).exchange();
        if (exchange != null) {
            Request request = chain.request();
            // Taken before the headers are written, and used as the send time in both response
            // builds.
            long currentTimeMillis = System.currentTimeMillis();
            exchange.writeRequestHeaders(request);
            boolean permitsBody = HttpMethod.permitsRequestBody(request.method());
            Response.Builder responseBuilder = null;
            RequestBody requestBody;
            int i;
            if (permitsBody && (requestBody = request.body()) != null) {
                // With Expect: 100-continue the headers are flushed and the response is awaited
                // first; a null builder means the body should be sent now.
                if ("100-continue".equalsIgnoreCase(request.headers().get("Expect"))) {
                    exchange.flushRequest();
                    exchange.responseHeadersStart();
                    responseBuilder = exchange.readResponseHeaders(true);
                    // i records that responseHeadersStart has already run, so the check after
                    // finishRequest does not run it again.
                    i = 1;
                } else {
                    responseBuilder = null;
                    i = 0;
                }
                if (responseBuilder == null) {
                    Sink bodySink = exchange.createRequestBody(request, false);
                    BufferedSink bufferedSink = Okio.buffer(bodySink);
                    requestBody.writeTo(bufferedSink);
                    // Closing the buffered sink flushes it and ends the request body.
                    bufferedSink.close();
                } else {
                    // The server answered before the body was sent, so it is never written; an
                    // HTTP/1 connection is then closed to new exchanges, while a multiplexed one
                    // stays usable.
                    exchange.noRequestBody();
                    if (!exchange.connection().isMultiplexed()) {
                        exchange.noNewExchangesOnConnection();
                    }
                }
            } else {
                exchange.noRequestBody();
                i = 0;
            }
            exchange.finishRequest();
            if (i == 0) {
                exchange.responseHeadersStart();
            }
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false);
            }
            responseBuilder.request(request);
            responseBuilder.handshake(exchange.connection().handshake());
            responseBuilder.sentRequestAtMillis(currentTimeMillis);
            responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
            Response response = responseBuilder.build();
            int code = response.code();
            // Only one interim 100 is skipped; a second one would be returned as the response.
            if (code == 100) {
                responseBuilder = exchange.readResponseHeaders(false);
                responseBuilder.request(request);
                responseBuilder.handshake(exchange.connection().handshake());
                responseBuilder.sentRequestAtMillis(currentTimeMillis);
                responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
                response = responseBuilder.build();
                code = response.code();
            }
            responseBuilder = response.newBuilder();
            // The body is opened only after the final headers, and it streams from the connection.
            ResponseBody streamBody = exchange.openResponseBody(response);
            responseBuilder.body(streamBody);
            response = responseBuilder.build();
            // "Connection: close" on either the request or the response sets the connection's
            // no-new-exchanges flag.
            if ("close".equalsIgnoreCase(response.request().headers().get("Connection")) || "close".equalsIgnoreCase(response.header("Connection"))) {
                exchange.noNewExchangesOnConnection();
            }
            // 204 and 205 may not carry a body. A positive body.contentLength() raises
            // ProtocolException with the code and that value.
            if (code == 204 || code == 205) {
                ResponseBody body = response.body();
                if (body.contentLength() > 0) {
                    throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + body.contentLength());
                }
            }
            return response;
        } else {
            throw new IllegalStateException();
        }
    }
}
