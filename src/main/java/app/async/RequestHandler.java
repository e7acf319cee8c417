package app.async;

import com.koushikdutta.async.i_2;
import com.koushikdutta.async.j_2;

public interface RequestHandler {
    void onRequest(j_2 request, i_2 response);

    /**
     * Answers every request the same way, by calling k() on the response.
     */
    class Default implements RequestHandler {
        @Override
        public void onRequest(j_2 request, i_2 response) {
            response.k();
        }
    }

}
