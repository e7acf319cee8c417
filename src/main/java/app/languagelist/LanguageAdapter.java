/*
 * Binds each MyAppLanguage to a platform multiple-choice row, showing its name and a check mark
 * from isSelected. A click in the holder flips that language's selection. It saves the change
 * through LanguageManager first, then updates the object and redraws the row. Turning off the only
 * selected language is refused.
 */
package app.languagelist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.language.LanguageManager;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.applanguages.MyAppLanguage;

import java.util.ArrayList;

/**
 * Rows of the language picker: each shows a language name with a check mark for the selected
 * ones. A row click toggles that language in the saved selection through LanguageManager.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {
    public Activity host;
    public ArrayList<MyAppLanguage> items;

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the host activity, so host must be set before the first row is created.
        View view = LayoutInflater.from(host).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new LanguageHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, int position) {
        MyAppLanguage language = items.get(position);
        holder.text.setText(language.getName());
        // The check mark is set again on every bind, so a recycled row never shows the old
        // language's state.
        holder.text.setChecked(language.isSelected());
    }

    @Override
    public int getItemCount() {
        // A list that is not set yet counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    /**
     * An inner class, so a click reaches the adapter's items and its notifyItemChanged.
     */
    public class LanguageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckedTextView text;

        public LanguageHolder(View view) {
            super(view);
            text = (CheckedTextView) view.findViewById(android.R.id.text1);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION is returned while the row has no current adapter position, and items.get
            // would then fail.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            MyAppLanguage language = items.get(position);
            boolean selected = !language.isSelected();
            // The keyboard always needs one selected language, so the last one stays selected.
            if (!selected && LanguageManager.getSelectedLanguages().size() <= 1) {
                return;
            }
            // The manager is updated before the local object, so the shown state follows the
            // stored one.
            LanguageManager.getInstance().setLanguageSelected(language, selected);
            language.setSelected(selected);
            // Redrawing only this row refreshes its check mark.
            notifyItemChanged(position);
        }
    }
}
