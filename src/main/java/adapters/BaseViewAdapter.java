/*
 * Base for RecyclerView adapters that keeps the context, a LayoutInflater built from it once in
 * the constructor, and an AdapterConfig, all as final fields for subclasses.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import pickerui.AdapterConfig;

public abstract class BaseViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public final Context context;
    public final LayoutInflater inflater;
    public final AdapterConfig listener;

    public BaseViewAdapter(Context context, AdapterConfig listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }
}
