package app.async;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

public interface RequestHandler {
    void onRequest(DataEmitter request, ByteBufferList response);

    /**
     * Answers every request the same way, by calling recycle() on the response.
     */
    class Default implements RequestHandler {
        @Override
        public void onRequest(DataEmitter request, ByteBufferList response) {
            response.recycle();
        }
    }

}
