package app.callback;

public interface Callbacks<T> {

    interface Callback<T> {
        void accept(UpdateClickListener<T> handler);
    }
}
