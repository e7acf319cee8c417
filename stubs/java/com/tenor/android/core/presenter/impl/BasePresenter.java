// Small replacement for Tenor's Android core SDK (BasePresenter), written from the project's callers.
package com.tenor.android.core.presenter.impl;

import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.view.IBaseView;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sends requests for a view that it holds only weakly. */
public class BasePresenter<V extends IBaseView> {
    private final WeakReference<V> weakRef;

    @SuppressWarnings("unchecked")
    public BasePresenter(IBaseView view) {
        this.weakRef = new WeakReference<>((V) view);
    }

    public V getView() {
        return weakRef.get();
    }

    public WeakReference<V> getWeakRef() {
        return weakRef;
    }

    public boolean hasView() {
        return weakRef.get() != null;
    }

    /**
     * A request callback that hands the answer to success (a null body included) or failure, and
     * says nothing once the view is gone.
     */
    public abstract class BaseWeakRefCallback<T> implements Callback<T> {
        private final WeakReference<V> weakRef;

        public BaseWeakRefCallback(WeakReference<V> weakRef) {
            this.weakRef = weakRef;
        }

        public abstract void success(V view, T response);

        public abstract void failure(V view, BaseError error);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            V view = weakRef.get();
            if (view == null) {
                return;
            }
            if (response.isSuccessful()) {
                success(view, response.body());
            } else {
                failure(view, new BaseError());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            V view = weakRef.get();
            if (view != null) {
                failure(view, new BaseError());
            }
        }
    }
}
