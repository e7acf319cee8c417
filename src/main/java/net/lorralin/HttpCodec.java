/*
 * Declares the steps of one HTTP request and response over a connection: write headers, stream a
 * body into a Sink, flush or finish, read response headers, then read the body as a Source; cancel
 * aborts the exchange.
 */
package net.lorralin;

import java.io.IOException;

import okhttp3.internal.connection.RealConnection;

import okhttp3.Request;
import okhttp3.Response;

import okio.Sink;
import okio.Source;

public interface HttpCodec {

    Sink createRequestBody(Request request, long contentLength) throws IOException;

    void finishRequest() throws IOException;

    void flushRequest() throws IOException;

    RealConnection getConnection();

    void cancel();

    Source openResponseBody(Response response) throws IOException;

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    long reportedContentLength(Response response) throws IOException;

    void writeRequestHeaders(Request request) throws IOException;
}
