package app.callbacks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.android.volley.Request;
import com.onesignal.C1_2;
import com.onesignal.OneSignal;

import ads.AdManager;

import app.async.ErrorCallback;
import app.router.DelegateHolder;

import apps.AppItemHolder;

import browser.BaseRequest;

import androidx.appcompat.app.AppCompatActivity;

import network.RequestDispatcher;

import stream.AsyncInputStream;

import java.io.IOException;

/**
 * Posts one of several callbacks chosen by action, and param1 and param2 change type per action.
 */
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
                // Action 0 reports a null media cursor, and nothing happens if the host callback
                // is gone.
                final AppCompatActivity callback = (AppCompatActivity) ((CameraFragmentState) ((DelegateHolder) param1).delegate).callback;
                if (callback != null)
                    ((ImageLoadListener) callback).onLoadFailed((NullPointerException) param2);
                return;
            }

            case 1: {//set drawable
                AppItemHolder holder = (AppItemHolder) param1;
                Drawable drawable = (Drawable) param2;

                if (holder.binding.icon == null) {
                    holder.binding.icon.setBackground(drawable);
                } else {
                    holder.binding.icon.setImageDrawable(drawable);
                }


                return;

            }

            case 2: {//register


                int r = 0;
                // Attempts run while r is below 5. Success and every non-retryable error leave
                // through the break at the end.
                while (r < 5) {
                    final String senderId = (String) param2;

                    final C1_2 instance = ((C1_2) param1);

                    try {
                        String token = instance.a(senderId);
                        OneSignal.b(OneSignal.LOG_LEVEL.INFO,
                                "Device registered, push token = " + token, null);
                        instance.a.a(1, token);


                    } catch (IOException ioException) {


                        final int cached = C1_2.b(ioException);

                        Throwable rootCause = ioException;

                        // Walks to the deepest cause and stops at a self-referencing cause so the
                        // loop cannot spin forever.
                        while (rootCause.getCause() != null && rootCause.getCause() != rootCause) {
                            rootCause = rootCause.getCause();
                        }

                        final String errMsg = rootCause.getMessage();



                        // Only these two messages are retried. Waits grow by 10 seconds per
                        // failure: 10 s after the first failure, 20 s after the second.
                        if ("SERVICE_NOT_AVAILABLE".equals(errMsg) || "AUTHENTICATION_FAILED".equals(errMsg)) {


                            if (r >= 4) {
                                OneSignal.b(OneSignal.LOG_LEVEL.ERROR,
                                        "Retry count of 5 exceed! Could not get a FCM Token.",
                                        new Exception(ioException));
                            } else {
                                OneSignal.b(OneSignal.LOG_LEVEL.INFO,
                                        "'Google Play services' returned " + errMsg + " error. Current retry count: " + r,
                                        new Exception(ioException));

                                // On the third retryable failure the code reports and returns
                                // without sleeping, so at most three attempts are made.
                                if (r == 2) {
                                    instance.a.a(cached, null);

                                    instance.c = true;
                                    return;
                                }
                            }

                            r++;

                            int waitTime = 10000 * r;

                            try {
                                // An interrupted sleep is logged, and the next attempt starts at
                                // once.
                                Thread.sleep(waitTime);
                            } catch (InterruptedException e) {
                                //noinspection CallToPrintStackTrace
                                e.printStackTrace();
                            }
                            continue;
                        } else {
                            // Not something we should retry on
                            OneSignal.b(OneSignal.LOG_LEVEL.ERROR,
                                    "Error Getting FCM Token",
                                    new Exception(ioException));

                            // This is skipped once the flag set on the early-return path above is
                            // true.
                            if (!instance.c)
                                instance.a.a(cached, null);
                        }

                    } catch (Throwable t) {

                        final int errCode = C1_2.b(t);
                        OneSignal.b(OneSignal.LOG_LEVEL.ERROR,
                                "Unknown error getting FCM Token",
                                new Exception(t));

                        instance.a.a(errCode, null);
                    }

                    break;
                }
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
                        // A failure while closing replaces the error passed in, so the callback
                        // reports the close failure.
                        src.input.close();
                    } catch (Exception e) {
                        error = e;
                    }
                // A null callback means the result is dropped.
                ErrorCallback closed =  src.closedCallback;

                    if (closed != null)
                        closed.onError(error);


                return;
            }

            case 5: {//queue the request

                try {

                        ((RequestDispatcher) this.param1).queue.put((Request) this.param2);

                } catch (InterruptedException e) {

                    // Restores the interrupt flag, and the request is not queued.
                    Thread.currentThread().interrupt();
                }

               return;
            }

            default: {

               ((BaseRequest) param1).callback.onUnminimized(((Bundle) param2));
               return;
            }


        }
    }
}
