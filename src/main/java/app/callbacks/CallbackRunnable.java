/*
 * Runs one deferred action chosen by an integer code and casts its two untyped parameters
 * differently for each case. Code 0 reports a failed image query to the activity held by a
 * CameraFragmentState. Code 3 asks an AdManager to load a native ad. Code 4 closes a stream and
 * reports the result. Any other code does nothing. ImageLoader posts code 0 through the state's
 * handler, so the failure reaches the listener on that handler's thread.
 */
package app.callbacks;

import android.content.Context;


import ads.AdManager;

import com.koushikdutta.async.callback.CompletedCallback;
import app.router.DelegateHolder;

import androidx.appcompat.app.AppCompatActivity;

import stream.AsyncInputStream;


public final class CallbackRunnable implements Runnable {
    public final int action;
    public final Object param1, param2;

    public CallbackRunnable(int action, Object param1, Object param2) {
        this.action = action;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                final AppCompatActivity callback = (AppCompatActivity) ((CameraFragmentState) ((DelegateHolder) param1).delegate).callback;
                if (callback != null)
                    ((ImageLoadListener) callback).onLoadFailed((NullPointerException) param2);
                return;
            }

            case 3: {//native ads.
                ((AdManager) param1).loadNativeAdmob(((Context)param2));
                return;
            }

            // close the stream and report the outcome
            case 4: {

                     AsyncInputStream src = (AsyncInputStream) param1;
                    Exception error = (Exception) param2;
                    try {
                        src.input.close();
                    } catch (Exception e) {
                        // A failure while closing replaces the incoming error, so the callback
                        // receives the close exception instead of the original one.
                        error = e;
                    }
                CompletedCallback closed =  src.closedCallback;

                    // With no closed callback registered, the stream is still closed but nothing
                    // is reported.
                    if (closed != null)
                        closed.onCompleted(error);


                return;
            }

        }
    }
}
