/*
 * Declares a nested callback type that receives a Firebase Provider of T.
 */
package app.callback;

import com.google.firebase.inject.Provider;

public interface Callbacks<T> {

    interface Callback<T> {
        void accept(Provider<T> handler);
    }
}
