/*
 * Backs a list of font names and highlights the row that matches the stored "FancyKey" preference.
 * Tapping a row saves its name under that key, asks the list to rebind so the highlight moves, and
 * invalidates the keyboard view so it redraws. The context, inflater, name list and keyboard view
 * are public fields with no constructor, so they must be assigned before the adapter is attached.
 */
package app.landenor;

import app.keyboard.theme.SharedPrefs;

import android.annotation.SuppressLint;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import jack.martin.mykeyboard.myphotokeyboard.main.AppTextViewMainTitle;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView;

import java.util.ArrayList;

public final class LandeNorAdapter extends BaseAdapter {

    public android.content.Context themeContext;
    public LayoutInflater inflater;
    public ArrayList<String> names;
    public MyKeyboardView keyboardView;


    public final int getCount() {
        return this.names.size();
    }

    public final Object getItem(final int position) {
        return this.names.get(position);
    }

    public final long getItemId(final int position) {
        return (long) position;
    }

    @SuppressLint("ResourceAsColor")
    public final View getView(final int position, View view, ViewGroup parent) {
        final LandeNorViewHolder mainViewHolder;
        // A fresh row is inflated and its two child views are cached in a holder stored as the
        // tag; a recycled row reuses that holder instead of searching its children again.
        if (view == null) {
            view = this.inflater.inflate(2131624149, null);
            mainViewHolder = new LandeNorViewHolder();
            mainViewHolder.title = view.findViewById(2131428038);
            mainViewHolder.background = view.findViewById(2131428812);
            view.setTag(mainViewHolder);
        } else {
            mainViewHolder = (LandeNorViewHolder) view.getTag();
        }
        // The fallback key is the same string as the first built-in font in LandeNorStore, so
        // with nothing stored that row is highlighted.
        if ((this.names.get(position)).equals(SharedPrefs.getStringOrDefault(this.themeContext, "FancyKey", "\u24d2\u24d8\u24e1\u24d2\u24db\u24d4\u24e2 \u24d5\u24de\u24dd\u24e3"))) {
            mainViewHolder.background.setBackgroundColor(this.themeContext.getResources().getColor(2131099946));
        } else {
            mainViewHolder.background.setBackgroundColor(this.themeContext.getResources().getColor(2131099947));
        }
        mainViewHolder.title.setText(names.get(position));


        // The same handler goes on the background layout and on the whole row, so a tap anywhere
        // selects the font; position is captured from this bind, and a recycled row gets both
        // listeners replaced when it is rebound.
        mainViewHolder.background.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View view) {
                String key = names.get(position);
                notifyDataSetChanged();
                SharedPrefs.putString2(themeContext, "FancyKey", key);
                keyboardView.invalidate();
            }
        });
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View view) {
                String key = names.get(position);
                notifyDataSetChanged();
                SharedPrefs.putString2(themeContext, "FancyKey", key);
                keyboardView.invalidate();
            }
        });
        // Color value 0 is fully transparent, so only the background layout's highlight color
        // shows.
        view.setBackgroundColor(0);

        return view;
    }

    public final class LandeNorViewHolder {
        public RelativeLayout background;
        public AppTextViewMainTitle title;
    }

}
